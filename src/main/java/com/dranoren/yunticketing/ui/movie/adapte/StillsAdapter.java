/*
 * Context and data both arrive through setData rather than a constructor. Each holder gets that
 * context, the inflated row and the adapter itself.
 */
package com.dranoren.yunticketing.ui.movie.adapte;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.movie.holder.StillsHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of a film's stills (image URLs); a tap reaches the listener set here with the still's
 * position as the view's tag.
 */
public class StillsAdapter extends RecyclerView.Adapter<StillsHolder> {

    /**
     * Null until setData; no holder is created before then, because the list starts empty and
     * getItemCount is 0.
     */
    private Context context;
    private List<String> data = new ArrayList<>();
    private View.OnClickListener mOnStillsItemListener;

    public void setData(Context context, List<String> data) {
        this.context = context;
        // A null list becomes an empty one; the context is replaced on every call.
        this.data = data == null ? new ArrayList<String>() : data;
        notifyDataSetChanged();
    }

    public View.OnClickListener getmOnStillsItemListener() {
        return mOnStillsItemListener;
    }

    public void setmOnStillsItemListener(View.OnClickListener listener) {
        this.mOnStillsItemListener = listener;
    }

    @Override
    public StillsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.movie_stills_item, parent, false);
        // Inflation uses the parent's context, while the holder receives the one stored by
        // setData.
        return new StillsHolder(context, root, this);
    }

    @Override
    public void onBindViewHolder(StillsHolder holder, int position) {
        holder.bindData(data.get(position), position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
