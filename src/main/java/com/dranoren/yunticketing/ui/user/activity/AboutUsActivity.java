/*
 * Shows the about-us page: initView sets up a WebView with a progress bar and JavaScript alert
 * handling, then initData shows a wait dialog and asks AboutUsModel for the content. When the
 * response holds a non-empty HTML string, it is loaded into the WebView as text rather than from a
 * URL. The wait dialog is hidden on both the error and the success path, and an error message is
 * shown as a short toast. newIntent is a static helper that starts this activity from any Context.
 */
package com.dranoren.yunticketing.ui.user.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;
import com.dranoren.yunticketing.base.BaseApplication;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.ui.home.bean.UserBean;
import com.dranoren.yunticketing.ui.user.model.AboutUsModel;
import com.squareup.okhttp.Request;

public class AboutUsActivity extends BaseActivity {

    private WebView about_us_webview;
    private String userLoginName,userPassWord;
    private UserBean userBean;
    private AboutUsModel.DataBean aboutUsData;
    private ProgressBar pb;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void init(Bundle saveInstanceState) {

    }

    @Override
    public void initView() {
        mPageName = "关于我们";
        setTitle("关于我们");
        userBean = BaseApplication.getInstance().getUserBean();
        userLoginName = userBean.getLoginName();
        userPassWord = userBean.getPsw();
        pb  = (ProgressBar) findViewById(R.id.service_pb);
        // WebChromeClient reports progress from 0 to 100, so a max of 100 lets onProgressChanged
        // pass its value straight through.
        pb.setMax(100);//设置水平进度条的最大值
        about_us_webview = (WebView) findViewById(R.id.about_us_webview);
        about_us_webview.setHorizontalScrollBarEnabled(false);// 水平不显示小方块
        about_us_webview.setVerticalScrollBarEnabled(false); // 垂直不显示小方块
                WebSettings webSettings = about_us_webview.getSettings();
                // 允许访问文件
                webSettings.setAllowFileAccess(true);
                // 使整个网页都适合webview的宽度
                webSettings.setUseWideViewPort(true);
                // 以概览模式加载页面
                webSettings.setLoadWithOverviewMode(true);
                // 缩放
                webSettings.setSupportZoom(true);
                // 允许JS自动打开窗口
                webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
                // JavaScript must be on for page scripts to run at all, including the alert()
                // calls handled by onJsAlert below.
                webSettings.setJavaScriptEnabled(true);
                webSettings.setDisplayZoomControls(false);
                webSettings.setBuiltInZoomControls(true); // 启用内置缩放
                about_us_webview.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                        // The dialog can't be dismissed by the back key or by touching outside it,
                        // so the page's alert stays pending until the button calls
                        // result.confirm(); returning true tells the WebView the alert is handled
                        // here, so it shows no dialog of its own.
                        new AlertDialog.Builder(AboutUsActivity.this)
                                .setMessage(message)
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        result.confirm();
                                    }
                                })
                                .setCancelable(false)
                                .create()
                                .show();
                        return true;
                    }

                    @Override
                    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                        return super.onConsoleMessage(consoleMessage);
                    }

                    @Override
                    public void onProgressChanged(WebView view, int newProgress) {
                        // The bar follows load progress and is hidden once progress reaches 100;
                        // nothing here makes it visible again, so later page loads show no
                        // progress.
                        pb.setProgress(newProgress);
                        if (newProgress == 100) {
                            pb.setVisibility(View.GONE);
                        }
                        super.onProgressChanged(view, newProgress);
                    }

                });
    }

    @Override
    public void initData() {
        showWaitDialog();
        getWebViewData();
    }

    private void getWebViewData() {
    AboutUsModel.sendAboutUsRequest(new OkHttpClientManagerL.ResultCallback<AboutUsModel>() {
      @Override
      public void onError(Request request, String e) {
        hideWaitDialog();
        showShortToast(e);
      }

      @Override
      public void onResponse(AboutUsModel response) {
        hideWaitDialog();
        // A null response or null data leaves the WebView empty, and unlike the error path no
        // toast is shown.
        if(response==null||response.getData()==null){
          return;
        }
        aboutUsData = response.getData();
        // Content is loaded as text/html in UTF-8 with an empty base URL; null or empty content
        // loads nothing.
        if (aboutUsData.getContent()!=null&&!(aboutUsData.getContent().isEmpty())){
          about_us_webview.loadDataWithBaseURL("", aboutUsData.getContent(), "text/html","UTF-8",null);
        }
      }
    });
  }

    @Override
    public void onClick(View v) {
    }

    public static void newIntent(Context context){
        Intent intent = new Intent(context,AboutUsActivity.class);
        context.startActivity(intent);
    }

}
