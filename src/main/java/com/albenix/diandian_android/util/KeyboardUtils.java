/*
 * Keeps one lazily created instance that hides an Activity's soft keyboard. cleanObject clears it
 * so the next getInstance builds a fresh one.
 */
package com.albenix.diandian_android.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘工具
 */
public class KeyboardUtils {
    private static KeyboardUtils instance;

    private KeyboardUtils() {
    }

    public static synchronized KeyboardUtils getInstance() {
        if (instance == null) {
            instance = new KeyboardUtils();
        }
        return instance;
    }

    /**
     * 收起页面上的软键盘，context 为该页面的 Activity
     */
    public void hideKeyboard(Context context) {
        // A non-Activity context makes this cast throw ClassCastException.
        Activity activity = (Activity) context;
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With nothing focused, the decor view still supplies this window's token for the hide
            // request.
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 退出程序时释放实例
     */
    public synchronized void cleanObject() {
        instance = null;
    }
}
