/*
 * Shows the author names returned by PoemDao, one per row, and passes the tapped name to the host
 * activity through AuthorListener. Names are read once in onCreate. The listener is set on attach
 * only if the host implements the interface, and it is cleared on detach.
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

public class AuthorFgt extends ListFragment {
    private AuthorListener authorListener;

    public interface AuthorListener {
        void onAuthorSelected(String author);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof AuthorListener) {
            authorListener = (AuthorListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PoemDao poemDao = new PoemDao(getActivity());
        List<String> authors = poemDao.getAuthors();
        // Each row shows the raw string from getAuthors, so the list order and any duplicates are
        // exactly those the DAO returns.
        setListAdapter(new ViewHolderAdapter<String>(authors, R.layout.listview_item_type) {
            @Override
            public void bindView(ViewHolder holder, String obj) {
                holder.setText(R.id.item_type, obj);
            }
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
        authorListener = null;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        if (authorListener != null){
            // The adapter holds strings, so the item at the position casts to String.
            authorListener.onAuthorSelected((String) l.getItemAtPosition(position));
        }
    }
}
