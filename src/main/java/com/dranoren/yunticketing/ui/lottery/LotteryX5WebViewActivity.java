package com.dranoren.yunticketing.ui.lottery;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import com.dranoren.yunticketing.BuildConfig;
import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;
import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.ui.ShoppingMall.activity.ShopingMallWebviewActivity;
import com.dranoren.yunticketing.ui.home.activity.LoginActivity;
import com.dranoren.yunticketing.ui.home.activity.MainActivity;
import com.dranoren.yunticketing.ui.home.bean.UserBean;
import com.dranoren.yunticketing.utils.log.Log;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.litepal.crud.DataSupport;

/**
 * Hosts the lottery H5 page in an X5 web view and exposes this activity to the page's scripts as
 * "YunLottery".
 */
public class LotteryX5WebViewActivity extends BaseActivity {

    protected X5WebView mX5WebView;
    private UserBean mUserBean;
    private String mUrl;
    /**
     * Page callbacks write this field and bridge calls read it from the JavaScript thread;
     * volatile keeps the latest host visible there.
     */
    private volatile String mPageHost;

    public static void newInstance(Context context, String url) {
        Intent intent = new Intent(context, LotteryX5WebViewActivity.class);
        intent.putExtra("mUrl", url);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lottery_web_view_x5;
    }

    @Override
    protected void init(Bundle saveInstanceState) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_back:
                onBackPressed();
                break;
            case R.id.top_right_tv:
                // A null user means nobody is logged in, so the draw list is reached only after
                // login.
                if (mUserBean == null) {
                    LoginActivity.newInstance(this, "1");
                } else {
                    LotteryDrawListActivity.newInstance(this);
                }
                break;
        }
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.top_title)).setText("幸运九宫格");

        findViewById(R.id.top_back).setOnClickListener(this);
        findViewById(R.id.top_right_tv).setOnClickListener(this);

        mX5WebView = (X5WebView) findViewById(R.id.lottery_webview);
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void initData() {

        mUserBean = DataSupport.findFirst(UserBean.class);

        setEnableGesture(false);

        clipboardManager = (ClipboardManager) (this.getSystemService(Context.CLIPBOARD_SERVICE));

        // Must run before the load below and before any bridge call, because both read mUrl.
        getTransferValue();

        mX5WebView.getSettings().setGeolocationEnabled(false);

        // Images stay blocked until onPageFinished so the page text renders first.
        mX5WebView.getSettings().setBlockNetworkImage(true);

        mX5WebView.getSettings().setUseWideViewPort(false);
        mX5WebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                if (url == null) return false;
                try {
                    // These app schemes are handed to whichever app handles them. The "baidu"
                    // prefix matches any URL that starts with it.
                    if (url.startsWith("weixin://") //微信
                            || url.startsWith("alipays://") //支付宝
                            || url.startsWith("mailto://") // 发送邮件
                            || url.startsWith("tel://") // 拨打电话
                            || url.startsWith("dianping://") // 其他自定义的scheme
                            || url.startsWith("baiduboxlite://") //手百
                            || url.startsWith("baidu") //百度
                            ) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        mContext.startActivity(intent);
                        return true;
                    }
                } catch (Exception e) { //防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
                    return true;//拦截该链接，但不跳转
                }

                // Bare "tel:" links also open externally, and every other URL loads in this view,
                // so this method always claims the navigation.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    mContext.startActivity(intent);
                } else {
                    webView.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                // The host is tracked at both start and finish, so getUserToken compares against
                // the page now loading or shown.
                mPageHost = s == null ? null : Uri.parse(s).getHost();
                showWaitDialog();
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                mPageHost = s == null ? null : Uri.parse(s).getHost();
                hideWaitDialog();
                // Lifts the image block set before loading.
                mX5WebView.getSettings().setBlockNetworkImage(false);
                if (!mX5WebView.getSettings().getLoadsImagesAutomatically()) {
                    mX5WebView.getSettings().setLoadsImagesAutomatically(true);
                }
            }
        });

        //Android与js进行交互
        mX5WebView.addJavascriptInterface(this, "YunLottery");

        if (mUrl == null) {
            mX5WebView.loadUrl("");
        } else {
            mX5WebView.loadUrl(mUrl);
        }
    }

    public void getTransferValue() {
        // 获取值
        mUrl = getIntent().getStringExtra("mUrl");
    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void pushLogin() {
        if (BuildConfig.DEBUG) {
            Log.e("66666", "pushLogin");
        }
        // Passes the launch URL along with the login request, then closes this page.
        LoginActivity.newInstance(this, mUrl);
        finish();
    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void goLotteryWinList() {
        LotteryWinListActivity.newInstance(this);
    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void goHomePage() {
        MainActivity.newInstance(this);
    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void goMallPage(String goodsId) {
        // Uses the same product URL shape as the won list's goods-coupon button; this page then
        // closes.
        ShopingMallWebviewActivity.newIntent(this, Constants.SHOPING_MALL_BASE_URL + "/productDetail?id=" + goodsId + "&HomeId=1");
        finish();
    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void closeWindow() {
        finish();
    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void gofront() {
        finish();
    }

    // 供H5获取登录信息，未登录时返回空串
    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public String getUserToken() {
        if (BuildConfig.DEBUG) {
            Log.e("66666", "getUserToken");
        }
        String loginMsg;
        // Credentials go only to a page whose host matches the launch URL's host, ignoring case. A
        // page on any other host gets nothing.
        if (isLotteryPage() && mUserBean != null && mUserBean.getLoginName() != null && mUserBean.getToken() != null) {
            loginMsg = String.format("loginName=%s&token=%s", mUserBean.getLoginName(), mUserBean.getToken());
        } else {
            loginMsg = "";
        }
        return loginMsg;
    }

    private boolean isLotteryPage() {
        // Read once so the null check and the comparison see the same value, even if a page
        // callback changes it meanwhile.
        String pageHost = mPageHost;
        if (mUrl == null || pageHost == null) {
            return false;
        }
        String host = Uri.parse(mUrl).getHost();
        return host != null && host.equalsIgnoreCase(pageHost);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mX5WebView.onResume();
    }

    @Override
    protected void onPause() {
        // The web view pauses before the activity does and resumes after it.
        mX5WebView.onPause();
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // 网页可后退时先交由webview后退
        if (mX5WebView.canGoBack()) {
            mX5WebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With no history, back finishes the activity before the default handling runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mX5WebView.canGoBack()) {
            mX5WebView.goBack();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (mX5WebView != null) {
            // Cookies are cleared on exit. API 21 and up flushes through CookieManager; older
            // versions sync through CookieSyncManager.
            CookieSyncManager.createInstance(this);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            if (Build.VERSION.SDK_INT >= 21) {
                cookieManager.flush();
            } else {
                CookieSyncManager.createInstance(this);
                CookieSyncManager.getInstance().sync();
            }

            mX5WebView.setVisibility(View.GONE);

            // Clients are detached and JavaScript is turned off before destroy, so later page
            // events find no handler in this activity.
            mX5WebView.setWebChromeClient(null);
            mX5WebView.setWebViewClient(null);
            mX5WebView.removeAllViews();
            mX5WebView.getSettings().setJavaScriptEnabled(false);
            mX5WebView.clearCache(true);
            mX5WebView.clearFormData();
            mX5WebView.destroy();
            // Nulling the field makes any second pass skip this block.
            mX5WebView = null;
        }

        super.onDestroy();
    }
}
