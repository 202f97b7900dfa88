/*
 * Lists the poem types returned by PoemDao, one per row, and passes the tapped type to the host
 * through TypeListener. Types are read once in onCreate. The listener is set on attach only if the
 * host implements it and is cleared on detach, so a click while no listener is set does nothing.
 */
package com.caltatro.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;

import com.caltatro.R;
import com.caltatro.adapter.ViewHolderAdapter;
import com.caltatro.dao.PoemDao;

import java.util.List;

public class TypeFgt extends ListFragment {

    private TypeListener typeListener;

    public interface TypeListener {
        void onTypeSelected(String type);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement TypeListener gets no callbacks.
        if (context instanceof TypeListener) {
            typeListener = (TypeListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PoemDao poemDao = new PoemDao(getActivity());
        List<String> types = poemDao.getTypes();
        setListAdapter(new ViewHolderAdapter<String>(types, R.layout.listview_item_type) {
            @Override
            public void bindView(ViewHolder holder, String obj) {
                holder.setText(R.id.item_type, obj);
            }
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
        typeListener = null;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        if (typeListener != null) {
            // The item is the same raw string from getTypes that the row displays.
            typeListener.onTypeSelected((String) l.getItemAtPosition(position));
        }
    }

}
