/*
 * Binds one gallery cell: it loads the image path through FrescoTool, shows the gallery name and
 * stores the position as the image's tag. A tap is forwarded to the listener held by the owning
 * adapter. That listener is read when the click happens rather than at bind time, so a listener
 * set on the adapter after binding still receives the tap.
 */
package com.dranoren.yunticketing.ui.hotel.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.hotel.adapter.AlbumDepotAdapter;
import com.dranoren.yunticketing.ui.hotel.bean.GalListBean;
import com.dranoren.yunticketing.utils.FrescoTool;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class AlbumDepotHolder extends RecyclerView.ViewHolder {

    private final Context context;
    private final AlbumDepotAdapter adapter;

    private SimpleDraweeView sdv_movie_stills_item;
    private TextView tv_desc1;

    public AlbumDepotHolder(Context context, View itemView, AlbumDepotAdapter adapter) {
        super(itemView);
        this.context = context;
        this.adapter = adapter;
        sdv_movie_stills_item = (SimpleDraweeView) itemView.findViewById(R.id.sdv_movie_stills_item);
        tv_desc1 = (TextView) itemView.findViewById(R.id.tv_desc1);

    }

    public void bindData(List<GalListBean> datas, int position) {
        FrescoTool.loadImage(sdv_movie_stills_item, datas.get(position).getImgPath());
        tv_desc1.setText(datas.get(position).getGalName());
        // Click handlers read this tag to find which list entry was tapped.
        sdv_movie_stills_item.setTag(position);

        sdv_movie_stills_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.getOnMPicItemListener().onClick(v);
            }
        });
    }
}
