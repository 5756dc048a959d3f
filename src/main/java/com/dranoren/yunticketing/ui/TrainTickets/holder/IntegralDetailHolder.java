/*
 * Binds one points-flow record to a list row. The constructor looks up the child views once, and
 * setData runs on each bind. setData takes the amount's sign from the record's io type, fills the
 * balance, note, amount and date texts, and picks the icon background from the record's act code.
 */
package com.dranoren.yunticketing.ui.TrainTickets.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.TrainTickets.model.TrainIntegralDetailModel;
import com.javon.loaderrecyclerview.adapter.BaseViewHolder;

/**
 * Description: <火车票积分明细holder><br>
 */

public class IntegralDetailHolder extends BaseViewHolder<TrainIntegralDetailModel.DataBean.IntegralFlowListBean> {

    private ImageView ivIntegralTrain;//积分类型图标
    private TextView tvCanuseIntegral01;//可用积分
    private TextView tvCanuseIntegralNum;//可用积分数量
    private TextView tvUseReason;//积分信息
    private TextView tvUseReasonNum;//积分数量
    private TextView tvtime;//时间

    public IntegralDetailHolder(View itemView) {
        super(itemView);
        ivIntegralTrain = (ImageView) itemView.findViewById(R.id.iv_integral_train);
        tvCanuseIntegral01 = (TextView) itemView.findViewById(R.id.tv_canuse_integral_01);
        tvCanuseIntegralNum = (TextView) itemView.findViewById(R.id.tv_canuse_integral_num);
        tvUseReason = (TextView) itemView.findViewById(R.id.tv_use_reason);
        tvUseReasonNum = (TextView) itemView.findViewById(R.id.tv_use_reason_num);
        tvtime = (TextView) itemView.findViewById(R.id.tv_time);
    }

    @Override
    public void setData(TrainIntegralDetailModel.DataBean.IntegralFlowListBean data, int position) {
        super.setData(data, position);
        // Stays empty when io type is neither "1" nor "2", so the amount shows unsigned. For
        // example, io type "1" with amount "50" shows "-50", and type "2" shows "+50".
        String isExpenditure = "";

        if (data.getIoType().equals("1")) {
            isExpenditure = "-";
        } else if (data.getIoType().equals("2")) {
            isExpenditure = "+";
        }

        //可用积分
        tvCanuseIntegral01.setText(getContext().getString(R.string.piaodian_can_use));
        //可用积分余额
        tvCanuseIntegralNum.setText(TextUtils.isEmpty(data.getRemainInter()) ? "" : data.getRemainInter());
        //积分信息
        tvUseReason.setText(TextUtils.isEmpty(data.getNote()) ? "" : data.getNote());
        //积分数
        tvUseReasonNum.setText(isExpenditure + data.getInter());
        //积分明细时间
        tvtime.setText(TextUtils.isEmpty(data.getInDate()) ? "" : data.getInDate());
        //设置小图类型
        if ("7".equals(data.getAct())) {
            ivIntegralTrain.setBackgroundResource(R.mipmap.ic_integral_train_bg);
        } else if ("8".equals(data.getAct())) {
            ivIntegralTrain.setBackgroundResource(R.mipmap.ic_integral_shopp_bg);
        } else if ("9".equals(data.getAct())) {
            ivIntegralTrain.setBackgroundResource(R.mipmap.home_);
        } else {
            // Any act other than "7", "8" or "9" lands here, null included, because each test
            // calls equals on the string constant rather than on the act value.
            ivIntegralTrain.setBackgroundResource(R.mipmap.home);
        }
    }
}
