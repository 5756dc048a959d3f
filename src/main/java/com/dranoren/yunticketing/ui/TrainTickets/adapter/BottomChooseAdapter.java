/*
 * Shows a list of strings and highlights the row at choosePosition. On a tap it moves the
 * highlight to that row, redraws every row, and then passes the tapped view to the listener set by
 * setmOnBottomChooseItemListener. The data list is kept by reference, as given, and is not copied.
 */
package com.dranoren.yunticketing.ui.TrainTickets.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranoren.yunticketing.R;

import java.util.ArrayList;

/**
 * Rows of a bottom choice dialog, one text per row, the chosen row in the accent colour. Each row
 * carries its text under tag_first and its position under tag_second for the click listener.
 */
public class BottomChooseAdapter extends RecyclerView.Adapter<BottomChooseAdapter.ChooseHolder> {

    private ArrayList<String> data;
    /**
     * Index of the highlighted row. A value outside 0 to size-1, such as -1, highlights no row.
     */
    private int choosePosition;
    private View.OnClickListener mOnBottomChooseItemListener;

    public BottomChooseAdapter(ArrayList<String> data, int choosePosition) {
        this.data = data;
        this.choosePosition = choosePosition;
    }

    public void setmOnBottomChooseItemListener(View.OnClickListener mOnBottomChooseItemListener) {
        this.mOnBottomChooseItemListener = mOnBottomChooseItemListener;
    }

    @Override
    public ChooseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_train_bottom_choose, parent, false);
        return new ChooseHolder(root);
    }

    @Override
    public void onBindViewHolder(final ChooseHolder holder, int position) {
        String text = data.get(position);
        holder.tvItem.setText(text);
        holder.tvItem.setTextColor(holder.itemView.getResources().getColor(
                position == choosePosition ? R.color.colorAccent : R.color.txt_color));
        holder.itemView.setTag(R.id.tag_first, text);
        holder.itemView.setTag(R.id.tag_second, position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the holder's current adapter position rather than the position it was
                // bound with, because the holder is reused for other rows. It can be
                // RecyclerView.NO_POSITION while the layout is changing.
                choosePosition = holder.getAdapterPosition();
                notifyDataSetChanged();
                // Runs after choosePosition has changed, so the listener already sees the new
                // choice. It receives the row view and can read the text and position from its
                // tags.
                if (mOnBottomChooseItemListener != null) {
                    mOnBottomChooseItemListener.onClick(v);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty dialog.
        return data == null ? 0 : data.size();
    }

    static class ChooseHolder extends RecyclerView.ViewHolder {
        TextView tvItem;

        ChooseHolder(View itemView) {
            super(itemView);
            tvItem = (TextView) itemView.findViewById(R.id.tv_bottom_choose_item);
        }
    }
}
