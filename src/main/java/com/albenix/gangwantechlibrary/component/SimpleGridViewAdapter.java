/*
 * Adapts a list of already-built views, showing each stored view at its own position in an adapter
 * view such as a grid.
 */
package com.albenix.gangwantechlibrary.component;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 直接显示已创建好的 View 的适配器，每个 View 一格
 */
public class SimpleGridViewAdapter extends BaseAdapter {
    private List<View> views = new ArrayList<>();

    /**
     * The view is only appended. An attached grid shows it after notifyDataSetChanged is called.
     */
    public void addView(View view) {
        views.add(view);
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object getItem(int position) {
        return views.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored and the same stored instance is returned every time, so a view is
        // never reused for another position.
        return views.get(position);
    }
}
