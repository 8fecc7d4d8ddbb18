/*
 * Three-outcome callback: success, general error, or an incorrect token.
 */
package com.albenix.diandian_android.views.callback;

public interface OnSignRongIMCallBack {
    void onSuccess();
    void onError();
    void onTokenIncorrect();
}
