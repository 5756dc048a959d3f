/*
 * Fills a coupon card for the coupon-choosing list. It sets a violet dotted border when the coupon
 * is marked chosen and a plain one otherwise. The status stamp is always hidden, and the name,
 * summary, validity range, type icon and discount amount are set through setNoUseCoupon. The row's
 * position is stored as the item view's tag before a click listener is attached. That listener
 * forwards the view to the adapter's shared listener, which can read the tag to find the clicked
 * row.
 */
package com.dranoren.yunticketing.ui.movie.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.movie.adapte.NoUseCouponAdapter;
import com.dranoren.yunticketing.ui.user.model.MyCouponModel;
import com.dranoren.yunticketing.utils.Tools;
import com.javon.loaderrecyclerview.adapter.BaseViewHolder;

public class NoUseCouponHolder extends BaseViewHolder<MyCouponModel.DataBean> {
    private NoUseCouponAdapter adapter;
    private final LinearLayout ll_coupon;
    private final TextView coupon_name;
    private final TextView coupon_info;
    private final TextView coupon_time;
    private final ImageView iv_quan;
    private final LinearLayout ll_money;
    private final TextView tv_icon_money_color;
    private final TextView tv_icon_money;
    private final TextView tv_icon_money_fenshu;
    private final View vertical_dotted;
    private final View itemView;
    private final ImageView iv_piso_status;

    public NoUseCouponHolder(View itemView, NoUseCouponAdapter adapter) {
                super(itemView);
                this.itemView=itemView;
                this.adapter=adapter;
                ll_coupon= itemView.findViewById(R.id.ll_coupon);
                coupon_name= itemView.findViewById(R.id.coupon_name);
                coupon_info= itemView.findViewById(R.id.coupon_info);
                coupon_time= itemView.findViewById(R.id.coupon_time);
                vertical_dotted= itemView.findViewById(R.id.vertical_dotted);

                iv_quan= itemView.findViewById(R.id.iv_quan);
               ll_money = itemView.findViewById(R.id.ll_money);
                tv_icon_money_color = itemView.findViewById(R.id.tv_icon_money_color);
                tv_icon_money = itemView.findViewById(R.id.tv_icon_money);
                tv_icon_money_fenshu = itemView.findViewById(R.id.tv_icon_money_fenshu);
                iv_piso_status= itemView.findViewById(R.id.iv_piso_status);
        }

    @Override
    public void setData(MyCouponModel.DataBean couponItem, final int position) {
        super.setData(couponItem, position);
        // Because holders are recycled, both branches set a background so no stale selection
        // border stays on a reused row.
        if (couponItem.isChoose()){
            ll_coupon.setBackgroundResource(R.drawable.dotted_violet_border);
        }else {
            ll_coupon.setBackgroundResource(R.drawable.dotted_border);
        }
        // This list never shows the status stamp, so it is hidden on every bind rather than only
        // on some rows.
        iv_piso_status.setVisibility(View.GONE);
        setNoUseCoupon(couponItem);
        // The tag must be set on each bind because a recycled view gets a new position; the shared
        // listener only receives the view.
        itemView.setTag(position);
        itemView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Adapter and listener are both dereferenced without a check, so the
                        // adapter must have a listener set before a row is tapped.
                        adapter.getmOnNoUseCouponItemListener().onClick(view);
                    }
                }
        );
    }


    /**
     * Colors are set along with the text on every call so a recycled card never keeps colors from
     * an earlier binding.
     */
    private void setNoUseCoupon(MyCouponModel.DataBean itemDataBean) {
                //名称颜色
                coupon_name.setTextColor(getContext().getResources().getColor(R.color.colorAccent));
                coupon_name.setText(itemDataBean.getCouponName());
                //简介
                coupon_info.setTextColor(getContext().getResources().getColor(R.color.text_color));
                coupon_info.setText(itemDataBean.getSketch());
                //时间
                coupon_time.setTextColor(getContext().getResources().getColor(R.color.text_color));
                coupon_time.setText(itemDataBean.getStartTime() + " 至 " + itemDataBean.getEndTime());
                //判断类型 1：折扣券
                if (itemDataBean.getCouponType() == 1) {
                        //折扣券
                        iv_quan.setBackgroundResource(R.mipmap.tradeoff_violet_bg);
                } else {
                        //满减券
                        iv_quan.setBackgroundResource(R.mipmap.honor_violet_bg);
                }
                // The reduce price goes through Float.valueOf, is formatted by Tools.getPriceType,
                // then split on a literal dot. If the formatted result is "12.50", the parts are
                // "12" and "50". The formatted string must contain a dot, since split[1] is read
                // below.
                String[] split = Tools.getPriceType(Float.valueOf(itemDataBean.getReducePrice())).split("\\.");
                //优惠金额颜色
                tv_icon_money_color.setTextColor(getContext().getResources().getColor(R.color.red));
                tv_icon_money.setTextColor(getContext().getResources().getColor(R.color.red));
                // The whole part is shown with the dot re-added, so the two views together read
                // "12.50".
                tv_icon_money.setText(split[0] + ".");
                tv_icon_money_fenshu.setTextColor(getContext().getResources().getColor(R.color.red));
                tv_icon_money_fenshu.setText(split[1]);
        }
}
