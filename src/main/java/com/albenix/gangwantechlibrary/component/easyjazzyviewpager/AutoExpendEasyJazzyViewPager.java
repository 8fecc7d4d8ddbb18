/*
 * Grows the pager to its tallest page when the height is not fixed. A first measure pass creates
 * the pages. Each page is then measured with unlimited height, and the pager is measured again at
 * the largest result.
 */
package com.albenix.gangwantechlibrary.component.easyjazzyviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 高度不固定时按最高的一页展开的 EasyJazzyViewPager
 */
public class AutoExpendEasyJazzyViewPager extends EasyJazzyViewPager {

    public AutoExpendEasyJazzyViewPager(Context context) {
        super(context);
    }

    public AutoExpendEasyJazzyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // ViewPager adds its pages inside onMeasure: measure once so they exist, then take the tallest
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // An exact height from the parent is left as is. Only wrap_content-style specs are
        // expanded.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // Each page is measured with the pager's width spec and an unconstrained height,
                // so it reports its natural height.
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            // With pages of 200 and 350 pixels, the second pass fixes the pager at exactly 350.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }
}
