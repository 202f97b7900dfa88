/*
 * Lists the poems of one author or of one type, chosen by the arguments given to newInstance, and
 * reports the tapped poem to the host through ListPoemListener. onCreate reads the arguments back,
 * asks PoemDao once for the matching poems, and binds them as cards. The listener is set on attach
 * only when the host implements it, and it is cleared on detach.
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
import com.caltatro.pojo.Poem;

import java.util.List;

public class ListFgt extends ListFragment {
    private ListPoemListener poemListener;

    public interface ListPoemListener {
        void onPoemSelected(Poem poem);
    }

    /**
     * A search value of 1 means typeOrAuthor is an author and 2 means it is a type. The keys
     * written here must match the ones read in onCreate exactly.
     */
    public static ListFgt newInstance(int search, String typeOrAuthor) {
        Bundle args = new Bundle();
        args.putInt("com.silence.search", search);
        args.putString("co.silence.type", typeOrAuthor);
        ListFgt fgt = new ListFgt();
        fgt.setArguments(args);
        return fgt;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ListPoemListener) {
            poemListener = (ListPoemListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PoemDao poemDao = new PoemDao(getActivity());
        List<Poem> poems = null;
        // A fragment built without newInstance has no arguments, so getArguments() would return
        // null here.
        int search = getArguments().getInt("com.silence.search");
        String typeOrAuthor = getArguments().getString("co.silence.type");

        if (search == 1) {//author
            poems = poemDao.queryPoemsByAuthor(typeOrAuthor);
        } else if (search == 2) {//type
            poems = poemDao.queryPoemsByType(typeOrAuthor);
        }
        // Any search value other than 1 or 2 leaves poems null, and that null is what the adapter
        // receives.
        setListAdapter(new ViewHolderAdapter<Poem>(poems, R.layout.listview_item_poems_card) {
            @Override
            public void bindView(ViewHolder holder, Poem obj) {
                holder.setText(R.id.item_poem_name_card, obj.getTitle());
                holder.setText(R.id.item_poem_author_card, " - " + obj.getAuthor());
                holder.setText(R.id.item_poem_content_card, obj.getContent());
            }
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
        poemListener = null;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        if (poemListener != null) {
            poemListener.onPoemSelected((Poem) l.getItemAtPosition(position));
        }
    }


}
