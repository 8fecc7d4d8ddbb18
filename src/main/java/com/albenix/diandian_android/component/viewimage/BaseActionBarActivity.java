/*
 * An Activity base that builds a ToolBarHelper right after each layout is set.
 */
package com.albenix.diandian_android.component.viewimage;

import com.albenix.gangwantechlibrary.component.activity.toolbar.ToolBarActivity;

/**
 * 带共用标题栏的 Activity（库中 ToolBarActivity 的标题栏），另有标题区域的帮助类
 */
public class BaseActionBarActivity extends ToolBarActivity {
    protected ToolBarHelper mToolBarHelper;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Created after super.setContentView so that the title views already exist; before any
        // setContentView call, mToolBarHelper is null.
        mToolBarHelper = new ToolBarHelper(getWindow().getDecorView());
    }
}
