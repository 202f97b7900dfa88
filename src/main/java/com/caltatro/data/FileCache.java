/*
 * Disk cache bounded by total bytes and file count, with one instance per directory and process.
 * put stores raw bytes or Java-serialized objects, optionally prefixed by CacheCodec with a
 * save-time header. getBytes and get read entries back and delete expired ones lazily. FileStore
 * keeps a running byte total, a file count and a per-file last-touch time. Before a new file is
 * counted, it evicts the least recently touched files. The constructor starts a background thread
 * that counts the files already in the directory.
 */
package com.caltatro.data;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class FileCache {


    /**
     * Keyed by the absolute path plus "_" and the process id, e.g. ".../cache/ACache_1234".
     */
    private static Map<String, FileCache> instances = new HashMap<String, FileCache>();
    private FileStore store;

    /**
     * Throws RuntimeException when the directory is missing and can't be created.
     */
    private FileCache(final File dir, long maxSize, int maxCount) {
        if (!dir.exists() && !dir.mkdirs()) {
            throw new RuntimeException("can't make dirs in " + dir.getAbsolutePath());
        }
        store = new FileStore(dir, maxSize, maxCount);
    }

    public static FileCache getInstance(Context ctx) {
        return get(ctx, "ACache");
    }

    public static FileCache get(Context ctx, String cacheDirName) {
        File file = new File(ctx.getCacheDir(), cacheDirName);
        // Limits of 50,000,000 bytes and Integer.MAX_VALUE files, so in practice only size
        // triggers eviction.
        return get(file, 50000000L, Integer.MAX_VALUE);
    }

    public static FileCache get(File cacheDir, long maxSize, int maxCount) {
        // A File's string form is its path, so getAbsoluteFile() here gives the same key as
        // getAbsolutePath() below.
        FileCache inst = instances.get(cacheDir.getAbsoluteFile() + processKey());

        if (inst == null) {
            inst = new FileCache(cacheDir, maxSize, maxCount);
            instances.put(cacheDir.getAbsolutePath() + processKey(), inst);
        }
        return inst;
    }

    private static String processKey() {
        return "_" + android.os.Process.myPid();
    }

    /**
     * Returns null on a miss, on any exception, or when the header says the entry expired. The
     * expired file is removed in finally, after the reader is closed.
     */
    public byte[] getBytes(String key) {
        RandomAccessFile rf = null;
        boolean removeFile = false;
        try {
            // touch stamps the read as a use, so frequently read entries survive eviction longer.
            File file = store.touch(key);
            if (!file.exists()) {
                return null;
            }
            rf = new RandomAccessFile(file, "r");
            // Reads the whole file, header included, into one array sized by its length.
            byte[] byteArray = new byte[(int) rf.length()];
            rf.read(byteArray);

            if (CacheCodec.isExpired(byteArray)) {
                removeFile = true;
                return null;
            }

            // Data without a header is returned unchanged.
            return CacheCodec.unwrap(byteArray);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (rf != null) {
                try {
                    rf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (removeFile) {
                remove(key);
            }
        }
    }

    /**
     * Deserializes what getBytes returns; a miss, an expired entry or a failed readObject all give
     * null.
     */
    public Object get(String key) {
        byte[] data = getBytes(key);
        if (data != null) {
            ByteArrayInputStream bais = null;
            ObjectInputStream ois = null;
            try {
                bais = new ByteArrayInputStream(data);
                ois = new ObjectInputStream(bais);
                return ois.readObject();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                try {
                    if (bais != null)
                        bais.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    if (ois != null)
                        ois.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    public void put(String key, Serializable value) {
        // -1 is the "no expiry" marker tested in the overload below.
        put(key, value, -1);
    }

    /**
     * Any value other than -1, including 0, adds an expiry header; 0 makes the entry expire on the
     * first read after its save millisecond.
     */
    public void put(String key, Serializable value, int saveTimeSeconds) {
        ByteArrayOutputStream baos = null;
        ObjectOutputStream oos = null;
        try {
            baos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(baos);
            oos.writeObject(value);
            byte[] data = baos.toByteArray();
            if (saveTimeSeconds != -1) {
                put(key, data, saveTimeSeconds);
            } else {
                put(key, data);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                oos.close();
            } catch (IOException e) {
            }
        }
    }

    public void put(String key, byte[] value) {
        // Files are named by key.hashCode(), so keys with equal hash codes share one file. Its old
        // version leaves the totals before the new one is counted.
        remove(key);
        // Several keys may map to this same file, because the file name comes from key.hashCode().
        File file = store.fileFor(key);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(value);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Runs in finally, so a failed write still gets counted at whatever length the file
            // has.
            store.enforceLimits(file);
        }
    }


    public void put(String key, byte[] value, int saveTimeSeconds) {
        // For example, 60 gives a header of the save time in 13 digits, then "-60 ", then the
        // data.
        put(key, CacheCodec.wrap(saveTimeSeconds, value));
    }

    public boolean remove(String key) {
        // Returns File.delete's result, which is false when no file existed.
        return store.delete(key);
    }

    /**
     * Owns the directory's bookkeeping: totalSize and fileCount are atomics, and lastModifiedMap
     * maps each tracked file to its last touch time for least-recently-used eviction.
     */
    public class FileStore {

        protected File dir;
        private final long maxSize;
        private final int maxCount;
        private final AtomicLong totalSize;
        private final AtomicInteger fileCount;
        /**
         * Iterating a synchronizedMap's views requires holding the map's own lock, which
         * evictOldest does.
         */
        private final Map<File, Long> lastModifiedMap = Collections.synchronizedMap(new HashMap<File, Long>());


        /**
         * On a background thread, replaces both totals with the directory listing's size and
         * count. Each file's timestamp becomes its touch time.
         */
        private void loadExisting() {
            new Thread(new Runnable() {

                @Override
                public void run() {
                    File[] files = dir.listFiles();
                    if (files != null) {
                        int sz = 0;
                        int c = 0;
                        for (File f : files) {
                            sz += sizeOf(f);
                            c += 1;
                            lastModifiedMap.put(f, f.lastModified());
                        }
                        totalSize.set(sz);
                        fileCount.set(c);
                    }
                }
            }).start();
        }


        private long sizeOf(File f) {
            return f.length();
        }

        private File touch(String key) {
            File f = fileFor(key);
            // Updates the file's timestamp on disk as well, so it matches the map when
            // loadExisting runs on a later start.
            Long t = System.currentTimeMillis();
            f.setLastModified(t);
            // A missing file, as on a cache miss, is not tracked.
            if (f.exists()) {
                lastModifiedMap.put(f, t);
            }
            return f;
        }

        private File fileFor(String key) {
            // For example, key "a" has hash code 97 and maps to file "97"; negative codes give
            // names like "-5".
            int code = key.hashCode();
            return new File(dir, "" + code);
        }

        /**
         * Call after writing lastSaved. The first loop evicts until one more file fits: with
         * maxCount 3 and count 3, 3+1>3 evicts one, leaving 2, and the file is then counted as 3.
         * The second loop evicts until the new bytes fit: with maxSize 100, total 90 and a 20-byte
         * file, it evicts until the total is 80 or less.
         */
        private void enforceLimits(File lastSaved) {

            while (true) {
                int c = fileCount.get();
                if (c + 1 > maxCount) {
                    long sz = evictOldest();
                    totalSize.addAndGet(-sz);
                    c = fileCount.addAndGet(-1);
                    continue;
                } else {
                    break;
                }
            }
            // The new file is counted only after the count check, so the check uses c + 1.
            fileCount.addAndGet(1);

            long newFileSize = sizeOf(lastSaved);
            while (true) {
                long oldValue = totalSize.get();
                // Stops once nothing is tracked, as when the new file alone exceeds maxSize.
                if (oldValue + newFileSize > maxSize && !lastModifiedMap.isEmpty()) {
                    long sz = evictOldest();
                    totalSize.addAndGet(-sz);
                    continue;
                } else {
                    break;
                }
            }

            // The new bytes are added only after eviction, so the size loop compares against the
            // old total.
            totalSize.addAndGet(newFileSize);
            Long updateTs = System.currentTimeMillis();
            lastSaved.setLastModified(updateTs);
            lastModifiedMap.put(lastSaved, updateTs);

        }

        /**
         * Totals change only for tracked files; an untracked file, such as one the startup scan
         * has not reached, is deleted without changing the counts.
         */
        private boolean delete(String key) {
            File f = fileFor(key);
            if (lastModifiedMap.remove(f) != null) {
                totalSize.addAndGet(-sizeOf(f));
                fileCount.addAndGet(-1);
            }
            return f.delete();
        }


        /**
         * Linear scan for the smallest last-touch time. Returns the size freed, or 0 when nothing
         * is tracked. The size is read before deleting. The file leaves the map even when it is
         * already gone, so each call makes progress.
         */
        private long evictOldest() {
            if (lastModifiedMap.isEmpty()) {
                return 0;
            }
            File oldest = null;
            Long oldestTs = null;
            Set<Map.Entry<File, Long>> entries = lastModifiedMap.entrySet();
            synchronized (lastModifiedMap) {
                for (Map.Entry<File, Long> e : entries) {
                    if (oldest == null) {
                        oldest = e.getKey();
                        oldestTs = e.getValue();
                    } else {
                        Long t = e.getValue();
                        // The strict comparison keeps the first entry seen when times tie.
                        if (t < oldestTs) {
                            oldest = e.getKey();
                            oldestTs = t;
                        }
                    }
                }
            }
            long sz = sizeOf(oldest);
            oldest.delete();
            lastModifiedMap.remove(oldest);
            return sz;
        }


        private FileStore(File dir, long maxSize, int maxCount) {
            this.dir = dir;
            this.maxSize = maxSize;
            this.maxCount = maxCount;
            totalSize = new AtomicLong();
            fileCount = new AtomicInteger();
            loadExisting();
        }

    }

    // Stored entries may carry a "<13-digit save time>-<seconds to live> " header used for expiry.
    private static class CacheCodec {

        private static byte[] unwrap(byte[] data) {
            if (hasHeader(data)) {
                // Skips through the first space, which ends the header.
                data = CacheCodec.slice(data, CacheCodec.indexOf(data, ' ') + 1, data.length);
            }
            return data;
        }

        /**
         * Throws when end < start. Bytes past the end of data are left as zero.
         */
        private static byte[] slice(byte[] data, int start, int end) {
            int length = end - start;
            if (length < 0) {
                throw new IllegalArgumentException(start + " > " + end);
            }

            byte[] b = new byte[length];
            System.arraycopy(data, start, b, 0, Math.min(data.length - start, length));
            return b;
        }

        private static String createHeader(int saveTimeSeconds) {
            String str = System.currentTimeMillis() + "";
            // Left-pads to 13 digits so the '-' always lands at index 13, where hasHeader looks
            // for it.
            while (str.length() < 13) {
                str = "0" + str;
            }
            return str + "-" + saveTimeSeconds + " ";
        }

        private static String[] splitHeader(byte[] data) {
            if (hasHeader(data)) {
                // Returns the 13-digit save time and the text between the '-' and the first space
                // as the seconds.
                return new String[]{new String(slice(data, 0, 13)), new String(slice(data, 13 + 1, indexOf(data, ' ')))};
            } else {
                return null;
            }
        }

        private static boolean hasHeader(byte[] data) {
            // Requires more than 15 bytes, '-' at index 13 and a first space after index 14, i.e.
            // at least one digit of seconds.
            return data != null && data.length > 15 && data[13] == '-' && indexOf(data, ' ') > 14;
        }

        private static int indexOf(byte[] data, char c) {
            for (int i = 0; i < data.length; ++i) {
                if (data[i] == c) {
                    return i;
                }
            }
            return -1;
        }

        private static boolean isExpired(byte[] data) {
            String[] headerParts = splitHeader(data);
            if (headerParts != null && headerParts.length == 2) {
                String saveTimeStr = headerParts[0];
                // Drops the zero padding added by createHeader.
                while (saveTimeStr.startsWith("0")) {
                    saveTimeStr = saveTimeStr.substring(1, saveTimeStr.length());
                }
                long saveTimeMillis = Long.valueOf(saveTimeStr);
                long deleteAfter = Long.valueOf(headerParts[1]);
                // With a save time of 1000 ms and 60 s to live, the entry expires once the clock
                // passes 61000 ms.
                if (System.currentTimeMillis() > saveTimeMillis + deleteAfter * 1000) {
                    return true;
                }
            }
            return false;
        }


        private static byte[] wrap(int saveTimeSeconds, byte[] data) {
            // getBytes uses the platform charset; the header holds only ASCII digits, '-' and a
            // space.
            byte[] head = CacheCodec.createHeader(saveTimeSeconds).getBytes();

            int headerLen = head.length;
            int len = headerLen + data.length;
            byte[] newData = new byte[len];
            System.arraycopy(head, 0, newData, 0, headerLen);
            System.arraycopy(data, 0, newData, headerLen, data.length);
            return newData;
        }
    }
}
