/*
 * Lists the payment methods in a dialog, each row with an icon, a name, an HTML-formatted tip and
 * a radio button. setPayWayData has to run before the list is shown, since getCount reads the list
 * directly; null becomes an empty list and an empty amount becomes "0". selectedIndex, 0 by
 * default and changed only through setSelectedIndex, decides which single row shows its radio
 * checked. Neither setter refreshes the list itself.
 */
package com.dranoren.yunticketing.ui.TrainTickets.adapter;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.alipay.PayWay;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付方式弹窗
 */
public class TrainPayWayAdapter extends BaseAdapter{

    private Context context;
    private List<PayWay.DataBean> mPayWayDatas;
    private String moneyInfo;
    /**
     * Position whose radio shows checked; every other row is unchecked on bind.
     */
    private int selectedIndex;

    public TrainPayWayAdapter(Context context) {
        this.context = context;
    }

    /**
     * 支付方式
     * @param payWayDatas
     * @param moneyInfo
     */
    public void setPayWayData(List<PayWay.DataBean> payWayDatas, String moneyInfo) {
        if (payWayDatas == null) {
            mPayWayDatas = new ArrayList<>();
        }else {
            mPayWayDatas = payWayDatas;
        }

        // A null or empty amount is stored as "0".
        if (TextUtils.isEmpty(moneyInfo)) {
            this.moneyInfo = "0";
        }else {
            this.moneyInfo = moneyInfo;
        }
    }

    /**
     * 选中position
     * @param index
     */
    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    @Override
    public int getCount() {
        return mPayWayDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        PayWayHolder payWayHolder;

        // Child views are looked up only when a row is first inflated; after that the holder
        // cached in the view's tag is reused.
        if (convertView == null) {
            payWayHolder = new PayWayHolder();
            convertView = View.inflate(context, R.layout.payway_item_2, null);
            payWayHolder.icon = (SimpleDraweeView) convertView.findViewById(R.id.iv_pay);
            payWayHolder.payName = (TextView) convertView.findViewById(R.id.tv_pay_name);
            payWayHolder.payBalance = (TextView) convertView.findViewById(R.id.tv_pay_balance);
            payWayHolder.payTips = (TextView) convertView.findViewById(R.id.tv_pay_tips);
            payWayHolder.payRadio = (RadioButton) convertView.findViewById(R.id.rb_pay);
            convertView.setTag(payWayHolder);
        }

        payWayHolder = (PayWayHolder) convertView.getTag();

        // 不显示余额
        payWayHolder.payBalance.setVisibility(View.GONE);
        // The tip is made visible again on every bind because the default branch below may have
        // hidden it on a recycled row.
        payWayHolder.payTips.setVisibility(View.VISIBLE);

        payWayHolder.payName.setText(mPayWayDatas.get(position).getPayName());

        // From API 24 the fromHtml overload that takes flags is used; older versions only offer
        // the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {// Android 7.0 及以上
            payWayHolder.payTips.setText(Html.fromHtml(mPayWayDatas.get(position).getTips(), Html.FROM_HTML_MODE_COMPACT));
        }else {
            payWayHolder.payTips.setText(Html.fromHtml(mPayWayDatas.get(position).getTips()));
        }

        // The pay-way code is compared as a string; only codes 1, 2, 5 and 6 set an icon.
        switch (mPayWayDatas.get(position).getPayway()){
            case "1":
                //余额支付
                payWayHolder.icon.setImageResource(R.drawable.icon_balance);
                break;
            case "2":
                //银付通
                payWayHolder.icon.setImageResource(R.drawable.icon_yft_pay);
                break;
            case "5":
                //微信支付
                payWayHolder.icon.setImageResource(R.drawable.icon_wx_pay);
                break;
            case "6":
                //支付宝
                payWayHolder.icon.setImageResource(R.drawable.icon_ali_pay);
                break;
            // An unknown code sets no icon and hides the tip, so the row shows only its name and
            // radio.
            default:
                payWayHolder.payBalance.setVisibility(View.GONE);
                payWayHolder.payTips.setVisibility(View.GONE);
                break;
        }

        // Example: with selectedIndex 1, row 1 shows checked and rows 0 and 2 show unchecked.
        if (selectedIndex == position) {
            payWayHolder.payRadio.setChecked(true);
        }else {
            payWayHolder.payRadio.setChecked(false);
        }

        return convertView;
    }


    /**
     * Caches one row's child views and is stored as that row view's tag.
     */
    class PayWayHolder {
        SimpleDraweeView icon;
        TextView payName;
        TextView payBalance;
        TextView payTips;
        RadioButton payRadio;
    }
}
