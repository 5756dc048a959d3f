/*
 * Binds one train order to a list row: it reads the first entry of the order's list, turns its
 * status code into a label and a set of visible action buttons, then fills the picture, name,
 * time, price and count. It also tags the clickable views with order fields. Clicks go to
 * callbacks that the adapter supplies, so those handlers read what they need from the clicked
 * view's tags rather than from this holder.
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

import java.util.List;

public class OrderTrainListHolder extends BaseViewHolder<OrderListModel.DataBean> {
    /**
     * Source of the click callbacks; each click looks its callback up here when it happens.
     */
    private OrderListAdapter adapter;
    private TextView tvType;
    private TextView tvStatus;
    private RelativeLayout trainOrderItem;
    private SimpleDraweeView sdvOrderlist;
    private TextView commitOrderIntroName;
    private TextView tvGrapOrder;
    private TextView tv12306Order;
    private TextView tvChangOrder;
    private TextView commitOrderIntroDuring;
    private TextView tvMoney;
    private TextView tvNum;
    private TextView tvBackMainpager;
    private TextView tvCancelOrder;
    private TextView tvSureChang;
    private TextView tvPay;
    private TextView tvViewDetails;

    /**
     * Looks up the child views once, so each later bind only sets their values.
     */
    public OrderTrainListHolder(View itemView, OrderListAdapter adapter) {
        super(itemView);
        this.adapter = adapter;
        tvType = itemView.findViewById(R.id.tv_type);
        tvStatus = itemView.findViewById(R.id.tv_status);
        trainOrderItem = itemView.findViewById(R.id.train_order_item);
        sdvOrderlist = itemView.findViewById(R.id.sdv_orderlist);
        commitOrderIntroName = itemView.findViewById(R.id.commit_order_intro_name);
        tvGrapOrder = itemView.findViewById(R.id.tv_grap_order);
        tv12306Order = itemView.findViewById(R.id.tv_12306_order);
        tvChangOrder = itemView.findViewById(R.id.tv_chang_order);
        commitOrderIntroDuring = itemView.findViewById(R.id.commit_order_intro_during);
        tvMoney = itemView.findViewById(R.id.tv_money);
        tvNum = itemView.findViewById(R.id.tv_num);
        tvBackMainpager = itemView.findViewById(R.id.tv_back_mainpager);
        tvCancelOrder = itemView.findViewById(R.id.tv_cancel_order);
        tvSureChang = itemView.findViewById(R.id.tv_sure_chang);
        tvPay = itemView.findViewById(R.id.tv_pay);
    }

    @Override
    public void setData(OrderListModel.DataBean data, int position) {
        List<OrderListModel.DataBean.ListBean> list = data.getList();
        // Only the first entry describes the row; an empty list makes get(0) throw
        // IndexOutOfBoundsException.
        OrderListModel.DataBean.ListBean trainInfos = list.get(0);
        tvType.setText(trainInfos.getTilteName());
        // The status code is a string matched with equals, and each case sets the label and calls
        // setVisibility. Code 2 shows cancel and pay, code 12 shows only cancel, and every other
        // listed code hides all four buttons. A code outside 1 to 14 matches no case, so the label
        // and buttons stay as this reused row was last left.
        switch (trainInfos.getParam2()) {
            case "1":
                tvStatus.setText("占座中");
                setVisibility(View.GONE, View.GONE, View.GONE, View.GONE);
                break;
            case "2":
                tvStatus.setText("待支付");
                setVisibility(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE);
                break;
            case "3":
                tvStatus.setText("出票中");
                setVisibility(View.GONE, View.GONE, View.GONE, View.GONE);
                break;
            case "4":
                tvStatus.setText("出票成功");
                setVisibility(View.GONE, View.GONE, View.GONE, View.GONE);
                break;
            case "5":
                tvStatus.setText("占座失败");
                setVisibility(View.GONE, View.GONE, View.GONE, View.GONE);
                break;
            case "6":
                tvStatus.setText("系统关闭");
                setVisibility(View.GONE, View.GONE, View.GONE, View.GONE);
                break;
            case "7":
                tvStatus.setText("用户关闭");
                setVisibility(View.GONE, View.GONE, View.GONE, View.GONE);
                break;
            case "8":
                tvStatus.setText("出票失败");
                setVisibility(View.GONE, View.GONE, View.GONE, View.GONE);
                break;
            case "9":
                tvStatus.setText("已改签");
                setVisibility(View.GONE, View.GONE, View.GONE, View.GONE);
                break;
            case "10":
                tvStatus.setText("已退票");
                setVisibility(View.GONE, View.GONE, View.GONE, View.GONE);
                break;
            case "11":
                tvStatus.setText("抢票中");
                setVisibility(View.GONE, View.GONE, View.GONE, View.GONE);
                break;
            case "12":
                tvStatus.setText("待确认");
                setVisibility(View.GONE, View.VISIBLE, View.GONE, View.GONE);
                break;
            case "13":
                tvStatus.setText("抢票成功");
                setVisibility(View.GONE, View.GONE, View.GONE, View.GONE);
                break;
            case "14":
                tvStatus.setText("抢票失败");
                setVisibility(View.GONE, View.GONE, View.GONE, View.GONE);
                break;
        }

        // Width is 80 dp in pixels and height is that width divided by 0.75, so a 240-pixel width
        // gives a height of 320, a 3:4 upright box.
        FrescoTool.loadImage(sdvOrderlist, trainInfos.getPic(),
                Tools.dip2px(sdvOrderlist.getContext(), 80.0F), Tools.dip2px(sdvOrderlist.getContext(), 80.0F) / 0.75);
        commitOrderIntroName.setText(trainInfos.getParam3());
        // The three badges use separate fields: param4 and param5 show their badge only when equal
        // to "1", and param10 only when "2"; any other value hides it.
        tvGrapOrder.setVisibility(trainInfos.getParam4().equals("1") ? View.VISIBLE : View.GONE);
        tv12306Order.setVisibility(trainInfos.getParam5().equals("1") ? View.VISIBLE : View.GONE);
        tvChangOrder.setVisibility(trainInfos.getParam10().equals("2") ? View.VISIBLE : View.GONE);
        commitOrderIntroDuring.setText(trainInfos.getParam6());
        tvMoney.setText(trainInfos.getParam7());
        // The count gets an x prefix, so "2" becomes "x2".
        tvNum.setText("x" + trainInfos.getParam8());
        // Each listener fetches the adapter's callback at click time, not bind time, so a callback
        // set on the adapter after binding is still used.
        tvBackMainpager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.getmOnTrainBackMainPagerListener().onClick(v);
            }
        });
        // The cancel handler receives param9 and param10 through this view's tags under tag_first
        // and tag_second.
        tvCancelOrder.setTag(R.id.tag_first, trainInfos.getParam9());
        tvCancelOrder.setTag(R.id.tag_second, trainInfos.getParam10());
        tvCancelOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.getmOnTrainOrderCancelListener().onClick(v);
            }
        });
        tvPay.setTag(R.id.tag_first, trainInfos.getParam9());
        // Unlike the other tags, the order id comes from the outer data rather than from the list
        // entry.
        tvPay.setTag(R.id.tag_second, data.getOrderId());
        tvPay.setTag(R.id.tag_three, trainInfos.getParam4());
        tvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.getmOnTrainOrderPayListener().onClick(v);
            }
        });
        // The row carries four tags, including the status code under tag_four, so its handler can
        // branch on the state shown.
        trainOrderItem.setTag(R.id.tag_first, trainInfos.getParam9());
        trainOrderItem.setTag(R.id.tag_second, trainInfos.getParam4());
        trainOrderItem.setTag(R.id.tag_three, trainInfos.getParam10());
        trainOrderItem.setTag(R.id.tag_four, trainInfos.getParam2());
        trainOrderItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.getmOnTrainOrderItemListener().onClick(v);
            }
        });
    }

    /**
     * Arguments are, in order, back-to-main, cancel, confirm-change and pay, each a View
     * visibility constant such as VISIBLE or GONE.
     */
    private void setVisibility(int BMVisibility, int COVisibility, int SCVisibility, int PVisibility) {
        tvBackMainpager.setVisibility(BMVisibility);
        tvCancelOrder.setVisibility(COVisibility);
        tvSureChang.setVisibility(SCVisibility);
        tvPay.setVisibility(PVisibility);
    }

}
