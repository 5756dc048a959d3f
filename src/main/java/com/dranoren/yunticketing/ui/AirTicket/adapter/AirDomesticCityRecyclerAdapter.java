/*
 * Feeds a RecyclerView city picker whose first three rows are fixed sections and whose remaining
 * rows are cities. Position 0 shows the current city name, 1 shows either the domestic or the
 * abroad history list, 2 shows hot cities, and positions from 3 on show entries of cityList
 * shifted by three. Each section setter stores its data and refreshes only its own fixed row,
 * while getItemViewType and onBindViewHolder map positions and holder classes back to those
 * fields. The click listeners are only held here, behind getters and setters, for the holders that
 * receive the adapter.
 */
package com.dranoren.yunticketing.ui.AirTicket.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.AirTicket.bean.AirAboardHistoryCityListBean;
import com.dranoren.yunticketing.ui.AirTicket.bean.AirDemesticHistoryCityListBean;
import com.dranoren.yunticketing.ui.AirTicket.model.AirHotCityListModel;
import com.dranoren.yunticketing.ui.AirTicket.model.AirSelectCityListModel;
import com.dranoren.yunticketing.ui.AirTicket.viewholder.AirViewHolder;
import com.dranoren.yunticketing.widget.CharacterParser;

import java.util.List;

/**
 * 国内机票城市列表适配器
 */

public class AirDomesticCityRecyclerAdapter extends RecyclerView.Adapter
{

    /**
     * View types: the first three match the fixed positions 0, 1 and 2, and CITY_LIST covers every
     * position above 2.
     */
    public static final int SELECT_COUNTY = 0;
    public static final int HISTORY_CITY = 1;
    public static final int HOT_CITY = 2;
    public static final int CITY_LIST = 3;

    private Context mContext;
    private LayoutInflater mLayoutInflater;

    private String currentCityName;
    private List<AirDemesticHistoryCityListBean> demesticHistoryCitys;
    private List<AirAboardHistoryCityListBean> aboardHistoryCitys;
    private List<AirHotCityListModel.DataBean> hotCitys;
    private AirSelectCityListModel cityList;
    private CharacterParser characterParser;
    private View.OnClickListener onHotCityItemListener;
    private View.OnClickListener onCityListItemListener;
    private View.OnClickListener onDemesticHistoryCityItemListener;
    private View.OnClickListener onAboardHistoryCityItemListener;

    /**
     * Chooses which history list binds at position 1; both history setters overwrite it, so the
     * latest of the two calls decides.
     */
    private boolean isDomestic;


    public View.OnClickListener getOnHotCityItemListener()
    {
        return onHotCityItemListener;
    }

    public void setOnHotCityItemListener(View.OnClickListener onHotCityItemListener)
    {
        this.onHotCityItemListener = onHotCityItemListener;
    }

    public View.OnClickListener getOnCityListItemListener()
    {
        return onCityListItemListener;
    }

    public void setOnCityListItemListener(View.OnClickListener onCityListItemListener)
    {
        this.onCityListItemListener = onCityListItemListener;
    }

    public View.OnClickListener getOnDemesticHistoryCityItemListener()
    {
        return onDemesticHistoryCityItemListener;
    }

    public void setOnDemesticHistoryCityItemListener(View.OnClickListener onHistoryCityItemListener)
    {
        this.onDemesticHistoryCityItemListener = onHistoryCityItemListener;
    }

    public View.OnClickListener getOnAboardHistoryCityItemListener()
    {
        return onAboardHistoryCityItemListener;
    }

    public void setOnAboardHistoryCityItemListener(View.OnClickListener onAboardHistoryCityItemListener)
    {
        this.onAboardHistoryCityItemListener = onAboardHistoryCityItemListener;
    }

