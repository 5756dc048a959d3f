/*
 * Base for the app's activities. onCreate runs in a fixed order: portrait lock, soft-input mode,
 * the layout from getLayoutId, the toolbar when needActionBar is set, ButterKnife binding,
 * EventBus registration and the push agent start, then the subclass init, then initView and
 * initData. Each resume reports the page to analytics. When needGoodsShare is set, it also reads
 * the clipboard for a share tag, requests the goods and shows a dialog. The wait HUD is shown
 * directly but hidden through a Handler message, so callbacks can hide it.
 */
package com.dranoren.yunticketing.base;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.ui.ShoppingMall.activity.ShopingMallWebviewActivity;
import com.dranoren.yunticketing.ui.home.model.GoodsShareModel;
import com.dranoren.yunticketing.utils.NetworkUtil;
import com.dranoren.yunticketing.utils.RxToast;
import com.dranoren.yunticketing.utils.log.Log;
import com.dranoren.yunticketing.widget.GoodsShareDialog;
import com.dranoren.yunticketing.widget.WaitDialog;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import org.greenrobot.eventbus.EventBus;

/**
 * Acitivity基类
 */
public abstract class BaseActivity extends SwipeBackActivity implements View.OnClickListener, IInitView {
    private final String TAG = BaseActivity.class.getSimpleName();

    /**
     * Stays null when needActionBar is false or the layout has no main_toolbar; the toolbar
     * setters below assume initActionBar found their views.
     */
    protected Toolbar mainToolbar;        //个人标题栏布局
    protected ActionBar actionbar;

    private TextView tvMainToolbarLeft;       //左边按钮
    private ImageView ivMainToolbarLeft;       //左边按钮
    private TextView tvMainToolbarTitle;   //标题
    public TextView tvMainToolbarRight;      //右边按钮
    public ImageView ivMainToolbarRight;      //右边按钮
    /**
     * Read in onCreate before init runs, so only a value set earlier, such as in a subclass field
     * initialiser, takes effect.
     */
    protected boolean needActionBar = true;
    /**
     * Read on every onResume, which comes after init, so a subclass can change it in init.
     */
    protected boolean needGoodsShare = true;  //默认为当前页面需要来自剪切版的商品数据拦截

    protected Context mContext;   //上下文
    protected Activity aty;       //Activity
    protected WaitDialog dialog;  //等待框
    /**
     * Created on the first showWaitDialog call and reused after that.
     */
    private KProgressHUD hud;

    private long lastToastTime; //上次toast 的时间
    private String lastToast; //上次toast 的内容

    // 商品分享dialog
    protected ClipboardManager clipboardManager;
    private GoodsShareDialog goodsShareDialog;

    public PushAgent mPushAgent;

    /**
     * Used as the analytics page name; subclasses replace it, for example in initView.
     */
    protected String mPageName = "activity";

    /**
     * Views are set up before data, so initData can fill them.
     */
    protected void initA() {
        initView();
        initData();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        softAttribute();
        // The layout has to be in place before ButterKnife.bind and the findViewById calls in
        // initActionBar, because both need the view hierarchy.
        setContentView(getLayoutId());
        mContext = this;
        aty = this;
        // Only warns the user; startup continues without a connection.
        if (!NetworkUtil.isConnected(mContext)) {
            Toast.makeText(mContext, "网络出现连接错误，请检测网络", Toast.LENGTH_SHORT).show();
        }
        if (needActionBar) {
            initActionBar();
        }
        ButterKnife.bind(this);
        // EventBus throws when the subscriber has no @Subscribe methods. Catching it lets
        // activities without event handlers still start.
        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {
        }
        mPushAgent = PushAgent.getInstance(this);
        mPushAgent.onAppStart();
        // Runs after binding, so views are already available in init.
        init(savedInstanceState);
        initA();
    }

    protected abstract void init(Bundle saveInstanceState);

    protected abstract int getLayoutId();

    /**
     * Default pans the window and keeps the keyboard hidden on entry; subclasses override it for
     * other behaviour.
     */
    protected void softAttribute() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 监听用户进入某个界面统计
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(this);
        if (needGoodsShare) {
            judgeGetShareGoodsData();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(this);
    }

    /**
     * 通用处理标题栏<br>
     * 调用时机，在setContentView()之后
     */
    protected void initActionBar() {
        // Any failure, such as a layout without these views, is caught and logged. The fields are
        // then left null.
        try {
            mainToolbar = (Toolbar) findViewById(R.id.main_toolbar);
            tvMainToolbarLeft = (TextView) findViewById(R.id.tv_main_toolbar_left);
            ivMainToolbarLeft = (ImageView) findViewById(R.id.iv_main_toolbar_left);
            tvMainToolbarTitle = (TextView) findViewById(R.id.tv_main_toolbar_title);
            tvMainToolbarRight = (TextView) findViewById(R.id.tv_main_toolbar_right);
            ivMainToolbarRight = (ImageView) findViewById(R.id.iv_main_toolbar_right);
            setSupportActionBar(mainToolbar);
            actionbar = getSupportActionBar();
            actionbar.setHomeAsUpIndicator(R.mipmap.ic_back_arrow_bg);
            actionbar.setDisplayHomeAsUpEnabled(true);
            actionbar.setDisplayShowTitleEnabled(false);
        } catch (Exception e) {
            Log.i(TAG, "actionbar is null");
        }
    }

