/*
 * Checks ViewHolderAdapter with a one-line bindView. A null list counts as empty, setItems fills
 * the adapter, and a convertView passed back in is reused and rebound to the new item.
 */
package com.caltatro.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.caltatro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ViewHolderAdapterTest {

    @Test
    public void nullListShowsNothingAndARecycledRowIsReboundNotReinflated() {
        // The constructor accepts null for the item list, and getCount then returns 0 rather than
        // throwing.
        ViewHolderAdapter<String> adapter = new ViewHolderAdapter<String>(null, R.layout.listview_item_type) {
            @Override
            public void bindView(ViewHolder holder, String item) {
                holder.setText(R.id.item_type, item);
            }
        };
        assertEquals(0, adapter.getCount());

        adapter.setItems(Arrays.asList("李白", "杜甫"));
        ListView parent = new ListView(RuntimeEnvironment.getApplication());
        View row = adapter.getView(0, null, parent);
        assertEquals("李白", ((TextView) row.findViewById(R.id.item_type)).getText().toString());
        // assertSame proves the row was reused, and the text check that follows proves bindView
        // ran again for position 1.
        assertSame(row, adapter.getView(1, row, parent));
        assertEquals("杜甫", ((TextView) row.findViewById(R.id.item_type)).getText().toString());
    }
}
