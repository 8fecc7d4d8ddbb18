/*
 * Wraps the app's HTTP access in static methods: asynchronous GET, POST, PUT, DELETE and image
 * upload through AsyncHttpClient, plus two blocking calls. Each asynchronous call checks
 * connectivity first, builds a new client and forwards the response callbacks unchanged to the
 * JsonProcessor. When offline, getWeb, post, put, delete and uploadImageFile pass a failed
 * JsonEntity to processor.process. postObject and the blocking GET only show a toast through T.
 * The shared token, when set, is sent as the Authorization header on GET, POST, PUT and DELETE
 * only.
 */
package com.albenix.gangwantechlibrary.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtil {
    public static final String UTF_8="utf-8";
    /**
     * Null means no Authorization header. Once set, the four asynchronous methods that read it
     * send it on every later request until it is set back to null.
     */
    public static String token = null;

    public static void getWeb(String webUrl, Context context, JsonProcessor processor) {
        if (!HttpUtil.isNetworkConnected(context)) {
            JsonEntity error = new JsonEntity();
            error.setMessage("请检查您的网络");
            error.setSuccess(false);
            processor.process(error);
            return;
        }
        AsyncHttpClient client = new AsyncHttpClient();
        if (token!=null)
        {
            client.addHeader("Authorization",token);
        }
        // Only this GET sets a Content-Type header; the other methods leave it to the client.
        client.addHeader("Content-Type", "application/json");
        client.get(webUrl, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                processor.onSuccess(statusCode, headers, responseBody);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                processor.onFailure(statusCode, headers, responseBody, error);
            }
        });
    }

    @Deprecated
    public static String getWeb(String webUrl, Context context) throws IOException {
        return getWeb(webUrl, UTF_8, context);
    }

    /**
     * Runs on the calling thread and blocks until the body is read. It returns null when offline,
     * an empty string when any exception occurs, and otherwise the body with surrounding
     * whitespace trimmed.
     */
    public static String getWeb(String webUrl, String mode, Context context) throws IOException {

        if (!HttpUtil.isNetworkConnected(context)) {
            T.show("请检查您的网络");
            return null;
        }

        String htmlContent = "";
        HttpURLConnection urlConnection = null;
        InputStream is = null;

        try {
            URL url = new URL(webUrl);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.connect();
            //得到服务器返回的具体内容
            byte[] tb = read(urlConnection.getInputStream());
            htmlContent = new String(tb);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            if (is != null) {
                is.close();
            }
        }

        return htmlContent.trim();
    }

    /**
     * Copies the stream in 1 KB chunks until read returns −1, so the whole body is held in memory.
     */
    private static byte[] read(InputStream in) throws IOException {
        //读取流中的全部数据
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        while ((len = in.read(buffer)) != -1) {
            bos.write(buffer, 0, len);
        }
        return bos.toByteArray();
    }

    /**
     * Turns the top-level keys of a JSON object string into form fields, so {"a":1,"b":{"c":2}}
     * sends a=1 and b={"c":2}. Invalid JSON only prints a stack trace, and the processor is never
     * called.
     */
    public static void postObject(
            String url,/* 请求地址 */
            String data, /* JSON 数据，各字段作为表单参数 */
            Context context,/* 用于判断网络是否连接上 */
            final JsonProcessor processor) /* 回调 */

    {
        // Unlike post, being offline here only shows a toast, so the processor gets no callback.
        if (!HttpUtil.isNetworkConnected(context)) {
            T.show("请检查您的网络");
            return;
        }

        RequestParams param = new RequestParams();
        try {
            JSONObject obj = new JSONObject(data);
            Iterator iterator = obj.keys();
            while (iterator.hasNext()) {
                String key = String.valueOf(iterator.next());
                // JSON null values become the text null.
                String value = String.valueOf(obj.get(key));
                param.add(key, value);
            }
            post(url, param, context, processor);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void post(String url, String data, Context context, final JsonProcessor processor) {
        // The whole string goes out as a single form field named data, whereas postObject splits a
        // JSON object into one field per key.
        RequestParams params = new RequestParams("data", data);
        post(url, params, context, processor);
    }

    /**
     * All the string-based post variants end here. When offline, the processor gets a JsonEntity
     * with success false through process rather than the failure callback.
     */
    public static void post(String url, RequestParams params, Context context, final JsonProcessor processor) {
        if (!HttpUtil.isNetworkConnected(context)) {
            JsonEntity error = new JsonEntity();
            error.setMessage("请检查您的网络");
            error.setSuccess(false);
            processor.process(error);
            return;
        }
        AsyncHttpClient client = new AsyncHttpClient();
        if (token!=null)
        {
            client.addHeader("Authorization",token);
        }
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                processor.onSuccess(statusCode, headers, responseBody);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                processor.onFailure(statusCode, headers, responseBody, error);
            }
        });
    }

    /**
     * Same flow as post, sent with HTTP PUT.
     */
    public static void put(String url, RequestParams params, Context context, final JsonProcessor processor) {
        if (!HttpUtil.isNetworkConnected(context)) {
            JsonEntity error = new JsonEntity();
            error.setMessage("请检查您的网络");
            error.setSuccess(false);
            processor.process(error);
            return;
        }
        AsyncHttpClient client = new AsyncHttpClient();
        if (token!=null)
        {
            client.addHeader("Authorization",token);
        }
        client.put(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                processor.onSuccess(statusCode, headers, responseBody);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                processor.onFailure(statusCode, headers, responseBody, error);
            }
        });
    }

    /**
     * Same flow as the asynchronous GET, but with no body and no Content-Type header.
     */
    public static void delete(String url, Context context, final JsonProcessor processor) {
        if (!HttpUtil.isNetworkConnected(context)) {
            JsonEntity error = new JsonEntity();
            error.setMessage("请检查您的网络");
            error.setSuccess(false);
            processor.process(error);
            return;
        }
        AsyncHttpClient client = new AsyncHttpClient();
        if (token!=null)
        {
            client.addHeader("Authorization",token);
        }
        client.delete(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                processor.onSuccess(statusCode, headers, responseBody);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                processor.onFailure(statusCode, headers, responseBody, error);
            }
        });
    }

    /**
     * Blocking form POST with Apache HttpClient that does no connectivity check and sends no
     * token. The body is returned only for status 200; any other status or any exception yields an
     * empty string.
     */
    public static String post(String url,
                              List<org.apache.http.NameValuePair> params) {

        try {
            org.apache.http.client.HttpClient httpClient = new org.apache.http.impl.client.DefaultHttpClient();
            org.apache.http.client.methods.HttpPost httpPost = new org.apache.http.client.methods.HttpPost(
                    url);

            org.apache.http.client.entity.UrlEncodedFormEntity entity = new org.apache.http.client.entity.UrlEncodedFormEntity(
                    params, org.apache.http.protocol.HTTP.UTF_8);
            httpPost.setEntity(entity);
            org.apache.http.HttpResponse httpResponse = httpClient
                    .execute(httpPost);

            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                return org.apache.http.util.EntityUtils.toString(httpResponse.getEntity());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Shrinks a local image and uploads it as field file, with field id set to data. A missing
     * source file or a null bitmap from ImageZipUtil returns without any callback. No
     * Authorization header is sent.
     */
    public static void uploadImageFile(String action, String filePath, String data, Context context, final JsonProcessor processor) {
        try {
            if (!HttpUtil.isNetworkConnected(context)) {
                JsonEntity error = new JsonEntity();
                error.setMessage("请检查网络");
                error.setSuccess(false);
                processor.process(error);
                return;
            }
            File f = new File(filePath.replace("file://", ""));
            if (!f.exists()) return;
            // 压缩后再上传
            Bitmap bm = ImageZipUtil.getSmallBitmap(f.getPath());
            // The copy is named after the whole original name, so photo.png becomes
            // small_photo.png.jpg in the album folder.
            File smallFile = new File(ImageZipUtil.getAlbumDir(), "small_" + f.getName() + ".jpg");
            if (bm == null) return;
            FileOutputStream fos = new FileOutputStream(smallFile);
            // JPEG quality 40 out of 100 trades image quality for a smaller file.
            bm.compress(Bitmap.CompressFormat.JPEG, 40, fos);
            AsyncHttpClient httpClient = new AsyncHttpClient();
            RequestParams param = new RequestParams();
            param.put("file", new File(smallFile.getAbsolutePath().replace("file://", "")));
            param.put("id", data);
            // 3 × 60 × 1000 = 180000 ms, a three-minute timeout.
            httpClient.setTimeout(3 * 60 * 1000);
            httpClient.post(action, param, new AsyncHttpResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();

                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    processor.onSuccess(statusCode, headers, responseBody);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    processor.onFailure(statusCode, headers, responseBody, error);
                }
            });

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // If the compressed file cannot be opened for writing, the processor gets status 0
            // with null headers, body and error.
            processor.onFailure(0, null, null, null);
        }
    }


    /**
     * Returns false for a null context or when there is no active network; otherwise the active
     * network's isAvailable result decides.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }
}
