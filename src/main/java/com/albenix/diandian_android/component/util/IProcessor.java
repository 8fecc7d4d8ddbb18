package com.albenix.diandian_android.component.util;

/**
 * 网络请求的回调：拿到服务器返回的原始内容。
 * 请求失败时收到的是一段非 JSON 的文字，调用方解析时走 JSONException 分支。
 */
public interface IProcessor {
    void process(String result);
}
