/*
 * Binds one flight order to a list row. setData formats the creation time and uses the order
 * status to set the status text and choose which action buttons appear. It then reads the first
 * item of the order's list for trip type, image, route, airline, times and refund tag. Finally it
 * shows either the price-difference amount or the total price. The cancel, pay, delete and row
 * views carry tags holding the order ID, the order model, or the row view and position. Each click
 * calls a listener the adapter holds, fetched when the click happens.
 */
package com.dranoren.yunticketing.ui.user.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.user.adapter.OrderListAdapter;
import com.dranoren.yunticketing.ui.user.model.OrderListModel;
import com.dranoren.yunticketing.utils.FrescoTool;
import com.dranoren.yunticketing.utils.Tools;
import com.facebook.drawee.view.SimpleDraweeView;
import com.javon.loaderrecyclerview.adapter.BaseViewHolder;

import java.text.SimpleDateFormat;

public class OrderAirListHolder extends BaseViewHolder<OrderListModel.DataBean> {

    private LinearLayout arl_order_item;
    private TextView tv_type;
    private TextView tv_status;
    private TextView pay_order_time;
    private SimpleDraweeView sdv_orderlist;
    private TextView tv_airdepart_address;
    private ImageView iv_trip_type;
    private TextView tv_arrive_address;
    private TextView tv_air_name;
    private TextView tv_depart_time;
    private TextView tv_arrive_time;
    private TextView tv_num;
    private TextView tv_money;
    private TextView tv_money_tag;
    private TextView tv_delete;
    private TextView tv_comment;
    private TextView tv_cancel_order;
    private TextView tv_pay;
    private ImageView iv_air_return;
    /**
     * The whole row view, kept so the delete handler can receive it through a tag.
     */
    private View airView;
    /**
     * Supplies the cancel, pay, delete and item listeners at click time.
     */
    private OrderListAdapter adapter;
    private final TextView tvRefundTag;

    public OrderAirListHolder(View itemView, OrderListAdapter adapter) {
        super(itemView);
        this.airView = itemView;
        this.adapter = adapter;
        arl_order_item = (LinearLayout) itemView.findViewById(R.id.arl_order_item);
        tv_type = (TextView) itemView.findViewById(R.id.tv_type);
        tv_status = (TextView) itemView.findViewById(R.id.tv_status);
        pay_order_time = (TextView) itemView.findViewById(R.id.pay_order_time);
        sdv_orderlist = (SimpleDraweeView) itemView.findViewById(R.id.sdv_orderlist);
        tv_airdepart_address = (TextView) itemView.findViewById(R.id.tv_airdepart_address);
        iv_trip_type = (ImageView) itemView.findViewById(R.id.iv_trip_type);
        tv_arrive_address = (TextView) itemView.findViewById(R.id.tv_arrive_address);
        tv_air_name = (TextView) itemView.findViewById(R.id.tv_air_name);
        tv_depart_time = (TextView) itemView.findViewById(R.id.tv_depart_time);
        tv_arrive_time = (TextView) itemView.findViewById(R.id.tv_arrive_time);
        tv_num = (TextView) itemView.findViewById(R.id.tv_num);
        tv_money = (TextView) itemView.findViewById(R.id.tv_money);
        tv_money_tag = (TextView) itemView.findViewById(R.id.tv_money_tag);
        tv_delete = (TextView) itemView.findViewById(R.id.tv_delete);
        tv_comment = (TextView) itemView.findViewById(R.id.tv_comment);
        tv_cancel_order = (TextView) itemView.findViewById(R.id.tv_cancel_order);
        tv_pay = (TextView) itemView.findViewById(R.id.tv_pay);
        iv_air_return = (ImageView) itemView.findViewById(R.id.iv_air_return);
        tvRefundTag = (TextView) itemView.findViewById(R.id.tv_refund_tag);
    }

