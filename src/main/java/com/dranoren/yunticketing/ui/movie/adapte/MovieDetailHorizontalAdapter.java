/*
 * Feeds still URLs to MovieDetailHorizontalHolder rows. setData swaps the list and redraws every
 * row. onCreateViewHolder inflates one item and hands the adapter itself to the holder.
 * onBindViewHolder passes each URL with its position.
 */
package com.dranoren.yunticketing.ui.movie.adapte;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.movie.holder.MovieDetailHorizontalHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The horizontal strip of stills on a film's detail page; a tap reaches the listener set here
 * with the still's position as the view's tag.
 */
public class MovieDetailHorizontalAdapter extends RecyclerView.Adapter<MovieDetailHorizontalHolder> {

    private final Context context;
    /**
     * Starts empty, so getItemCount is 0 and no row is built before setData.
     */
    private List<String> data = new ArrayList<>();
    private View.OnClickListener mOnStillsItemListener;

    public MovieDetailHorizontalAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<String> data) {
        // A null list becomes an empty one; any other list is kept by reference, so later changes
        // by the caller appear only after another notify.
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
    public MovieDetailHorizontalHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(context).inflate(R.layout.movie_detail_stills_item, parent, false);
        // The holder gets the adapter rather than a listener, so a listener set later is still
        // reachable through getmOnStillsItemListener.
        return new MovieDetailHorizontalHolder(root, this);
    }

    @Override
    public void onBindViewHolder(MovieDetailHorizontalHolder holder, int position) {
        // The position goes along with the URL because it becomes the tag that a tap reports.
        holder.bindData(data.get(position), position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
