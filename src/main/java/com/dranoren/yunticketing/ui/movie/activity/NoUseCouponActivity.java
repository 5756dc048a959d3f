/*
 * Lets the user pick at most one coupon from a paged list fetched for a given price and sortId,
 * and returns it to the caller. initData reads the extras and loads page 1. Each request is built
 * as JSON, encrypted with a key from shared preferences and sent; the callback replaces the list
 * on page 1, appends on later pages, or switches to the empty view. Item clicks toggle a single
 * selection held in positionTag, and "完成" returns the chosen item as a Parcelable, or an empty
 * string, under "chooseCouponItem".
 */
package com.dranoren.yunticketing.ui.movie.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranoren.yunticketing.base.BaseModle;
import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;
import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.ui.home.bean.UserBean;
import com.dranoren.yunticketing.ui.movie.adapte.NoUseCouponAdapter;
import com.dranoren.yunticketing.ui.user.model.MyCouponModel;
import com.dranoren.yunticketing.utils.DesUtil;
import com.dranoren.yunticketing.utils.SharepreferenceUtil;
import com.dranoren.yunticketing.utils.Tools;
import com.javon.loaderrecyclerview.LoaderRecyclerView;
import com.javon.loaderrecyclerview.adapter.RecyclerArrayAdapter;
import com.squareup.okhttp.Request;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 功能： 有无可用优惠劵
 * 详细说明：点击完成，如果没有选择优惠劵，返回数据""
 */

public class NoUseCouponActivity extends BaseActivity implements RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {


