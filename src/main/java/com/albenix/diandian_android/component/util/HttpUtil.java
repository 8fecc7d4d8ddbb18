/*
 * Sends requests through one static AsyncHttpClient: a GET, a JSON-body POST (postBus makes the
 * same call), a form POST, and an upload that builds form params and reuses the form POST. Each
 * send creates a new ResponseHandler tied to the main looper, which reduces success and failure
 * alike to one string for the caller's IProcessor. In uploadFile's missing-file case, the
 * processor is answered immediately and nothing is sent.
 */
package com.albenix.diandian_android.component.util;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.Charset;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.entity.StringEntity;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.protocol.BasicHttpContext;
import cz.msebera.android.httpclient.protocol.HttpContext;

/**
 * 网络请求。返回内容原样交给 IProcessor，回调在主线程执行。
 * 请求失败时交给 IProcessor 的是一段非 JSON 的文字（"网络异常…"），调用方解析时走 JSONException 分支提示错误。
 */
public class HttpUtil {
    private static final String TAG = "HttpUtil";
    private static final String JSON_TYPE = "application/json";
    /**
     * This client is static and shared, so every request from any screen goes through it.
     */
    private static final AsyncHttpClient client = new AsyncHttpClient() {
        /** 每个请求用自己的 context：共用一个时，并发的请求会读到另一个请求已释放的连接 */
        @Override
        protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient httpClient, HttpContext shared, HttpUriRequest request,
                                                       String contentType, ResponseHandlerInterface handler, Context context) {
            // BasicHttpContext(shared) reads attributes from the shared parent but keeps its own
            // writes, so per-request state stays apart.
            return super.newAsyncHttpRequest(httpClient, new BasicHttpContext(shared), request, contentType, handler, context);
        }
    };

    public static void getWeb(String url, IProcessor processor) {
        client.get(url, new ResponseHandler(url, processor));
    }

    /**
     * 以 JSON 作为请求体提交
     */
    public static void post(String url, String json, IProcessor processor) {
        // UTF-8 encoding keeps Chinese text intact; the content type is set on the entity and
        // passed again to post.
        StringEntity entity = new StringEntity(json, "UTF-8");
        entity.setContentType(JSON_TYPE);
        client.post(null, url, entity, JSON_TYPE, new ResponseHandler(url, processor));
    }

    /**
     * 购物车（结算、提交订单）的提交，同样以 JSON 作为请求体
     */
    public static void postBus(String url, String json, IProcessor processor) {
        post(url, json, processor);
    }

    /**
     * 上传本地文件，fileName 为服务器保存的文件名
     */
    public static void uploadFile(String url, String localPath, String fileName, IProcessor processor) {
        RequestParams params = new RequestParams();
        try {
            params.put("file", new File(localPath.replace("file://", "")));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // This runs on the calling thread, not through the main looper, and no request is
            // sent; the text is non-JSON like other failures.
            processor.process("文件不存在：" + localPath);
            return;
        }
        params.put("fileName", fileName);
        post(url, params, processor);
    }

    /**
     * 以表单参数提交
     */
    public static void post(String url, RequestParams params, IProcessor processor) {
        client.post(url, params, new ResponseHandler(url, processor));
    }

    private static class ResponseHandler extends AsyncHttpResponseHandler {
        private final String url;
        private final IProcessor processor;

        ResponseHandler(String url, IProcessor processor) {
            // Passing the main Looper makes callbacks run on the UI thread even when the request
            // starts on another thread.
            super(Looper.getMainLooper());
            this.url = url;
            this.processor = processor;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            // A null body becomes "", so the processor always gets a non-null string here.
            processor.process(responseBody == null ? "" : new String(responseBody, Charset.forName("UTF-8")));
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // Only the status code reaches the processor; the server's error body and the
            // throwable go only to the log.
            Log.e(TAG, "请求失败 " + statusCode + " " + url, error);
            processor.process("网络异常，错误码 " + statusCode);
        }
    }
}
