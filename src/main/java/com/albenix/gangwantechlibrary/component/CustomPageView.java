/*
 * Abstract FrameLayout base whose constructors save the context and then call init, so subclasses
 * build their content during construction. init runs before the subclass's own field initializers,
 * so fields given values in their declarations are still unset inside init.
 */
package com.albenix.gangwantechlibrary.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 作为 EasyJazzyViewPager 一页的自定义 View：子类在 init 中把布局加载到自身
 */
public abstract class CustomPageView extends FrameLayout {
    protected Context context;

    public CustomPageView(Context context) {
        super(context);
        this.context = context;
        init(context);
    }

    public CustomPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context);
    }

    protected abstract void init(Context context);
}
