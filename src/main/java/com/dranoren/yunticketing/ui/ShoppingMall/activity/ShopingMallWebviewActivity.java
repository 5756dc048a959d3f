/*
 * Hosts a shopping mall web page in an AdvancedWebView and lets that page drive the app through a
 * JavaScript bridge. newIntent passes the start address as the "url" extra. initData reads it,
 * configures the web view, installs a client that keeps only same-host links inside the view, and
 * loads the page. Page scripts call the bridge to fetch the stored login token, to open the login,
 * payment or points screens, to copy text, or to close the page. A pay-fail receiver calls back
 * into the page, and onDestroy unregisters it and wipes cookies, cache and form data.
 */
package com.dranoren.yunticketing.ui.ShoppingMall.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;
import com.dranoren.yunticketing.ui.TrainTickets.activity.IntegralDetailActivity;
import com.dranoren.yunticketing.ui.home.BroadCast.ShoppingPayFailReceiver;
import com.dranoren.yunticketing.ui.home.activity.LoginActivity;
import com.dranoren.yunticketing.ui.home.activity.MainActivity;
import com.dranoren.yunticketing.ui.home.bean.UserBean;
import com.dranoren.yunticketing.utils.ToastUtil;
import com.dranoren.yunticketing.utils.log.Log;
import com.dranoren.yunticketing.widget.AdvancedWebView;

import org.litepal.crud.DataSupport;

/**
 * Description: 一个h5的activity
 */
public class ShopingMallWebviewActivity extends BaseActivity implements AdvancedWebView.Listener {

