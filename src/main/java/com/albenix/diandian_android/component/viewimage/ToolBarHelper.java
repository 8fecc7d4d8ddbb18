/*
 * Looks up the title area and the title icon once from a root view and hands them out so callers
 * can change them.
 */
package com.albenix.diandian_android.component.viewimage;

import android.view.View;
import android.widget.ImageView;

import com.albenix.diandian_android.R;

/**
 * 共用标题栏中间的标题区域和标题右侧的小图标
 */
public class ToolBarHelper {
    private View titleView;
    private ImageView ivTitle;

    public ToolBarHelper(View root) {
        // Both views are looked up under the given root; if the layout lacks these ids,
        // findViewById returns null, and so do the getters.
        titleView = root.findViewById(R.id.title_layout);
        ivTitle = (ImageView) root.findViewById(R.id.iv_title);
    }

    /**
     * 标题区域（文字和图标），可设置点击
     */
    public View getTitleView() {
        return titleView;
    }

    /**
     * 标题右侧的图标，默认不显示图片
     */
    public ImageView getIvTitle() {
        return ivTitle;
    }
}
