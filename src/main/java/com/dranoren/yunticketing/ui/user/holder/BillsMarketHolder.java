/*
 * Binds one group of coupons that share a sort id into a header plus a vertical stack of two-slot
 * rows inflated at bind time. setData picks the header text from the first item's sort id and
 * shows at most four coupons. It reveals the "more" view only when there are over four coupons,
 * then setCouponItemData rebuilds the rows from scratch. Clicks on the "more" view and on each
 * coupon slot are forwarded to listeners held by the BillsMarketAdapter, with the sort id or the
 * coupon bean as the view's tag.
 */
package com.dranoren.yunticketing.ui.user.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.movie.modle.BillsMarketModel;
import com.dranoren.yunticketing.ui.user.adapter.BillsMarketAdapter;
import com.javon.loaderrecyclerview.adapter.BaseViewHolder;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.List;

public class BillsMarketHolder extends BaseViewHolder<List<BillsMarketModel.DataBean>> {
    private TextView tv_coupon_billsmarket_sort;
    /**
     * Shown only for groups of more than four coupons; its tag carries the group's sort id.
     */
    private final TextView tv_coupon_billsmarket_sort_more;
    /**
     * Container that receives one inflated bills_market_item per row of two coupons.
     */
    private LinearLayout ll_movie_coupon;
    /**
     * Source of the click listeners; they are fetched from it on each click, not stored in this
     * holder.
     */
    private BillsMarketAdapter adapter;

    public BillsMarketHolder(View itemView,BillsMarketAdapter adapter) {
        super(itemView);
        this.adapter = adapter;
        tv_coupon_billsmarket_sort = (TextView) itemView.findViewById(R.id.tv_coupon_billsmarket_sort);
        tv_coupon_billsmarket_sort_more = (TextView) itemView.findViewById(R.id.tv_coupon_billsmarket_sort_more);
        ll_movie_coupon = (LinearLayout) itemView.findViewById(R.id.ll_movie_coupon);
    }

