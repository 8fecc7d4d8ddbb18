/*
 * Declares the callback for a click on a child view inside a list item.
 */
package com.albenix.gangwantechlibrary.component.adapter.listener;

import android.view.View;
import android.view.ViewGroup;

/**
 * 列表条目中子控件的点击回调
 */
public interface OnItemChildClickListener {
    void onItemChildClick(ViewGroup parent, View childView, int position);
}
