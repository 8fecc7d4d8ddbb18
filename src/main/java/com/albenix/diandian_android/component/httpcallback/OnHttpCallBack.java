package com.albenix.diandian_android.component.httpcallback;

import com.albenix.diandian_android.component.util.IProcessor;

/**
 * BaseManager 请求的回调：拿到服务器返回的原始内容，请求失败时是一段非 JSON 的文字。
 */
public interface OnHttpCallBack extends IProcessor {
}
