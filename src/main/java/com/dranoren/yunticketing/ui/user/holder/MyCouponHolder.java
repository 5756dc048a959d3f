/*
 * Binds one coupon to a list row and picks a style from its status. Unused and in-use coupons get
 * the active colors and violet backgrounds. Used and expired ones get the grey look, and every
 * status except unused shows a stamp image. Both styling helpers fill the same fields: name,
 * summary, validity range, a background chosen by coupon type, and the discount split into whole
 * and fractional parts. They differ in colors, images and how an empty summary is handled.
 */
package com.dranoren.yunticketing.ui.user.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.user.model.MyCouponModel;
import com.dranoren.yunticketing.utils.Tools;
import com.javon.loaderrecyclerview.adapter.BaseViewHolder;

/**
 * 优惠券列表
 */
public class MyCouponHolder extends BaseViewHolder<MyCouponModel.DataBean> {

    private TextView coupon_name;
    private TextView coupon_info;
    private TextView coupon_time;
    private View vertical_dotted;
    private ImageView iv_quan;
    private LinearLayout ll_money;
    private TextView tv_icon_money_color;
    private TextView tv_icon_money;
    private TextView tv_icon_money_fenshu;
    private ImageView iv_piso_status;

    public MyCouponHolder(View itemView) {
        super(itemView);

        coupon_name = (TextView) itemView.findViewById(R.id.coupon_name);
        coupon_info = (TextView) itemView.findViewById(R.id.coupon_info);
        coupon_time = (TextView) itemView.findViewById(R.id.coupon_time);
        vertical_dotted = itemView.findViewById(R.id.vertical_dotted);
        iv_quan = (ImageView) itemView.findViewById(R.id.iv_quan);
        ll_money = (LinearLayout) itemView.findViewById(R.id.ll_money);
        tv_icon_money_color = (TextView) itemView.findViewById(R.id.tv_icon_money_color);
        tv_icon_money = (TextView) itemView.findViewById(R.id.tv_icon_money);
        tv_icon_money_fenshu = (TextView) itemView.findViewById(R.id.tv_icon_money_fenshu);
        iv_piso_status = (ImageView) itemView.findViewById(R.id.iv_piso_status);
    }

    @Override
    public void setData(MyCouponModel.DataBean data, int position) {
        super.setData(data, position);
        // Statuses other than 0 to 3 match no case, so the row keeps every value from the coupon
        // it showed before.
        switch (data.getStatus()) {
            case 0://未使用
                // Hidden only for unused coupons; each other case shows it and swaps its image.
                iv_piso_status.setVisibility(View.GONE);
                setNoUseCoupon(data);
                break;
            case 1://已使用
                iv_piso_status.setVisibility(View.VISIBLE);
                iv_piso_status.setBackgroundResource(R.mipmap.icon_alreadyuse);
                setUseCoupon(data);
                break;
            case 2://已过期
                iv_piso_status.setVisibility(View.VISIBLE);
                iv_piso_status.setBackgroundResource(R.mipmap.icon_expired);
                setUseCoupon(data);
                break;
            case 3://使用中
                iv_piso_status.setVisibility(View.VISIBLE);
                iv_piso_status.setBackgroundResource(R.mipmap.icon_inuse);
                setNoUseCoupon(data);
                break;
        }
    }

    /**
     * 未过期、未使用
     */
    private void setNoUseCoupon(MyCouponModel.DataBean data) {

        coupon_name.setTextColor(getContext().getResources().getColor(R.color.colorAccent));
        coupon_name.setText(data.getCouponName());
        coupon_info.setTextColor(getContext().getResources().getColor(R.color.text_color));
        // Sets an explicit empty string when the summary is null or empty.
        if (TextUtils.isEmpty(data.getSketch())) {
            coupon_info.setText("");
        } else {
            coupon_info.setText(data.getSketch());
        }
        coupon_time.setTextColor(getContext().getResources().getColor(R.color.text_color));
        // Shows the two dates joined by the Chinese word for "to", as "start 至 end".
        coupon_time.setText(data.getStartTime() + " 至 " + data.getEndTime());

        // Type 1 picks the tradeoff background; any other type gets the honor background.
        if (data.getCouponType() == 1){
            iv_quan.setBackgroundResource(R.mipmap.tradeoff_violet_bg);
        }else {
            iv_quan.setBackgroundResource(R.mipmap.honor_violet_bg);
        }

        // Expects the formatted discount to contain a decimal point. For example, "12.50" splits
        // into "12" and "50", which are shown as "12." and "50" so the fraction can be styled
        // separately.
        String[] split = Tools.getPriceType(Float.valueOf(data.getReducePrice())).split("\\.");
        tv_icon_money_color.setTextColor(getContext().getResources().getColor(R.color.red));
        tv_icon_money.setTextColor(getContext().getResources().getColor(R.color.red));
        tv_icon_money.setText(split[0] + ".");
        tv_icon_money_fenshu.setTextColor(getContext().getResources().getColor(R.color.red));
        tv_icon_money_fenshu.setText(split[1]);
    }

    /**
     * 已过期、已使用
     */
    private void setUseCoupon(MyCouponModel.DataBean data) {
        coupon_name.setTextColor(getContext().getResources().getColor(R.color.txt_color_third));
        coupon_name.setText(data.getCouponName());
        coupon_info.setTextColor(getContext().getResources().getColor(R.color.txt_color_third));
        // Unlike the active style, the summary is set here without an empty check.
        coupon_info.setText(data.getSketch());
        coupon_time.setTextColor(getContext().getResources().getColor(R.color.txt_color_third));
        coupon_time.setText(data.getStartTime() + " 至 " + data.getEndTime());

        // Same type rule as the active style, with grey backgrounds.
        if (data.getCouponType() == 1){
            iv_quan.setBackgroundResource(R.mipmap.tradeoff_gray_bg);
        }else {
            iv_quan.setBackgroundResource(R.mipmap.honor_gray_bg);
        }
        // Same decimal split as the active style, with all parts in the third text color.
        String[] split = Tools.getPriceType(Float.valueOf(data.getReducePrice())).split("\\.");
        tv_icon_money_color.setTextColor(getContext().getResources().getColor(R.color.txt_color_third));
        tv_icon_money.setTextColor(getContext().getResources().getColor(R.color.txt_color_third));
        tv_icon_money.setText(split[0] + ".");
        tv_icon_money_fenshu.setTextColor(getContext().getResources().getColor(R.color.txt_color_third));
        tv_icon_money_fenshu.setText(split[1]);
    }
}
