/*
 * Fills one order row from an OrderListModel.DataBean. The numeric status sets the status label
 * and chooses which action buttons appear, and the movie details come from the remark string,
 * whose fields are separated by "@". The buttons and the row itself pass their clicks to listeners
 * fetched from the OrderListAdapter when the click happens, so the adapter must have those
 * listeners set before a tap. Each button's tag carries what its listener reads: the order id for
 * cancel, delete and row taps, and the whole bean for pay and comment.
 */
package com.dranoren.yunticketing.ui.user.holder;

import android.view.View;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.user.adapter.OrderListAdapter;
import com.dranoren.yunticketing.ui.user.model.OrderListModel;
import com.dranoren.yunticketing.utils.FrescoTool;
import com.dranoren.yunticketing.utils.Tools;
import com.facebook.drawee.view.SimpleDraweeView;
import com.javon.loaderrecyclerview.adapter.BaseViewHolder;
import com.zhy.autolayout.AutoRelativeLayout;

public class OrderListHolder extends BaseViewHolder<OrderListModel.DataBean> {

    /**
     * Source of the click listeners; its getters are called inside each onClick, so listeners set
     * on the adapter after binding still apply.
     */
    private OrderListAdapter adapter;


    private final TextView tv_type;
    private final TextView tv_status;
    private final SimpleDraweeView sdv_orderlist;
    private final TextView tv_movie;
    private final TextView tv_star_time;
    private final TextView tv_place;

    private final TextView order_list_seat;
    private final TextView tv_num;
    private final TextView tv_money;
    private final TextView tv_delete;
    private final TextView tv_cancel_order;

    private final TextView tv_comment;
    private final TextView tv_pay;

    private final TextView tv_movie_type;

    public OrderListHolder(View itemView, OrderListAdapter adapter) {
        super(itemView);
        this.adapter = adapter;
        arl_order_item = (AutoRelativeLayout) itemView.findViewById(R.id.arl_order_item);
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

        tv_movie_type = (TextView) itemView.findViewById(R.id.tv_movie_type);
    }

    @Override
    public void setData(OrderListModel.DataBean data, int position) {
        // Only act 1 sets the type label; for any other value the text keeps whatever the layout
        // or an earlier bind left there.
        if (data.getAct() == 1) {
            tv_type.setText("电影票");
        }
        // Status picks the visible action buttons: 0 shows cancel and pay, 1 shows comment, 2 and
        // 3 show delete, and 4 to 6 show none. A status outside 0 to 6 leaves the text and
        // visibility from the row's previous bind.
        switch (data.getStatus()) {

            case 0://等待付款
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
                // isComment is compared as a string: "0" makes the comment button clickable with
                // the bean as its tag, and "1" shows it as already commented and not clickable.
                if ("0".equals(data.getIsComment())) {
                    tv_comment.setText("去评论");
                    tv_comment.setClickable(true);
                    tv_comment.setTag(data);
                    tv_comment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            adapter.getmCommentListener().onClick(v);
                        }
                    });
                } else if ("1".equals(data.getIsComment())) {
                    tv_comment.setText("已评论");
                    tv_comment.setClickable(false);
                }
                tv_cancel_order.setVisibility(View.GONE);
                tv_pay.setVisibility(View.GONE);
                break;
            case 2://系统关闭
                tv_status.setText("系统关闭");
                tv_delete.setVisibility(View.VISIBLE);
                tv_comment.setVisibility(View.GONE);
                tv_cancel_order.setVisibility(View.GONE);
                tv_pay.setVisibility(View.GONE);
                break;
            case 3://用户关闭
                tv_status.setText("用户关闭");
                tv_delete.setVisibility(View.VISIBLE);
                tv_comment.setVisibility(View.GONE);
                tv_cancel_order.setVisibility(View.GONE);
                tv_pay.setVisibility(View.GONE);
                break;
            case 4://已退还
                tv_status.setText("已退还");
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
            case 6://退款成功
                tv_status.setText("退款成功");
                tv_delete.setVisibility(View.GONE);
                tv_comment.setVisibility(View.GONE);
                tv_cancel_order.setVisibility(View.GONE);
                tv_pay.setVisibility(View.GONE);
                break;

        }

        // Listeners are attached for every status, even on hidden buttons; the visibility set
        // above decides whether they can be tapped.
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

        tv_delete.setTag(data.getOrderId());
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.getmDeleteListener().onClick(v);
            }
        });

        // remark fields by index: 0 and 3 build the start time, 1 is the image address, 2 the
        // title, 4 and 5 are joined as the place, 6 holds the seats and 8 the movie type. A remark
        // with fewer than nine fields throws ArrayIndexOutOfBoundsException.
        String[] remark = data.getRemark().split("@");
        // Seats are separated by "|" and each is "row:column", so "3:5|3:6" becomes "3排5列 3排6列 ",
        // with a trailing space.
        String[] orderSeat = remark[6].split("\\|");
        StringBuffer sb = new StringBuffer();
        if (orderSeat.length == 0) {
            String[] seatInfo = remark[6].split(":");
            sb.append(seatInfo[0] + "排" + seatInfo[1] + "列" + " ");
        } else {
            for (int i = 0; i < orderSeat.length; i++) {
                String[] seatInfo = orderSeat[i].split(":");
                sb.append(seatInfo[0] + "排" + seatInfo[1] + "列" + " ");
            }
        }
        // The image is requested at 100 by 134 dp, converted to pixels for this context's density.
        FrescoTool.loadImage(sdv_orderlist, remark[1], Tools.dip2px(sdv_orderlist.getContext(), 100), Tools.dip2px(sdv_orderlist.getContext(), 134));
        tv_movie.setText(remark[2]);
        // A remark[3] such as "1930" becomes "19:30"; it needs at least four characters, or
        // substring throws.
        tv_star_time.setText("开始时间:" + remark[0] + "  " + remark[3].substring(0, 2) + ":" + remark[3].substring(2, 4));
        tv_place.setText(remark[4] + remark[5]);

        order_list_seat.setText(sb.toString());
        tv_num.setText("x" + data.getProductNum());
        tv_money.setText(Tools.getPriceType(Float.valueOf(data.getAmount())));

        tv_movie_type.setText(remark[8]);

        arl_order_item.setTag(data.getOrderId());
        arl_order_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.getmOrderItemListener().onClick(v);
            }
        });
    }

    /**
     * Whole-row container; a tap on it goes to the adapter's order item listener, with the order
     * id as the tag.
     */
    private final AutoRelativeLayout arl_order_item;
}
