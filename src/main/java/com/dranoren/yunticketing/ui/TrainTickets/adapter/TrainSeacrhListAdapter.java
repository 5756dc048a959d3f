/*
 * Adapter for the train search results list, one row per train record. It only creates rows: each
 * one inflates the parent row layout and is wrapped in a TrainSearchListHolder, which is given
 * this adapter and the isFromChanges flag. The click listener is stored here and exposed through
 * its getter, and this class never calls it. The callback passes the parent record, group and
 * child positions and a click type.
 */
package com.dranoren.yunticketing.ui.TrainTickets.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.TrainTickets.holder.TrainSearchListHolder;
import com.dranoren.yunticketing.ui.TrainTickets.model.TrainSearchListParentModel;
import com.javon.loaderrecyclerview.adapter.BaseViewHolder;
import com.javon.loaderrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * 搜索火车列表adapter
 */
public class TrainSeacrhListAdapter extends RecyclerArrayAdapter<TrainSearchListParentModel.DataBean> {
	private TrainSeacrhListItemClickListener mOnTrainSeacrhClickListener;
	/**
	 * Fixed at construction and passed unchanged to every holder created.
	 */
	private final String isFromChanges;

	public TrainSeacrhListItemClickListener getmOnTrainSeacrhClickListener() {
		return mOnTrainSeacrhClickListener;
	}

	public void setmOnTrainSeacrhClickListener(TrainSeacrhListItemClickListener mOnTrainSeacrhClickListener) {
		this.mOnTrainSeacrhClickListener = mOnTrainSeacrhClickListener;
	}

	public TrainSeacrhListAdapter(Context context, String isFromChanges) {
		super(context);
		this.isFromChanges = isFromChanges;
	}

	@Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflating with the parent and false gives the row the parent's layout params without
        // attaching it yet.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_expandable_train_searchlist_parent, viewGroup, false);
        return new TrainSearchListHolder(view, this, isFromChanges);
    }

	/**
	 * Callback for taps inside a search result row, identified by group and child position plus a
	 * click type code.
	 */
	public interface TrainSeacrhListItemClickListener {
		void onCustomClickListener(TrainSearchListParentModel.DataBean parentItem, int groupPosition, int childPosition, int clickType);
	}

}
