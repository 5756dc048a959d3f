/*
 * Supplies theatre rows to a RecyclerArrayAdapter list: each row holder is built from the
 * movie_detail_sore_items layout and handed this adapter together with the keyword current at that
 * moment.
 */
package com.dranoren.yunticketing.ui.movie.adapte;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.CustomeListener;
import com.dranoren.yunticketing.ui.movie.holder.MovieTheatreListHolder;
import com.dranoren.yunticketing.ui.movie.modle.MovieDetailTheatreModle;
import com.javon.loaderrecyclerview.adapter.BaseViewHolder;
import com.javon.loaderrecyclerview.adapter.RecyclerArrayAdapter;

public class MovieTheatreListAdapter extends RecyclerArrayAdapter<MovieDetailTheatreModle.DataBean> {
    private CustomeListener onmovie_theatre_item;

    public CustomeListener getOnmovie_theatre_item() {
        return onmovie_theatre_item;
    }

    public void setOnmovie_theatre_item(CustomeListener onmovie_theatre_item) {
        this.onmovie_theatre_item = onmovie_theatre_item;
    }

    private String keyWord;

    public MovieTheatreListAdapter(Context context) {
        super(context);
    }

    /**
     * Holders receive the keyword when they are created, so a later call here does not change what
     * already built holders were given; set it before rows are created.
     */
    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false keeps the layout's params while
        // leaving attachment to the RecyclerView.
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.movie_detail_sore_items, parent, false);
        return new MovieTheatreListHolder(root, this, keyWord);
    }
}
