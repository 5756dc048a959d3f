/*
 * Binds one movie-ticket order into a recycled row view of the order list. The constructor
 * resolves each child view once. setData writes the order time, sets the status label and the
 * visible action buttons from a status code, and then fills the film details from the first entry
 * of the order's item list. Each button carries a tag with the value its handler needs and
 * forwards the tap to a listener fetched from the OrderListAdapter at click time. The delete
 * button alone uses keyed tags to hand over several values at once.
 */
package com.dranoren.yunticketing.ui.user.holder;

import android.view.View;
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

public class OrderMovieListHolder extends BaseViewHolder<OrderListModel.DataBean> {
    private View viewDelete;
    private LinearLayout arl_order_item;
    private TextView tv_type, tv_status;
    private SimpleDraweeView sdv_orderlist;
    private TextView tv_movie;
    private TextView tv_star_time;
    private TextView tv_place;
    private TextView order_list_seat;
    private TextView tv_num;
    private TextView tv_money;
    private TextView tv_delete;
    private TextView tv_comment;
    private TextView tv_cancel_order;
    private TextView tv_pay;
    private TextView pay_order_time;
    private OrderListAdapter adapter;

    /**
     * The adapter is used only to fetch listeners when a tap happens.
     */
    public OrderMovieListHolder(View itemView ,OrderListAdapter adapter) {
        super(itemView);
        // The whole row view is kept so the delete handler can reach it through a tag.
        viewDelete = itemView;
        viewDelete = itemView;
        this.adapter = adapter;
        arl_order_item = (LinearLayout) itemView.findViewById(R.id.arl_order_item);
        tv_type = (TextView) itemView.findViewById(R.id.tv_type);
        tv_status = (TextView) itemView.findViewById(R.id.tv_status);
        sdv_orderlist = (SimpleDraweeView) itemView.findViewById(R.id.sdv_orderlist);
        tv_movie = (TextView) itemView.findViewById(R.id.tv_movie);
        tv_star_time = (TextView) itemView.findViewById(R.id.tv_star_time);
        tv_place = (TextView) itemView.findViewById(R.id.tv_place);
        order_list_seat = (TextView) itemView.findViewById(R.id.order_list_seat);
        tv_num = (TextView) itemView.findViewById(R.id.tv_num);
        tv_money = (TextView) itemView.findViewById(R.id.tv_money);
        tv_delete = (TextView) itemView.findViewById(R.id.tv_delete);
        tv_comment = (TextView) itemView.findViewById(R.id.tv_comment);
        tv_cancel_order = (TextView) itemView.findViewById(R.id.tv_cancel_order);
        tv_pay = (TextView) itemView.findViewById(R.id.tv_pay);
        pay_order_time = (TextView) itemView.findViewById(R.id.pay_order_time);
    }

