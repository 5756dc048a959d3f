/*
 * Shows one lottery prize record passed in through the Intent and lets the user act on it.
 * newInstance stores the record under the "coupon" extra; initData reads it back and switches the
 * layout by prize type: type 1 is filled entirely from the record, while type 0 fetches its
 * balance and usage history over the network and fills the screen in setUseListData. The action
 * button is disabled in initView and enabled only where a record state of 0 is seen; onClick then
 * opens the home screen for type 0 or the mall product page for type 1.
 */
package com.dranoren.yunticketing.ui.lottery;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;
import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.ui.ShoppingMall.activity.ShopingMallWebviewActivity;
import com.dranoren.yunticketing.ui.home.activity.MainActivity;
import com.squareup.okhttp.Request;

import java.util.List;

/**
 * <p>
 * 抽奖详情页面
 */
public class LotteryDetailActivity extends BaseActivity {
    @BindView(R.id.lottery_detail_goods_text_layout)
    LinearLayout mDetailGoodsLayout;
    @BindView(R.id.lottery_detail_goods_name_tv)
    TextView mDetailGoodsName;
    @BindView(R.id.lottery_detail_text_1)
    TextView mDetailText1;
    @BindView(R.id.lottery_detail_text_2)
    TextView mDetailText2;
    @BindView(R.id.lottery_detail_money_layout)
    LinearLayout mDetailMoneyLayout;
    @BindView(R.id.lottery_detail_coupon_money_tv)
    TextView mCouponMoneyTv;
    @BindView(R.id.lottery_detail_overdue_time_tv)
    TextView mOverdueTimeTv;
    @BindView(R.id.lottery_detail_button)
    Button mDetailButton;
    @BindView(R.id.lottery_detail_used_money_tv)
    TextView mDetailUsedMoneyTv;
    @BindView(R.id.lottery_detail_left_money_tv)
    TextView mDetailLeftMoneyTv;
    @BindView(R.id.lottery_detail_used_list_ll)
    LinearLayout mDetailUsedListLl;

    /**
     * Set in initData from the Intent extra; if the extra is missing it stays null, the layout
     * keeps its inflated defaults and button clicks are ignored.
     */
    private LotteryCoupon.DataBean mCoupon;

    /**
     * initData reads the record back with getSerializableExtra under the same "coupon" key, so the
     * two must stay in step.
     */
    public static void newInstance(Context context, LotteryCoupon.DataBean lotteryCoupon) {
        Intent intent = new Intent(context, LotteryDetailActivity.class);
        intent.putExtra("coupon", lotteryCoupon);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lottery_detail;
    }

    @Override
    protected void init(Bundle saveInstanceState) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Prize types other than 0 and 1 do nothing here. For type 1 the record's toUrl value
            // is used as the product id, e.g. a toUrl of 42 opens SHOPING_MALL_BASE_URL +
            // "/productDetail?id=42&HomeId=1".
            case R.id.lottery_detail_button:
                if (mCoupon == null) {
                    return;
                }
                //现金卷直接跳转首页
                if (mCoupon.getPrizesType() == 0) {
                    MainActivity.newInstance(this);
                } else if (1 == mCoupon.getPrizesType()) {
                    String goodsId = mCoupon.getToUrl();
                    ShopingMallWebviewActivity.newIntent(this, Constants.SHOPING_MALL_BASE_URL + "/productDetail?id=" + goodsId
                            + "&HomeId=" + "1");
                }
                break;
            case R.id.top_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void initView() {
        findViewById(R.id.top_back).setOnClickListener(this);
        mDetailButton.setOnClickListener(this);
        // The button stays unusable unless initData or setUseListData later sees record state 0;
        // states 1 and 2 keep it disabled but change its label, and any other state leaves the
        // layout text.
        mDetailButton.setEnabled(false);
    }

