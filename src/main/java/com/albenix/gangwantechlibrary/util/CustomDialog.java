package com.albenix.gangwantechlibrary.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

/**
 * 把一个自定义 View 显示成居中的对话框
 */
public class CustomDialog {
    private static CustomDialog dialog = new CustomDialog();

    public static CustomDialog getDialog() {
        return dialog;
    }

    /**
     * 显示并返回对话框，点击外部可关闭
     */
    public Dialog showCenter(Context context, View view) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        return dialog;
    }
}
