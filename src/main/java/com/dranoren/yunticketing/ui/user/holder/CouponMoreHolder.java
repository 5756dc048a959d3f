/*
 * Binds one row of one or two coupon beans from a CouponMoreRealModel into a fixed two-slot
 * layout. Its views are looked up once in the constructor and reused on each bind. setData fills
 * the left slot; for two beans it also fills and shows the right slot, and for one bean it hides
 * it. The holder is its own click listener: each slot carries its bean as the tag, and onClick
 * forwards the tapped view to the adapter's item listener.
 */
package com.dranoren.yunticketing.ui.user.holder;

import android.view.View;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.user.adapter.CouponMoreAdapter;
import com.dranoren.yunticketing.ui.user.model.CouponMoreModel;
import com.dranoren.yunticketing.ui.user.model.CouponMoreRealModel;
import com.javon.loaderrecyclerview.adapter.BaseViewHolder;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class CouponMoreHolder extends BaseViewHolder<CouponMoreRealModel> implements View.OnClickListener{
    private AutoLinearLayout ll_coupon;
    private AutoRelativeLayout arl_coupon;
    private TextView tv_coupon_info;
    private TextView tv_money;
    private TextView tv_coupon_sort;
    private TextView tv_integral;
    private TextView tv_integral_num;
    private AutoLinearLayout ll_coupon2;
    private AutoRelativeLayout arl_coupon2;
    private TextView tv_coupon_info2;
    private TextView tv_money2;
    private TextView tv_coupon_sort2;
    private TextView tv_integral2;
    private TextView tv_integral_num2;
    /**
     * Queried for its item listener on every click, so a listener set on the adapter after binding
     * still receives taps.
     */
    private CouponMoreAdapter adapter;

    public CouponMoreHolder(View itemView,CouponMoreAdapter adapter) {
        super(itemView);
        this.adapter = adapter;
        ll_coupon = (AutoLinearLayout) itemView.findViewById(R.id.ll_coupon);
        arl_coupon = (AutoRelativeLayout) itemView.findViewById(R.id.arl_coupon);
        tv_coupon_info = (TextView) itemView.findViewById(R.id.tv_coupon_info);
        tv_money = (TextView) itemView.findViewById(R.id.tv_money);
        tv_coupon_sort = (TextView) itemView.findViewById(R.id.tv_coupon_sort);
        tv_integral = (TextView) itemView.findViewById(R.id.tv_integral);
        tv_integral_num = (TextView) itemView.findViewById(R.id.tv_integral_num);
        ll_coupon2 = (AutoLinearLayout) itemView.findViewById(R.id.ll_coupon2);
        arl_coupon2 = (AutoRelativeLayout) itemView.findViewById(R.id.arl_coupon2);
        tv_coupon_info2 = (TextView) itemView.findViewById(R.id.tv_coupon_info2);
        tv_money2 = (TextView) itemView.findViewById(R.id.tv_money2);
        tv_coupon_sort2 = (TextView) itemView.findViewById(R.id.tv_coupon_sort2);
        tv_integral2 = (TextView) itemView.findViewById(R.id.tv_integral2);
        tv_integral_num2 = (TextView) itemView.findViewById(R.id.tv_integral_num2);
    }

    @Override
    public void setData(CouponMoreRealModel data, int position) {
        super.setData(data, position);
        // Only sizes 1 and 2 are handled; any other size rebinds nothing, so the views keep
        // whatever the last bind put in them.
        if (data.getDataBeen().size()==1){
            tv_coupon_info.setText(data.getDataBeen().get(0).getCouponName());
            tv_money.setText(data.getDataBeen().get(0).getReducePrice());
            // Type 1 and types 2 to 3 pick different labels and backgrounds; other types leave
            // both as the last bind set them.
            switch (data.getDataBeen().get(0).getCouponType()) {
                case 1:
                    tv_coupon_sort.setText("抵扣券");
                    arl_coupon.setBackgroundResource(R.mipmap.icon_voucher);
                    break;
                case 2:
                case 3:
                    tv_coupon_sort.setText("兑换券");
                    arl_coupon.setBackgroundResource(R.mipmap.exchange_note);
                    break;
            }
            tv_integral.setText(data.getDataBeen().get(0).getExchangeNum());
            tv_integral_num.setText(data.getDataBeen().get(0).getCouponNum());
            // The bean itself is the tag, so the listener reading the clicked view gets the coupon
            // directly.
            ll_coupon.setTag(data.getDataBeen().get(0));
            ll_coupon.setOnClickListener(this);
            // Hiding the second slot matters on a recycled holder that last showed two coupons.
            ll_coupon2.setVisibility(View.GONE);
        }else if (data.getDataBeen().size()==2){
            tv_coupon_info.setText(data.getDataBeen().get(0).getCouponName());
            tv_money.setText(data.getDataBeen().get(0).getReducePrice());
            switch (data.getDataBeen().get(0).getCouponType()) {
                case 1:
                    tv_coupon_sort.setText("抵扣券");
                    arl_coupon.setBackgroundResource(R.mipmap.icon_voucher);
                    break;
                case 2:
                case 3:
                    tv_coupon_sort.setText("兑换券");
                    arl_coupon.setBackgroundResource(R.mipmap.exchange_note);
                    break;
            }
            tv_integral.setText(data.getDataBeen().get(0).getExchangeNum());
            tv_integral_num.setText(data.getDataBeen().get(0).getCouponNum());
            ll_coupon.setTag(data.getDataBeen().get(0));
            ll_coupon.setOnClickListener(this);
            // Made visible again because an earlier one-bean bind may have hidden this slot.
            ll_coupon2.setVisibility(View.VISIBLE);
            tv_coupon_info2.setText(data.getDataBeen().get(1).getCouponName());
            tv_money2.setText(data.getDataBeen().get(1).getReducePrice());
            switch (data.getDataBeen().get(1).getCouponType()) {
                case 1:
                    tv_coupon_sort2.setText("抵扣券");
                    arl_coupon2.setBackgroundResource(R.mipmap.icon_voucher);
                    break;
                case 2:
                case 3:
                    tv_coupon_sort2.setText("兑换券");
                    arl_coupon2.setBackgroundResource(R.mipmap.exchange_note);
                    break;
            }
            tv_integral2.setText(data.getDataBeen().get(1).getExchangeNum());
            tv_integral_num2.setText(data.getDataBeen().get(1).getCouponNum());
            // Both slots share this holder as their listener; the tag is what tells the two beans
            // apart.
            ll_coupon2.setTag(data.getDataBeen().get(1));
            ll_coupon2.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        // Taps are dropped when no adapter or no item listener is set.
        if (adapter!=null&&adapter.getmOnBillsMarketItemListener()!=null){
            adapter.getmOnBillsMarketItemListener().onClick(view);
        }
    }
}