    /**
     * 设置标题文字
     *
     * @param title
     */
    protected void setTitle(String title) {
        tvMainToolbarTitle.setText(title);
    }

    /**
     * 设置右边文字
     *
     * @param text 右边按钮内容
     */
    protected void setActionBarRight(String text) {
        tvMainToolbarRight.setVisibility(View.VISIBLE);
        tvMainToolbarRight.setOnClickListener(this);
        tvMainToolbarRight.setText(text);
    }

    protected void setActionBarRightVisible(int Visible) {
        tvMainToolbarRight.setVisibility(Visible);
    }

    protected void setBarRightImg(int resId) {
        ivMainToolbarRight.setVisibility(View.VISIBLE);
        ivMainToolbarRight.setBackgroundResource(resId);
        ivMainToolbarRight.setOnClickListener(this);
    }

    protected void setBarRightVisible(int Visible) {
        ivMainToolbarRight.setVisibility(Visible);
    }

    /**
     * 设置左边文字
     *
     * @param text
     */
    protected void setActionBarLeft(String text) {
        tvMainToolbarLeft.setVisibility(View.VISIBLE);
        tvMainToolbarLeft.setOnClickListener(this);
        tvMainToolbarLeft.setText(text);
    }

    /**
     * 设置左边图片
     *
     * @param resId
     */
    protected void setBarLeftImg(int resId) {
        // Removes the home-as-up arrow so the custom left image acts as the back control.
        setNoBack();
        ivMainToolbarLeft.setVisibility(View.VISIBLE);
        ivMainToolbarLeft.setBackgroundResource(resId);
        ivMainToolbarLeft.setOnClickListener(this);
    }

    /**
     * 隐藏图片左键返回功能
     */
    protected void hideBarLeftImg() {
        actionbar.setDisplayHomeAsUpEnabled(true);
        ivMainToolbarLeft.setVisibility(View.GONE);
    }

    /**
     * 隐藏返回键
     */
    protected void setNoBack() {
        // Catches the NullPointerException thrown when initActionBar never set actionbar.
        try {
            actionbar.setDisplayHomeAsUpEnabled(false);
        } catch (NullPointerException e) {
            Log.e("actionbar", "actionbar = " + e);
        }
    }

    /**
     * 显示等待窗口
     */
    public void showWaitDialog() {
        showWaitDialog(null);
    }

