/*
 * Lets a ScrollView scroll vertically while leaving mostly horizontal drags to its children. The
 * gesture's x and y travel are summed from ACTION_DOWN on. Interception is refused once horizontal
 * travel is larger.
 */
package com.albenix.gangwantechlibrary.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 只拦截竖直方向滑动的 ScrollView，横向滑动留给里面的 ViewPager 等控件
 */
public class VerticalScrollView extends ScrollView {
    /**
     * These are the absolute distances moved since the last ACTION_DOWN, plus the previous touch
     * point.
     */
    private float xDistance, yDistance, xLast, yLast;

    public VerticalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                xDistance = yDistance = 0f;
                xLast = ev.getX();
                yLast = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                xDistance += Math.abs(ev.getX() - xLast);
                yDistance += Math.abs(ev.getY() - yLast);
                xLast = ev.getX();
                yLast = ev.getY();
                // After moves of (5,2) and (4,1), xDistance is 9 and yDistance is 3. Returning
                // false leaves the move to the child.
                if (xDistance > yDistance) {
                    return false;
                }
                break;
        }
        // Otherwise ScrollView's own logic decides whether to start dragging.
        return super.onInterceptTouchEvent(ev);
    }
}
