/*
 * Binds one message-list row: formatted time, title, content, an unread marker and an edit-mode
 * choose icon. It routes three user actions to listeners held by the adapter: the particle
 * layout's delete callback, a tap on the row body, and a tap on the choose icon. Each bind resets
 * visibility and listeners, so recycled rows show only the current item's state.
 */
package com.dranoren.yunticketing.ui.AirTicket.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.AirTicket.adapter.MsgSysListAdapter;
import com.dranoren.yunticketing.ui.home.model.MessageListModel;
import com.dranoren.yunticketing.utils.Tools;
import com.dranoren.yunticketing.widget.ParticleLayout;
import com.javon.loaderrecyclerview.adapter.BaseViewHolder;

public class MsgSysListHolder extends BaseViewHolder<MessageListModel.DataBean> {

    private final MsgSysListAdapter adapter;

    private final ParticleLayout root_layout;

    private TextView tvMsgTime;
    private ImageView ivMsgChoose;
    private TextView tvMsgTitle;
    private ImageView ivContentRead;
    private ImageView ivRead;
    private TextView tvMsgContent;
    private TextView tvMsgDetail;
    private RelativeLayout rlMsgTitle;
    private RelativeLayout rlMsg;

    /**
     * Looks up the row's views once, so setData only assigns values and listeners.
     */
    public MsgSysListHolder(View itemView, MsgSysListAdapter msgPerListAdapter) {
        super(itemView);
        this.adapter = msgPerListAdapter;
        root_layout = (ParticleLayout) itemView.findViewById(R.id.root_layout);
        tvMsgTime = (TextView) itemView.findViewById(R.id.tv_msg_time_item);
        ivMsgChoose = (ImageView) itemView.findViewById(R.id.iv_msg_choose_item);
        tvMsgTitle = (TextView) itemView.findViewById(R.id.tv_msg_title_item);
        ivRead = (ImageView) itemView.findViewById(R.id.iv_msg_read_item);
        tvMsgContent = (TextView) itemView.findViewById(R.id.tv_msg_content_item);
        rlMsg = (RelativeLayout) itemView.findViewById(R.id.rl_msg_item);
    }

    @Override
    public void setData(MessageListModel.DataBean dataBean, int position) {
        // The particle layout is given its bitmap resource again on every bind.
        root_layout.setBitmapArrays(R.mipmap.ic_boom);

        // The timestamp is shown in the "yyyy-MM-dd HH:mm" pattern, which is minute precision.
        tvMsgTime.setText(Tools.DataForString("yyyy-MM-dd HH:mm",dataBean.getTIME()));
        tvMsgTitle.setText(dataBean.getTITLE());
        tvMsgContent.setText(dataBean.getCONTENT());

        // The unread marker shows only when IS_READ equals 0, and any other value hides it.
        ivRead.setVisibility(dataBean.getIS_READ() == 0 ? View.VISIBLE : View.GONE);
        // The choose icon appears only in edit mode, and its image reflects the item's chosen
        // flag.
        ivMsgChoose.setVisibility(!dataBean.isEditMode() ? View.GONE : View.VISIBLE);
        ivMsgChoose.setImageResource(dataBean.isChoose() ? R.mipmap.remember : R.mipmap.unremember);

        // The message ID is stored as an Integer tag so the delete listener, which receives
        // root_layout, can tell which message to remove.
        root_layout.setTag(Integer.valueOf(dataBean.getID()));
        root_layout.setDeleteListener(new ParticleLayout.DeleteListener() {
            @Override
            public void onDelete() {

                adapter.getOnMsgItemListener().onClick(root_layout);
            }
        });

        rlMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row tap passes the position and bean as of this bind to the detail listener.
                adapter.getOnMsgDetailListener().onItemListener(v,position,dataBean);
            }
        });

        // The position tag lets the delete listener identify the tapped row. Only this path checks
        // the adapter and listener for null, so a tap does nothing when no delete listener is set.
        ivMsgChoose.setTag(position);
        ivMsgChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != adapter) {

                    if (null != adapter.getOnMsgDeleteListener()) {

                        adapter.getOnMsgDeleteListener().onClick(v);
                    }
                }
            }
        });
    }
}
