package com.dranoren.yunticketing.ui.user.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;
import com.dranoren.yunticketing.ui.home.activity.MainActivity;
import com.dranoren.yunticketing.ui.home.bean.UserBean;
import com.dranoren.yunticketing.widget.AdvancedWebView;

import org.litepal.crud.DataSupport;

/**
 * h5分享的界面
 */

public class H5SharedActivity extends BaseActivity implements AdvancedWebView.Listener {
    private AdvancedWebView act_h5_webview;
    private UserBean userBean;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_acth5_shared;
    }

    @Override
    protected void init(Bundle saveInstanceState) {

    }

    private String url;
    private AudioManager mAudioManager;
    /**
     * True between onPause and onResume; the focus listener reacts only while it is set.
     */
    private boolean isPause;
    private AudioManager.OnAudioFocusChangeListener audioFocusChangeListener = new AudioManager
            .OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            if (isPause) {
                switch (focusChange) {
                    case AudioManager.AUDIOFOCUS_LOSS://失去焦点
                        // While paused, losing focus triggers a new transient request, so the
                        // listener keeps asking for focus until the activity resumes.
                        requestAudioFocus();
                        break;
                }
            }
        }
    };

    @Override
    public void initView() {
        mPageName = "分享h5界面";
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        act_h5_webview = (AdvancedWebView) findViewById(R.id.act_h5_webview);
    }

    @Override
    public void initData() {
        userBean = DataSupport.findFirst(UserBean.class);
        url = getIntent().getStringExtra("url");
        act_h5_webview.setListener(this, this);
        act_h5_webview.setGeolocationEnabled(false);
        act_h5_webview.setMixedContentAllowed(true);
        act_h5_webview.setCookiesEnabled(true);
        act_h5_webview.setThirdPartyCookiesEnabled(true);
        // Overrides the X-Requested-With header on requests made through the view.
        act_h5_webview.addHttpHeader("X-Requested-With","");
        act_h5_webview.loadUrl(url);

        // Exposes this activity to page scripts under the name "mobile", so a page calls
        // mobile.getLoginName().
        act_h5_webview.addJavascriptInterface(this,"mobile");

        act_h5_webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returns true for every URL, so the WebView itself never follows links. Only URLs
                // containing the app scheme do anything; all others are dropped.
                if(url.contains("yunPW://android/")){
                    openApp();
                }
                return true;
            }
        });
    }

    @JavascriptInterface
    public String getLoginName(){
        // userBean is loaded in initData, and an empty string is returned if no user is stored.
        // For example, name "a" and password "b" yield "account=a&password=b"; values are not
        // URL-encoded.
        if (userBean == null) return "";
        return "account="+userBean.getLoginName()+"&"+"password="+userBean.getPsw();
    }

    public void openApp(){
        MainActivity.newInstance(this);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        act_h5_webview.onResume();
        isPause = false;
    }
    @Override
    protected void onPause() {
        // The WebView is paused before super, and the focus request comes after isPause is set, so
        // focus changes from then on are handled by the listener.
        act_h5_webview.onPause();
        super.onPause();
        isPause = true;
        requestAudioFocus();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The audio listener is released after the WebView is destroyed.
        act_h5_webview.destroy();

        mAudioManager.abandonAudioFocus(audioFocusChangeListener);
    }

    private void requestAudioFocus() {
        mAudioManager.requestAudioFocus(audioFocusChangeListener,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }
    @Override public void onClick(View v) {

    }



    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the web history. Only when there is none does it finish the activity,
        // and it still passes the key to the default handler.
        if (keyCode == KeyEvent.KEYCODE_BACK && act_h5_webview.canGoBack()) {
            act_h5_webview.goBack();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) finish();
        return super.onKeyDown(keyCode, event);
    }
    @Override public void onPageStarted(String url, Bitmap favicon) { }
    @Override public void onPageFinished(String url) { }
    @Override public void onPageError(int errorCode, String description, String failingUrl) { }
    @Override public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) { }

    @Override public void onExternalPageRequest(WebView view, String url) {

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Forwards the result to the web view as well as the base class.
        act_h5_webview.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * 扩展intent
     *
     * @param mContext
     */
    public static void newIntent(Context mContext, String url) {
        Intent intent = new Intent(mContext, H5SharedActivity.class);
        intent.putExtra("url",url);
        mContext.startActivity(intent);
    }
    /**
     * Same as the two-argument form, but adds the given intent flags before starting.
     */
    public static void newIntent(Context mContext, String url,int flag) {
        Intent intent = new Intent(mContext, H5SharedActivity.class);
        intent.putExtra("url",url);
        intent.addFlags(flag);
        mContext.startActivity(intent);
    }
}