    @Override
    public void initData() {
        mCoupon = (LotteryCoupon.DataBean) getIntent().getSerializableExtra("coupon");
        if (mCoupon == null) {
            return;
        }
        // Only prize types 1 and 0 are handled; any other type leaves the views as inflated.
        if (mCoupon.getPrizesType() == 1) {
            //商品券
            mDetailText1.setVisibility(View.GONE);
            mDetailText2.setVisibility(View.GONE);
            mCouponMoneyTv.setVisibility(View.GONE);
            mDetailMoneyLayout.setVisibility(View.GONE);
            mDetailGoodsName.setVisibility(View.VISIBLE);
            mDetailGoodsLayout.setVisibility(View.VISIBLE);

            mDetailGoodsName.setText(String.format("购买%s", mCoupon.getPrizesName()));
            mOverdueTimeTv.setText(String.format("有效期至：%s", mCoupon.getInvalidTime()));
            if (mCoupon.getRecordState() == 0) {
                mDetailButton.setEnabled(true);
                mDetailButton.setText(R.string.lottery_use_now);
            } else if (mCoupon.getRecordState() == 1) {
                //已使用
                mDetailButton.setEnabled(false);
                mDetailButton.setText(R.string.lottery_used);
            } else if (mCoupon.getRecordState() == 2) {
                //已过期
                mDetailButton.setEnabled(false);
                mDetailButton.setText(R.string.lottery_overdue);
            }
        } else if (mCoupon.getPrizesType() == 0) {
            //现金券
            mDetailGoodsName.setVisibility(View.GONE);
            mDetailGoodsLayout.setVisibility(View.GONE);
            mDetailText1.setVisibility(View.VISIBLE);
            mDetailText2.setVisibility(View.VISIBLE);
            mCouponMoneyTv.setVisibility(View.VISIBLE);
            mDetailMoneyLayout.setVisibility(View.VISIBLE);
            // This expiry text comes from the passed record and is overwritten with the draw
            // record's invalid time once the detail response arrives.
            mOverdueTimeTv.setText(String.format("有效期至：%s", mCoupon.getInvalidTime()));

            // The wait dialog is hidden in both callbacks, so it closes on success or failure; on
            // failure only a toast is shown and the button stays disabled.
            showWaitDialog(); // 显示加载对话框
            String cid = mCoupon.getId();
            CouponDetail.getLotteryDetail(cid, 0, new OkHttpClientManagerL.ResultCallback<CouponDetail>() {
                @Override
                public void onError(Request request, String message) {
                    showShortToast(message);
                    hideWaitDialog();
                }

                @Override
                public void onResponse(CouponDetail response) {
                    hideWaitDialog();
                    setUseListData(response);
                }
            });
        }
    }

    /**
     * Returns without changes when the response, its data or its coupon list is null. Otherwise it
     * sets the button from the draw record's state, as initData does for goods coupons, repeats
     * the cash-coupon visibility settings, and fills the amount, expiry, used and remaining
     * totals, each amount followed by 元.
     */
    private void setUseListData(CouponDetail response) {
        if (response == null || response.getData() == null
                ||response.getData().getCouponList() == null) {
            return;
        }
        List<CouponDetail.DataBean.CouponListBean> couponLists = response.getData().getCouponList();
        CouponDetail.DataBean.DrawRecordBean drawRecord = response.getData().getDrawRecord();
        if (drawRecord.getRecordState() == 0) {
            mDetailButton.setEnabled(true);
            mDetailButton.setText(R.string.lottery_use_now);
        } else if (drawRecord.getRecordState() == 1) {
            //已使用
            mDetailButton.setEnabled(false);
            mDetailButton.setText(R.string.lottery_used);
        } else if (drawRecord.getRecordState() == 2) {
            //已过期
            mDetailButton.setEnabled(false);
            mDetailButton.setText(R.string.lottery_overdue);
        }

        mDetailGoodsName.setVisibility(View.GONE);
        mDetailGoodsLayout.setVisibility(View.GONE);
        mDetailText1.setVisibility(View.VISIBLE);
        mDetailText2.setVisibility(View.VISIBLE);
        mCouponMoneyTv.setVisibility(View.VISIBLE);
        mDetailMoneyLayout.setVisibility(View.VISIBLE);

        mCouponMoneyTv.setText(String.format("%s元", drawRecord.getValue()));
        mOverdueTimeTv.setText(String.format("有效期至：%s", drawRecord.getInvalidTime()));
        mDetailUsedMoneyTv.setText(String.format("%s元", response.getData().getUseValue()));
        mDetailLeftMoneyTv.setText(String.format("%s元", response.getData().getBalanceValue()));

        // Appends one row per used coupon; every row but the last shows its bottom divider. With
        // three entries, rows 0 and 1 get isShowLine true and row 2 gets false. Existing children
        // of the container are not removed first.
        int size = couponLists.size();
        for (int i = 0; i < size; i++) {
            if (i == size - 1) {
                mDetailUsedListLl.addView(insertItemLayout(couponLists.get(i), false));
            } else {
                mDetailUsedListLl.addView(insertItemLayout(couponLists.get(i), true));
            }
        }
    }


    /**
     * Inflates one usage row without a parent and fills it: the title is module and subject joined
     * by two spaces, the amount is shown as a deduction such as -5元, and the use time is shown as
     * returned.
     */
    private View insertItemLayout(CouponDetail.DataBean.CouponListBean couponListBean, boolean isShowLine) {
        View view = View.inflate(this, R.layout.item_lottery_detail_use_order, null);
        TextView orderNameTv = (TextView) view.findViewById(R.id.item_lottery_detail_order_name_tv);
        TextView usedTimeTv = (TextView) view.findViewById(R.id.item_lottery_detail_time_tv);
        TextView usedMoneyTv = (TextView) view.findViewById(R.id.item_lottery_detail_money_tv);
        TextView lineTv = (TextView) view.findViewById(R.id.item_lottery_detail_bottom_line);
        orderNameTv.setText(String.format("%s  %s", couponListBean.getModule(), couponListBean.getSubject()));
        usedMoneyTv.setText(String.format("-%s元", couponListBean.getAmount()));
        usedTimeTv.setText(couponListBean.getUseTime());
        if (isShowLine) {
            lineTv.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the divider's space, so the last row keeps the same
            // height as the others.
            lineTv.setVisibility(View.INVISIBLE);
        }
        return view;
    }
}
