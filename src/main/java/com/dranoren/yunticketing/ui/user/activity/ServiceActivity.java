/*
 * Shows a customer-service web page in a WebView and gives that page's script the login name.
 * initView reads the stored user and sets up the WebView with a progress bar, alert dialogs and a
 * JavaScript bridge. initData sends the user to login if none is stored; otherwise it requests the
 * service URL and loads it. The WebViewClient records each starting page URL, and the bridge
 * returns the name only while that URL matches the service URL in scheme and host.
 */
package com.dranoren.yunticketing.ui.user.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;
import com.dranoren.yunticketing.base.BaseApplication;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.ui.home.activity.LoginActivity;
import com.dranoren.yunticketing.ui.home.bean.UserBean;
import com.dranoren.yunticketing.ui.user.model.ServiceModle;
import com.squareup.okhttp.Request;

import org.litepal.crud.DataSupport;

/**
 * 客服界面
 */
public class ServiceActivity extends BaseActivity {
    private WebView serviceWebview;
    private ProgressBar pb;
    private ServiceModle.DataBean dataBean;
    private UserBean userBean;
    private String loginName;
    private String passWord;
    /**
     * Written by onPageStarted on the UI thread and read by the bridge, which the WebView calls on
     * its own background thread; volatile makes the latest value visible there.
     */
    private volatile String currentPageUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_service;
    }

    @Override
    protected void init(Bundle saveInstanceState) {
        mPageName = "客服";
        setTitle("客服");
    }

    @Override
    public void initView() {
        userBean = DataSupport.findFirst(UserBean.class);
        pb = (ProgressBar) findViewById(R.id.service_pb);
        pb.setMax(100);
        serviceWebview = (WebView) findViewById(R.id.service_webview);
        WebSettings settings = serviceWebview.getSettings();
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true);
        settings.setDisplayZoomControls(false);
        settings.setBuiltInZoomControls(true);
        serviceWebview.addJavascriptInterface(new JsInterface(this), "JsInterface");
        serviceWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Every link, whatever its host, loads inside this WebView, and the bridge check
                // then decides what the new page can read.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Recorded at page start, so that scripts of a newly loading page are checked
                // against its own URL rather than the previous one.
                currentPageUrl = url;
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }
        });
        serviceWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                new AlertDialog.Builder(ServiceActivity.this).setMessage(message).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                    }
                }).setCancelable(false).create().show();
                return true;
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                pb.setProgress(newProgress);
                // The bar is hidden at 100 and nothing shows it again, so later page loads show no
                // progress.
                if (newProgress == 100) {
                    pb.setVisibility(View.GONE);
                }

                super.onProgressChanged(view, newProgress);
            }

        });
    }

    @Override
    public void initData() {
        // With no stored user the login screen opens and this screen closes.
        if (userBean == null) {
            LoginActivity.newInstance(this);
            finish();
        } else {
            // The name and password come from the application's user object, not from the userBean
            // read in initView.
            loginName = BaseApplication.getInstance().getUserBean().getLoginName();
            passWord = BaseApplication.getInstance().getUserBean().getPsw();
            showWaitDialog();
            ServiceModle.sendServiceRequest(new OkHttpClientManagerL.ResultCallback<ServiceModle>() {
                @Override
                public void onError(Request request, String e) {
                    hideWaitDialog();
                    showShortToast(e);
                }

                @Override
                public void onResponse(ServiceModle response) {
                    hideWaitDialog();
                    if (response != null && response.getData() != null) {
                        ServiceActivity.this.dataBean = response.getData();
                        // Only a non-empty URL is loaded; otherwise the WebView stays blank.
                        if (ServiceActivity.this.dataBean.getText() != null && !ServiceActivity.this.dataBean.getText().isEmpty()) {
                            serviceWebview.loadUrl(ServiceActivity.this.dataBean.getText());
                        }
                    }

                }
            });
        }


    }

    @Override
    public void onClick(View v) {

    }

    private class JsInterface {
        private Activity mContext;

        public JsInterface(Activity context) {
            mContext = context;
        }

        @JavascriptInterface
        public String loginName() {
            // Gives null to any page whose scheme or host differs from the service URL, such as a
            // site reached by following a link.
            if (!isServicePage()) {
                return null;
            }
            return loginName;
        }

    }

    /**
     * Copies both fields to locals so that one consistent pair is compared while they may change
     * on another thread. Only scheme and host are compared, ignoring case. A service URL on https
     * and host X matches any path on HTTPS and host x, but not the same host over http. A current
     * URL with no host never matches.
     */
    private boolean isServicePage() {
        ServiceModle.DataBean bean = dataBean;
        String pageUrl = currentPageUrl;
        if (bean == null || bean.getText() == null || pageUrl == null) {
            return false;
        }
        Uri service = Uri.parse(bean.getText());
        Uri current = Uri.parse(pageUrl);
        return service.getHost() != null && service.getHost().equalsIgnoreCase(current.getHost())
                && service.getScheme() != null && service.getScheme().equalsIgnoreCase(current.getScheme());
    }
}
