/*
 * Measures width from the layout and derives height from the drawable's aspect ratio. Without a
 * usable drawable it falls back to normal measuring.
 */
package com.albenix.gangwantechlibrary.component.imageview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 按图片宽高比决定高度的 ImageView：宽度由布局决定，高度 = 宽度 × 图片高 / 图片宽
 */
public class RatioImageView extends ImageView {

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // A missing drawable, a zero width, or an intrinsic size of -1 or 0 (as with a plain color
        // drawable) falls back to ImageView's measuring.
        if (drawable != null && width > 0 && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            // With width 400 and an 800×600 image, the height is 400 * 600 / 800 = 300. Integer
            // division rounds down.
            int height = width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
