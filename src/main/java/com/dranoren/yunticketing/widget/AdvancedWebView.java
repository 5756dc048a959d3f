/*
 * A WebView that sets itself up in its constructors and routes its own events: it installs one
 * internal WebViewClient and WebChromeClient, while the public setters only store the caller's
 * clients, which the internal ones forward to. Page start, finish and error reach the Listener
 * first, then the stored client. A file upload request opens a chooser from the weakly held
 * activity and keeps the page's callback until the host passes the result to onActivityResult;
 * onDestroy ends the view's use.
 */
package com.dranoren.yunticketing.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * WebView with JavaScript on, extra request headers, page callbacks to a Listener, file upload
 * through the host activity (onActivityResult must be forwarded) and back-key history handling.
 * Clients set with setWebViewClient / setWebChromeClient still get every call; the page
 * callbacks reach the Listener as well.
 */
public class AdvancedWebView extends WebView {
    /**
     * The request code that onActivityResult matches, so the host must pass its results on
     * unchanged.
     */
    private static final int REQUEST_CODE_FILE_PICKER = 51426;

    public interface Listener {
        void onPageStarted(String url, Bitmap favicon);

        void onPageFinished(String url);

        void onPageError(int errorCode, String description, String failingUrl);

        void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent);

        void onExternalPageRequest(WebView view, String url);
    }

    /**
     * Held weakly so the view does not keep a closed activity alive; a null or cleared reference
     * makes the file chooser decline.
     */
    private WeakReference<Activity> mActivity;
    private Listener mListener;
    private WebViewClient mCustomWebViewClient;
    private WebChromeClient mCustomWebChromeClient;
    private boolean mGeolocationEnabled;
    private final Map<String, String> mHttpHeaders = new HashMap<>();
    /**
     * The page's pending upload callback; at most one is kept, and it is answered once and then
     * cleared.
     */
    private ValueCallback<Uri[]> mFileUploadCallback;

    public AdvancedWebView(Context context) {
        super(context);
        init(context);
    }

    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AdvancedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Only an Activity context can launch the file chooser; with any other context only
        // setListener can supply one.
        if (context instanceof Activity) {
            mActivity = new WeakReference<>((Activity) context);
        }
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Loading file URLs is turned off, while JavaScript and DOM storage are on.
        settings.setAllowFileAccess(false);
        // super is called because this class's own setWebViewClient only stores the client; the
        // internal client has to be the one WebView uses, so the Listener still gets the events.
        super.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (mListener != null) {
                    mListener.onPageStarted(url, favicon);
                }
                if (mCustomWebViewClient != null) {
                    mCustomWebViewClient.onPageStarted(view, url, favicon);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (mListener != null) {
                    mListener.onPageFinished(url);
                }
                if (mCustomWebViewClient != null) {
                    mCustomWebViewClient.onPageFinished(view, url);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (mListener != null) {
                    mListener.onPageError(errorCode, description, failingUrl);
                }
                if (mCustomWebViewClient != null) {
                    mCustomWebViewClient.onReceivedError(view, errorCode, description, failingUrl);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (mCustomWebViewClient != null) {
                    return mCustomWebViewClient.shouldOverrideUrlLoading(view, url);
                }
                // With no stored client, false lets the WebView load every link itself.
                return false;
            }
        });
        super.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (mCustomWebChromeClient != null) {
                    mCustomWebChromeClient.onProgressChanged(view, newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (mCustomWebChromeClient != null) {
                    mCustomWebChromeClient.onReceivedTitle(view, title);
                }
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Every origin gets the answer set by setGeolocationEnabled, and false keeps that
                // answer from being remembered.
                callback.invoke(origin, mGeolocationEnabled, false);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                Activity activity = mActivity == null ? null : mActivity.get();
                if (activity == null) {
                    // Returning false tells the WebView the request is not handled, so its
                    // callback is not kept.
                    return false;
                }
                // An earlier request that is still waiting is answered with null first, so that
                // upload ends before its callback is replaced.
                if (mFileUploadCallback != null) {
                    mFileUploadCallback.onReceiveValue(null);
                }
                mFileUploadCallback = filePathCallback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                activity.startActivityForResult(Intent.createChooser(intent, "选择文件"), REQUEST_CODE_FILE_PICKER);
                // Returning true tells the WebView the chooser is handled and the callback will be
                // answered later in onActivityResult.
                return true;
            }
        });
        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                if (mListener != null) {
                    // The suggested name is the URL's last path segment, e.g. "a.pdf" for a path
                    // ending in /files/a.pdf, or null when the path is empty.
                    String name = Uri.parse(url).getLastPathSegment();
                    mListener.onDownloadRequested(url, name, mimetype, contentLength, contentDisposition, userAgent);
                }
            }
        });
    }

    public void setListener(Activity activity, Listener listener) {
        // A null activity clears the reference, so later upload requests are declined.
        mActivity = activity == null ? null : new WeakReference<>(activity);
        mListener = listener;
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        // Only stored; the internal client set in init stays installed and forwards to this one.
        mCustomWebViewClient = client;
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        mCustomWebChromeClient = client;
    }

    public void setGeolocationEnabled(boolean enabled) {
        mGeolocationEnabled = enabled;
        // The flag decides the answer to the permission prompt, while the setting lets pages ask
        // at all.
        getSettings().setGeolocationEnabled(enabled);
    }

    public void setMixedContentAllowed(boolean allowed) {
        // The mixed content mode exists from API 21; older versions keep their default.
        if (Build.VERSION.SDK_INT >= 21) {
            getSettings().setMixedContentMode(allowed ? WebSettings.MIXED_CONTENT_ALWAYS_ALLOW : WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
    }

    public void setCookiesEnabled(boolean enabled) {
        // CookieManager is one per process, so this changes cookie handling for every WebView in
        // the app.
        CookieManager.getInstance().setAcceptCookie(enabled);
    }

    public void setThirdPartyCookiesEnabled(boolean enabled) {
        if (Build.VERSION.SDK_INT >= 21) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(this, enabled);
        }
    }

    /**
     * The header goes with every page loaded through loadUrl(String) from now on.
     */
    public void addHttpHeader(String name, String value) {
        mHttpHeaders.put(name, value);
    }

    @Override
    public void loadUrl(String url) {
        // javascript: URLs run script in the current page and go without headers; any other URL
        // gets the stored headers when there are any.
        if (mHttpHeaders.isEmpty() || url.startsWith("javascript:")) {
            super.loadUrl(url);
        } else {
            super.loadUrl(url, mHttpHeaders);
        }
    }

    /**
     * Hands the picked file (or none) to the page that asked for an upload.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results for other request codes, or arriving with no upload pending, are left to the
        // caller.
        if (requestCode != REQUEST_CODE_FILE_PICKER || mFileUploadCallback == null) {
            return;
        }
        Uri[] result = null;
        // A cancelled pick or an intent without data gives null, which tells the page no file was
        // chosen.
        if (resultCode == Activity.RESULT_OK && intent != null && intent.getData() != null) {
            result = new Uri[]{intent.getData()};
        }
        mFileUploadCallback.onReceiveValue(result);
        // Cleared so the same callback is never answered twice.
        mFileUploadCallback = null;
    }

    /**
     * Goes one page back if it can and returns false; true means the history is empty and the
     * activity may close.
     */
    public boolean onBackPressed() {
        if (canGoBack()) {
            goBack();
            return false;
        }
        return true;
    }

    public void onDestroy() {
        // The view is detached from its parent before destroy, since a WebView should be out of
        // the view hierarchy when destroyed; it cannot be used afterwards.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        removeAllViews();
        destroy();
    }
}
