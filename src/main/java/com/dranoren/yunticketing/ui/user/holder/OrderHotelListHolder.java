/*
 * Binds one hotel order into a recycled row view of the order list. The constructor looks up each
 * child view once, and setData fills them from the order's top-level fields and from the first
 * entry of its item list. The order's status code decides which action buttons are visible and
 * which label the reserve-again button shows. Each button is tagged with the value its handler
 * needs, and a tap is forwarded to a listener fetched from the OrderListAdapter at click time, so
 * the adapter does all the order handling.
 */
package com.dranoren.yunticketing.ui.user.holder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.user.adapter.OrderListAdapter;
import com.dranoren.yunticketing.ui.user.model.OrderListModel;
import com.dranoren.yunticketing.utils.FrescoTool;
import com.dranoren.yunticketing.utils.Tools;
import com.facebook.drawee.view.SimpleDraweeView;
import com.javon.loaderrecyclerview.adapter.BaseViewHolder;

import java.text.SimpleDateFormat;

public class OrderHotelListHolder extends BaseViewHolder<OrderListModel.DataBean> {
    /**
     * All child views are resolved once here, so setData, which runs on every rebind of a recycled
     * row, only writes values into them.
     */
    private View viewDelete;
    private RelativeLayout hotel_order_item;
    private TextView tv_type, tv_status;
    private SimpleDraweeView sdv_orderlist;
    private TextView commit_order_intro_name;
    private TextView commit_order_intro_type;
    private TextView commit_order_intro_during;
    private TextView tv_num;
    private TextView tv_money;
    private TextView tv_reserve;
    private TextView tv_reserve_again;
    private TextView tv_cancel_order;
    private TextView tv_pay;
    private TextView pay_order_time;
    /**
     * Used only to fetch click listeners, and it is asked again on every tap, so a listener
     * registered on the adapter after this row was bound still applies.
     */
    private OrderListAdapter adapter;


    public OrderHotelListHolder(View itemView, OrderListAdapter adapter) {
        super(itemView);

        viewDelete = itemView;
        this.adapter = adapter;
        hotel_order_item = (RelativeLayout) itemView.findViewById(R.id.hotel_order_item);
        tv_type = (TextView) itemView.findViewById(R.id.tv_type);
        tv_status = (TextView) itemView.findViewById(R.id.tv_status);
        sdv_orderlist = (SimpleDraweeView) itemView.findViewById(R.id.sdv_orderlist);
        commit_order_intro_name = (TextView) itemView.findViewById(R.id.commit_order_intro_name);
        commit_order_intro_type = (TextView) itemView.findViewById(R.id.commit_order_intro_type);
        commit_order_intro_during = (TextView) itemView.findViewById(R.id.commit_order_intro_during);
        tv_num = (TextView) itemView.findViewById(R.id.tv_num);
        tv_money = (TextView) itemView.findViewById(R.id.tv_money);
        tv_reserve = (TextView) itemView.findViewById(R.id.tv_reserve);
        tv_reserve_again = (TextView) itemView.findViewById(R.id.tv_reserve_again);
        tv_cancel_order = (TextView) itemView.findViewById(R.id.tv_cancel_order);
        tv_pay = (TextView) itemView.findViewById(R.id.tv_pay);
        pay_order_time = (TextView) itemView.findViewById(R.id.pay_order_time);

    }

