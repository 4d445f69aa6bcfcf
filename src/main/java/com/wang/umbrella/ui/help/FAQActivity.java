/*
 * Shows a titled web page in a WebView. newInstance puts the title and URL into the Intent, and
 * onCreate reads them back into static fields and shows a loading dialog. If either value is
 * empty, onCreate shows a toast and calls finish; otherwise it sets the title bar. It then
 * configures the WebView and loads the URL. When a page finishes loading, the dialog is dismissed,
 * and the page's own title replaces the passed title if it has one. The back key moves back
 * through the web history before it leaves the activity.
 */
package com.wang.umbrella.ui.help;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.wang.umbrella.R;
import com.wang.umbrella.base.BaseTitleActivity;
import com.wang.umbrella.util.ToolToast;
import com.wang.umbrella.widget.dialog.LoadDialog;

/**
 * @Describe 常见问题
 */

public class FAQActivity extends BaseTitleActivity {


    @Override
    protected int getLayoutId() {
        return R.layout.activity_faq;
    }

    @Override
    protected void initView() {

    }

    WebView webView;
    Intent intent = null;
    /**
     * These are static, so each launch overwrites the title and URL shared by every FAQActivity
     * instance.
     */
    private static String TITLE;
    private static String URL;

    /**
     * The extra keys "TITLE" and "URL" must match the keys that onCreate reads.
     */
    public static void newInstance(Context context, String title, String url) {
        Intent intent = new Intent(context, FAQActivity.class);
        intent.putExtra("TITLE", title);
        intent.putExtra("URL", url);
        context.startActivity(intent);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This dialog stays up until onPageFinished dismisses it.
        LoadDialog.getInstance().show(getSupportFragmentManager(), "");
        intent = getIntent();
        TITLE = intent.getStringExtra("TITLE");
        URL = intent.getStringExtra("URL");
        if (TextUtils.isEmpty(TITLE) || TextUtils.isEmpty(URL)) {
            ToolToast.error("请重试");
            finish();
        } else {
            setTitleLayout(TITLE, "", null);
        }
        webView = findViewById(R.id.webview);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                LoadDialog.getInstance().dismiss();
                // The caller's title is replaced only when the loaded page has a title of its own.
                if (!TextUtils.isEmpty(view.getTitle())) {
                    setTitleLayout(view.getTitle(), "", null);
                }
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // The request-based overload passes just the URL string to the string overload, so
                // both paths share one interception point.
                String url = request.getUrl().toString();
                return shouldInterceptRequest(view, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // Returning null lets the WebView load every resource itself.
                return null;
            }
        });
        WebSettings webSettings = webView.getSettings();

        webSettings.setJavaScriptEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        //允许webview的内容
        webSettings.setAllowContentAccess(true);
        // 开启数据库存储 API
        webSettings.setDatabaseEnabled(true);
        // 开启 DOM storage API 功能
        webSettings.setDomStorageEnabled(true);
        // 开启 Application Caches 功能
        webSettings.setAppCacheEnabled(true);
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);
        webSettings.setUseWideViewPort(true);//将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        webView.loadUrl(URL);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the page history; only when the history is empty does default
        // handling run and close the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
