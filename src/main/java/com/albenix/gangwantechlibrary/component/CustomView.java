/*
 * Provides a base view that shows one item of type T. Each of the three constructors stores the
 * context and then calls the subclass's init, which builds the layout. A caller then passes the
 * item through setData, which the subclass renders.
 */
package com.albenix.gangwantechlibrary.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 显示一条数据的自定义 View：子类在 init 中把布局加载到自身，在 setData 中填充数据
 */
public abstract class CustomView<T> extends FrameLayout {
    protected Context context;
    /**
     * This class never assigns data. getData returns it only if the subclass stores it in setData.
     */
    protected T data;

    public CustomView(Context context) {
        super(context);
        this.context = context;
        // init runs inside the superclass constructor, before the subclass's own field
        // initializers run. Any subclass field given a value at its declaration is reset after
        // init returns.
        init(context);
    }

    public CustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context);
    }

    public CustomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context);
    }

    protected abstract void init(Context context);

    public abstract void setData(T data);

    public T getData() {
        return data;
    }
}
