/*
 * Builds the review rows for RecyclerArrayAdapter, typed as DataBean2 items. Each row inflates
 * movie_detail_pinlun_items and is wrapped in a MovieOrdinaryCommentHolder that also receives this
 * adapter.
 */
package com.dranoren.yunticketing.ui.movie.adapte;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.movie.holder.MovieOrdinaryCommentHolder;
import com.dranoren.yunticketing.ui.movie.modle.MovieOrdinaryCommentModle;
import com.javon.loaderrecyclerview.adapter.BaseViewHolder;
import com.javon.loaderrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * Paged list of a film's ordinary reviews, in the same rows as MovieCommentAllAdapter.
 */
public class MovieOrdinaryCommentAllAdapter extends RecyclerArrayAdapter<MovieOrdinaryCommentModle.DataBean.DataBean2> {

    public MovieOrdinaryCommentAllAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context, not the one given to the constructor, and attaches
        // to the parent only at layout time.
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.movie_detail_pinlun_items, parent, false);
        return new MovieOrdinaryCommentHolder(root, this);
    }
}
