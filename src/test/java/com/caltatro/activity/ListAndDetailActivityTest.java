/*
 * Drives ListActivity and DetailActivity through Robolectric against the bundled poem data. The
 * list helper builds a ListActivity from a search mode and one keyed name. listFgt finds the
 * ListFgt in list_container so its adapter can be checked and tapped with MainActivityTest.tap.
 * The detail test fetches a real Poem through PoemDao and sends it as the com.caltatro.poem extra.
 */
package com.caltatro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.widget.TextView;

import com.caltatro.R;
import com.caltatro.dao.PoemDao;
import com.caltatro.fragment.ListFgt;
import com.caltatro.pojo.Poem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Jobs 7 and 8: ListActivity by author or by type, and DetailActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class ListAndDetailActivityTest {

    /**
     * These tests pair mode 1 with the com.silence.author key and mode 2 with the co.silence.type
     * key. setup() runs create, start and resume, so the list is filled before it returns.
     */
    private static ListActivity list(int search, String key, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListActivity.class)
                .putExtra("com.silence.search", search).putExtra(key, name);
        return Robolectric.buildActivity(ListActivity.class, intent).setup().get();
    }

    private static ListFgt listFgt(ListActivity activity) {
        return (ListFgt) activity.getSupportFragmentManager().findFragmentById(R.id.list_container);
    }

    @Test
    public void authorListShowsThatAuthorsPoemsOpensDetailAndGoesBack() {
        ListActivity activity = list(1, "com.silence.author", "李白");
        assertEquals("李白", ((TextView) activity.findViewById(R.id.title_list)).getText().toString());
        ListFgt poems = listFgt(activity);
        // The bundled data holds two poems by this author, and tapping position 1 picks the second
        // one.
        assertEquals(2, poems.getListAdapter().getCount());

        Intent detail = MainActivityTest.tap(poems, 1);
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("望庐山瀑布", ((Poem) detail.getParcelableExtra("com.caltatro.poem")).getTitle());

        activity.findViewById(R.id.back_list).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void typeListShowsThatTypesPoemsAndKeepsOneListWhenRecreated() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListActivity.class)
                .putExtra("com.silence.search", 2).putExtra("co.silence.type", "五言律诗");
        ActivityController<ListActivity> controller = Robolectric.buildActivity(ListActivity.class, intent).setup();
        ListActivity activity = controller.get();
        assertEquals("五言律诗", ((TextView) activity.findViewById(R.id.title_list)).getText().toString());
        ListFgt poems = listFgt(activity);
        assertEquals(1, poems.getListAdapter().getCount());
        assertEquals("春望", ((Poem) poems.getListAdapter().getItem(0)).getTitle());

        // recreate() restores the fragment from saved state. The count of 1 checks that no second
        // ListFgt is added on top of the restored one.
        activity = controller.recreate().get();
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        assertEquals(1, listFgt(activity).getListAdapter().getCount());
    }

    @Test
    public void detailShowsOneClausePerLineAndTheDescriptionAsHtml() {
        // Takes the first search hit for the title, so the Poem carries exactly the stored content
        // and description.
        Poem poem = new PoemDao(RuntimeEnvironment.getApplication()).queryPoem("静夜思").get(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class).putExtra("com.caltatro.poem", poem);
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();

        assertEquals("静夜思", ((TextView) activity.findViewById(R.id.title_detail)).getText().toString());
        assertEquals("李白", ((TextView) activity.findViewById(R.id.author)).getText().toString());
        // The stored content has full-width commas and no line breaks, as the card text in
        // MainActivityTest shows. Here each comma appears as an ASCII comma followed by a newline,
        // while the full stop does not break the line.
        assertEquals("床前明月光,\n疑是地上霜。举头望明月,\n低头思故乡。",
                ((TextView) activity.findViewById(R.id.content_poem)).getText().toString());
        Spanned description = (Spanned) ((TextView) activity.findViewById(R.id.content_yi)).getText();
        assertTrue(description.toString().contains("地上的白霜"));
        // One StyleSpan means the description was parsed as HTML with a single bold or italic run,
        // not shown as raw tags.
        assertEquals(1, description.getSpans(0, description.length(), StyleSpan.class).length);

        activity.findViewById(R.id.back_detail).performClick();
        assertTrue(activity.isFinishing());
    }
}
