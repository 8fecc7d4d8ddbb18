/*
 * Subclass of the library's circular image view that adds nothing and offers only the
 * XML-inflation constructor.
 */
package com.albenix.diandian_android.component;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆形图片（头像）：与库中的 CircleImageView 相同
 */
public class CircleImageView extends com.albenix.gangwantechlibrary.component.imageview.CircleImageView {

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
