/*
 * Feeds a RecyclerView a mixed list of HomeModel entries and picks one of three row layouts from
 * each entry's runtime subtype. getItemViewType maps the entry's class to a type code,
 * onCreateViewHolder inflates the matching layout and builds its holder, and onBindViewHolder
 * casts the entry at that position back and passes its data, with this adapter, to the holder. The
 * adapter also stores click callbacks and an onSetSortInte hook, which holders and nested adapters
 * read back through the getters. setData must run before the list is laid out, since getItemCount
 * reads the list it sets.
 */
package com.dranoren.yunticketing.ui.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.home.holder.HomeAdHolder;
import com.dranoren.yunticketing.ui.home.holder.HomeHotHolder;
import com.dranoren.yunticketing.ui.home.holder.HomeSortHolder;
import com.dranoren.yunticketing.ui.home.listener.MultiItemTypeListener;
import com.dranoren.yunticketing.ui.home.model.HomeAdModel;
import com.dranoren.yunticketing.ui.home.model.HomeListDataModel;
import com.dranoren.yunticketing.ui.home.model.HomeModel;
import com.dranoren.yunticketing.ui.home.model.HomeSortModel;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class HomeFragmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Type codes returned by getItemViewType and matched in onCreateViewHolder, so they must stay
     * distinct.
     */
    private final int HOMESORT = 0;
    private final int HOMEAD = 1;
    private final int HOMELISTDATA = 2;
    /**
     * Rows in display order; it stays null until setData is called.
     */
    private List<HomeModel> datas;
    private List<HomeModel> homeSortDatas;
    private Context context;
    /**
     * Handed to HomeSortHolder only when onCreateViewHolder constructs one.
     */
    private int isExamine;
    private MultiItemTypeListener.OnItemClickListener mSortListener;
    private View.OnClickListener mAdItemListener;
    private View.OnClickListener mHotOneListener;
    private View.OnClickListener mHotTwoListener;
    private View.OnClickListener mHotMoreListener;
    /**
     * Hook that IconAdapter calls for each sort icon it binds, so the owner can fill in that
     * icon's views.
     */
    private onSetSortInte monSetSortInte;

    public MultiItemTypeListener.OnItemClickListener getmSortListener() {
        return mSortListener;
    }

    public void setmSortListener(MultiItemTypeListener.OnItemClickListener mSortListener) {
        this.mSortListener = mSortListener;
    }

    public View.OnClickListener getmAdItemListener() {
        return mAdItemListener;
    }

    public void setmAdItemListener(View.OnClickListener mAdItemListener) {
        this.mAdItemListener = mAdItemListener;
    }

    public View.OnClickListener getmHotOneListener() {
        return mHotOneListener;
    }

    public void setmHotOneListener(View.OnClickListener mHotOneListener) {
        this.mHotOneListener = mHotOneListener;
    }

    public View.OnClickListener getmHotTwoListener() {
        return mHotTwoListener;
    }

    public void setmHotTwoListener(View.OnClickListener mHotTwoListener) {
        this.mHotTwoListener = mHotTwoListener;
    }

    public View.OnClickListener getmHotMoreListener() {
        return mHotMoreListener;
    }

    public void setmHotMoreListener(View.OnClickListener mHotMoreListener) {
        this.mHotMoreListener = mHotMoreListener;
    }

    public onSetSortInte getMonSetSortInte() {
        return monSetSortInte;
    }

    public void setMonSetSortInte(onSetSortInte monSetSortInte) {
        this.monSetSortInte = monSetSortInte;
    }

    /**
     * Keeps the caller's list object rather than a copy, so the caller's later edits appear after
     * the next notify call; a null list becomes empty and getItemCount then returns 0.
     */
    public void setData(Context context, List<HomeModel> datas) {
        this.context = context;
        if (datas == null) {
            this.datas = new ArrayList<>();
        } else {
            this.datas = datas;
        }
        notifyDataSetChanged();
    }

    /**
     * Stores the flag and asks the RecyclerView to rebind every row.
     */
    public void setIsExamine(int isExamine) {
        this.isExamine = isExamine;
        notifyDataSetChanged();
    }


    @Override
    public int getItemViewType(int position) {
        // For example, a HomeAdModel at position 1 yields HOMEAD (1), and an entry of any other
        // HomeModel subtype yields -1.
        if (datas.get(position) instanceof HomeSortModel) {
            return HOMESORT;
        } else if (datas.get(position) instanceof HomeAdModel) {
            return HOMEAD;
        } else if (datas.get(position) instanceof HomeListDataModel) {
            return HOMELISTDATA;
        } else {
            return -1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        if (viewType == HOMESORT) {
            // The sort and hot holders get the Context stored by setData, not the parent's.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_homesort, parent, false);
            return new HomeSortHolder(context,view,isExamine);
        } else if (viewType == HOMEAD) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_homead, parent, false);
            return new HomeAdHolder(view);
        } else if (viewType == HOMELISTDATA) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_homehot, parent, false);
            return new HomeHotHolder(context,view);
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The casts below rely on each holder class being created only for its own model class at
        // the same position.
        Object object = datas.get(position);
        //绑定分类数据
        if (holder instanceof HomeSortHolder) {
            // The sort and ad holders get only the inner data list, the hot holder gets the whole
            // model, and each also gets this adapter so it can reach the listeners and the sort
            // hook.
            HomeSortModel sortData = (HomeSortModel) object;
            ((HomeSortHolder) holder).bindData(sortData.getData(),this);
        }else if(holder instanceof HomeAdHolder){
            HomeAdModel adData=(HomeAdModel) object;
            ((HomeAdHolder) holder).bindData(adData.getData(),this);
        }else if(holder instanceof HomeHotHolder){
            HomeListDataModel hotData = (HomeListDataModel) object;
            ((HomeHotHolder) holder).bindData(hotData,this);
        }
    }


    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Called once per bound sort icon with its holder, data item and layout position.
     */
    public interface onSetSortInte {
        void setSortData(BaseViewHolder helper, HomeSortModel.DataBean item, int position);
    }

}
