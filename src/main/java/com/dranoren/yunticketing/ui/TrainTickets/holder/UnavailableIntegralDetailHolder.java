/*
 * Binds one frozen entry into a row: a fixed cannot-use label, the original amount, a note, the
 * shared amount, the creation date and a background image. Views are looked up once in the
 * constructor and reused on every setData call.
 */
package com.dranoren.yunticketing.ui.TrainTickets.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.TrainTickets.model.TrainUnavailableIntegralDetailModel;
import com.javon.loaderrecyclerview.adapter.BaseViewHolder;

public class UnavailableIntegralDetailHolder extends BaseViewHolder<TrainUnavailableIntegralDetailModel.DataBean.FrozenInterFlowListBean> {

    private ImageView ivIntegralTrain;
    private TextView tvCanuseIntegral01;
    private TextView tvCanuseIntegralNum;
    private TextView tvUseReason;
    private TextView tvUseReasonNum;
    private TextView tvtime;

    public UnavailableIntegralDetailHolder(View itemView) {
        super(itemView);
        ivIntegralTrain = (ImageView) itemView.findViewById(R.id.iv_integral_train);
        tvCanuseIntegral01 = (TextView) itemView.findViewById(R.id.tv_canuse_integral_01);
        tvCanuseIntegralNum = (TextView) itemView.findViewById(R.id.tv_canuse_integral_num);
        tvUseReason = (TextView) itemView.findViewById(R.id.tv_use_reason);
        tvUseReasonNum = (TextView) itemView.findViewById(R.id.tv_use_reason_num);
        tvtime = (TextView) itemView.findViewById(R.id.tv_time);
    }

    @Override
    public void setData(TrainUnavailableIntegralDetailModel.DataBean.FrozenInterFlowListBean data, int position) {
        super.setData(data, position);
        //默认不可用

        tvCanuseIntegral01.setText(getContext().getString(R.string.piaodian_cannot_use));
        // Null or empty strings from the bean become blank text, so a recycled row never keeps an
        // earlier entry's values.
        tvCanuseIntegralNum.setText(TextUtils.isEmpty(data.getOriInter()) ? "" : data.getOriInter());
        tvUseReason.setText(TextUtils.isEmpty(data.getNote()) ? "" : data.getNote());
        // getShareInter is passed to setText as it is, without the empty-string substitution the
        // other fields get.
        tvUseReasonNum.setText(data.getShareInter());
        tvtime.setText(TextUtils.isEmpty(data.getCreateDate()) ? "" : data.getCreateDate());
        // The background is set on every bind, so each recycled row ends up with the same image.
        ivIntegralTrain.setBackgroundResource(R.mipmap.ic_integral_shopp_bg);

    }
}
