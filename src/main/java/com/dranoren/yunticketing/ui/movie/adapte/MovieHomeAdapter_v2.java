/*
 * Recycler adapter for the movie home list. It inflates movie_home_item for each row and hands the
 * row to MovieHomeHolder along with the adapter. It binds no data here. It holds two click
 * callbacks, one for ad items and one for movie items. Outside code sets them, and they are read
 * back through the getters, so the holder can fetch whichever one is current when a row is tapped.
 */
package com.dranoren.yunticketing.ui.movie.adapte;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.movie.holder.MovieHomeHolder;
import com.dranoren.yunticketing.ui.movie.modle.MovieHomeModel;
import com.javon.loaderrecyclerview.adapter.BaseViewHolder;
import com.javon.loaderrecyclerview.adapter.RecyclerArrayAdapter;

public class MovieHomeAdapter_v2 extends RecyclerArrayAdapter<MovieHomeModel.DataBean> {
    public MovieHomeAdapter_v2(Context context) {
        super(context);
    }

    /**
     * Ad item callback, kept apart from the movie item callback so the two kinds of tap can be
     * handled differently.
     */
    private View.OnClickListener mOnMovieADItemListener;

    public View.OnClickListener getmOnMovieADItemListener() {
        return mOnMovieADItemListener;
    }

    public void setmOnMovieADItemListener(View.OnClickListener mOnMovieADItemListener) {
        this.mOnMovieADItemListener = mOnMovieADItemListener;
    }

    public View.OnClickListener getmOnMovieItemListener() {
        return mOnMovieItemListener;
    }

    public void setmOnMovieItemListener(View.OnClickListener mOnMovieItemListener) {
        this.mOnMovieItemListener = mOnMovieItemListener;
    }

    /**
     * Movie item callback, returned by getmOnMovieItemListener.
     */
    private View.OnClickListener mOnMovieItemListener;


    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed for layout params.
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.movie_home_item, parent, false);
        return new MovieHomeHolder(root,MovieHomeAdapter_v2.this);
    }


}
