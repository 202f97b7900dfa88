/*
 * Checks FileCache against real files in the Robolectric application's cache folder. Each test
 * opens a cache with its own byte and entry limits, then puts, reads and removes entries and
 * asserts which ones remain. Steps whose order matters are spaced with later(), so their touch
 * times differ.
 */
package com.caltatro.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * FileCache's rules: expiry header, eviction by count and by size, remove.
 */
@RunWith(RobolectricTestRunner.class)
public class FileCacheTest {

    private static FileCache cache(String name, long maxSize, int maxCount) throws InterruptedException {
        FileCache cache = FileCache.get(new File(RuntimeEnvironment.getApplication().getCacheDir(), name), maxSize, maxCount);
        // The store counts the files already on disk on a thread of its own: let it finish.
        Thread.sleep(100);
        return cache;
    }

    /** Eviction takes the least recently touched file, by the millisecond. */
    private static void later() throws InterruptedException {
        // Five milliseconds makes sure the next put or read falls on a later millisecond than the
        // one before it.
        Thread.sleep(5);
    }

    @Test
    public void entryWithASaveTimeExpiresAfterItAndIsDeleted() throws Exception {
        FileCache cache = cache("expiry", 1000000, 100);
        // Saved with 60, user outlives the 5 ms wait below; saved with 0, old has run out by the
        // time get is called; plain carries no expiry at all.
        cache.put("user", "bean", 60);
        cache.put("old", "bean", 0);
        cache.put("plain", "kept");
        later();
        assertEquals("bean", cache.get("user"));
        assertNull(cache.get("old"));
        // Files are named by the key's hashCode, so this checks that the expired read also deleted
        // the file from disk and did not just return null.
        assertFalse(new File(RuntimeEnvironment.getApplication().getCacheDir(), "expiry/" + "old".hashCode()).exists());
        assertEquals("kept", cache.get("plain"));
    }

    @Test
    public void evictsTheLeastRecentlyTouchedPastTheCountOrTheSize() throws Exception {
        FileCache byCount = cache("count", 1000000, 2);
        byCount.put("a", new byte[]{1});
        later();
        byCount.put("b", new byte[]{2});
        later();
        // Reading a refreshes its touch time, so when c makes three entries against a limit of
        // two, b is the least recently touched and goes.
        byCount.getBytes("a");
        later();
        byCount.put("c", new byte[]{3});
        assertNull(byCount.getBytes("b"));
        assertArrayEquals(new byte[]{1}, byCount.getBytes("a"));
        assertArrayEquals(new byte[]{3}, byCount.getBytes("c"));

        FileCache bySize = cache("size", 300, 100);
        // 200 + 200 = 400 bytes is over the 300 limit, so the older a is evicted and b alone, at
        // 200 bytes, fits.
        bySize.put("a", new byte[200]);
        later();
        bySize.put("b", new byte[200]);
        assertNull(bySize.getBytes("a"));
        assertEquals(200, bySize.getBytes("b").length);
    }

    @Test
    public void removeDeletesTheEntry() throws Exception {
        FileCache cache = cache("remove", 1000000, 100);
        cache.put("USER_BEAN", "bean");
        assertTrue(cache.remove("USER_BEAN"));
        assertNull(cache.get("USER_BEAN"));
        assertFalse(cache.remove("USER_BEAN"));
    }

    @Test
    public void replacedRemovedAndMissedKeysKeepTheTotalsSoNothingElseIsEvicted() throws Exception {
        FileCache byCount = cache("totals", 1000000, 2);
        byCount.put("a", new byte[]{1});
        later();
        byCount.put("b", new byte[]{2});
        // Replacing b must not count as a third entry; if it did, the limit of two would evict a
        // here.
        byCount.put("b", new byte[]{3});
        assertArrayEquals(new byte[]{1}, byCount.getBytes("a"));
        assertTrue(byCount.remove("b"));
        // After the removal only a is counted, so c brings the count back to two with no eviction.
        byCount.put("c", new byte[]{4});
        assertArrayEquals(new byte[]{1}, byCount.getBytes("a"));

        final FileCache bySize = cache("missed", 300, 100);
        // The miss comes first, so any change it made to the size total would show in the
        // evictions below.
        assertNull(bySize.getBytes("missing"));
        later();
        bySize.put("a", new byte[200]);
        later();
        // Puts that evict run on a thread of their own, so that an endless eviction fails the test.
        Thread puts = new Thread(new Runnable() {
            @Override
            public void run() {
                bySize.put("b", new byte[200]);
                // 400 bytes alone exceed the 300 limit: eviction removes b, then has nothing left
                // to remove and must stop, keeping big.
                bySize.put("big", new byte[400]);
            }
        });
        puts.setDaemon(true);
        puts.start();
        puts.join(5000);
        // If the thread is still alive after the 5 s join, a put never returned.
        assertFalse(puts.isAlive());
        assertNull(bySize.getBytes("b"));
        assertEquals(400, bySize.getBytes("big").length);
    }
}
