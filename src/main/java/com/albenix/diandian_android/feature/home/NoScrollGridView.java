/*
 * Adds nothing to AutoExpendGridView and offers only the constructor that takes attributes, so it
 * is meant to be created from a layout.
 */
package com.albenix.diandian_android.feature.home;

import android.content.Context;
import android.util.AttributeSet;

import com.albenix.gangwantechlibrary.component.AutoExpendGridView;

/**
 * 放在 ScrollView 里的 GridView：与库中的 AutoExpendGridView 相同
 */
public class NoScrollGridView extends AutoExpendGridView {

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
