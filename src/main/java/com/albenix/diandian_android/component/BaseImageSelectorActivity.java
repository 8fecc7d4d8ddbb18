package com.albenix.diandian_android.component;

import android.app.ProgressDialog;

/**
 * 图片选择页面的基类：在库中图片选择的基础上加上等待框
 */
public abstract class BaseImageSelectorActivity extends com.albenix.gangwantechlibrary.component.activity.BaseImageSelectorActivity {
    protected ProgressDialog progressDialog;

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
