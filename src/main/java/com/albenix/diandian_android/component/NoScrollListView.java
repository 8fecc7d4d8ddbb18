/*
 * Subclass of the library's NoScrollListView that adds nothing beyond the XML-inflation
 * constructor.
 */
package com.albenix.diandian_android.component;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 不滚动的 ListView：与库中的 NoScrollListView 相同
 */
public class NoScrollListView extends com.albenix.gangwantechlibrary.component.NoScrollListView {

    public NoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