    private LoaderRecyclerView lrl_choose_coupon;
    /**
     * 1-based page index: load-more raises it, and a failed request rolls it back.
     */
    private int pageNum;
    /**
     * -1 means no coupon is chosen; otherwise it is the adapter index of the chosen coupon.
     */
    private int positionTag = -1;//优惠券选择的选择标志
    private NoUseCouponAdapter noUseCouponAdapter;
    private TextView tv_chosse_wenzi;
    private RelativeLayout rl_no_coupon;
    private String price;
    private String sortId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nouser_coupon;
    }

    @Override
    protected void init(Bundle saveInstanceState) {

    }

    private UserBean userBean;

    @Override
    public void initView() {

        lrl_choose_coupon = (LoaderRecyclerView) findViewById(R.id.lrl_choose_coupon);
        lrl_choose_coupon.getRecyclerView().setHasFixedSize(true);
        lrl_choose_coupon.setLayoutManager(new LinearLayoutManager(this));

        tv_chosse_wenzi = (TextView) findViewById(R.id.tv_chosse_wenzi);
        rl_no_coupon = (RelativeLayout) findViewById(R.id.rl_no_coupon);
    }

    @Override
    public void initData() {
        setTitle("我的优惠券");
        setActionBarRight("完成");

        // Uses the first locally stored user row; its login name, password and device id go into
        // every request.
        userBean = DataSupport.findFirst(UserBean.class);
        pageNum = 1;
        positionTag = -1;
        //recycleview配置
        noUseCouponAdapter = new NoUseCouponAdapter(NoUseCouponActivity.this);
        noUseCouponAdapter.setMore(R.layout.view_more, this);
        noUseCouponAdapter.setNoMore(R.layout.view_nomore);
        lrl_choose_coupon.setRefreshListener(this);
        lrl_choose_coupon.setAdapter(noUseCouponAdapter);

        if (getIntent() != null) {
            price = getIntent().getStringExtra("price");
            // price and sortId are resent unchanged with every page request.
            sortId = getIntent().getStringExtra("sortId");
            showWaitDialog();
            getNoUseCouponData();
        }
        noUseCouponAdapter.setmOnNoUseCouponItemListener(mOnNoUseCouponItemListener);

    }

    /**
     * 优惠券选择
     */
    private View.OnClickListener mOnNoUseCouponItemListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The clicked view's tag must hold its item position as an Integer, or this cast
            // fails.
            int position = (int) view.getTag();
            List<MyCouponModel.DataBean> data = noUseCouponAdapter.getmObjects();
            // Example: with 2 selected, tapping 2 unchecks it and leaves positionTag at -1.
            // Tapping 5 instead unchecks 2, checks 5 and sets positionTag to 5.
            if (positionTag != -1) {//如果之前有选择
                data.get(positionTag).setChoose(false);
                noUseCouponAdapter.notifyItemChanged(positionTag);
                if (positionTag == position) {//如果选择了自己
                    positionTag = -1;
                    return;
                }
            }
            data.get(position).setChoose(true);
            noUseCouponAdapter.notifyItemChanged(position);
            positionTag = position;

        }
    };


    private void getNoUseCouponData() {
        // Only loginName and password pass through jsonEscape, and the other values are inserted
        // as they are. pageNum is sent as a quoted string.
        String data = "{\"loginName\":\"" + BaseModle.jsonEscape(userBean.getLoginName()) + "\",\"password\":\"" + BaseModle.jsonEscape(userBean.getPsw()) + "\",\"identification\":\"" + userBean.getDeviceId() + "\",\"pageNum\":" + "\"" + pageNum + "\"" + ",\"price\":\"" +
                price + "\",\"sortId\":\"" + sortId + "\"}";
        try {
            // If encryption fails, no request is sent: the dialog closes and a toast is shown.
            data = DesUtil.encrypt(data, SharepreferenceUtil.getSharePreString(Tools.getContext(), Constants.DES_KEY_DATE, "keydate2", ""));
        } catch (Exception e) {
            e.printStackTrace();
            hideWaitDialog();
            showShortToast("数据处理失败，请稍后重试");
            return;
        }
        MyCouponModel.sendNotUseCouponRequest(data, new OkHttpClientManagerL.ResultCallback<MyCouponModel>() {
            @Override
            public void onError(Request request, String e) {
                // Rolling back lets the next load-more ask for the same page again. For example,
                // if page 3 fails, pageNum returns to 2 and the next onLoadMore requests 3 again.
                if (pageNum > 1) pageNum--;
                hideWaitDialog();
                showShortToast(e);
            }

            @Override
            public void onResponse(MyCouponModel response) {
                hideWaitDialog();
                // Page 1 means a first load or a refresh, so the old items are dropped before
                // adding the new ones.
                if (pageNum == 1) {
                    noUseCouponAdapter.clear();
                }
                // The empty view appears only when the list is still empty and the new page is
                // empty too. An empty later page keeps the list visible.
                if (response!=null&&noUseCouponAdapter.getmObjects().isEmpty() && response.getData().isEmpty()) {//显示无可用优惠券
                    rl_no_coupon.setVisibility(View.VISIBLE);
                    tv_chosse_wenzi.setVisibility(View.GONE);
                    lrl_choose_coupon.setVisibility(View.GONE);
                } else {
                    rl_no_coupon.setVisibility(View.GONE);
                    tv_chosse_wenzi.setVisibility(View.VISIBLE);
                    lrl_choose_coupon.setVisibility(View.VISIBLE);
                    noUseCouponAdapter.addAll(response.getData());
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // The selection is cleared because the refreshed page 1 replaces the items its index
        // pointed to.
        positionTag = -1;
        pageNum = 1;
        getNoUseCouponData();
    }

    @Override
    public void onLoadMore() {
        pageNum++;
        getNoUseCouponData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_main_toolbar_right://完成
                Intent intent = new Intent();
                // An empty string tells the caller that nothing was chosen.
                if (positionTag == -1) {
                    intent.putExtra("chooseCouponItem", "");
                } else {
                    if (!noUseCouponAdapter.getmObjects().isEmpty()) {
                        // The chosen item is cast to Parcelable so it can travel in the result
                        // intent.
                        intent.putExtra("chooseCouponItem", (Parcelable) noUseCouponAdapter.getmObjects().get(positionTag));
                    } else {
                        intent.putExtra("chooseCouponItem", "");
                    }
                }
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }


    /**
     * Started for a result with flag as the request code, and the caller gets RESULT_OK with the
     * "chooseCouponItem" extra.
     */
    public static void newIntent(Activity mContext, String price, String sortId, int flag) {
        Intent intent = new Intent(mContext, NoUseCouponActivity.class);
        intent.putExtra("price", price);
        intent.putExtra("sortId", sortId);
        mContext.startActivityForResult(intent, flag);
    }
}
