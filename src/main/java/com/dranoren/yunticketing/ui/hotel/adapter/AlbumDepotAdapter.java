/*
 * Feeds a RecyclerView of album pictures from a list of GalListBean items. setData stores the
 * context and list and refreshes the whole view. Each new row inflates the item layout and gets an
 * AlbumDepotHolder built with this adapter, and binding hands the holder the full list plus its
 * position. setData must be called before the RecyclerView asks for a count, because getItemCount
 * reads the list directly.
 */
package com.dranoren.yunticketing.ui.hotel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.hotel.bean.GalListBean;
import com.dranoren.yunticketing.ui.hotel.holder.AlbumDepotHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册
 */
public class AlbumDepotAdapter extends RecyclerView.Adapter<AlbumDepotHolder> {
    private Context context;
    private List<GalListBean> datas;
    /**
     * The adapter only stores this listener and exposes it through the getter; each holder
     * receives a reference to the adapter.
     */
    private View.OnClickListener onMPicItemListener;

    public View.OnClickListener getOnMPicItemListener() {
        return onMPicItemListener;
    }

    public void setOnMPicItemListener(View.OnClickListener onMPicItemListener) {
        this.onMPicItemListener = onMPicItemListener;
    }

    public void setData(Context context, List<GalListBean> datas) {
        this.context = context;
        // A null list is replaced by an empty one, so getItemCount returns 0 instead of failing.
        if (datas == null) {
            this.datas = new ArrayList<>();
        } else {
            this.datas = datas;
        }
        notifyDataSetChanged();
    }

    @Override
    public AlbumDepotHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_album_depot_item, parent, false);
        // The holder gets the context passed to setData, not the parent's context, along with this
        // adapter.
        return new AlbumDepotHolder(context, root, this);
    }

    @Override
    public void onBindViewHolder(AlbumDepotHolder holder, int position) {
        // The holder receives the whole list and an index rather than one item, and picks its own
        // entry.
        holder.bindData(datas, position);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

}
