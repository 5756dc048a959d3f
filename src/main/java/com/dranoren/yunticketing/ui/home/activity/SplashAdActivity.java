/*
 * Shows a splash advertisement with a countdown and then opens MainActivity. initData fires two
 * independent requests: one supplies the display time and the popup ad passed on to MainActivity,
 * the other supplies the image and the click target kept in mAdModel2. The end of the countdown, a
 * tap on the skip label and an OK return from the H5 page each open MainActivity and finish this
 * screen. Tapping the image opens an H5 page only when the second response has state "1" and type
 * "h5".
 */
package com.dranoren.yunticketing.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;
import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.ui.TrainTickets.activity.TrainH5Activity;
import com.dranoren.yunticketing.ui.home.model.IndexStartAndPopupAdModel;
import com.dranoren.yunticketing.ui.home.model.IndexStartAndPopupAdModel2;
import com.dranoren.yunticketing.utils.FrescoTool;
import com.dranoren.yunticketing.utils.ToastUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.okhttp.Request;

import java.math.BigDecimal;
import java.util.HashMap;

public class SplashAdActivity extends BaseActivity {
    private SimpleDraweeView sdvSplashAd;
    private TextView tvCountTime;
    /**
     * Set only from a successful start-ad response; if that request fails it stays null and every
     * MainActivity call passes a null popup ad.
     */
    private IndexStartAndPopupAdModel.DataBean indexStartAndPopupAd;
    private CountDownTimer timer;

    /**
     * Set by getAdsPic; while it is null, AdClick does nothing.
     */
    private IndexStartAndPopupAdModel2 mAdModel2;
    /**
     * Matched in onActivityResult to recognize the return from the H5 page.
     */
    public final int H5_REQUEST_CODE = 5500;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash_ad;
    }

    @Override
    protected void init(Bundle saveInstanceState) {
        needGoodsShare = false;
    }

    @Override
    public void initView() {
        sdvSplashAd = findViewById(R.id.sdv_splash_ad);
        tvCountTime = findViewById(R.id.tv_count_time);
    }

    @Override
    public void initData() {
        // Only the start-ad request hides this dialog; the image request does not touch it.
        showWaitDialog();
        getIndexStartAndPopupAd();
        getAdsPic();
        initEven();
    }


    private void getAdsPic() {
        HashMap<String, String> params = new HashMap<>();
        params.put("pos", "app_djs");
        params.put("token", "YOUR_API_TOKEN");

        // Runs alongside the start-ad request; its errors show a toast but do not affect the
        // countdown.
        OkHttpClientManagerL.getAsyn(Constants.GLOBAL_GD_BASE_URL + "/app/configs", params, new OkHttpClientManagerL.ResultCallback<IndexStartAndPopupAdModel2>() {
            @Override
            public void onError(Request request, String e) {

                showShortToast(e);
            }

            @Override
            public void onResponse(IndexStartAndPopupAdModel2 response) {
                if (response==null||response.getData()==null){
                    return;
                }
                mAdModel2 = response;
                FrescoTool.loadImage(sdvSplashAd, response.getData().getPic());

            }
        });

}


    private void getIndexStartAndPopupAd() {
        IndexStartAndPopupAdModel.sendIndexStartAndPopupAdRequest(new OkHttpClientManagerL.ResultCallback<IndexStartAndPopupAdModel>() {
            @Override
            public void onError(Request request, String e) {
                hideWaitDialog();
                showShortToast(e);
                // A failed request still starts the default 5-second countdown so the screen moves
                // on.
                startDownTime(5);
            }

            @Override
            public void onResponse(IndexStartAndPopupAdModel response) {
                hideWaitDialog();
                // A null response or null data falls back to the default 5-second countdown.
                if (response == null || response.getData() == null) {
                    startDownTime(5);
                    return;
                }
                indexStartAndPopupAd = response.getData();
                // An empty display time falls back to 5 seconds; otherwise the string is parsed as
                // a decimal and truncated, e.g. "3.7" gives 3.
                if (TextUtils.isEmpty(indexStartAndPopupAd.getStartAd().getDisplayTime())) {
                    startDownTime(5);
                } else {
                    startDownTime(new BigDecimal((indexStartAndPopupAd.getStartAd().getDisplayTime())).intValue());
                }
            }
        });
    }

    private void setUIData(IndexStartAndPopupAdModel.DataBean data) {
        String url = data.getStartAd().getPic();
        FrescoTool.loadImage(sdvSplashAd, url);
        ToastUtil.showToast(this, url);
    }

    private void startDownTime(int displayTime) {
        // The extra 500 ms keeps the first label at the full count: 5 seconds gives 5500 ms, and
        // 5500 / 1000 shows 5s.
        timer = new CountDownTimer((displayTime * 1000) + 500, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Skips label updates once the screen is closing, e.g. after the skip label was
                // tapped.
                if (SplashAdActivity.this.isFinishing()) {
                    return;
                }

                tvCountTime.setEnabled(true);
                tvCountTime.setText("立即跳转 " + millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                tvCountTime.setText("正在跳转...");
                tvCountTime.setEnabled(false);
                // Passes the popup ad when the start-ad response arrived, otherwise null.
                MainActivity.newInstance(SplashAdActivity.this, indexStartAndPopupAd == null ? null : indexStartAndPopupAd.getPopupAd());

                // Nulling the field stops the skip path and onDestroy from cancelling this timer
                // again.
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }

                finish();
            }
        };
        timer.start();
    }

    private void initEven() {
        tvCountTime.setOnClickListener(this);
        sdvSplashAd.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_count_time:
                MainActivity.newInstance(this, indexStartAndPopupAd == null ? null : indexStartAndPopupAd.getPopupAd());
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }

                finish();
                break;
            case R.id.sdv_splash_ad:
                AdClick();
                break;
        }
    }
    private void AdClick() {
        // Any other state or type leaves the tap ignored.
        if (mAdModel2!=null&& "1".equals(mAdModel2.getData().getState())) {
            if ("h5".equals(mAdModel2.getData().getType())) {
                // Cancels the countdown so it cannot open MainActivity while the H5 page is shown;
                // the field is kept, so onDestroy cancels it again.
                if (timer != null) {
                    timer.cancel();
                }
                // A missing title is sent as an empty string rather than null.
                if (TextUtils.isEmpty(mAdModel2.getData().getTitle())){
                    startH5("", mAdModel2.getData().getUrl(), true);
                }else {
                    startH5(mAdModel2.getData().getTitle(), mAdModel2.getData().getUrl(), true);
                }

            }
        }
    }

    private void startH5(String title, String url, boolean isNeedTitle) {
        Intent intent = new Intent(this, TrainH5Activity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("isNeedTitle", isNeedTitle);
        // Marks the launch as coming from this screen in the "from" extra.
        intent.putExtra("from", "splash");
        startActivityForResult(intent, H5_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for the H5 request continues to MainActivity.
        if (RESULT_OK == resultCode && H5_REQUEST_CODE == requestCode) {
            MainActivity.newInstance(SplashAdActivity.this, indexStartAndPopupAd == null ? null : indexStartAndPopupAd.getPopupAd());

            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling before super.onDestroy keeps a pending onFinish from launching MainActivity
        // after this screen is gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        super.onDestroy();
    }

    public static void newInstance(Context context) {
        Intent intent = new Intent(context, SplashAdActivity.class);
        context.startActivity(intent);
    }
}
