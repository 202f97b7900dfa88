/*
 * Runs MainActivity end to end under Robolectric: the privacy dialog, the all-poems, authors and
 * types tabs, live search and the back key. The static helpers fragment, text and tap are shared
 * with the other activity tests. Most tests first set the privacy_policy_agree flag through
 * SettingsHelper so the consent dialog stays away. After clicks they call idle, so that queued
 * fragment transactions and posted work on the main looper run before the assertions.
 */
package com.caltatro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.caltatro.R;
import com.caltatro.activity.dialog.PrivacyDialog;
import com.caltatro.data.SettingsHelper;
import com.caltatro.fragment.AllPoemFgt;
import com.caltatro.fragment.AuthorFgt;
import com.caltatro.fragment.SearchFgt;
import com.caltatro.fragment.TypeFgt;
import com.caltatro.pojo.Poem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.util.Scanner;

/**
 * Jobs 2 to 6 and 9: consent, the three list tabs, search and exit, through MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Returns the first fragment of the given class in the support FragmentManager, or null when
     * none is attached. Tests use the null result to check that a fragment was removed.
     */
    static <T> T fragment(MainActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Taps row {@code position} of the list and returns the intent the tap started. */
    static Intent tap(ListFragment list, int position) {
        ListView view = list.getListView();
        // Builds the row view through the adapter and passes position as both the position and the
        // id. This triggers the list's OnItemClickListener as a real tap would.
        view.performItemClick(view.getAdapter().getView(position, null, view), position, position);
        // Pops the next started intent from the activity's shadow, so a second call returns the
        // following one, or null if nothing else was started.
        return shadowOf(list.getActivity()).getNextStartedActivity();
    }

    private static MainActivity agreedMain() {
        // Must be set before the activity is built, since building it is when the consent dialog
        // would be shown.
        SettingsHelper.putBoolean("privacy_policy_agree", true);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void idle() {
        // Runs all tasks queued on the main looper, such as committed fragment transactions and
        // dialog dismissals.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void privacyDialogStaysUntilTickedAndAgreedThenIsNotShownAgain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        PrivacyDialog dialog = (PrivacyDialog) activity.getSupportFragmentManager().findFragmentByTag("showPolicy");
        View agree = dialog.getView().findViewById(R.id.dialog_privacy_agree_btn);

        // With the checkbox unticked, the agree button only shows the toast. The dialog stays open
        // and the flag stays false.
        agree.performClick();
        assertEquals("请先勾选同意该隐私政策！", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.getDialog().isShowing());
        assertFalse(SettingsHelper.getBoolean("privacy_policy_agree", false));

        dialog.getView().findViewById(R.id.dialog_privacy_agree_checkbox).performClick();
        agree.performClick();
        // Removing the dialog is a fragment transaction, so the looper must run before
        // findFragmentByTag returns null.
        idle();
        assertTrue(SettingsHelper.getBoolean("privacy_policy_agree", false));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("showPolicy"));

        // A fresh activity reads the saved flag and skips the dialog.
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(next.getSupportFragmentManager().findFragmentByTag("showPolicy"));
    }

    @Test
    public void privacyDialogExitEndsTheProcess() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        PrivacyDialog dialog = (PrivacyDialog) activity.getSupportFragmentManager().findFragmentByTag("showPolicy");
        dialog.getView().findViewById(R.id.dialog_privacy_exit_btn).performClick();
        // ShadowProcess records the kill instead of ending the test JVM, and the flag stays unset.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertFalse(SettingsHelper.getBoolean("privacy_policy_agree", false));
    }

    @Test
    public void allPoemsTabListsEveryShippedPoemAndOpensItsDetail() throws Exception {
        MainActivity activity = agreedMain();
        AllPoemFgt all = fragment(activity, AllPoemFgt.class);
        InputStream xml = activity.getResources().openRawResource(R.raw.shiwens);
        // The \A delimiter makes Scanner return the whole stream as one token.
        String shipped = new Scanner(xml, "UTF-8").useDelimiter("\\A").next();
        // Splitting on <node> gives one more piece than there are nodes when text comes before the
        // first one. For example, a<node>b<node>c gives 3 pieces, which is 2 poems. The list must
        // hold every shipped poem.
        assertEquals(shipped.split("<node>").length - 1, all.getListAdapter().getCount());

        ListView list = all.getListView();
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("静夜思", text(row, R.id.item_poem_name_card));
        // The author view puts a space, a dash and a space in front of the name.
        assertEquals(" - 李白", text(row, R.id.item_poem_author_card));
        assertEquals("床前明月光，疑是地上霜。举头望明月，低头思故乡。", text(row, R.id.item_poem_content_card));

        Intent detail = tap(all, 0);
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("静夜思", ((Poem) detail.getParcelableExtra("com.caltatro.poem")).getTitle());
    }

    @Test
    public void authorsTabListsDistinctAuthorsAndOpensTheAuthorsList() {
        MainActivity activity = agreedMain();
        activity.findViewById(R.id.tab_author).performClick();
        idle();
        assertEquals(activity.getString(R.string.author), ((TextView) activity.findViewById(R.id.title_main)).getText().toString());
        AuthorFgt authors = fragment(activity, AuthorFgt.class);
        assertTrue(authors.isVisible());
        assertFalse(fragment(activity, AllPoemFgt.class).isVisible());
        // There are four distinct authors, and index 3 relies on the row order that the distinct
        // query returns.
        assertEquals(4, authors.getListAdapter().getCount());
        assertEquals("杜甫", authors.getListAdapter().getItem(3));

        Intent list = tap(authors, 3);
        assertEquals(ListActivity.class.getName(), list.getComponent().getClassName());
        // Mode 1, plus the author name under com.silence.author, is the same pair that
        // ListAndDetailActivityTest feeds into ListActivity.
        assertEquals(1, list.getIntExtra("com.silence.search", 0));
        assertEquals("杜甫", list.getStringExtra("com.silence.author"));
    }

    @Test
    public void typesTabListsDistinctTypesAndOpensTheTypesList() {
        MainActivity activity = agreedMain();
        activity.findViewById(R.id.tab_type).performClick();
        idle();
        TypeFgt types = fragment(activity, TypeFgt.class);
        assertEquals(3, types.getListAdapter().getCount());
        assertEquals("七言绝句", types.getListAdapter().getItem(1));

        Intent list = tap(types, 1);
        assertEquals(ListActivity.class.getName(), list.getComponent().getClassName());
        // Types open the list in mode 2, with the type under the co.silence.type key.
        assertEquals(2, list.getIntExtra("com.silence.search", 0));
        assertEquals("七言绝句", list.getStringExtra("co.silence.type"));
    }

    @Test
    public void searchShowsLivePoemResultsAndClosesBackToTheTab() {
        MainActivity activity = agreedMain();
        SearchView search = activity.findViewById(R.id.search_view);
        // Expanding the SearchView adds an empty SearchFgt and hides the tab group.
        search.setIconified(false);
        idle();
        assertEquals(activity.getString(R.string.search_poem_hint), search.getQueryHint().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.group_tab).getVisibility());
        SearchFgt results = fragment(activity, SearchFgt.class);
        assertEquals(0, results.getListAdapter().getCount());

        // Passing false for submit still fires the text-change callback, so results update live.
        // The query 明月 matches only one poem.
        search.setQuery("明月", false);
        assertEquals(1, results.getListAdapter().getCount());
        Intent detail = tap(results, 0);
        assertEquals("静夜思", ((Poem) detail.getParcelableExtra("com.caltatro.poem")).getTitle());
        // An empty query clears the results rather than listing every poem.
        search.setQuery("", false);
        assertEquals(0, results.getListAdapter().getCount());

        // Closing search removes SearchFgt and shows again the tab that was visible before, here
        // all poems.
        activity.findViewById(R.id.back_main).performClick();
        idle();
        assertNull(fragment(activity, SearchFgt.class));
        assertTrue(fragment(activity, AllPoemFgt.class).isVisible());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.group_tab).getVisibility());
    }

    @Test
    public void searchOnTheAuthorsTabFindsAuthorsAndTheBackKeyClosesIt() {
        MainActivity activity = agreedMain();
        activity.findViewById(R.id.tab_author).performClick();
        idle();
        SearchView search = activity.findViewById(R.id.search_view);
        search.setIconified(false);
        idle();
        // The hint follows the current tab. On the authors tab the results are author names, and
        // tapping one opens that author's list.
        assertEquals(activity.getString(R.string.search_author_hint), search.getQueryHint().toString());
        search.setQuery("李", false);
        SearchFgt results = fragment(activity, SearchFgt.class);
        assertEquals(1, results.getListAdapter().getCount());
        Intent list = tap(results, 0);
        assertEquals("李白", list.getStringExtra("com.silence.author"));

        // With search open, back returns true and closes the search, and the activity does not
        // finish.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        idle();
        assertNull(fragment(activity, SearchFgt.class));
        assertTrue(fragment(activity, AuthorFgt.class).isVisible());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void recreatingKeepsOneFragmentPerTabAndShowsOnlyTheCheckedOne() {
        SettingsHelper.putBoolean("privacy_policy_agree", true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.tab_author).performClick();
        idle();
        MainActivity activity = controller.recreate().get();
        idle();
        int shown = 0;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            shown += f.isHidden() ? 0 : 1;
        }
        // There are two fragments, not three: the types tab was never opened, and the restored
        // all-poems and authors fragments are not added a second time.
        assertEquals(2, activity.getSupportFragmentManager().getFragments().size());
        assertEquals(1, shown);
        assertTrue(fragment(activity, AuthorFgt.class).isVisible());
    }

    @Test
    public void backKeyPromptsFirstAndExitsOnASecondPressWithinTwoSeconds() {
        MainActivity activity = agreedMain();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(activity.getString(R.string.exit_prompt), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // The second press comes straight after the first, inside the two-second window, so the
        // activity finishes.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());
    }
}
