/*
 * Base screen that shows a WebView under a title bar. onCreate sets the layout, makes the status
 * bar translucent on KitKat and later, enables JavaScript, keeps link navigation inside the view,
 * and only then calls the subclass's init to load content.
 */
package com.albenix.diandian_android;

import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.albenix.diandian_android.component.viewimage.BaseActionBarActivity;

/**
 * 网页页面：带标题栏的 WebView。子类在 init 里加载网址（webView.loadUrl）或一段 HTML（loadContent）。
 */
public abstract class WebViewActivity extends BaseActionBarActivity {

    protected WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // 页面内的链接在本页打开，不跳到浏览器
        webView.setWebViewClient(new WebViewClient());
        // init runs last, so webView is fully configured before subclasses load anything into it.
        init();
    }

    /**
     * 加载页面内容
     */
    protected abstract void init();

    /**
     * 显示一段 HTML
     */
    protected void loadContent(String html) {
        // With no base URL and no history URL, the string is rendered as UTF-8 HTML.
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

}
