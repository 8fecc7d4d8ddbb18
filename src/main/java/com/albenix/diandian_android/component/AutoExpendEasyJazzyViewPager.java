/*
 * Subclass of the library's pager that adds no behaviour; both constructors pass straight through,
 * so layouts can name the widget from this package.
 */
package com.albenix.diandian_android.component;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 高度按内容展开的 EasyJazzyViewPager（即库中的同名控件）
 */
public class AutoExpendEasyJazzyViewPager extends com.albenix.gangwantechlibrary.component.easyjazzyviewpager.AutoExpendEasyJazzyViewPager {

    public AutoExpendEasyJazzyViewPager(Context context) {
        super(context);
    }

    public AutoExpendEasyJazzyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
