package com.albenix.diandian_android.component.httpcallback;

/**
 * BaseManager 请求的回调：onSuccess 拿到服务器返回的原始内容，onError 拿到失败的提示文字。
 */
public interface OnHttpCallBack {
    void onSuccess(String response);

    void onError(String message);
}
