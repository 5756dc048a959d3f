/*
 * Shows one H5 page in a WebView set up in initData from the intent extras; buildIntent and
 * newIntent write those same extras, so the pair must agree on key names. Link handling keeps
 * every navigation inside this WebView except tel: links, back first walks the page history, and
 * onDestroy releases the WebView. When both lat and lng are present, the toolbar's right button
 * forwards the hotel's place to HotelMapActivity.
 */
package com.dranoren.yunticketing.ui.hotel.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;

/**
 * H5 page of the hotel area (ads, the hotel detail page). Extras: title, url; when the page is a
 * hotel's, also lat, lng, hotelName and hotelAddress, and the toolbar's "地图" opens HotelMapActivity
 * with them. "tel:" links go to the dialer, other links load here; back steps back in the page.
 */
public class Html5Activity extends BaseActivity {

    /**
     * Nulled in onDestroy, so any later use must check for null, as onBackPressed does.
     */
    protected WebView webView;
    private ProgressBar pb;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_html5_v2;
    }

    @Override
    protected void init(Bundle saveInstanceState) {
    }

    @Override
    public void initView() {
        webView = (WebView) findViewById(R.id.hotel_webview);
        pb = (ProgressBar) findViewById(R.id.service_pb);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        setTitle(intent.getStringExtra("title") == null ? "" : intent.getStringExtra("title"));
        // Both lat and lng must be non-empty for the map button; onClick copies them on together
        // with the name and address.
        if (!TextUtils.isEmpty(intent.getStringExtra("lat")) && !TextUtils.isEmpty(intent.getStringExtra("lng"))) {
            setActionBarRight("地图");
        }
        // JavaScript and DOM storage are switched on for the H5 pages loaded here.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // tel: links open the dialer with the number filled in rather than placing a call;
                // returning true for every URL means the WebView never navigates on its own, so
                // all other links are loaded by hand in the same view.
                if (url.startsWith("tel:")) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
                } else {
                    view.loadUrl(url);
                }
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // The bar shows for any progress below 100 and hides once the page reports 100.
                pb.setVisibility(progress == 100 ? View.GONE : View.VISIBLE);
            }
        });
        String url = intent.getStringExtra("url");
        // A missing or empty url leaves the WebView blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onClick(View v) {
        // tvMainToolbarRight comes from BaseActivity and is matched by identity; subclasses send
        // other views here through super.onClick.
        if (v == tvMainToolbarRight) {
            Intent intent = new Intent(this, HotelMapActivity.class);
            intent.putExtra("lat", getIntent().getStringExtra("lat"));
            intent.putExtra("lng", getIntent().getStringExtra("lng"));
            intent.putExtra("hotelName", getIntent().getStringExtra("hotelName"));
            intent.putExtra("hotelAddress", getIntent().getStringExtra("hotelAddress"));
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page's own history first and leaves the screen only when there is
        // none.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is detached from its parent before destroy, then nulled so onBackPressed and
        // later calls skip it.
        if (webView != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    /**
     * Takes the target class so that subclasses such as Html5Activity_v2 start with the same
     * extras.
     */
    protected static Intent buildIntent(Context context, Class<?> cls, String title, String url) {
        Intent intent = new Intent(context, cls);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        return intent;
    }

    /**
     * Builds on the two-extra version, then adds the hotel's place for the map button.
     */
    protected static Intent buildIntent(Context context, Class<?> cls, String title, String url, String lat,
                                        String lng, String hotelName, String hotelAddress) {
        Intent intent = buildIntent(context, cls, title, url);
        intent.putExtra("lat", lat);
        intent.putExtra("lng", lng);
        intent.putExtra("hotelName", hotelName);
        intent.putExtra("hotelAddress", hotelAddress);
        return intent;
    }

    /**
     * Starts the activity right away instead of returning an intent.
     */
    public static void newIntent(Context context, String title, String url) {
        context.startActivity(buildIntent(context, Html5Activity.class, title, url));
    }

    public static void newIntent(Context context, String title, String url, String lat, String lng,
                                 String hotelName, String hotelAddress) {
        context.startActivity(buildIntent(context, Html5Activity.class, title, url, lat, lng, hotelName, hotelAddress));
    }
}
