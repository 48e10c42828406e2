/*
 * Screen that shows one web page inside the BaseNewActivity shell with a white title bar, reading
 * the address and the title from the launching Intent.
 */
package com.norronor.pocketsuperman.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norronor.pocketsuperman.R;

/**
 * 网页界面：Intent 里的 "url" 放进 WebView，"Title" 显示在标题栏。
 * 用于用户协议（file:///android_asset/protocol.html）和首页 banner 的网页链接。
 */
public class BaseWebActivity extends BaseNewActivity {

    private WebView webView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be in place before initView, so findView can find the WebView; initData
        // comes after initView because it loads into that WebView.
        setContentView(R.layout.activity_base_web);
        initView();
        initData();
    }

    @Override
    public void initView() {
        webView = findView(R.id.base_web_wv);
        setWhiteToolbar();
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // 页面里的链接仍在本界面打开
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void initData() {
        String title = getIntent().getStringExtra("Title");
        String url = getIntent().getStringExtra("url");
        // A missing title shows as empty text.
        mTitle.setText(title == null ? "" : title);
        // Without a url extra the WebView stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
