/*
 * Base adapter for list views in which subclasses only bind one item to a row through bindView.
 * getView gets a ViewHolder for the row, inflating the layout for a new row or taking the holder
 * from a recycled view's tag, and binds the item at that position. The holder caches child views
 * by id so repeated binding skips view lookups.
 */
package com.caltatro.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public abstract class ViewHolderAdapter<T> extends BaseAdapter {
    private int layoutId;
    private List<T> items;

    public ViewHolderAdapter(List<T> items, int layoutId) {
        this.items = items;
        this.layoutId = layoutId;
    }

    /**
     * Replacing the list and notifying makes the attached view redraw; a null list shows zero
     * rows.
     */
    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public T getItem(int i) {
        // Only called for positions below getCount, so a null list is never read here.
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder vh = ViewHolder.obtain(viewGroup.getContext(), convertView, viewGroup, layoutId, i);
        bindView(vh, getItem(i));
        return vh.getRootView();
    }

    public abstract void bindView(ViewHolder vh, T t);

    public static class ViewHolder {
        private SparseArray<View> views;
        private View convertView;
        private int position;

        /**
         * The row is inflated without attaching to the parent, which the list view does itself.
         * The holder is stored as the root's tag so obtain can recover it when the row is
         * recycled.
         */
        private ViewHolder(Context context, ViewGroup viewGroup, int layoutId) {
            this.views = new SparseArray<>();
            convertView = LayoutInflater.from(context).inflate(layoutId, viewGroup, false);
            convertView.setTag(this);
        }

        public static ViewHolder obtain(Context context, View convertView, ViewGroup viewGroup, int layoutId, int position) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder(context, viewGroup, layoutId);
            } else {
                // A recycled row already carries its holder, with its cached child views, in its
                // tag.
                holder = (ViewHolder) convertView.getTag();
                holder.convertView = convertView;
            }
            holder.position = position;

            return holder;
        }

        public View getRootView() {
            return convertView;
        }

        /**
         * Each id is looked up once per row and cached in the SparseArray. The cast is unchecked,
         * so a wrong type fails only where the caller uses the result.
         */
        public <T extends View> T findView(int viewId) {
            View view = views.get(viewId);
            if (view == null) {
                view = convertView.findViewById(viewId);
                views.put(viewId, view);
            }
            return (T) view;
        }

        public ViewHolder setText(int viewId, CharSequence text) {
            View view = findView(viewId);
            // Views that are not TextViews are ignored without error, and the holder is returned
            // so calls can be chained.
            if (view instanceof TextView) {
                ((TextView) view).setText(text);
            }
            return this;
        }
    }
}
