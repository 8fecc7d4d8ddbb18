/*
 * Caches child views of one list item by id, so repeated binds skip findViewById. The setters look
 * up the view and return the helper for chaining.
 */
package com.albenix.gangwantechlibrary.component.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

/**
 * 一个列表条目的控件缓存，按 id 查找一次后复用
 */
public class ViewHolderHelper {
    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;

    public ViewHolderHelper(View convertView) {
        this.convertView = convertView;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        // An id not found under the item view caches null, and the lookup is repeated on every
        // call.
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked. A wrong target type fails with ClassCastException where the
        // result is assigned.
        return (V) view;
    }

    public ViewHolderHelper setText(int viewId, String text) {
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }

    public ViewHolderHelper setChecked(int viewId, boolean checked) {
        // The view found must implement Checkable, as CheckBox and RadioButton do.
        Checkable view = (Checkable) getView(viewId);
        view.setChecked(checked);
        return this;
    }
}
