/*
 * Binds bound bank cards into a selection list where the last data entry is a special row. The
 * last row shows only its bank name with its own icon, and its tick is always visible. Other rows
 * show the bank name, card type and last four digits, with a tick only at the chosen position.
 * Each row stores its position and item as view tags and sends every click to one shared listener,
 * which can read those tags from the clicked view.
 */
package com.dranoren.yunticketing.ui.user.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.user.model.BankCardListModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class BankListAdapter extends BaseQuickAdapter<BankCardListModel.DataBean.BindBankNoListBean, BaseViewHolder> {
    /**
     * Fixed at construction and compared with getAdapterPosition(). A value that matches no row
     * leaves only the last row ticked.
     */
    private int choosePosition;
    private View.OnClickListener mOnBankListItemListener;

    public void setmOnBankListItemListener(View.OnClickListener mOnBankListItemListener) {
        this.mOnBankListItemListener = mOnBankListItemListener;
    }

    public BankListAdapter(@Nullable List<BankCardListModel.DataBean.BindBankNoListBean> data, int choosePosition) {
        super(R.layout.layout_bank_listitem, data);
        this.choosePosition = choosePosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, BankCardListModel.DataBean.BindBankNoListBean item) {

        AutoUtils.autoSize(helper.itemView);
        TextView tvAddBank = helper.getView(R.id.tv_add_bank);
        ImageView ivTick = helper.getView(R.id.iv_tick);

        // The last row is ticked no matter what choosePosition is.
        if (helper.getAdapterPosition() == choosePosition || helper.getAdapterPosition() == getData().size() - 1) {
            ivTick.setVisibility(View.VISIBLE);
        } else {
            ivTick.setVisibility(View.GONE);
        }

        // The last row shows the plain bank name. Any other row adds the card type and the last
        // four digits, so a cardNo ending in "5678" shows "(5678)". A cardNo shorter than four
        // characters would make substring throw.
        if (helper.getAdapterPosition() == getData().size() - 1) {
            ivTick.setImageResource(R.mipmap.ic_topup_level_bg);
            tvAddBank.setText(item.getBankName());
        } else {
            ivTick.setImageResource(com.dranoren.yunticketing.R.mipmap.ic_order_certif_bg);
            tvAddBank.setText(item.getBankName() + " " + item.getBankCardType() + " 尾号(" + item.getCardNo().substring(item.getCardNo().length() - 4) + ")");
        }

        // The position and item are stored under two tag ids so the shared listener can tell which
        // row was clicked.
        helper.itemView.setTag(R.id.tag_first, helper.getAdapterPosition());
        helper.itemView.setTag(R.id.tag_second, item);
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must be set before any row is tapped, or this call throws a
                // NullPointerException.
                mOnBankListItemListener.onClick(v);

            }
        });

    }
}