    protected AdvancedWebView mwebview;
    /**
     * Start address from the launching intent; its host also decides which links stay inside the
     * web view.
     */
    private String url;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_acth5_shared;
    }

    @Override
    protected void init(Bundle saveInstanceState) {

    }

    @Override
    public void initView() {
        mPageName = "商城h5界面";
        mwebview = (AdvancedWebView) findViewById(R.id.act_h5_webview);
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void initData() {
        setEnableGesture(false);
        mainToolbar.setVisibility(View.GONE);
        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Must run before the web view client can see a link and before loadUrl, since both read
        // url.
        getTransferValue();

        mwebview.setListener(this, this);

        mwebview.setGeolocationEnabled(false);
        mwebview.setMixedContentAllowed(true);
        mwebview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Network images stay blocked until onPageFinished lifts the block, so the page text loads
        // first.
        mwebview.getSettings().setBlockNetworkImage(true);
        mwebview.getSettings().setUseWideViewPort(false);

        mwebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Example: with a start url on host A, a link to host A loads in this view, a link
                // to host B is handed to another app, and a tel: link opens through ACTION_VIEW.
                String host = Uri.parse(url).getHost();
                String shopHost = Uri.parse(ShopingMallWebviewActivity.this.url).getHost();
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } else if (host != null && host.equalsIgnoreCase(shopHost)) {
                    view.loadUrl(url);
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        Log.e("66666", "no activity for url");
                    }
                }
                // Returning true for every url means the web view never navigates on its own;
                // same-host pages load only through the explicit loadUrl call above.
                return true;
            }
        });

        // Exposes this activity to page scripts under the name YunSmallShop. On API 17 and later,
        // only the seven methods marked @JavascriptInterface can be called from the page.
        mwebview.addJavascriptInterface(this, "YunSmallShop");
        mwebview.addHttpHeader("X-Requested-With", "");
        mwebview.loadUrl(url);

        // Registered here and unregistered in onDestroy, which ties the receiver to this
        // activity's lifetime.
        ShoppingPayFailReceiver.registerReceiver(this, mshoppingPayFailReceiver);
    }

    /**
     * 支付结果监听 回调js方法
     */
    private ShoppingPayFailReceiver mshoppingPayFailReceiver = new ShoppingPayFailReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Relies on the loaded page defining a getOrderResult function to recheck its order
            // state.
            mwebview.loadUrl("javascript:getOrderResult()");
        }
    };

    public void getTransferValue() {
        url = getIntent().getStringExtra("url");
    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void closeWindow() {
        MainActivity.newInstance(ShopingMallWebviewActivity.this);
    }

    /**
     * 转跳去付款
     */
    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void orderIDHandle(final String orderIds) {
        // Hands the page's id string, unchanged, to the payment screen together with the constant
        // "8".
        ShoppingPaymentActivity.newIntent(ShopingMallWebviewActivity.this, orderIds, "8");
    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void pushLogin() {
        Log.e("66666", "pushLogin");
        LoginActivity.newInstance(ShopingMallWebviewActivity.this);
    }

    private UserBean userBean;

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public String getUserToken() {
        Log.e("66666", "getUserToken");
        // Reads the first stored UserBean row on each call, so a login made while this page is
        // open is seen on the next call. With no stored user, the page gets an empty string.
        userBean = DataSupport.findFirst(UserBean.class);
        if (userBean == null) {
            return "";
        } else {
            return userBean.getToken();
        }
    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void gofront() {
        // Closes only this page, whereas closeWindow goes through MainActivity.newInstance.
        finish();
    }

    /**
     * 跳转积分详情
     */
    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void linkToInter() {
        IntegralDetailActivity.newIntent(this);
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        mwebview.onResume();
    }

    @Override
    protected void onPause() {
        mwebview.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mwebview.onDestroy();
        ShoppingPayFailReceiver.unregisterReceiver(this, mshoppingPayFailReceiver);
        if (mwebview != null) {
            CookieSyncManager.createInstance(ShopingMallWebviewActivity.this);
            CookieManager cookieManager = CookieManager.getInstance();
            // CookieManager is shared across the whole app, so this removes every cookie, not only
            // this page's.
            cookieManager.removeAllCookie();
            // API 21 and later persist the removal with CookieManager.flush; older versions use
            // CookieSyncManager.sync instead.
            if (Build.VERSION.SDK_INT >= 21) {
                cookieManager.flush();
            } else {
                CookieSyncManager.createInstance(ShopingMallWebviewActivity.this);
                CookieSyncManager.getInstance().sync();
            }
            // Detaching both clients and turning off JavaScript stops page callbacks and bridge
            // calls from reaching the finished activity.
            mwebview.setWebChromeClient(null);
            mwebview.setWebViewClient(null);
            mwebview.removeAllViews();
            mwebview.getSettings().setJavaScriptEnabled(false);
            mwebview.clearCache(true);
            mwebview.clearFormData();

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        mwebview.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the page history, and only when none is left does it close the
        // activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && mwebview.canGoBack()) {
            mwebview.goBack();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {
        showWaitDialog();
    }

    @Override
    public void onPageFinished(String url) {
        hideWaitDialog();
        // Lifts the image block set in initData, and turns automatic image loading back on if it
        // was off.
        mwebview.getSettings().setBlockNetworkImage(false);
        if (!mwebview.getSettings().getLoadsImagesAutomatically()) {
            mwebview.getSettings().setLoadsImagesAutomatically(true);
        }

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

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void copyText(String t) {
        ClipData clipData = ClipData.newPlainText("text", t);
        // clipboardManager is assigned in initData before the bridge is registered, so it is
        // already set whenever a script can call this.
        clipboardManager.setPrimaryClip(clipData);
        ToastUtil.showToast(ShopingMallWebviewActivity.this,
                "已复制到剪切板~");
    }

    /**
     * 跳转界面
     *
     * @param mContext
     * @param url
     */
    public static void newIntent(Context mContext, String url) {
        Intent intent = new Intent(mContext, ShopingMallWebviewActivity.class);
        // The extra key must match the one getTransferValue reads.
        intent.putExtra("url", url);
        mContext.startActivity(intent);
    }

}
