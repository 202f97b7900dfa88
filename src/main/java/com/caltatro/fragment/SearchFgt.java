/*
 * Shows search results either as author names or as poem cards, depending on the mode given to
 * newInstance, and reports the tapped item to the host through the matching listener. The mode is
 * read in onAttach, which runs before onCreate. That order lets onCreate pick the adapter from it,
 * and onListItemClick pick the listener. The list starts with no items and is filled only when the
 * host calls updateAuthors or updatePoems.
 */
package com.caltatro.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;

import com.caltatro.R;
import com.caltatro.adapter.ViewHolderAdapter;
import com.caltatro.pojo.Poem;

import java.util.List;

//显示搜索的结果
public class SearchFgt extends ListFragment {

    /**
     * 1 means authors; any other value means poems, including the default 0 when the argument is
     * absent.
     */
    private int mode;
    private SearchPoemListener poemListener;
    private SearchAuthorListener authorListener;

    public interface SearchAuthorListener {
        void onAuthorSelected(String author);//向Activity传递选中的作者
    }

    public interface SearchPoemListener {
        void onPoemSelected(Poem poem);//向Activity传递选中的诗词
    }

    /**
     * Raw type because it holds either String or Poem items depending on mode, so the update
     * method called must match the mode.
     */
    private ViewHolderAdapter adapter;

    public static SearchFgt newInstance(int mode) {
        Bundle args = new Bundle();
        args.putInt("com.silence.SearchFgt", mode);
        SearchFgt fgt = new SearchFgt();
        fgt.setArguments(args);
        return fgt;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mode = getArguments().getInt("com.silence.SearchFgt", 0);
        if (mode == 1) {
            if (context instanceof SearchAuthorListener)
                authorListener = (SearchAuthorListener) context;
        } else {
            if (context instanceof SearchPoemListener)
                poemListener = (SearchPoemListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Activity将模式传递过来
        if (mode == 1) {//表示为搜索作者
            // Built with null items; rows appear once updateAuthors hands it a list.
            adapter = new ViewHolderAdapter<String>(null, R.layout.listview_item_type) {
                @Override
                public void bindView(ViewHolder holder, String obj) {
                    holder.setText(R.id.item_type, obj);
                }
            };
        } else {//表示为搜索诗词
            adapter = new ViewHolderAdapter<Poem>(null, R.layout.listview_item_poems_card) {
                @Override
                public void bindView(ViewHolder holder, Poem obj) {
                    holder.setText(R.id.item_poem_name_card, obj.getTitle());
                    holder.setText(R.id.item_poem_author_card, " - " + obj.getAuthor());
                    holder.setText(R.id.item_poem_content_card, obj.getContent());
                }
            };
        }
        setListAdapter(adapter);
    }

    //提供给外界进行刷新的方法
    public void updateAuthors(List<String> authors) {
        // The adapter is created in onCreate, so neither update method may be called before it.
        // The list is passed straight to setItems.
        adapter.setItems(authors);
    }

    public void updatePoems(List<Poem> poems) {
        adapter.setItems(poems);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        authorListener = null;
        poemListener = null;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        //若判断为搜索作者，则使用authorListener
        if (mode == 1) {
            // The cast to String matches the mode-1 adapter, and the other branch's cast to Poem
            // matches the card adapter.
            if (authorListener != null)
                authorListener.onAuthorSelected((String) l.getItemAtPosition(position));
        } else {
            if (poemListener != null)
                poemListener.onPoemSelected((Poem) l.getItemAtPosition(position));
        }
    }
}
