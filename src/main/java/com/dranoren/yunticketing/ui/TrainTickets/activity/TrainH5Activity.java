/*
 * Shows a web page in an AdvancedWebView. The URL, title, toolbar visibility and origin come from
 * intent extras; cookies, third-party cookies and mixed content are allowed; "tel:" links go to
 * the dialer; and a progress bar follows loading. Pressing back twice within 1500 ms reloads the
 * start URL with its history cleared. Otherwise back steps through the web history or finishes,
 * and returns RESULT_OK when the "from" extra is "splash". Lifecycle calls are passed on to the
 * web view, and onDestroy blanks it, detaches it and destroys it.
 */
package com.dranoren.yunticketing.ui.TrainTickets.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;
import com.dranoren.yunticketing.widget.AdvancedWebView;

/**
 * 火车票H5界面
 *
 */
public class TrainH5Activity extends BaseActivity implements AdvancedWebView.Listener {

    /**
     * The start URL, loaded again when back is pressed twice quickly.
     */
    private String mUrl;
    /**
     * Time of the last back key press. It starts at 0, so the first press can never count as a
     * double press.
     */
    private long mOldTime;
    private AdvancedWebView trainWebview;
    private ProgressBar pb;
    private String title;
    private String intentFrom;
    private boolean isNeedTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_html5_v2;
    }

    @Override
    protected void init(Bundle saveInstanceState) {
    }

    @Override
    public void initView() {
        trainWebview = (AdvancedWebView) findViewById(R.id.hotel_webview);
        pb = (ProgressBar) findViewById(R.id.service_pb);
    }

    @Override
    public void initData() {
        trainWebview.setListener(this, this);

        trainWebview.setGeolocationEnabled(false);

        trainWebview.setMixedContentAllowed(true);
        trainWebview.setCookiesEnabled(true);
        trainWebview.setThirdPartyCookiesEnabled(true);

        trainWebview.addHttpHeader("X-Requested-With", "");

        trainWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A URL starting with "tel:" is handed to the dialer instead of being
                // loaded.
                if (url.startsWith("tel:")) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                    startActivity(intent);
                    return true;
                } else {
                    // Other URLs load in the same view. Both branches return true, so the system
                    // never handles a link itself.
                    view.loadUrl(url);
                }

                return true;
            }
        });

        trainWebview.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                pb.setProgress(progress);
                // Hidden at 100 and shown for any other value, so the bar comes back for each new
                // load.
                if (progress == 100) {
                    pb.setVisibility(View.GONE);
                } else {
                    pb.setVisibility(View.VISIBLE);
                }
            }

            // Only calls super, so the page title never replaces the title from the intent.
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });


        mUrl = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        // Defaults to true, so the toolbar is shown when the extra is absent.
        isNeedTitle = getIntent().getBooleanExtra("isNeedTitle", true);
        intentFrom = getIntent().getStringExtra("from");
        if (isNeedTitle) {
            mainToolbar.setVisibility(View.VISIBLE);
        } else {
            mainToolbar.setVisibility(View.GONE);
        }
        setTitle(title);
        pb.setMax(100);
        trainWebview.loadUrl(mUrl);
    }

    @SuppressLint("NewApi")
    @Override
    protected void onResume() {
        super.onResume();
        trainWebview.onResume();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onPause() {
        trainWebview.onPause();
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        trainWebview.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onBackPressed() {
        // A false return means the web view handled the press itself, so the activity stays open.
        if (!trainWebview.onBackPressed()) {
            return;
        }

        if (TextUtils.equals("splash", intentFrom)) {
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // A second press within 1500 ms of the previous one counts as a double press.
                if (System.currentTimeMillis() - mOldTime < 1500) {
                    trainWebview.clearHistory();
                    trainWebview.loadUrl(mUrl);
                } else {
                    if (trainWebview.canGoBack()) {
                        trainWebview.goBack();
                    } else {
                        if (TextUtils.equals("splash", intentFrom)) {
                            setResult(RESULT_OK);
                        }
                        finish();
                    }
                }
                // Updated after every back press, whichever branch ran, so the timing is always
                // measured from the latest press.
                mOldTime = System.currentTimeMillis();
                // Returning true consumes the key, so this method alone decides what the back key
                // does.
                return true;
        }
        return super.onKeyDown(keyCode, event);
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

    @Override
    protected void onDestroy() {
        if (trainWebview != null) {
            // The view is blanked and its history cleared before it is detached and destroyed. It
            // is then set to null, which the null check above relies on.
            trainWebview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            trainWebview.clearHistory();

            ((ViewGroup) trainWebview.getParent()).removeView(trainWebview);
            trainWebview.destroy();
            trainWebview = null;
        }
        super.onDestroy();
    }

    /**
     * Sets no "from" extra, so intentFrom stays null for screens opened this way and no RESULT_OK
     * is set.
     */
    public static void newIntent(Context mContext, String title, String url, boolean isNeedTitle) {
        Intent intent = new Intent(mContext, TrainH5Activity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("isNeedTitle", isNeedTitle);
        mContext.startActivity(intent);
    }
}
