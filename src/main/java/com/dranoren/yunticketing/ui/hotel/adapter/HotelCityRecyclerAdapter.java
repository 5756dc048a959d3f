/*
 * Builds the hotel city picker as one list. Position 0 shows the current city, position 1 shows
 * recently chosen cities in lines of three, and every later position is one city from the loaded
 * list, with a letter header wherever the letter changes. Picking a recent or listed city saves it
 * to the local LitePal table, posts it as a sticky EventBus event and finishes the hosting
 * HotelCityActivity. City data comes in through setCityListData. Recent cities come in through
 * setHisCityData, which refreshes only row 1.
 */
package com.dranoren.yunticketing.ui.hotel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.hotel.activity.HotelCityActivity;
import com.dranoren.yunticketing.ui.hotel.bean.HotelSelectCity;
import com.dranoren.yunticketing.ui.hotel.holder.HotelViewHolder;
import com.dranoren.yunticketing.ui.hotel.modle.HotelCityListModel;
import com.dranoren.yunticketing.widget.CharacterParser;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.DataSupport;

/**
 * 酒店城市选择列表适配器
 */
public class HotelCityRecyclerAdapter extends RecyclerView.Adapter {

    /**
     * Must be a HotelCityActivity, because the click handlers cast it in order to finish the
     * screen.
     */
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    /**
     * Recent cities, shown three to a line inside row 1; starts empty so that row has nothing to
     * draw before data arrives.
     */
    private List<HotelSelectCity> hisCitys = new ArrayList<>();

    private String currentCityName;   //当前城市名字
    private CharacterParser characterParser;  //汉字转拼音工具
    /**
     * Null until setCityListData runs; while it is null the list holds only the two fixed rows.
     */
    private HotelCityListModel cityList;

    public void setCurrentCityName(String currentCityName) {
        this.currentCityName = currentCityName;
    }

    /**
     * Does not notify the adapter, so the caller must refresh the list after setting new city
     * data.
     */
    public void setCityListData(HotelCityListModel cityList, CharacterParser characterParser) {
        this.cityList = cityList;
        this.characterParser = characterParser;

    }

    /**
     * Only row 1 is refreshed, because all recent cities live inside that one row.
     */
    public void setHisCityData(List<HotelSelectCity> hisCitys) {
        this.hisCitys = hisCitys;
        notifyItemChanged(1);
    }

