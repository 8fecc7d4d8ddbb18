/*
 * Singleton wrapper that shows a view in CustomDialog's centered dialog and then widens that
 * dialog's window.
 */
package com.albenix.gangwantechlibrary.component;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.albenix.gangwantechlibrary.util.CustomDialog;

/**
 * 分享面板对话框：居中显示（CustomDialog），宽度为屏幕的 85%
 */
public class CustomShareDialog {
    private static CustomShareDialog dialog = new CustomShareDialog();

    public static CustomShareDialog getDialog() {
        return dialog;
    }

    public Dialog showCenter(Context context, View view) {
        Dialog dialog = CustomDialog.getDialog().showCenter(context, view);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The width comes from the screen width in pixels: a 1080 px screen gives a 918 px dialog.
        params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85f);
        // The changed attributes take effect only after they are written back to the window.
        window.setAttributes(params);
        return dialog;
    }
}