    @Override
    public void setData(List<BillsMarketModel.DataBean> data, int position) {
        super.setData(data, position);
        // The list must be non-empty because the header reads item 0; sort ids outside 1 to 8
        // leave the header text as it was.
        switch (data.get(0).getSortId()) {
            case 1:
                tv_coupon_billsmarket_sort.setText("电影券");
                break;
            case 2:
                tv_coupon_billsmarket_sort.setText("景区券");
                break;
            case 3:
                tv_coupon_billsmarket_sort.setText("演出券");
                break;
            case 4:
                tv_coupon_billsmarket_sort.setText("赛事券");
                break;
            case 5:
                tv_coupon_billsmarket_sort.setText("飞机券");
                break;
            case 6:
                tv_coupon_billsmarket_sort.setText("酒店券");
                break;
            case 7:
                tv_coupon_billsmarket_sort.setText("抢票券");
                break;
            case 8:
                tv_coupon_billsmarket_sort.setText("小卖场券");
                break;
        }
        // With more than four items, only two full rows (items 0 to 3) are shown and the rest are
        // left to the "more" view; for example, 7 items give row 2 and remainder 0.
        if (data.size()>4){
            tv_coupon_billsmarket_sort_more.setVisibility(View.VISIBLE);
            int row = 4/2;
            int remainder = 0;
            setCouponItemData(data,row,remainder);
        }else {
            tv_coupon_billsmarket_sort_more.setVisibility(View.GONE);
            // With up to four items, 3 items give row 1 and remainder 1, so items 0 and 1 fill one
            // row and item 2 sits alone in a half row.
            int row = data.size()/2;
            int remainder = data.size()%2;
            setCouponItemData(data,row,remainder);
        }

        // The sort id goes on the "more" view as its tag so the adapter's more listener can tell
        // which group was tapped.
        tv_coupon_billsmarket_sort_more.setTag(data.get(0).getSortId());
        tv_coupon_billsmarket_sort_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adapter.getmOnBillsMarketItemMoreListener().onClick(view);
            }
        });
    }
    /**
     * Rows are rebuilt on every bind: each full row i takes items 2i and 2i+1, and when remainder
     * is 1 a half row takes item 2*row, so data needs at least 2*row+remainder items.
     */
    private void setCouponItemData(List<BillsMarketModel.DataBean> data, int row,int remainder) {
        // Clearing first keeps a recycled holder from stacking new rows under the ones from its
        // last bind.
        ll_movie_coupon.removeAllViews();
        int i;
        for (i = 0; i < row; i++) {
            View view = View.inflate(getContext(), R.layout.bills_market_item, null);
            AutoLinearLayout ll_coupon = (AutoLinearLayout) view.findViewById(R.id.ll_coupon);
            AutoRelativeLayout arl_coupon = (AutoRelativeLayout) view.findViewById(R.id.arl_coupon);
            TextView tv_coupon_info = (TextView) view.findViewById(R.id.tv_coupon_info);
            TextView tv_money = (TextView) view.findViewById(R.id.tv_money);
            TextView tv_coupon_sort = (TextView) view.findViewById(R.id.tv_coupon_sort);
            TextView tv_integral = (TextView) view.findViewById(R.id.tv_integral);
            TextView tv_integral_num = (TextView) view.findViewById(R.id.tv_integral_num);
            AutoLinearLayout ll_coupon2 = (AutoLinearLayout) view.findViewById(R.id.ll_coupon2);
            AutoRelativeLayout arl_coupon2 = (AutoRelativeLayout) view.findViewById(R.id.arl_coupon2);
            TextView tv_coupon_info2 = (TextView) view.findViewById(R.id.tv_coupon_info2);
            TextView tv_money2 = (TextView) view.findViewById(R.id.tv_money2);
            TextView tv_coupon_sort2 = (TextView) view.findViewById(R.id.tv_coupon_sort2);
            TextView tv_integral2 = (TextView) view.findViewById(R.id.tv_integral2);
            TextView tv_integral_num2 = (TextView) view.findViewById(R.id.tv_integral_num2);
            // Full rows show the right slot explicitly; the half row below hides it instead.
            ll_coupon2.setVisibility(View.VISIBLE);
            tv_coupon_info.setText(data.get(i * 2).getCouponName());
            tv_money.setText(data.get(i * 2).getReducePrice());
            // Type 1 gets one label and background, and types 2 and 3 share another; any other
            // type keeps the text and background the freshly inflated layout has.
            switch (data.get(i * 2).getCouponType()) {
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
            tv_integral.setText(data.get(i * 2).getExchangeNum());
            tv_integral_num.setText(data.get(i * 2).getCouponNum());
            tv_coupon_info2.setText(data.get(i * 2 + 1).getCouponName());
            tv_money2.setText(data.get(i * 2 + 1).getReducePrice());
            switch (data.get(i * 2 + 1).getCouponType()) {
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
            tv_integral2.setText(data.get(i * 2 + 1).getExchangeNum());
            tv_integral_num2.setText(data.get(i * 2 + 1).getCouponNum());
            // Each slot carries its own bean as the tag, which the adapter's item listener
            // receives through the clicked view.
            ll_coupon.setTag(data.get(i * 2));
            ll_coupon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    adapter.getmOnBillsMarketItemListener().onClick(view);
                }
            });
            ll_coupon2.setTag(data.get(i * 2 + 1));
            ll_coupon2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    adapter.getmOnBillsMarketItemListener().onClick(view);
                }
            });
            ll_movie_coupon.addView(view);
        }
        // After the loop, i equals row, so i * 2 is the index of the single leftover item; a list
        // of 3 gives index 2.
        if (remainder>0){
            View view = View.inflate(getContext(), R.layout.bills_market_item, null);
            AutoLinearLayout ll_coupon = (AutoLinearLayout) view.findViewById(R.id.ll_coupon);
            AutoRelativeLayout arl_coupon = (AutoRelativeLayout) view.findViewById(R.id.arl_coupon);
            TextView tv_coupon_info = (TextView) view.findViewById(R.id.tv_coupon_info);
            TextView tv_money = (TextView) view.findViewById(R.id.tv_money);
            TextView tv_coupon_sort = (TextView) view.findViewById(R.id.tv_coupon_sort);
            TextView tv_integral = (TextView) view.findViewById(R.id.tv_integral);
            TextView tv_integral_num = (TextView) view.findViewById(R.id.tv_integral_num);
            AutoLinearLayout ll_coupon2 = (AutoLinearLayout) view.findViewById(R.id.ll_coupon2);
            // Only the left slot is bound in a half row, so the right slot is hidden and its views
            // are left untouched.
            ll_coupon2.setVisibility(View.GONE);
            tv_coupon_info.setText(data.get(i * 2).getCouponName());
            tv_money.setText(data.get(i * 2).getReducePrice());
            switch (data.get(i * 2).getCouponType()) {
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
            tv_integral.setText(data.get(i * 2).getExchangeNum());
            tv_integral_num.setText(data.get(i * 2).getCouponNum());
            ll_coupon.setTag(data.get(i * 2));
            ll_coupon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    adapter.getmOnBillsMarketItemListener().onClick(view);
                }
            });
            ll_movie_coupon.addView(view);
        }
    }
}