    public HotelCityRecyclerAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * View type 0 is the current-city row, 1 is the recent-city block and 4 is a city row;
     * getItemViewType returns only these three.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == 0) {
            holder = new HotelViewHolder.SelectCountyViewHolder(mContext, mLayoutInflater.inflate(R.layout.litem_select_county, parent, false));
        }
        if (viewType == 1) {
            holder = new HotelViewHolder.HisCityViewHolder(mLayoutInflater.inflate(R.layout.item_his_city, parent, false));
        } else if (viewType == 4) {
            holder = new HotelViewHolder.CityListViewHolder(mLayoutInflater.inflate(R.layout.item_city_list, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Positions 0 and 1 are fixed rows, so the city index is position minus 2; for example,
        // position 5 shows the fourth city.
        if (position == 0) {
            setSelectCityData((HotelViewHolder.SelectCountyViewHolder) holder);
        }
        if (position == 1) {
            setHisHolderData((HotelViewHolder.HisCityViewHolder) holder, position);
        }
        if (position > 1) {
            setHolderData((HotelViewHolder.CityListViewHolder) holder, position - 2);
        }
    }

    private void setSelectCityData(HotelViewHolder.SelectCountyViewHolder viewHolder) {
        if (viewHolder instanceof HotelViewHolder.SelectCountyViewHolder) {
            HotelViewHolder.SelectCountyViewHolder vh = viewHolder;
            // A null name is shown as an empty string.
            if (currentCityName == null) {
                vh.setSelectCurrentCityName("");
            } else {
                vh.setSelectCurrentCityName(currentCityName);
            }
        }

    }

    private void setHisHolderData(HotelViewHolder.HisCityViewHolder holder, int position) {
        if (hisCitys != null) {
            LinearLayout container = holder.getContainer();
            container.setVisibility(View.VISIBLE);
            // Old lines are removed first, so rebinding does not stack duplicate lines.
            container.removeAllViews();
            //获得数据的个数
            int row = hisCitys.size() / 3;
            int remainder = hisCitys.size() % 3;
            int i;
            for (i = 0; i < row; i++) {
                View view = View.inflate(mContext, R.layout.s_hot_city, null);
                TextView tv_hot_01 = (TextView) view.findViewById(R.id.tv_hot_01);
                TextView tv_hot_02 = (TextView) view.findViewById(R.id.tv_hot_02);
                TextView tv_hot_03 = (TextView) view.findViewById(R.id.tv_hot_03);

                tv_hot_01.setVisibility(View.VISIBLE);
                tv_hot_02.setVisibility(View.VISIBLE);
                tv_hot_03.setVisibility(View.VISIBLE);
                tv_hot_01.setText(hisCitys.get(i * 3).getAreaName());
                tv_hot_02.setText(hisCitys.get(i * 3 + 1).getAreaName());
                tv_hot_03.setText(hisCitys.get(i * 3 + 2).getAreaName());
                final int finalI = i;
                tv_hot_01.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setHisSelectCityData(finalI * 3);
                    }
                });
                tv_hot_02.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                         setHisSelectCityData(finalI * 3+1);

                    }
                });
                tv_hot_03.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setHisSelectCityData(finalI * 3+2);

                    }
                });
                container.addView(view);
            }
            // After the loop, i equals row, so the leftover line starts at index row*3.
            if (remainder > 0) {//最后不足三个的

                View view = View.inflate(mContext, R.layout.s_hot_city, null);

                TextView tv_hot_01 = (TextView) view.findViewById(R.id.tv_hot_01);
                TextView tv_hot_02 = (TextView) view.findViewById(R.id.tv_hot_02);
                TextView tv_hot_03 = (TextView) view.findViewById(R.id.tv_hot_03);
                // INVISIBLE keeps the slot's space, so the leftover cities stay aligned with the
                // full lines above; the second slot is also hidden when only one city is left.
                tv_hot_03.setVisibility(View.INVISIBLE);
                final int finalI = i;

                if (remainder == 1) {//只剩一个
                    tv_hot_01.setVisibility(View.VISIBLE);
                    tv_hot_01.setText(hisCitys.get(i * 3).getAreaName());
                    tv_hot_02.setVisibility(View.INVISIBLE);
                    tv_hot_01.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setHisSelectCityData(finalI * 3);
                        }
                    });
                } else {
                    tv_hot_01.setVisibility(View.VISIBLE);
                    tv_hot_02.setVisibility(View.VISIBLE);
                    tv_hot_01.setText(hisCitys.get(i * 3).getAreaName());
                    tv_hot_02.setText(hisCitys.get(i * 3 + 1).getAreaName());
                    tv_hot_01.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setHisSelectCityData(finalI * 3);
                        }
                    });
                    tv_hot_02.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setHisSelectCityData(finalI * 3 + 1);

                        }
                    });
                }
                container.addView(view);
            }

        }
    }

    /**
     * Moves a recent city to the newest place: the stored record with that id is deleted and a
     * fresh copy is saved. The copy is then posted as a sticky event, so subscribers that register
     * later still receive it.
     */
    private void setHisSelectCityData(int finalI) {
        DataSupport.deleteAll(HotelSelectCity.class, "areaId =?", hisCitys.get(finalI).getAreaId());
        HotelSelectCity selectCity = new HotelSelectCity();
        selectCity.setAreaId(""+hisCitys.get(finalI).getAreaId());
        selectCity.setAreaName(hisCitys.get(finalI).getAreaName());
        selectCity.save();
        EventBus.getDefault().postSticky(selectCity);
        ((HotelCityActivity)mContext).finish();
    }

    private void setHolderData(HotelViewHolder.CityListViewHolder viewHolder, int position) {
        // A letter header appears on the first city and on any city whose letter differs from the
        // one before, so the data must be grouped by letter; A, A, B shows headers on the first
        // and third cities.
        final HotelCityListModel.DataBean city = cityList.getData().get(position);
        viewHolder.setCityName(city.getAreaName());
        String c = city.getLetter();
        if (position != 0) {
            String lastC = cityList.getData().get(position - 1).getLetter();
            // The city's letter must be non-null, because equals is called on it.
            if (!c.equals(lastC)) {
                viewHolder.showLetter(c);
            } else {
                viewHolder.hideLetter();
            }
        } else {
            viewHolder.showLetter(c);
        }


        viewHolder.setOnCityListItemListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Deleting by id first stops a city that is already in the history from being
                // stored twice.
                DataSupport.deleteAll(HotelSelectCity.class, "areaId =?", city.getAreaId());

                // Caps the history at three: if three records remain after the delete, the first
                // stored record is removed, so saving the new one keeps the count at three.
                if (DataSupport.count(HotelSelectCity.class) >= 3) {
                    DataSupport.deleteAll(HotelSelectCity.class, "areaId =?", DataSupport.findFirst(HotelSelectCity.class).getAreaId());
                }
                HotelSelectCity selectCity = new HotelSelectCity();
                selectCity.setAreaId(city.getAreaId());
                selectCity.setAreaName(city.getAreaName());
                selectCity.setLetter(city.getLetter());
                selectCity.save();
                EventBus.getDefault().postSticky(selectCity);
                ((HotelCityActivity) mContext).finish();
            }
        });
    }

    /**
     * Mirrors onBindViewHolder: 0 for the current-city row, 1 for the recent cities and 4 for
     * every city row.
     */
    @Override
    public int getItemViewType(int position) {
        int result = 0;
        if (position == 0) {
            result = 0;
        } else if (position == 1) {
            result = 1;
        } else if (position > 1) {
            result = 4;
        }
        return result;
    }

    @Override
    public int getItemCount() {
        // With no city list yet, only the current-city and recent-city rows are shown.
        if (cityList == null) {
            return 2;
        }
        return (cityList.getData().size() + 2);
    }

}
