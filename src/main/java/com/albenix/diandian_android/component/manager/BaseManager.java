package com.albenix.diandian_android.component.manager;

import android.content.Context;

import com.albenix.diandian_android.component.httpcallback.OnHttpCallBack;
import com.albenix.diandian_android.component.util.HttpUtil;
import com.loopj.android.http.RequestParams;

/**
 * 服务类的基类：发起请求，回调在主线程执行。
 */
public class BaseManager {
    protected static Context mContext;

    protected void get(String url, OnHttpCallBack onHttpCallBack) {
        HttpUtil.getWeb(url, onHttpCallBack);
    }

    protected void post(String url, RequestParams params, OnHttpCallBack onHttpCallBack) {
        HttpUtil.post(url, params, onHttpCallBack);
    }
}
