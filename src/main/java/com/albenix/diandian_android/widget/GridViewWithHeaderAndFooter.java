/*
 * GridView subclass with no added behavior; it only provides the constructor used when inflating
 * from XML.
 */
package com.albenix.diandian_android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 网格列表（群成员）
 */
public class GridViewWithHeaderAndFooter extends GridView {

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
