/*
 * Holds one still-image tile. It loads the URL through FrescoTool, tags the image view with its
 * position, and passes taps to the adapter's stills listener, which can read the position back
 * from the view tag.
 */
package com.dranoren.yunticketing.ui.movie.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.movie.adapte.StillsAdapter;
import com.dranoren.yunticketing.utils.FrescoTool;
import com.facebook.drawee.view.SimpleDraweeView;

public class StillsHolder  extends RecyclerView.ViewHolder{
    private final Context context;
    private final StillsAdapter stillsAdapter;
    private SimpleDraweeView sdv_movie_stills_item;

    public StillsHolder(Context context, View view, StillsAdapter stillsAdapter) {
        super(view);
        this.context = context;
        this.stillsAdapter = stillsAdapter;
        sdv_movie_stills_item = (SimpleDraweeView) view.findViewById(R.id.sdv_movie_stills_item);
    }

    public void bindData(String url,final int position) {

        // Load, tag and listener are all reapplied on each bind, so a recycled view shows the new
        // image and reports its new position.
        FrescoTool.loadImage(sdv_movie_stills_item, url);
        sdv_movie_stills_item.setTag(position);
        sdv_movie_stills_item.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener is not null-checked, so the adapter must set it before any
                        // tap.
                        stillsAdapter.getmOnStillsItemListener().onClick(view);
                    }
                }
        );
    }
}
