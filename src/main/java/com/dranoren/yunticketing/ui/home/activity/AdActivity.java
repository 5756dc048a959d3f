package com.dranoren.yunticketing.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;
import com.dranoren.yunticketing.widget.AdvancedWebView;

/**
 * A web page under a titled toolbar: an ad, an agreement or a notice. It loads a URL, or (type 1)
 * shows an HTML text the caller already has, such as an insurance synopsis.
 */
public class AdActivity extends BaseActivity implements AdvancedWebView.Listener {

    /**
     * Type of a page given as HTML text rather than as a URL.
     */
    public static final int TYPE_HTML = 1;

    private AdvancedWebView adWebview;
    private ProgressBar pb;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ad_web;
    }

    @Override
    protected void init(Bundle saveInstanceState) {
    }

    @Override
    public void initView() {
        mPageName = "广告页";
        adWebview = (AdvancedWebView) findViewById(R.id.ad_webview);
        pb = (ProgressBar) findViewById(R.id.ad_pb);
    }

    @Override
    public void initData() {
        String title = getIntent().getStringExtra("title");
        setTitle(title == null ? "" : title);
        adWebview.setListener(this, this);
        adWebview.setGeolocationEnabled(false);
        adWebview.setMixedContentAllowed(true);
        adWebview.setCookiesEnabled(true);
        adWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Phone links go to the dialer; every other link opens in this page.
                if (url.startsWith("tel:")) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
                } else {
                    view.loadUrl(url);
                }
                return true;
            }
        });
        adWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                pb.setProgress(progress);
                pb.setVisibility(progress == 100 ? View.GONE : View.VISIBLE);
            }
        });
        pb.setMax(100);
        if (getIntent().getIntExtra("type", 0) == TYPE_HTML) {
            String html = getIntent().getStringExtra("html");
            adWebview.loadDataWithBaseURL(null, html == null ? "" : html, "text/html", "UTF-8", null);
        } else {
            String url = getIntent().getStringExtra("url");
            adWebview.loadUrl(url == null ? "" : url.trim());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        adWebview.onResume();
    }

    @Override
    protected void onPause() {
        adWebview.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        adWebview.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        adWebview.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onBackPressed() {
        // The page's own history is walked back first.
        if (adWebview.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {
    }

    @Override
    public void onPageFinished(String url) {
    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {
    }

    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {
    }

    @Override
    public void onExternalPageRequest(WebView view, String url) {
    }

    /**
     * Opens the page at url under the given title.
     */
    public static void newIntent(Context context, String title, String url) {
        Intent intent = new Intent(context, AdActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * With type TYPE_HTML, html is the page's HTML text; any other type treats it as a URL.
     */
    public static void newIntent(Context context, int type, String title, String html) {
        if (type != TYPE_HTML) {
            newIntent(context, title, html);
            return;
        }
        Intent intent = new Intent(context, AdActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        intent.putExtra("html", html);
        context.startActivity(intent);
    }
}
