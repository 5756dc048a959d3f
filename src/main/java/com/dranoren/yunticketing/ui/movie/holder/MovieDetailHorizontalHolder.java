/*
 * Holds one still image in a horizontal list. bindData loads the picture and tags the row with its
 * position, and taps go to the adapter's stills listener, which can read that position back from
 * the tag.
 */
package com.dranoren.yunticketing.ui.movie.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.movie.adapte.MovieDetailHorizontalAdapter;
import com.dranoren.yunticketing.utils.FrescoTool;
import com.dranoren.yunticketing.utils.Tools;
import com.facebook.drawee.view.SimpleDraweeView;

public class MovieDetailHorizontalHolder extends RecyclerView.ViewHolder {
    private View itemView;
    private final SimpleDraweeView sdv_stills_item;
    private final MovieDetailHorizontalAdapter adapter;

    public MovieDetailHorizontalHolder(View itemView, MovieDetailHorizontalAdapter adapter) {
        super(itemView);
        this.itemView = itemView;
        this.adapter = adapter;
        sdv_stills_item = (SimpleDraweeView) itemView.findViewById(R.id.sdv_stills_item);
    }

    public void bindData(String data, int position) {
        // The image is requested at 100 dp wide and 100 / 1.38 dp high, so at a density of 2 that
        // is 200 × about 145 px.
        FrescoTool.loadImage(sdv_stills_item, data, Tools.dip2px(sdv_stills_item.getContext(), 100),
                Tools.dip2px(sdv_stills_item.getContext(), 100) / 1.38);
        itemView.setTag(position);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adapter.getmOnStillsItemListener().onClick(view);
            }
        });
    }
}
