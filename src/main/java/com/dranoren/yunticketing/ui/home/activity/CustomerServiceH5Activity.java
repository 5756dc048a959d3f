/*
 * Online customer-service screen. It fetches the service page address from the server while a wait
 * dialog shows, then loads that address in an AdvancedWebView. The activity forwards lifecycle
 * events and activity results to the web view. The back key walks the web history before closing
 * the screen, and callers start the screen through newIntent.
 */
package com.dranoren.yunticketing.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.ui.home.bean.UserBean;
import com.dranoren.yunticketing.ui.home.model.CustomerServiceH5Model;
import com.dranoren.yunticketing.utils.KeyboardUtil;
import com.dranoren.yunticketing.widget.AdvancedWebView;
import com.squareup.okhttp.Request;

import org.litepal.crud.DataSupport;

/**
 * 在线客服
 */

public class CustomerServiceH5Activity extends BaseActivity implements AdvancedWebView.Listener {

    private AdvancedWebView act_h5_webview;
    private String url;
    private UserBean userBean;

    @Override
    protected void softAttribute() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_acth5_shared;
    }

    @Override
    protected void init(Bundle saveInstanceState) {

    }

    @Override
    public void initView() {
        setTitle("在线客服");
        act_h5_webview = (AdvancedWebView) findViewById(R.id.act_h5_webview);
    }

    @Override
    public void initData() {
        userBean = DataSupport.findFirst(UserBean.class);
        showWaitDialog();
        getCustomServiceUrl();

        // Settings are applied here in initData, while the page itself is loaded only from the
        // request's success callback.
        act_h5_webview.setListener(this, this);
        act_h5_webview.setGeolocationEnabled(false);
        act_h5_webview.setMixedContentAllowed(true);
        act_h5_webview.setCookiesEnabled(true);
        act_h5_webview.setThirdPartyCookiesEnabled(true);
        act_h5_webview.addHttpHeader("X-Requested-With", "");

    }

    private void getCustomServiceUrl() {
        CustomerServiceH5Model.sendCustomerServiceRequest(new OkHttpClientManagerL.ResultCallback<CustomerServiceH5Model>() {
            @Override
            public void onError(Request request, String e) {
                // On failure the dialog closes and the error text is shown as a toast, leaving the
                // web view empty.
                hideWaitDialog();
                showShortToast(e);
            }

            @Override
            public void onResponse(CustomerServiceH5Model response) {
                hideWaitDialog();
                // The page loads only when both the response and its data string are non-null.
                // Otherwise the dialog just closes.
                if (response != null)
                    if (response.getData() != null)
                        act_h5_webview.loadUrl(response.getData());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pause, resume and teardown of the web view follow the activity's own lifecycle calls.
        act_h5_webview.onResume();
    }


    @Override
    protected void onPause() {
        super.onPause();
        act_h5_webview.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        act_h5_webview.destroy();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results are also handed to the web view, which received this activity through
        // setListener.
        act_h5_webview.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the web history and consumes the key. With no history left, the
        // activity finishes and super still runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && act_h5_webview.canGoBack()) {
            act_h5_webview.goBack();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * The page, error, download and external-link callbacks are left empty, so those events get no
     * extra handling here.
     */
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
    public void onBackPressed() {
        super.onBackPressed();
        // The soft keyboard is closed through the web view after the default back handling.
        KeyboardUtil.closeKeyboard(act_h5_webview);
    }

    /**
     * No extras are passed because the address comes from the server. Without
     * FLAG_ACTIVITY_NEW_TASK, mContext should be an Activity.
     */
    public static void newIntent(Context mContext) {
        Intent intent = new Intent(mContext, CustomerServiceH5Activity.class);
        mContext.startActivity(intent);
    }

}
