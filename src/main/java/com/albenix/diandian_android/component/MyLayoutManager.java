/*
 * Vertical LinearLayoutManager with auto-measure on and vertical scrolling disabled, so the
 * RecyclerView sizes itself to its items and leaves scrolling to its parent.
 */
package com.albenix.diandian_android.component;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 纵向列表的布局管理：高度随内容展开、自身不滚动，用于放在可滚动的页面里
 */
public class MyLayoutManager extends LinearLayoutManager {

    public MyLayoutManager(Context context) {
        super(context);
        setAutoMeasureEnabled(true);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