    /**
     * The label is set only for a non-empty tip; otherwise a reused HUD keeps whatever label it
     * had before.
     */
    protected void showWaitDialog(String tip) {
        if (hud == null) {
            hud = KProgressHUD.create(this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        }
        if (!TextUtils.isEmpty(tip)) {
            hud.setLabel(tip);
        }
        hud.show();
    }

    protected void cancelRequest() {
        // Cancels every request tagged with BASE_URL, then closes the activity.
        OkHttpClientManagerL.cancelTag(Constants.BASE_URL);
        finish();
    }

    public boolean isWaitShow() {
        // True if either the HUD or the older WaitDialog is on screen.
        return (hud != null && hud.isShowing()) || (dialog != null && dialog.isShowing());
    }

    public void hideWaitDialog() {
        // Dismissal goes through the Handler, so it runs on the Handler's thread even when called
        // from a network callback.
        handler.sendEmptyMessage(Constants.CANCEL_WAIT_DIALOG);
    }

    /**
     * Created with no Looper argument, so it is bound to the thread that constructs the activity.
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case Constants.CANCEL_WAIT_DIALOG:
                    if (hud != null && hud.isShowing()) {
                        hud.dismiss();
                    }
            }
        }
    };


    public void showToast(String tip) {
        if (!TextUtils.isEmpty(tip)) {
            RxToast.normal(tip, Toast.LENGTH_LONG);
        }
    }

    /**
     * Always returns 0; an empty or null tip shows nothing.
     */
    public int showShortToast(String tip) {
        if (!TextUtils.isEmpty(tip)) {
            RxToast.normal(tip);
        }
        return 0;
    }

    /**
     * Example: if the tag were "AB", the text "xAB#code#" gives tagIndex 1, start 1+2+1=4, end 8,
     * and the code "code". Text "AB##" passes the check with an empty code, because end equals
     * start.
     */
    protected void judgeGetShareGoodsData() {
        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // 获取剪切板的内容
        String text = "";
        ClipData clipData = clipboardManager.getPrimaryClip();
        if (clipData != null && clipData.getItemCount() > 0) {
            ClipData.Item item = null;
            try {
                item = clipData.getItemAt(0);
                // getText returns null for clips without text, so the exception is swallowed and
                // text stays "".
                text = item.getText().toString();
            } catch (Exception e) {
            }
        }
        if (!TextUtils.isEmpty(text) && text.contains(Constants.YFPW_SHARE_TAG)) {
            int tagIndex = text.indexOf(Constants.YFPW_SHARE_TAG.concat("#"));
            int start = tagIndex + Constants.YFPW_SHARE_TAG.length() + 1;
            int end = text.lastIndexOf("#");
            // 剪切板内容不符合分享格式时不处理
            if (tagIndex >= 0 && end >= start) {
                String shareEncyt = text.substring(start, end);
                Log.e(TAG, "shareCode : " + shareEncyt);
                // Both request callbacks hide the wait dialog again.
                showWaitDialog();
                getShareGoodsRequest(shareEncyt);
            }
        }
    }

    private void getShareGoodsRequest(final String shareCode) {
        GoodsShareModel.sendGetShareGoodsRequest(shareCode, new OkHttpClientManagerL.ResultCallback<GoodsShareModel>() {
            @Override
            public void onError(Request request, String e) {
                hideWaitDialog();
                showShortToast(e);
            }

            @Override
            public void onResponse(GoodsShareModel response) {
                hideWaitDialog();
                showShareGoodsDialog(response.getData(), shareCode);
            }
        });
    }

    private void showShareGoodsDialog(final GoodsShareModel.DataBean goodsShareModel, final String shareCode) {
        // Data and listeners are attached when the dialog is built. A dialog that is not showing
        // is built again, so it holds the latest goods and share code.
        if (goodsShareDialog == null || !goodsShareDialog.isShowing()) {
            goodsShareDialog = new GoodsShareDialog(this);
            goodsShareDialog.getWindow().setBackgroundDrawableResource(R.drawable.transparent_bg);
            goodsShareDialog.setData(goodsShareModel);
            goodsShareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Clearing the clipboard on dismiss stops the same share from being detected
                    // again on the next onResume.
                    clipboardManager.setPrimaryClip(ClipData.newPlainText("text", ""));
                    goodsShareDialog.dismiss();
                }
            });
            goodsShareDialog.setOnOpenGoodsListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 清除剪切板的内容
                    clipboardManager.setPrimaryClip(ClipData.newPlainText("text", ""));
                    // Expects the clicked view's tag to hold a DataBean; any other tag makes this
                    // cast throw.
                    GoodsShareModel.DataBean item = (GoodsShareModel.DataBean) v.getTag();
                    // Builds
                    // SHOP_MALL_GOODS_DETAIL?id=<goodsId>&shareId=<shareFrom>&key=<shareCode>,
                    // with the values appended as they are.
                    StringBuffer sbGoodsUrl = new StringBuffer(Constants.SHOP_MALL_GOODS_DETAIL);
                    sbGoodsUrl.append("?");
                    sbGoodsUrl.append("id");
                    sbGoodsUrl.append("=");
                    sbGoodsUrl.append(item.getGoodsId());
                    sbGoodsUrl.append("&");
                    sbGoodsUrl.append("shareId");
                    sbGoodsUrl.append("=");
                    sbGoodsUrl.append(item.getShareFrom());
                    sbGoodsUrl.append("&");
                    sbGoodsUrl.append("key");
                    sbGoodsUrl.append("=");
                    sbGoodsUrl.append(shareCode);

                    goodsShareDialog.dismiss();
                    ShopingMallWebviewActivity.newIntent(BaseActivity.this, sbGoodsUrl.toString());
                }
            });
        }

        // A dialog that is already showing is left as it is.
        if (!goodsShareDialog.isShowing()) {
            goodsShareDialog.show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //在这里监听左上角的back事件
        if(item.getItemId() == android.R.id.home){
            // The toolbar's home arrow acts as back, and the event still goes on to the
            // superclass.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        try {
            // Mirrors the register call: the exception is ignored for activities that never
            // registered.
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
        }
        // Dismisses the HUD and the share dialog before destruction, so neither window outlives
        // the activity.
        if (hud != null) {
            hud.dismiss();
        }
        if (goodsShareDialog != null) {
            goodsShareDialog.dismiss();
        }
        super.onDestroy();
    }

    //  -------------------------------------------------Activity跳转start----------------
    public void showActivity(Activity aty, Class<?> cls) {
        // Starts the activity from the activity passed in, which need not be this one.
        Intent intent = new Intent();
        intent.setClass(aty, cls);
        aty.startActivity(intent);
    }

    public void showActivity(Activity aty, Intent it) {
        aty.startActivity(it);
    }

    public void showActivity(Activity aty, Class<?> cls, Bundle extras) {
        Intent intent = new Intent();
        intent.putExtras(extras);
        intent.setClass(aty, cls);
        aty.startActivity(intent);
    }

//------------------------------------------------------Activity跳转end-----------------
}
