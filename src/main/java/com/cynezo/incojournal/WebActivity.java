package com.cynezo.incojournal;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class WebActivity extends AppCompatActivity {

    @BindView(R.id.web)
    WebView web;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        // Binding must come after setContentView so that R.id.web exists; until it runs, web is
        // null and every call below would throw.
        ButterKnife.bind(this);
        // The keyboard starts hidden, and the window resizes when the keyboard appears so that
        // focused inputs on the page stay visible.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        web.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
                return super.onJsAlert(webView, url, message, jsResult);
            }
        });
        web.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {

                // js://webview 链接关闭当前页面
                Uri uri = Uri.parse(url);
                if (uri.getScheme().equals("js")) {
                    if (uri.getAuthority().equals("webview")) {
                        WebActivity.this.finish();
                    }

                    return true;
                }
                // Other links load in this same view rather than in an external browser; returning
                // true tells the view the load was handled here.
                webView.loadUrl(url);
                return true;
            }
        });
//支持JavaScript
        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setAllowFileAccess(true);
        web.getSettings().setAppCacheEnabled(true);
        // DOM storage lets pages that use localStorage or sessionStorage work.
        web.getSettings().setDomStorageEnabled(true);
//设置为true表示支持使用js打开新的窗口
        web.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        //加载传入的地址
        String url = getIntent().getStringExtra("url");
        Log.v("WEBTAG",url);
        web.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        if ( web!= null) {
            //清除历史记录
            web.clearHistory();
            // The view is destroyed before super.onDestroy, while the activity is still intact.
            web.destroy();
        }
        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //当按下的是返回键，并且，WebView 可以返回上一页的时候，返回上一页。
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && web.canGoBack()) {
            // With no history to go back to, the key falls through to the default handling, which
            // closes the activity.
            web.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
