/*
 * Loading indicator that inflates loading_view into itself and starts hidden. Its methods only
 * toggle its own visibility: startAnim shows it, dismiss hides it, and setTitle changes the label
 * text.
 */
package com.albenix.diandian_android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albenix.diandian_android.R;

/**
 * 加载提示：转圈和文字。startAnim 显示，dismiss 隐藏。
 */
public class LoadingView extends LinearLayout {
    private TextView loadingTitle;

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.loading_view, this);
        loadingTitle = (TextView) findViewById(R.id.loading_title);
        setVisibility(GONE);
    }

    public void setTitle(String title) {
        loadingTitle.setText(title);
    }

    public void startAnim() {
        // Only visibility changes here; the layout's contents appear simply by becoming visible.
        setVisibility(VISIBLE);
    }

    public void dismiss() {
        setVisibility(GONE);
    }
}
