/*
 * Recycler adapter for a list of movie comments. Each row inflates movie_detail_pinlun_items and
 * goes to MovieCommentHolder together with the adapter. It binds no data here. Its single
 * CustomeListener, onmovie_detail_pinlun_layoutzan, is set from outside and read back through the
 * getter.
 */
package com.dranoren.yunticketing.ui.movie.adapte;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.CustomeListener;
import com.dranoren.yunticketing.ui.movie.holder.MovieCommentHolder;
import com.dranoren.yunticketing.ui.movie.modle.MovieCommentModle;
import com.javon.loaderrecyclerview.adapter.BaseViewHolder;
import com.javon.loaderrecyclerview.adapter.RecyclerArrayAdapter;

public class MovieCommentAllAdapter extends RecyclerArrayAdapter<MovieCommentModle.DataBean> {

    public CustomeListener getOnmovie_detail_pinlun_layoutzan() {
        return onmovie_detail_pinlun_layoutzan;
    }

    public void setOnmovie_detail_pinlun_layoutzan(CustomeListener onmovie_detail_pinlun_layoutzan) {
        this.onmovie_detail_pinlun_layoutzan = onmovie_detail_pinlun_layoutzan;
    }

    private CustomeListener onmovie_detail_pinlun_layoutzan;

    public MovieCommentAllAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.movie_detail_pinlun_items, parent, false);
        return new MovieCommentHolder(root,MovieCommentAllAdapter.this);
    }
}
