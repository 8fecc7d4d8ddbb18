/*
 * Title bar with only back and title: init passes no right text and no processor, so the right
 * button keeps its layout state and the title is not clickable.
 */
package com.albenix.diandian_android.component;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

/**
 * 入口页面的标题栏：返回按钮和标题
 */
public class EntranceTop extends CommonTop {

    public EntranceTop(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(Activity activity, String title) {
        init(activity, title, null, false, null);
    }
}