    @Override
    public void setData(OrderListModel.DataBean data, int position) {
        // The Chinese characters and the full-width colon are not pattern letters, so they print
        // literally as a label in front of the formatted date and time.
        SimpleDateFormat sdf = new SimpleDateFormat("下单时间：yyyy.MM.dd HH:mm:ss");
        // createTime is parsed as a Long and formatted as epoch milliseconds; a non-numeric value
        // throws NumberFormatException.
        pay_order_time.setText(sdf.format(Long.valueOf(data.getCreateTime())));
        // Every listed status sets all four buttons, because rows are recycled and a previous
        // order's buttons would otherwise stay visible. An unlisted status changes nothing. Delete
        // and comment are hidden in every case.
        switch (data.getStatus()) {
            // Awaiting payment: cancel and pay are offered.
            case 0:
                tv_status.setText("等待付款");
                tv_delete.setVisibility(View.GONE);
                tv_comment.setVisibility(View.GONE);
                tv_cancel_order.setVisibility(View.VISIBLE);
                tv_pay.setVisibility(View.VISIBLE);
                break;
            // Statuses 1 to 6, 12, 13 and 14 hide every button and differ only in status text.
            case 1:
                tv_status.setText("交易成功");
                tv_delete.setVisibility(View.GONE);
                tv_comment.setVisibility(View.GONE);
                tv_cancel_order.setVisibility(View.GONE);
                tv_pay.setVisibility(View.GONE);
                break;
            case 2:
                tv_status.setText("系统关闭");
                tv_delete.setVisibility(View.GONE);
                tv_comment.setVisibility(View.GONE);
                tv_cancel_order.setVisibility(View.GONE);
                tv_pay.setVisibility(View.GONE);
                break;
            case 3:
                tv_status.setText("用户关闭");
                tv_delete.setVisibility(View.GONE);
                tv_comment.setVisibility(View.GONE);
                tv_cancel_order.setVisibility(View.GONE);
                tv_pay.setVisibility(View.GONE);
                break;
            case 4:
                tv_status.setText("退款成功");
                tv_delete.setVisibility(View.GONE);
                tv_comment.setVisibility(View.GONE);
                tv_cancel_order.setVisibility(View.GONE);
                tv_pay.setVisibility(View.GONE);
                break;
            case 5:
                tv_status.setText("退款售后中");
                tv_delete.setVisibility(View.GONE);
                tv_comment.setVisibility(View.GONE);
                tv_cancel_order.setVisibility(View.GONE);
                tv_pay.setVisibility(View.GONE);
                break;
            case 6:
                tv_status.setText("用户删除");
                tv_delete.setVisibility(View.GONE);
                tv_comment.setVisibility(View.GONE);
                tv_cancel_order.setVisibility(View.GONE);
                tv_pay.setVisibility(View.GONE);
                break;
            // Price difference due: only pay is shown, and the amount below comes from the first
            // item's param7.
            case 7:// 补差价
                tv_status.setText("补差价");
                tv_delete.setVisibility(View.GONE);
                tv_comment.setVisibility(View.GONE);
                tv_cancel_order.setVisibility(View.GONE);
                tv_pay.setVisibility(View.VISIBLE);
                break;
            // Pending review, refund failed and price difference failed (8, 10, 11) show only
            // cancel. Payment failed (9) shows both cancel and pay.
            case 8:
                tv_status.setText("待审核");
                tv_delete.setVisibility(View.GONE);
                tv_comment.setVisibility(View.GONE);
                tv_cancel_order.setVisibility(View.VISIBLE);
                tv_pay.setVisibility(View.GONE);
                break;
            case 9:
                tv_status.setText("支付失败");
                tv_delete.setVisibility(View.GONE);
                tv_comment.setVisibility(View.GONE);
                tv_cancel_order.setVisibility(View.VISIBLE);
                tv_pay.setVisibility(View.VISIBLE);
                break;
            case 10://退款失败
                tv_status.setText("退款失败");
                tv_delete.setVisibility(View.GONE);
                tv_comment.setVisibility(View.GONE);
                tv_cancel_order.setVisibility(View.VISIBLE);
                tv_pay.setVisibility(View.GONE);
                break;
            case 11://补差价失败
                tv_status.setText("补差价失败");
                tv_delete.setVisibility(View.GONE);
                tv_comment.setVisibility(View.GONE);
                tv_cancel_order.setVisibility(View.VISIBLE);
                tv_pay.setVisibility(View.GONE);
                break;
            case 12://支付成功
                tv_status.setText("支付成功");
                tv_delete.setVisibility(View.GONE);
                tv_comment.setVisibility(View.GONE);
                tv_cancel_order.setVisibility(View.GONE);
                tv_pay.setVisibility(View.GONE);
                break;
            case 13://交易中
                tv_status.setText("交易中");
                tv_delete.setVisibility(View.GONE);
                tv_comment.setVisibility(View.GONE);
                tv_cancel_order.setVisibility(View.GONE);
                tv_pay.setVisibility(View.GONE);
                break;
            case 14://交易失败
                tv_status.setText("交易失败");
                tv_delete.setVisibility(View.GONE);
                tv_comment.setVisibility(View.GONE);
                tv_cancel_order.setVisibility(View.GONE);
                tv_pay.setVisibility(View.GONE);
                break;
            default:
                break;
        }


        // The cancel listener receives this view, so the order ID travels in its tag.
        tv_cancel_order.setTag(data.getOrderId());
        tv_cancel_order.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        adapter.getmCancelOrderListener().onClick(v);
                    }
                }
        );
        // The pay button carries the whole order model rather than just its ID.
        tv_pay.setTag(data);
        tv_pay.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        adapter.getmPayListener().onClick(v);
                    }
                }
        );

        // Delete uses keyed tags to carry three values at once: the order ID, the row view and the
        // adapter position at bind time. The position can be NO_POSITION (-1) while a layout is
        // pending.
        tv_delete.setTag(R.id.tag_three,data.getOrderId());
        tv_delete.setTag(R.id.tag_four,airView);
        tv_delete.setTag(R.id.tag_5,getAdapterPosition());
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.getmDeleteListener().onClick(v);
            }
        });

        // Only the first list item is read. The order must have at least one, or get(0) throws
        // IndexOutOfBoundsException.
        final OrderListModel.DataBean.ListBean airInfos = data.getList().get(0);

        // Trip types 1 to 5 choose the label, the icon, and whether the return marker and return
        // time are shown. Round trips (3 and 5) use the two-way icon and put param5 in the second
        // time field. Any other value leaves these views as the recycled row had them.
        switch (airInfos.getParam4()) { //param4 航程类型 1：单程；2：多程；3：往返；4：国际单程；5： 国际往返
            case "1"://单程
                tv_type.setText("飞机票");
                iv_trip_type.setImageResource(R.mipmap.icon_single_way);
                iv_air_return.setVisibility(View.GONE);
                tv_arrive_time.setVisibility(View.GONE);
                break;
            // Multi-leg trips use the one-way icon and hide the return time, like single trips.
            case "2"://多程
                tv_type.setText("飞机票（多程）");
                iv_trip_type.setImageResource(R.mipmap.icon_single_way);
                iv_air_return.setVisibility(View.GONE);
                tv_arrive_time.setVisibility(View.GONE);
                break;
            case "3"://往返
                tv_type.setText("飞机票（往返）");
                iv_trip_type.setImageResource(R.mipmap.icon_two_way);
                iv_air_return.setVisibility(View.VISIBLE);
                tv_arrive_time.setVisibility(View.VISIBLE);
                tv_arrive_time.setText(airInfos.getParam5());
                break;
            case "4"://国际单程
                tv_type.setText("飞机票（国际单程）");
                iv_trip_type.setImageResource(R.mipmap.icon_single_way);
                iv_air_return.setVisibility(View.GONE);
                tv_arrive_time.setVisibility(View.GONE);
                break;
            case "5"://国际往返
                tv_type.setText("飞机票（国际往返）");
                iv_trip_type.setImageResource(R.mipmap.icon_two_way);
                iv_air_return.setVisibility(View.VISIBLE);
                tv_arrive_time.setVisibility(View.VISIBLE);
                tv_arrive_time.setText(airInfos.getParam5());
                break;
        }

        // Requests the image at 80dp converted to pixels and at that size divided by 0.75. If
        // dip2px gives 160, the second value is about 213.3, a 3:4 ratio.
        FrescoTool.loadImage(sdv_orderlist, airInfos.getPic(), Tools.dip2px(sdv_orderlist.getContext(), 80), Tools.dip2px(sdv_orderlist.getContext(), 80) / 0.75);
        tv_airdepart_address.setText(airInfos.getTilteName());
        tv_arrive_address.setText(airInfos.getParam1());

        // The airline line is hidden, not left blank, when param2 is null or empty.
        if (!TextUtils.isEmpty(airInfos.getParam2())) {
            tv_air_name.setVisibility(View.VISIBLE);
            tv_air_name.setText(airInfos.getParam2());
        } else {
            tv_air_name.setVisibility(View.GONE);
        }
        tv_depart_time.setText(airInfos.getParam3());
        // Quantity is prefixed with "x", so 2 becomes "x2".
        tv_num.setText("x" + data.getTotalNum());
        // A price-difference order shows the first item's param7 and leaves the money tag's
        // visibility untouched. Other orders show the total price, with the tag, only when it is
        // above 0, and blank the amount otherwise. Both values go through Float.valueOf first.
        if (data.getStatus() == 7) {
            tv_money.setText(Tools.getPriceType(Float.valueOf(data.getList().get(0).getParam7())));
        } else {
            if (Float.valueOf(data.getTotalPrice()) > 0) {
                tv_money_tag.setVisibility(View.VISIBLE);
                tv_money.setText(Tools.getPriceType(Float.valueOf(data.getTotalPrice())));
            } else {
                tv_money_tag.setVisibility(View.GONE);
                tv_money.setText("");
            }
        }

        // param9 "1" shows the refund tag, "0" or empty hides it, and any other value keeps the
        // previous visibility.
        if ("1".equals(airInfos.getParam9())) {
            tvRefundTag.setVisibility(View.VISIBLE);
        } else if ("0".equals(airInfos.getParam9()) || TextUtils.isEmpty(airInfos.getParam9())) {
            tvRefundTag.setVisibility(View.GONE);
        }

        // The item listener receives the row layout and reads the order model from this tag.
        arl_order_item.setTag(data);
        arl_order_item.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        adapter.getmOrderItemListener().onClick(v);
                    }
                });
    }
}
