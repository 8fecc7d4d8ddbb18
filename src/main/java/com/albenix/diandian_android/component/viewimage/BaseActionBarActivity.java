package com.albenix.diandian_android.component.viewimage;

import android.app.ProgressDialog;

import com.albenix.gangwantechlibrary.component.activity.toolbar.ToolBarActivity;

/**
 * 带共用标题栏的 Activity（库中 ToolBarActivity 的标题栏），另有标题区域的帮助类和等待框
 */
public class BaseActionBarActivity extends ToolBarActivity {
    protected ToolBarHelper mToolBarHelper;
    protected ProgressDialog progressDialog;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        mToolBarHelper = new ToolBarHelper(getWindow().getDecorView());
    }

    /**
     * 显示等待框
     */
    public void createProcessDialog(String message) {
        progressDialogDismiss();
        progressDialog = ProgressDialog.show(this, null, message);
    }

    public void progressDialogDismiss() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
