package com.albenix.diandian_android.component.manager;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.albenix.diandian_android.component.httpcallback.OnHttpCallBack;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.nio.charset.Charset;

import cz.msebera.android.httpclient.Header;

/**
 * 服务类的基类：发起请求，回调在主线程执行。
 */
public class BaseManager {
    private static final String TAG = "BaseManager";
    protected static Context mContext;
    private static final AsyncHttpClient client = new AsyncHttpClient();

    protected void get(String url, OnHttpCallBack onHttpCallBack) {
        client.get(url, new CallBackHandler(url, onHttpCallBack));
    }

    protected void post(String url, RequestParams params, OnHttpCallBack onHttpCallBack) {
        client.post(url, params, new CallBackHandler(url, onHttpCallBack));
    }

    private static class CallBackHandler extends AsyncHttpResponseHandler {
        private final String url;
        private final OnHttpCallBack onHttpCallBack;

        CallBackHandler(String url, OnHttpCallBack onHttpCallBack) {
            super(Looper.getMainLooper());
            this.url = url;
            this.onHttpCallBack = onHttpCallBack;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            onHttpCallBack.onSuccess(responseBody == null ? "" : new String(responseBody, Charset.forName("UTF-8")));
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            Log.e(TAG, "请求失败 " + statusCode + " " + url, error);
            onHttpCallBack.onError("网络异常，请重试");
        }
    }
}
