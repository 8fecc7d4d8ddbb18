package com.albenix.diandian_android.component;

/**
 * 图片选择页面的基类：即库中的 BaseImageSelectorActivity
 */
public abstract class BaseImageSelectorActivity extends com.albenix.gangwantechlibrary.component.activity.BaseImageSelectorActivity {
}