    @Override
    public void setData(OrderListModel.DataBean data, int position) {
        // Only the first entry of the order's list is shown, and an empty list makes get(0) throw
        // before anything is drawn.
        final OrderListModel.DataBean.ListBean hotelInfos = data.getList().get(0);
        // Only ASCII letters are pattern letters, so the leading label and the full-width colon
        // are printed literally ahead of the date and time.
        SimpleDateFormat sdf = new SimpleDateFormat("下单时间：yyyy.MM.dd HH:mm:ss");
        // The creation time becomes a Long, which SimpleDateFormat.format reads as milliseconds
        // since the epoch in the device's default time zone.
        pay_order_time.setText(sdf.format(Long.valueOf(data.getCreateTime())));
        tv_type.setText("酒店");

        tv_status.setText(data.getOrderStatusName() + "");
        // The width is 80dp converted to pixels and the height is that width divided by 0.75, a
        // 3:4 portrait box; for example, 240 px wide gives a height of 320.
        FrescoTool.loadImage(sdv_orderlist, hotelInfos.getPic(), Tools.dip2px(sdv_orderlist.getContext(), 80), Tools.dip2px(sdv_orderlist.getContext(), 80) / 0.75);
        commit_order_intro_name.setText(hotelInfos.getTilteName() + "");

        commit_order_intro_type.setText(hotelInfos.getParam3() + "");
        // Check-in comes from param1 and check-out from param2, separated by three spaces.
        commit_order_intro_during.setText("入：" + hotelInfos.getParam1() + "   离：" + hotelInfos.getParam2());
        tv_money.setText(Tools.getPriceType(Float.valueOf(data.getTotalPrice())));
        // Statuses 0 through 6 each set all four buttons, so a recycled row drops the previous
        // order's buttons. Any other status falls to default and keeps whatever the row showed
        // before. tv_reserve is hidden for every listed status.
        switch (data.getStatus()) {
            case 0://待付款
                tv_reserve.setVisibility(View.GONE);
                tv_reserve_again.setVisibility(View.GONE);
                tv_cancel_order.setVisibility(View.VISIBLE);
                tv_pay.setVisibility(View.VISIBLE);
                break;
            case 1://交易完成
                tv_reserve.setVisibility(View.GONE);
                tv_reserve_again.setVisibility(View.GONE);
                tv_cancel_order.setVisibility(View.GONE);
                tv_pay.setVisibility(View.GONE);
                break;
            // Only system cancellation uses the label 再次预定, and statuses 3 through 6 use 重新预定. The
            // label is set in each branch because the same TextView is reused across orders.
            case 2://系统取消
                tv_reserve.setVisibility(View.GONE);
                tv_reserve_again.setVisibility(View.VISIBLE);
                tv_reserve_again.setText("再次预定");
                tv_cancel_order.setVisibility(View.GONE);
                tv_pay.setVisibility(View.GONE);
                break;
            case 3://用户取消
                tv_reserve.setVisibility(View.GONE);
                tv_reserve_again.setVisibility(View.VISIBLE);
                tv_reserve_again.setText("重新预定");
                tv_cancel_order.setVisibility(View.GONE);
                tv_pay.setVisibility(View.GONE);
                break;
            case 4://退款成功
                tv_reserve.setVisibility(View.GONE);
                tv_reserve_again.setVisibility(View.VISIBLE);
                tv_reserve_again.setText("重新预定");
                tv_cancel_order.setVisibility(View.GONE);
                tv_pay.setVisibility(View.GONE);
                break;
            case 5://退款售后中
                tv_reserve.setVisibility(View.GONE);
                tv_reserve_again.setVisibility(View.VISIBLE);
                tv_reserve_again.setText("重新预定");
                tv_cancel_order.setVisibility(View.GONE);
                tv_pay.setVisibility(View.GONE);
                break;
            case 6://用户删除
                tv_reserve.setVisibility(View.GONE);
                tv_reserve_again.setVisibility(View.VISIBLE);
                tv_reserve_again.setText("重新预定");
                tv_cancel_order.setVisibility(View.GONE);
                tv_pay.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        //订单条目点击
        hotel_order_item.setTag(data);
        hotel_order_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.getmOrderItemListener().onClick(v);


            }
        });
        tv_reserve.setTag(data);
        tv_reserve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.getOnHotelReserveListener().onClick(v);
            }
        });
        //再次预定
        tv_reserve_again.setTag(hotelInfos.getParam4());
        tv_reserve_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adapter.getmOnHotelReserveAgainListener().onClick(view);
            }
        });
        //取消订单
        tv_cancel_order.setTag(data.getOrderId());
        tv_cancel_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.getmOnHotelOrderCancelListener().onClick(v);
            }
        });
        //支付订单
        tv_pay.setTag(data.getOrderId());
        tv_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.getmOnHotelOrderPayListener().onClick(v);
            }
        });
    }
}
