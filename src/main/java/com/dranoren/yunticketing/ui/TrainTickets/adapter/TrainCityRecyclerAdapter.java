/*
 * Builds a city picker as one list with a fixed layout. Position 0 is the current city, 1 the
 * search history, 2 the hot cities, and each position from 3 on is one entry of the full city
 * list. Each section gets its data through its own setter. The holders come from TrainViewHolder,
 * and three of them also receive this adapter. Until setCityListData is called and the list
 * refreshed, only the three top rows exist.
 */
package com.dranoren.yunticketing.ui.TrainTickets.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.TrainTickets.holder.TrainViewHolder;
import com.dranoren.yunticketing.ui.TrainTickets.model.TrainCityListModel;
import com.dranoren.yunticketing.ui.TrainTickets.model.TrainHistoryCityListBean;

import java.util.List;

/**
 * Title: TrainCityRecyclerAdapter
 * <p>
 * Description: 选择城市fregment 回执
 */

public class TrainCityRecyclerAdapter extends RecyclerView.Adapter {

    /**
     * These constants are both view types and positions: positions 0 to 2 equal their type
     * numbers, and CITY_LIST is the type for every position above 2.
     */
    public static final int SELECT_COUNTY = 0;
    public static final int HISTORY_CITY = 1;
    public static final int HOT_CITY = 2;
    public static final int CITY_LIST = 3;

    private String currentCityName; //当前城市名字  定位 or 选择

    /**
     * Bound in the row at position 1; null until setTrainHistoryCityData is called.
     */
    private List<TrainHistoryCityListBean> demesticHistoryCitys; //历史搜素城市

    private List<TrainCityListModel.DataBean> hotCitys; //热门城市集合

    /**
     * Drives getItemCount; while it is null, only the three top rows are counted.
     */
    private TrainCityListModel cityList; //国内城市集合

    private Context mContext;
    private LayoutInflater mLayoutInflater;

    /**
     * Exposed through the getters below; the history, hot and list holders are built with a
     * reference to this adapter.
     */
    private View.OnClickListener onHotCityItemListener;
    private View.OnClickListener onCityListItemListener;
    private View.OnClickListener onDemesticHistoryCityItemListener;

    public View.OnClickListener getOnHotCityItemListener() {
        return onHotCityItemListener;
    }

    public void setOnHotCityItemListener(View.OnClickListener onHotCityItemListener) {
        this.onHotCityItemListener = onHotCityItemListener;
    }

    public View.OnClickListener getOnCityListItemListener() {
        return onCityListItemListener;
    }

    public void setOnCityListItemListener(View.OnClickListener onCityListItemListener) {
        this.onCityListItemListener = onCityListItemListener;
    }

    public View.OnClickListener getOnDemesticHistoryCityItemListener() {
        return onDemesticHistoryCityItemListener;
    }

    public void setOnDemesticHistoryCityItemListener(View.OnClickListener onDemesticHistoryCityItemListener) {
        this.onDemesticHistoryCityItemListener = onDemesticHistoryCityItemListener;
    }

    public TrainCityRecyclerAdapter(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Refreshes only row 0, the single row built from currentCityName.
     */
    public void setCurrentCityName(String currentCityName) {
        this.currentCityName = currentCityName;
        notifyItemChanged(0);
    }

    public void setTrainHistoryCityData(List<TrainHistoryCityListBean> historyCitys) {
        this.demesticHistoryCitys = historyCitys;
        notifyItemChanged(1);
    }

    public void setHotCityData(List<TrainCityListModel.DataBean> hotCitys) {
        this.hotCitys = hotCitys;
        notifyItemChanged(2);
    }

    /**
     * Unlike the other setters, this sends no change notice. The caller must refresh the list for
     * the new rows and count to appear.
     */
    public void setCityListData(TrainCityListModel cityList) {
        this.cityList = cityList;
    }

    @Override
    public int getItemViewType(int position) {

        // Position 2 gives HOT_CITY and position 7 gives CITY_LIST.
        int result = 0;

        if (position == SELECT_COUNTY) {
            result = SELECT_COUNTY;
        } else if (position == HISTORY_CITY) {
            result = HISTORY_CITY;
        } else if (position == HOT_CITY) {
            result = HOT_CITY;
        } else if (position > 2) {
            result = CITY_LIST;
        }

        return result;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Stays null only for a view type outside the four constants, and getItemViewType returns
        // none.
        RecyclerView.ViewHolder holder = null;

        if (viewType == SELECT_COUNTY) {

            //选中的城市
            holder = new TrainViewHolder.SelectCountyViewHolder(mLayoutInflater.inflate(R.layout.air_current_city, parent, false));
        } else if (viewType == HISTORY_CITY) {

            //搜索历史
            holder = new TrainViewHolder.HistoryCityViewHolder(mContext,
                    mLayoutInflater.inflate(R.layout.item_history_city, parent, false), this);
        } else if (viewType == HOT_CITY) {

            //热门城市
            holder = new TrainViewHolder.HotCityViewHolder(mContext,
                    mLayoutInflater.inflate(R.layout.item_air_hot_city, parent, false), this);
        } else if (viewType == CITY_LIST) {
            holder = new TrainViewHolder.CityListViewHolder(mLayoutInflater.inflate(R.layout.item_city_list, parent, false), this);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)

    {

        // The other three holders take the position unchanged.
        if (holder instanceof TrainViewHolder.SelectCountyViewHolder) {
            ((TrainViewHolder.SelectCountyViewHolder) holder).setCurrentHolderData(currentCityName, position);
        }

        if (holder instanceof TrainViewHolder.HistoryCityViewHolder) {
            ((TrainViewHolder.HistoryCityViewHolder) holder).setDemesticHistoryHolderData(demesticHistoryCitys, position);
        }

        if (holder instanceof TrainViewHolder.HotCityViewHolder) {
            ((TrainViewHolder.HotCityViewHolder) holder).setHotHolderData(hotCitys, position);
        }

        // The position is shifted by 3 so the first city row gets index 0; for example, position 5
        // binds city index 2.
        if (holder instanceof TrainViewHolder.CityListViewHolder) {
            ((TrainViewHolder.CityListViewHolder) holder).setCityListHolderData(cityList, position - 3);
        }
    }

    @Override
    public int getItemCount() {
        if (cityList == null)
            return 3;
        // Adds the three top rows, so 40 cities give 43 rows; getData must not return null once
        // cityList is set.
        return cityList.getData().size() + 3;
    }
}