    @Override
    public void setData(final OrderListModel.DataBean data, int position) {
        // The non-ASCII label is literal text in the pattern, and the creation time is converted
        // to a Long that is read as epoch milliseconds in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("下单时间：yyyy.MM.dd HH:mm:ss");
        pay_order_time.setText(sdf.format(Long.valueOf(data.getCreateTime())));
        tv_type.setText("电影票");
        // Statuses 0 through 14 each set the label and all four buttons, and the delete button is
        // hidden in every listed case. There is no default branch, so any other status leaves the
        // label and buttons from this row's previous binding.
        switch (data.getStatus()) {
            case 0://待付款
                tv_status.setText("等待付款");
                tv_delete.setVisibility(View.GONE);
                tv_comment.setVisibility(View.GONE);
                tv_cancel_order.setVisibility(View.VISIBLE);
                tv_pay.setVisibility(View.VISIBLE);
                break;
            case 1://交易成功
                tv_status.setText("交易成功");
                tv_delete.setVisibility(View.GONE);
                tv_comment.setVisibility(View.VISIBLE);
                // isComment is compared as a string. "0" turns the button into a live 去评论 link
                // carrying the whole order, and "1" shows 已评论. Any other value keeps the text and
                // clickability left from the previous binding.
                if (data.getIsComment().equals("0")) {
                    tv_comment.setText("去评论");
                    tv_comment.setClickable(true);
                    tv_comment.setTag(data);
                    tv_comment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            adapter.getmCommentListener().onClick(v);
                        }
                    });

                } else if (data.getIsComment().equals("1")) {
                    tv_comment.setText("已评论");
                    // Turning clickable off stops taps from reaching a listener that an earlier
                    // "0" binding of this recycled view left attached.
                    tv_comment.setClickable(false);
                }
                tv_cancel_order.setVisibility(View.GONE);
                tv_pay.setVisibility(View.GONE);
                break;
            case 2://系统关闭
                tv_status.setText("系统关闭");
                tv_delete.setVisibility(View.GONE);
                tv_comment.setVisibility(View.GONE);
                tv_cancel_order.setVisibility(View.GONE);
                tv_pay.setVisibility(View.GONE);
                break;
            case 3://用户关闭
                tv_status.setText("用户关闭");
                tv_delete.setVisibility(View.GONE);
                tv_comment.setVisibility(View.GONE);
                tv_cancel_order.setVisibility(View.GONE);
                tv_pay.setVisibility(View.GONE);
                break;
            case 4://退款成功
                tv_status.setText("退款成功");
                tv_delete.setVisibility(View.GONE);
                tv_comment.setVisibility(View.GONE);
                tv_cancel_order.setVisibility(View.GONE);
                tv_pay.setVisibility(View.GONE);
                break;
            case 5://退款售后中
                tv_status.setText("退款售后中");
                tv_delete.setVisibility(View.GONE);
                tv_comment.setVisibility(View.GONE);
                tv_cancel_order.setVisibility(View.GONE);
                tv_pay.setVisibility(View.GONE);
                break;
            case 6://用户删除
                tv_status.setText("用户删除");
                tv_delete.setVisibility(View.GONE);
                tv_comment.setVisibility(View.GONE);
                tv_cancel_order.setVisibility(View.GONE);
                tv_pay.setVisibility(View.GONE);
                break;
            // The supplementary-payment statuses 7 and 11 show only the pay button, while 9
            // (payment failed) shows both cancel and pay, the same as 0.
            case 7://补差价
                tv_status.setText("补差价");
                tv_delete.setVisibility(View.GONE);
                tv_comment.setVisibility(View.GONE);
                tv_cancel_order.setVisibility(View.GONE);
                tv_pay.setVisibility(View.VISIBLE);
                break;
            // Statuses 8 and 10 offer cancellation only.
            case 8://待审核
                tv_status.setText("待审核");
                tv_delete.setVisibility(View.GONE);
                tv_comment.setVisibility(View.GONE);
                tv_cancel_order.setVisibility(View.VISIBLE);
                tv_pay.setVisibility(View.GONE);
                break;
            case 9://支付失败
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
                tv_cancel_order.setVisibility(View.GONE);
                tv_pay.setVisibility(View.VISIBLE);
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
        }

        // Cancel carries the order id, but pay carries the whole order bean, unlike the hotel row
        // where the pay tag is the id. The adapter's pay listener for this row must therefore
        // expect the bean.
        tv_cancel_order.setTag(data.getOrderId());
        tv_cancel_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.getmCancelOrderListener().onClick(v);
            }
        });

        tv_pay.setTag(data);
        tv_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.getmPayListener().onClick(v);
            }
        });

        // Keyed tags let three values sit on one view: the order id, the whole row view and the
        // adapter position. The position is read at bind time, so it gives where the row was when
        // bound, not when it is tapped.
        tv_delete.setTag(R.id.tag_three, data.getOrderId());
        tv_delete.setTag(R.id.tag_four, viewDelete);
        tv_delete.setTag(R.id.tag_5, getAdapterPosition());
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.getmDeleteListener().onClick(v);
            }
        });

        // This is read only after the buttons are wired, so an empty item list throws after the
        // status and buttons have already been set.
        final OrderListModel.DataBean.ListBean movieInfos = data.getList().get(0);
        // The same 3:4 box as the hotel row: 80dp wide, with the height equal to the width divided
        // by 0.75.
        FrescoTool.loadImage(sdv_orderlist, movieInfos.getPic(), Tools.dip2px(sdv_orderlist.getContext(), 80), Tools.dip2px(sdv_orderlist.getContext(), 80) / 0.75);
        tv_movie.setText(movieInfos.getTilteName());
        // param1 fills the place view, param2 the start-time view and param3 the seat view.
        tv_place.setText(movieInfos.getParam1());
        tv_star_time.setText(movieInfos.getParam2());
        order_list_seat.setText(movieInfos.getParam3());
        // The quantity is prefixed with x, so a total of 2 shows as x2.
        tv_num.setText("x" + data.getTotalNum());
        tv_money.setText(Tools.getPriceType(Float.valueOf(data.getTotalPrice())));


        // The row carries the whole order so the adapter's item listener can read it from the
        // clicked view.
        arl_order_item.setTag(data);//订单详情
        arl_order_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.getmOrderItemListener().onClick(v);
            }
        });

    }
}
