/*
 * Lists every poem from PoemDao as a card and reports the tapped poem to the hosting activity. The
 * list is loaded once in onCreate and not refreshed afterwards. The host receives selections only
 * if it implements AllPoemListener, and the reference is dropped on detach so a detached fragment
 * calls nothing.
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

//显示所有诗词
public class AllPoemFgt extends ListFragment {

    private AllPoemListener poemListener;

    public interface AllPoemListener {
        void onPoemSelected(Poem poem);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface leaves poemListener null, and clicks are
        // then ignored.
        if (context instanceof AllPoemListener) {
            poemListener = (AllPoemListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PoemDao poemDao = new PoemDao(getActivity());
        List<Poem> poems = poemDao.getAllPoems();
        setListAdapter(new ViewHolderAdapter<Poem>(poems, R.layout.listview_item_poems_card) {
            @Override
            public void bindView(ViewHolder holder, Poem obj) {
                holder.setText(R.id.item_poem_name_card, obj.getTitle());
                // The author line is prefixed with " - ", so an author A shows as " - A".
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