    public AirDomesticCityRecyclerAdapter(Context context)
    {
        this.mContext = context;
        // The inflater is built once from the context and reused for every holder view.
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    //设置当前位置城市
    public void setCurrentCityName(String currentCityName)
    {
        this.currentCityName = currentCityName;
        // Row 0 is the current-city row, so only that row is rebound.
        notifyItemChanged(0);
    }

    //设置历史搜索城市
    public void setDemesticHistoryCityData(List<AirDemesticHistoryCityListBean> historyCitys , boolean isDomestic)
    {
        this.demesticHistoryCitys = historyCitys;
        this.isDomestic = isDomestic;
        // Position 1 is the history row whether domestic or abroad data is set.
        notifyItemChanged(1);
    }

    public void setAboardHistoryCityData(List<AirAboardHistoryCityListBean> historyCitys , boolean isDomestic)
    {
        this.aboardHistoryCitys = historyCitys;
        this.isDomestic = isDomestic;
        notifyItemChanged(1);
    }

    //设置热门城市
    public void setHotCityData(List<AirHotCityListModel.DataBean> hotCitys)
    {
        this.hotCitys = hotCitys;
        notifyItemChanged(2);
    }

    //设置城市列表
    public void setCityListData(AirSelectCityListModel cityList , CharacterParser characterParser)
    {
        // Stored without any notify call, so new city rows appear only after a later refresh; the
        // parser is read when city holders are created, not when they are bound.
        this.cityList = cityList;
        this.characterParser = characterParser;
    }

    @Override
    public int getItemViewType(int position)
    {
        // Negative positions keep this default; for example position 7 falls to CITY_LIST.
        int result = AirDomesticCityRecyclerAdapter.SELECT_COUNTY;
        if (position == 0)
        {
            result = AirDomesticCityRecyclerAdapter.SELECT_COUNTY;
        }
        else if (position == 1)
        {
            result = AirDomesticCityRecyclerAdapter.HISTORY_CITY;
        }
        else if (position == 2)
        {
            result = AirDomesticCityRecyclerAdapter.HOT_CITY;
        }
        else if (position > 2)
        {
            result = AirDomesticCityRecyclerAdapter.CITY_LIST;
        }
        return result;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        RecyclerView.ViewHolder holder = null;

        // Each view type gets its own layout; three holders also receive this adapter, and the
        // city-list holder gets the parser held at the moment it is created.
        if (viewType == HOT_CITY)
        {
            holder = new AirViewHolder.HotCityViewHolder(mContext, mLayoutInflater.inflate(R.layout.item_air_hot_city, parent, false) , this);
        }
        else if (viewType == HISTORY_CITY)
        {
            holder = new AirViewHolder.HistoryCityViewHolder(mContext, mLayoutInflater.inflate(R.layout.item_history_city, parent, false) , this);

        }
        else if (viewType == SELECT_COUNTY)
        {
            holder = new AirViewHolder.SelectCountyViewHolder(mLayoutInflater.inflate(R.layout.air_current_city, parent, false));
        }
        else if (viewType == CITY_LIST)
        {
            holder = new AirViewHolder.CityListViewHolder(mLayoutInflater.inflate(R.layout.item_city_list, parent, false) , this , characterParser);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // Dispatch goes by holder class rather than by position, and any holder matches only one
        // branch.
        if (holder instanceof AirViewHolder.SelectCountyViewHolder)
        {
            ((AirViewHolder.SelectCountyViewHolder) holder).setCurrentHolderData(currentCityName , position);
        }
        if (holder instanceof AirViewHolder.HistoryCityViewHolder)
        {
            // The flag picks one list; the other keeps whatever it last held, or null if its
            // setter was never called.
            if (isDomestic)
            {
                ((AirViewHolder.HistoryCityViewHolder) holder).setDemesticHistoryHolderData(demesticHistoryCitys , position);
            }
            else
            {
                ((AirViewHolder.HistoryCityViewHolder) holder).setAboardHistoryHolderData(aboardHistoryCitys , position);
            }
        }
        if (holder instanceof AirViewHolder.HotCityViewHolder)
        {
            ((AirViewHolder.HotCityViewHolder) holder).setHotHolderData(hotCitys , position);
        }
        // City rows are shifted past the three fixed rows: position 3 binds city index 0 and
        // position 5 binds index 2.
        if (holder instanceof AirViewHolder.CityListViewHolder)
        {
            ((AirViewHolder.CityListViewHolder) holder).setCityListHolderData(cityList , position - 3);
        }
    }

    @Override
    public int getItemCount()
    {
        // The three fixed rows are always counted; with 20 cities the count is 23, and with no
        // city list only the three sections show.
        return cityList == null ? 3 : 3 + cityList.getData().size();
    }


}
