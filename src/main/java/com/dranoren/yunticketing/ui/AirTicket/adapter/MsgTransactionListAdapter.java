/*
 * Builds rows for a list of MessageListModel.DataBean items in the same way as MsgSysListAdapter,
 * but with the msg_transaction_list_item layout and a MsgTransactionListHolder. Three callbacks
 * are kept on the adapter, and each holder is constructed with the adapter itself, so it can read
 * them through the getters.
 */
package com.dranoren.yunticketing.ui.AirTicket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.ItemClickListener;
import com.dranoren.yunticketing.ui.AirTicket.viewholder.MsgTransactionListHolder;
import com.dranoren.yunticketing.ui.home.model.MessageListModel;
import com.javon.loaderrecyclerview.adapter.BaseViewHolder;
import com.javon.loaderrecyclerview.adapter.RecyclerArrayAdapter;

public class MsgTransactionListAdapter extends RecyclerArrayAdapter<MessageListModel.DataBean> {


    private View.OnClickListener onMsgItemListener;

    public View.OnClickListener getOnMsgDeleteListener() {
        return onMsgDeleteListener;
    }

    public void setOnMsgDeleteListener(View.OnClickListener onMsgDeleteListener) {
        this.onMsgDeleteListener = onMsgDeleteListener;
    }

    public View.OnClickListener getOnMsgItemListener() {
        return onMsgItemListener;
    }

    public void setOnMsgItemListener(View.OnClickListener onMsgItemListener) {
        this.onMsgItemListener = onMsgItemListener;
    }

    private View.OnClickListener onMsgDeleteListener;


    public ItemClickListener getOnMsgDetailListener() {
        return onMsgDetailListener;
    }

    public void setOnMsgDetailListener(ItemClickListener onMsgDetailListener) {
        this.onMsgDetailListener = onMsgDetailListener;
    }

    /**
     * This callback is typed as the project's ItemClickListener, unlike the two
     * View.OnClickListener callbacks, and is null until setOnMsgDetailListener is called.
     */
    private ItemClickListener onMsgDetailListener;
    public MsgTransactionListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false keeps the XML layout params and
        // leaves attaching the row to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.msg_transaction_list_item, parent, false);
        return new MsgTransactionListHolder(view, this);
    }
}
