package com.dranoren.yunticketing.ui.lottery;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.dranoren.yunticketing.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Binds one prize row and is shared by the won and expired lists.
 */
public class LotteryWinListAdapter extends BaseQuickAdapter<LotteryCoupon.DataBean, BaseViewHolder> {

    public LotteryWinListAdapter(int layoutResId, @Nullable List<LotteryCoupon.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LotteryCoupon.DataBean item) {
        int type = item.getPrizesType();
        int recordState = item.getRecordState();
        // Record state 2 shows as expired, 0 as usable, and any other value as used. Text and
        // color are set on every bind because rows are recycled.
        helper.getView(R.id.item_lottery_coupon_button).setOnClickListener(null);
        if (recordState == 2) {
            helper.setText(R.id.item_lottery_coupon_button, R.string.lottery_overdue)
                    .setTextColor(R.id.item_lottery_coupon_button, ContextCompat.getColor(mContext, R.color.color_999999));
        } else if (recordState == 0) {
            // Only this branch forwards the button's click to the item-child listener.
            helper.setText(R.id.item_lottery_coupon_button, R.string.lottery_use_now)
                    .setTextColor(R.id.item_lottery_coupon_button, ContextCompat.getColor(mContext, R.color.lottery_button_color))
                    .addOnClickListener(R.id.item_lottery_coupon_button);
        } else {
            helper.setText(R.id.item_lottery_coupon_button, R.string.lottery_used)
                    .setTextColor(R.id.item_lottery_coupon_button, ContextCompat.getColor(mContext, R.color.color_999999));
        }

        // Type 0 shows the value with a yuan suffix, so a value of 5 shows as "5元"; type 1 shows
        // the prize name instead.
        if (type == 0) { // 优惠券
            helper.setBackgroundRes(R.id.item_lottery_coupon_layout, R.drawable.lottery_bg_winning_yellow)
                    .setText(R.id.item_lottery_coupon_name_tv, "可用余额券：")
                    .setText(R.id.item_lottery_coupon_money_tv, String.format("%s元", item.getValue()))
                    .setImageResource(R.id.item_lottery_coupon_image, R.drawable.lottery_icon_winning_yellow)
                    .setText(R.id.item_lottery_coupon_msg_tv, "购票余额消费额度")
                    .setText(R.id.item_lottery_coupon_time_tv, String.format("有效期至 %s", item.getInvalidTime()));
        } else if (type == 1) { // 商品券
            helper.setBackgroundRes(R.id.item_lottery_coupon_layout, R.drawable.lottery_bg_winning_red)
                    .setText(R.id.item_lottery_coupon_name_tv, item.getPrizesName())
                    .setText(R.id.item_lottery_coupon_money_tv, "商品券")
                    .setImageResource(R.id.item_lottery_coupon_image, R.drawable.lottery_icon_winning_red)
                    .setText(R.id.item_lottery_coupon_msg_tv, "购买指定商品赠送一次抽奖机会")
                    .setText(R.id.item_lottery_coupon_time_tv, String.format("有效期至 %s", item.getInvalidTime()));
        } else {
            // Unknown types still reset every text field, so a recycled row keeps nothing from its
            // previous item.
            helper.setBackgroundRes(R.id.item_lottery_coupon_layout, R.drawable.lottery_bg_winning_red)
                    .setText(R.id.item_lottery_coupon_name_tv, item.getPrizesName())
                    .setText(R.id.item_lottery_coupon_money_tv, "")
                    .setImageResource(R.id.item_lottery_coupon_image, R.drawable.lottery_icon_winning_red)
                    .setText(R.id.item_lottery_coupon_msg_tv, "")
                    .setText(R.id.item_lottery_coupon_time_tv, "");
        }
    }
}
