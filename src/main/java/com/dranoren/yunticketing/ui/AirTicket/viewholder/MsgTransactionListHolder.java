/*
 * Binds one transaction message row of a RecyclerView list: the constructor looks up the row's
 * views once, and setData fills them from a MessageListModel.DataBean on each bind. Clicks and
 * deletes are not handled here. Each is passed to a listener that is fetched from the owning
 * MsgTransactionListAdapter at the moment it fires, so listeners set on the adapter after binding
 * still apply.
 */
package com.dranoren.yunticketing.ui.AirTicket.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.AirTicket.adapter.MsgTransactionListAdapter;
import com.dranoren.yunticketing.ui.home.model.MessageListModel;
import com.dranoren.yunticketing.utils.Tools;
import com.dranoren.yunticketing.widget.ParticleLayout;
import com.javon.loaderrecyclerview.adapter.BaseViewHolder;

/**
 *
 * 交易消息
 *
 */

public class MsgTransactionListHolder extends BaseViewHolder<MessageListModel.DataBean> {


    private final MsgTransactionListAdapter adapter;
    private ParticleLayout root_layout;
    private TextView tvMsgTime;
    private ImageView ivMsgChoose;
    private TextView tvMsgTitle;
    private ImageView ivRead;
    private TextView tvMsgContent;
    private RelativeLayout rlMsg;
    private TextView tv_msg_orderid;

    /**
     * Caches every child view once per holder, so later binds of a recycled row need no lookups.
     */
    public MsgTransactionListHolder(View itemView, MsgTransactionListAdapter msgTransactionListAdapter) {
        super(itemView);
        adapter = msgTransactionListAdapter;
        root_layout = (ParticleLayout)itemView.findViewById(R.id.root_layout);
        tvMsgTime = (TextView)itemView.findViewById(R.id.tv_msg_time_item);
        ivMsgChoose = (ImageView)itemView.findViewById(R.id.iv_msg_choose_item);
        tvMsgTitle = (TextView)itemView.findViewById(R.id.tv_msg_title_item);
        ivRead = (ImageView)itemView.findViewById(R.id.iv_msg_read_item);
        tvMsgContent = (TextView)itemView.findViewById(R.id.tv_msg_content_item);
        rlMsg = (RelativeLayout)itemView.findViewById(R.id.rl_msg_item);
        tv_msg_orderid = (TextView)itemView.findViewById(R.id.tv_msg_orderid);

    }


    @Override
    public void setData(final MessageListModel.DataBean dataBean, final int position) {
        root_layout.setBitmapArrays(R.mipmap.ic_boom);
        tvMsgTime.setText(Tools.DataForString("yyyy-MM-dd HH:mm",dataBean.getTIME()));//时间
        tvMsgTitle.setText(dataBean.getTITLE());//消息标题
        tvMsgContent.setText(dataBean.getCONTENT());//消息内容
        // Each visibility is set both ways because a recycled holder keeps whatever state its
        // previous row left. An IS_READ of 0 shows the unread marker, and any other value hides
        // it.
        ivRead.setVisibility(dataBean.getIS_READ() == 0 ? View.VISIBLE:View.GONE);//是否阅读
        // The select icon shows only in edit mode, and its image reflects whether the message is
        // chosen.
        ivMsgChoose.setVisibility((dataBean.isEditMode())? View.VISIBLE:View.GONE);//是否显示选择
        ivMsgChoose.setImageResource((dataBean.isChoose()) ? R.mipmap.remember : R.mipmap.unremember);
        // A null or empty order id hides the whole row rather than showing the bare label.
        if (!TextUtils.isEmpty(dataBean.getORDER_ID())){
            tv_msg_orderid.setVisibility(View.VISIBLE);
            tv_msg_orderid.setText("订单号："+dataBean.getORDER_ID());
        }else {
            tv_msg_orderid.setVisibility(View.GONE);
        }
        // The message ID is stored on the layout as an Integer, because the item listener receives
        // only this view when a delete fires and must read the ID from the tag.
        root_layout.setTag(Integer.valueOf(dataBean.getID()));
        root_layout.setDeleteListener(new ParticleLayout.DeleteListener() {
            @Override
            public void onDelete() {
                adapter.getOnMsgItemListener().onClick(root_layout);
            }
        });
        // Listeners are replaced on every bind so that a recycled row reports its current position
        // and bean, not those of an earlier row.
        rlMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.getOnMsgDetailListener().onItemListener(v,position,dataBean);
            }
        });
        // The adapter position travels as the icon's tag, since the delete listener receives only
        // the clicked view.
        ivMsgChoose.setTag(position);
        ivMsgChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter!= null && adapter.getOnMsgDeleteListener() != null){
                    adapter.getOnMsgDeleteListener().onClick(v);
                }
            }
        });
    }
}
