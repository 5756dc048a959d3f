/*
 * Binds a list of TestPictureBean to TestPictureHolder rows built from activity_album_depot_item.
 * setData replaces the list and redraws. Each holder is given the context and this adapter,
 * through which the click listener is exposed.
 */
package com.dranoren.yunticketing.ui.user.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.user.bean.TestPictureBean;
import com.dranoren.yunticketing.ui.user.holder.TestPictureHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Picture tiles of one album group; a tap reaches the listener set here with the picture's
 * position as the view's tag.
 */
public class TestPictureAdapter extends RecyclerView.Adapter<TestPictureHolder> {

    private Context context;
    /**
     * The list starts empty, and setData turns null into an empty list, so getItemCount and
     * onBindViewHolder never meet null.
     */
    private List<TestPictureBean> data = new ArrayList<>();
    private View.OnClickListener onMPicItemListener;

    /**
     * The context stored here is passed to each holder created afterwards. It stays null until
     * setData has run.
     */
    public void setData(Context context, List<TestPictureBean> data) {
        this.context = context;
        this.data = data == null ? new ArrayList<TestPictureBean>() : data;
        notifyDataSetChanged();
    }

    public View.OnClickListener getOnMPicItemListener() {
        return onMPicItemListener;
    }

    public void setOnMPicItemListener(View.OnClickListener onMPicItemListener) {
        this.onMPicItemListener = onMPicItemListener;
    }

    @Override
    public TestPictureHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_album_depot_item, parent, false);
        // Each holder receives this adapter, which exposes the item listener through
        // getOnMPicItemListener.
        return new TestPictureHolder(context, root, this);
    }

    @Override
    public void onBindViewHolder(TestPictureHolder holder, int position) {
        holder.bindData(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
