/*
 * Builds a city picker in a RecyclerView with four fixed header rows (county selection, current
 * city, recent cities, hot cities) followed by one row per city from the loaded list. The setters
 * store data and refresh the matching header row, and subclasses wire each newly created holder
 * through initHolderData. Every tap on a city follows the same order: replace the single
 * SelectCity record, move that city to the end of the HistoryCity table (capped at six), post the
 * SelectCity as a sticky EventBus event, and finish the host screen. The Context passed in must be
 * a CityActivity, because each click handler casts it to finish.
 */
package com.dranoren.yunticketing.ui.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.home.activity.CityActivity;
import com.dranoren.yunticketing.ui.home.bean.HistoryCity;
import com.dranoren.yunticketing.ui.home.bean.SelectCity;
import com.dranoren.yunticketing.ui.home.holder.ViewHolder;
import com.dranoren.yunticketing.ui.home.model.CityListModel;
import com.dranoren.yunticketing.ui.home.model.CurrentCityModel;
import com.dranoren.yunticketing.ui.home.model.HotCityModel;
import com.dranoren.yunticketing.widget.CharacterParser;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.DataSupport;

/**
 * 城市选择列表：不同的viewtype对应不同的viewholder和layout
 * 0 选择区县, 1 当前城市, 2 历史城市, 3 热门城市, 之后为城市列表
 */

public abstract class CityRecyclerAdapter extends RecyclerView.Adapter {
    /**
     * Used to inflate rows and resolve colors. It is also cast to CityActivity to close the screen
     * after a selection.
     */
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Stays null until setCurrentyCityData is called. While null, the current-city row shows a
     * failure label and its clicks are disabled.
     */
    private CurrentCityModel.DataBean currentCity;
    /**
     * Click handlers index into this list when the tap happens, not when the row is bound. If it
     * is null, the recent-city row's contents are left untouched.
     */
    private List<HistoryCity> historyCitys;
    private List<HotCityModel.DataBean> hotCitys;
    /**
     * While null, getItemCount reports only the four header rows and setHolderData is never
     * reached.
     */
    private CityListModel cityList;
    /**
     * Must be set together with cityList, because setHolderData uses both for every list row.
     */
    private CharacterParser characterParser;

    public CityRecyclerAdapter(Context context) {
        this.mContext = context;
        // Created once so onCreateViewHolder can reuse it for every view type.
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * 设置城市列表数据
     */
    public void setCityListData(CityListModel cityList, CharacterParser characterParser) {
        // Nothing is notified here, so the city rows appear only when the adapter is refreshed by
        // some other call.
        this.cityList = cityList;
        this.characterParser = characterParser;
    }

    public void setCurrentyCityData(CurrentCityModel.DataBean currentCity) {
        this.currentCity = currentCity;
        // Position 1 is fixed as the current-city row, so only that row is rebound.
        notifyItemChanged(1);
    }

    public void setHistoryCityData(List<HistoryCity> historyCitys) {
        this.historyCitys = historyCitys;
        // Rebinds only position 2, the recent-city row.
        notifyItemChanged(2);
    }

    public void setHotCityData(List<HotCityModel.DataBean> hotCitys) {
        this.hotCitys = hotCitys;
        // Rebinds only position 3, the hot-city row.
        notifyItemChanged(3);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View types 0 to 4 each get their own layout and holder type, matching the values
        // getItemViewType returns.
        RecyclerView.ViewHolder holder = null;
        if (viewType == 0) {
            holder = new ViewHolder.SelectCountyViewHolder(mContext,
                    mLayoutInflater.inflate(R.layout.litem_select_county, parent, false));
        } else if (viewType == 1) {
            holder = new ViewHolder.CurrentCityViewHolder(mLayoutInflater.inflate(R.layout
                    .item_current_city, parent, false));
        } else if (viewType == 2) {
            holder = new ViewHolder.HistoryCityViewHolder(mLayoutInflater.inflate(R.layout
                    .item_history_city, parent, false));
        } else if (viewType == 3) {
            holder = new ViewHolder.HotCityViewHolder(mLayoutInflater.inflate(R.layout.item_hot_city,
                    parent, false));
        } else if (viewType == 4) {
            holder = new ViewHolder.CityListViewHolder(mLayoutInflater.inflate(R.layout
                    .item_city_list, parent, false));
        }
        // Every holder goes through the subclass hook, including the county holder.
        // onBindViewHolder never binds that holder, so position 0 gets its content only from
        // construction and this hook.
        initHolderData(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each cast depends on getItemViewType mapping the same position to the holder type
        // created for it.
        if (position == 1) {
            setCurrentHolderData(((ViewHolder.CurrentCityViewHolder) holder), position);
        }
        if (position == 2) {
            setHistoryHolderData(((ViewHolder.HistoryCityViewHolder) holder), position);
        }
        if (position == 3) {
            setHotHolderData(((ViewHolder.HotCityViewHolder) holder), position);
        }
        if (position > 3) {
            // Subtracting the four header rows turns an adapter position into a cityList index,
            // e.g. adapter position 4 becomes city 0.
            setHolderData(((ViewHolder.CityListViewHolder) holder), position - 4);
        }

    }

    /**
     * Lays the recent cities out three per line. With 5 cities, row = 1 and remainder = 2: the
     * first line shows indexes 0 to 2, and a second line shows indexes 3 and 4 with its third slot
     * invisible.
     */
    private void setHistoryHolderData(ViewHolder.HistoryCityViewHolder holder, int position) {
        if (historyCitys != null) {
            LinearLayout container = holder.getContainer();
            // The same holder can be rebound after notifyItemChanged(2), so old lines are removed
            // first to avoid appending duplicates.
            container.removeAllViews();

            // 3个一行,行数
            int row = historyCitys.size() / 3;
            // 除了完整的行数之后剩余个数
            int remainder = historyCitys.size() % 3;
            // i is declared outside the loop so that afterwards it equals row, and the partial
            // line starts at index i * 3.
            int i = 0;
            for (; i < row; i++) {
                View view = View.inflate(mContext, R.layout.s_hot_city, null);
                TextView tv_01 = (TextView) view.findViewById(R.id.tv_hot_01);
                TextView tv_02 = (TextView) view.findViewById(R.id.tv_hot_02);
                TextView tv_03 = (TextView) view.findViewById(R.id.tv_hot_03);
                tv_01.setVisibility(View.VISIBLE);
                tv_02.setVisibility(View.VISIBLE);
                tv_03.setVisibility(View.VISIBLE);


                // 内部类只能引用不会再改变的变量
                int finalI = i;
                // Each line shows items i*3, i*3+1 and i*3+2. The listeners below rebuild the same
                // indexes from finalI when tapped.
                tv_01.setText(historyCitys.get(i * 3).getAreaName());
                tv_02.setText(historyCitys.get(i * 3 + 1).getAreaName());
                tv_03.setText(historyCitys.get(i * 3 + 2).getAreaName());

                tv_01.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setHistoryCityClickData((finalI * 3));
                    }
                });
                tv_02.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setHistoryCityClickData((finalI * 3) + 1);
                    }
                });

                tv_03.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setHistoryCityClickData((finalI * 3) + 2);
                    }
                });
                container.addView(view);
            }

            if (remainder > 0) {
                // Runs only for the leftover 1 or 2 cities after the full lines.
                View view = View.inflate(mContext, R.layout.s_hot_city, null);
                TextView tv_01 = (TextView) view.findViewById(R.id.tv_hot_01);
                TextView tv_02 = (TextView) view.findViewById(R.id.tv_hot_02);
                TextView tv_03 = (TextView) view.findViewById(R.id.tv_hot_03);
                // INVISIBLE keeps the slot's space, so a short last line stays aligned with the
                // columns of the full lines above.
                tv_03.setVisibility(View.INVISIBLE);

                // 内部类只能引用不会再改变的变量
                int finalI = i;
                // Here remainder can only be 1 or 2, so the else branch handles exactly two
                // cities.
                if (remainder == 1) {
                    tv_01.setVisibility(View.VISIBLE);

                    tv_01.setText(historyCitys.get(i * 3).getAreaName());
                    tv_02.setVisibility(View.INVISIBLE);
                    tv_01.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setHistoryCityClickData((finalI * 3));
                        }
                    });
                } else {
                    tv_01.setVisibility(View.VISIBLE);
                    tv_02.setVisibility(View.VISIBLE);

                    tv_01.setText(historyCitys.get(i * 3).getAreaName());
                    tv_02.setText(historyCitys.get(i * 3 + 1).getAreaName());

                    tv_01.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setHistoryCityClickData((finalI * 3));
                        }
                    });
                    tv_02.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setHistoryCityClickData((finalI * 3 + 1));
                        }
                    });
                }

                container.addView(view);
            }
        }
    }

    /**
     * Runs when a recent city is tapped; index points into historyCitys. Example: the table holds
     * six cities and an absent one is tapped. The count check finds 0, the size check finds 6 and
     * evicts the first stored row, and the new row brings the total back to six. If the tapped
     * city is already stored, its row is removed first, leaving five, so nothing is evicted.
     */
    private void setHistoryCityClickData(int index) {
        // SelectCity表只保留一条数据
        if (DataSupport.findFirst(SelectCity.class) != null) {
            // Clears every SelectCity row, so only the record saved below remains.
            DataSupport.deleteAll(SelectCity.class);
        }
        SelectCity selectCity = new SelectCity();
        selectCity.setAreaId(historyCitys.get(index).getAreaId());
        selectCity.setAreaName(historyCitys.get(index).getAreaName());
        selectCity.setParentId(historyCitys.get(index).getParentId());
        // The selection is saved before the history update and before the event is posted.
        selectCity.save();

        // 历史记录中已有该城市则先删除
        if (DataSupport.where("areaId=?", historyCitys.get(index).getAreaId() + "")
                .count(HistoryCity.class) == 1) {
            // Removal happens only when exactly one row matches, so re-adding moves the city to
            // the end instead of duplicating it.
            DataSupport.deleteAll(HistoryCity.class, "areaId=?", historyCitys.get(index)
                    .getAreaId() + "");
        }

        // 历史记录已满6个则删除第一条
        if (DataSupport.count(HistoryCity.class) == 6) {
            // Eviction triggers only at a count of exactly six. It deletes the first stored
            // HistoryCity and any rows that share its areaId.
            DataSupport.deleteAll(HistoryCity.class, "areaId=?", DataSupport.findFirst
                    (HistoryCity.class).getAreaId() + "");
        }

        HistoryCity historyCity = new HistoryCity();
        historyCity.setAreaId(historyCitys.get(index).getAreaId());
        historyCity.setAreaName(historyCitys.get(index).getAreaName());
        historyCity.setParentId(historyCitys.get(index).getParentId());
        // Saved after the deletions, so the city is added as a new record.
        historyCity.save();

        //发送EventBus的广播
        EventBus.getDefault().postSticky(selectCity);
        //关闭当前的页面
        ((CityActivity) mContext).finish();
    }

    /**
     * Builds the hot-city grid the same way as the recent-city grid, and also highlights the city
     * that matches the stored SelectCity.
     */
    private void setHotHolderData(ViewHolder.HotCityViewHolder holder, int position) {
        // Read once per bind and compared against each shown city by areaId. If it is null, no
        // highlight or pressed state is applied.
        SelectCity selectCityInfo = DataSupport.findFirst(SelectCity.class);
        if (hotCitys != null) {
            LinearLayout container = holder.getContainer();
            container.removeAllViews();

            // 3个一行,行数
            int row = hotCitys.size() / 3;
            // 除了完整的行数之后剩余个数
            int remainder = hotCitys.size() % 3;
            int i = 0;
            for (; i < row; i++) {
                View view = View.inflate(mContext, R.layout.s_hot_city, null);
                TextView tv_01 = (TextView) view.findViewById(R.id.tv_hot_01);
                TextView tv_02 = (TextView) view.findViewById(R.id.tv_hot_02);
                TextView tv_03 = (TextView) view.findViewById(R.id.tv_hot_03);
                tv_01.setVisibility(View.VISIBLE);
                tv_02.setVisibility(View.VISIBLE);
                tv_03.setVisibility(View.VISIBLE);


                // 内部类只能引用不会再改变的变量
                int finalI = i;

                tv_01.setText(hotCitys.get(i * 3).getAreaName());
                tv_02.setText(hotCitys.get(i * 3 + 1).getAreaName());
                tv_03.setText(hotCitys.get(i * 3 + 2).getAreaName());
                // 点击事件
                tv_01.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setHotSelectCityData((finalI * 3));
                    }
                });
                tv_02.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setHotSelectCityData((finalI * 3) + 1);
                    }
                });
                tv_03.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setHotSelectCityData((finalI * 3) + 2);
                    }
                });

                // 高亮已选中的城市
                if ((selectCityInfo != null)) {
                    // Only the first match in a line is highlighted. When nothing matches, all
                    // three slots are set unpressed.
                    if (selectCityInfo.getAreaId() == hotCitys.get(i * 3).getAreaId()) {
                        // Background and text color are never reset in the other branches. Each
                        // line is freshly inflated on every bind, so it starts from the layout
                        // defaults.
                        tv_01.setBackgroundResource(R.drawable.purple_biankuang);
                        tv_01.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
                        tv_01.setPressed(true);
                        tv_02.setPressed(false);
                        tv_03.setPressed(false);
                    } else if (selectCityInfo.getAreaId() == hotCitys.get(i * 3 + 1).getAreaId()) {
                        tv_02.setBackgroundResource(R.drawable.purple_biankuang);
                        tv_02.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
                        tv_01.setPressed(false);
                        tv_02.setPressed(true);
                        tv_03.setPressed(false);
                    } else if (selectCityInfo.getAreaId() == hotCitys.get(i * 3 + 2).getAreaId()) {
                        tv_03.setBackgroundResource(R.drawable.purple_biankuang);
                        tv_03.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
                        tv_01.setPressed(false);
                        tv_02.setPressed(false);
                        tv_03.setPressed(true);
                    } else {
                        tv_01.setPressed(false);
                        tv_02.setPressed(false);
                        tv_03.setPressed(false);
                    }
                }


                container.addView(view);
            }

            if (remainder > 0) {
                // Same partial-line rule as the recent-city grid: the 1 or 2 leftover cities fill
                // the first slots.
                View view = View.inflate(mContext, R.layout.s_hot_city, null);
                TextView tv_01 = (TextView) view.findViewById(R.id.tv_hot_01);
                TextView tv_02 = (TextView) view.findViewById(R.id.tv_hot_02);
                TextView tv_03 = (TextView) view.findViewById(R.id.tv_hot_03);
                tv_03.setVisibility(View.INVISIBLE);

                // 内部类只能引用不会再改变的变量
                int finalI = i;
                if (remainder == 1) {
                    tv_01.setVisibility(View.VISIBLE);

                    tv_01.setText(hotCitys.get(i * 3).getAreaName());
                    tv_02.setVisibility(View.INVISIBLE);
                    tv_01.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setHotSelectCityData((finalI * 3));
                        }
                    });
                    if ((selectCityInfo != null)) {
                        // With a single leftover city, only the first slot can match.
                        if (selectCityInfo.getAreaId() == hotCitys.get(i * 3).getAreaId()) {
                            tv_01.setBackgroundResource(R.drawable.purple_biankuang);
                            tv_01.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
                            tv_01.setPressed(true);
                            tv_02.setPressed(false);
                            tv_03.setPressed(false);
                        } else {
                            tv_01.setPressed(false);
                            tv_02.setPressed(false);
                            tv_03.setPressed(false);
                        }
                    }
                } else {
                    tv_01.setVisibility(View.VISIBLE);
                    tv_02.setVisibility(View.VISIBLE);

                    tv_01.setText(hotCitys.get(i * 3).getAreaName());
                    tv_02.setText(hotCitys.get(i * 3 + 1).getAreaName());

                    tv_01.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setHotSelectCityData((finalI * 3));
                        }
                    });
                    tv_02.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setHotSelectCityData((finalI * 3 + 1));
                        }
                    });

                    if ((selectCityInfo != null)) {
                        // With two leftover cities, the first and second slots are checked in
                        // order.
                        if (selectCityInfo.getAreaId() == hotCitys.get(i * 3).getAreaId()) {
                            tv_01.setBackgroundResource(R.drawable.purple_biankuang);
                            tv_01.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
                            tv_01.setPressed(true);
                            tv_02.setPressed(false);
                            tv_03.setPressed(false);
                        } else if (selectCityInfo.getAreaId() == hotCitys.get(i * 3 + 1).getAreaId()) {
                            tv_02.setBackgroundResource(R.drawable.purple_biankuang);
                            tv_02.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
                            tv_01.setPressed(false);
                            tv_02.setPressed(true);
                            tv_03.setPressed(false);
                        } else {
                            tv_01.setPressed(false);
                            tv_02.setPressed(false);
                            tv_03.setPressed(false);
                        }
                    }
                }

                container.addView(view);
            }

        }
    }

    /**
     * Runs when a hot city is tapped; index points into hotCitys. It follows the same order as the
     * recent-city handler: replace the selection, move the city to the end of the six-entry
     * history, post the event, and close the screen.
     */
    private void setHotSelectCityData(int index) {
        // SelectCity表只保留一条数据
        if (DataSupport.findFirst(SelectCity.class) != null) {
            DataSupport.deleteAll(SelectCity.class);
        }
        SelectCity selectCity = new SelectCity();
        selectCity.setAreaId(hotCitys.get(index).getAreaId());
        selectCity.setAreaName(hotCitys.get(index).getAreaName());
        selectCity.setParentId(hotCitys.get(index).getParentId());
        selectCity.save();

        // 历史记录中已有该城市则先删除
        if (DataSupport.where("areaId=?", hotCitys.get(index).getAreaId() + "")
                .count(HistoryCity.class) == 1) {
            // Removing an existing entry first keeps the city from appearing twice and spares an
            // eviction.
            DataSupport.deleteAll(HistoryCity.class, "areaId=?", hotCitys.get(index).getAreaId()
                    + "");
        }

        // 历史记录已满6个则删除第一条
        if (DataSupport.count(HistoryCity.class) == 6) {
            // Evicts the first stored history row only when the table holds exactly six.
            DataSupport.deleteAll(HistoryCity.class, "areaId=?", DataSupport.findFirst
                    (HistoryCity.class).getAreaId() + "");
        }

        HistoryCity historyCity = new HistoryCity();
        historyCity.setAreaId(hotCitys.get(index).getAreaId());
        historyCity.setAreaName(hotCitys.get(index).getAreaName());
        historyCity.setParentId(hotCitys.get(index).getParentId());
        historyCity.save();

        //发送EventBus的广播
        EventBus.getDefault().postSticky(selectCity);
        //关闭当前的页面
        ((CityActivity) mContext).finish();
    }

    /**
     * Binds the current-city row. The position argument is not read here.
     */
    private void setCurrentHolderData(ViewHolder.CurrentCityViewHolder viewHolder, int position) {
        if (currentCity != null) {
            viewHolder.setCurrentCityName(currentCity.getAreaName());
            // Enabled here and disabled in the else branch, so a holder rebound after a failed
            // lookup becomes clickable again.
            viewHolder.clickEnable(true);
            viewHolder.setOnCurrentCityItemListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //产生当前的城市数据
                    if (DataSupport.findFirst(SelectCity.class) != null) {
                        DataSupport.deleteAll(SelectCity.class);
                    }
                    // Values come from currentCity at the time of the tap. The steps match the
                    // other selection handlers.
                    SelectCity selectCity = new SelectCity();
                    selectCity.setAreaId(currentCity.getAreaId());
                    selectCity.setAreaName(currentCity.getAreaName());
                    selectCity.setParentId(currentCity.getParentId());
                    selectCity.save();

                    if (DataSupport.where("areaId=?", currentCity.getAreaId() + "")
                            .count(HistoryCity.class) == 1) {
                        // Exactly one matching history row is removed before the city is re-added.
                        DataSupport.deleteAll(HistoryCity.class, "areaId=?", currentCity
                                .getAreaId() + "");
                    }

                    if (DataSupport.count(HistoryCity.class) == 6) {
                        // Keeps the history at six entries by dropping the first stored one.
                        DataSupport.deleteAll(HistoryCity.class, "areaId=?", DataSupport
                                .findFirst
                                        (HistoryCity.class).getAreaId() + "");
                    }

                    HistoryCity historyCity = new HistoryCity();
                    historyCity.setAreaId(currentCity.getAreaId());
                    historyCity.setAreaName(currentCity.getAreaName());
                    historyCity.setParentId(currentCity.getParentId());
                    historyCity.save();

                    //发送EventBus的广播
                    EventBus.getDefault().postSticky(selectCity);
                    //关闭当前的页面
                    ((CityActivity) mContext).finish();
                }
            });

        } else {
            // With no current city, taps are disabled and a fixed failure label replaces the name.
            viewHolder.clickEnable(false);
            viewHolder.setCurrentCityName("定位失败");
        }
    }

    /**
     * Binds one city row and decides whether its letter header shows. A header appears when the
     * first letter differs from the previous city's. Example with names reading "beijing",
     * "baoding", "changsha": position 0 shows B, position 1 hides it, and position 2 shows C.
     */
    private void setHolderData(ViewHolder.CityListViewHolder viewHolder, final int position) {
        final CityListModel.DataBean city = cityList.getData().get(position);
        viewHolder.setCityName(city.getShortName());
        // 将城市名转换成汉语拼音
        String selling = characterParser.getSelling(city.getShortName());
        // Needs getSelling to return a non-empty string, or substring(0, 1) throws.
        String firstLater = selling.substring(0, 1).toUpperCase();
        //如果position位置大于0，则检测与position-1的item是否相同
        if (position != 0) {
            // Only the previous city is compared, so the grouping relies on cityList already being
            // ordered by first letter.
            String previousSelling = characterParser.getSelling(cityList.getData()
                    .get(position - 1).getShortName());
            String previousFirstLater = previousSelling.substring(0, 1).toUpperCase();
            // 不相同需要显示
            if (!(firstLater.equalsIgnoreCase(previousFirstLater))) {
                viewHolder.showLetter(firstLater);
            } else {
                viewHolder.hideLetter();
            }
        } else {
            // The first city always shows its letter because there is no previous row to compare
            // against.
            viewHolder.showLetter(firstLater);
        }


        // 选中后
        viewHolder.setOnCityListItemListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This handler also copies pinYin and shortName into SelectCity, which the other
                // selection paths do not set. The history record still keeps only id, name and
                // parent.
                if (DataSupport.findFirst(SelectCity.class) != null) {
                    DataSupport.deleteAll(SelectCity.class);
                }
                SelectCity selectCity = new SelectCity();
                selectCity.setAreaId(city.getAreaId());
                selectCity.setAreaName(city.getAreaName());
                selectCity.setParentId(city.getParentId());
                selectCity.setPinYin(city.getPinYin());
                selectCity.setShortName(city.getShortName());
                selectCity.save();

                if (DataSupport.where("areaId=?", city.getAreaId() + "")
                        .count(HistoryCity.class) == 1) {
                    // Any existing history entry for this city is removed so the saved row goes to
                    // the end.
                    DataSupport.deleteAll(HistoryCity.class, "areaId=?", city.getAreaId()
                            + "");
                }

                if (DataSupport.count(HistoryCity.class) == 6) {
                    // The history is capped at six by dropping the first stored row.
                    DataSupport.deleteAll(HistoryCity.class, "areaId=?", DataSupport
                            .findFirst
                                    (HistoryCity.class).getAreaId() + "");
                }

                HistoryCity historyCity = new HistoryCity();
                historyCity.setAreaId(city.getAreaId());
                historyCity.setAreaName(city.getAreaName());
                historyCity.setParentId(city.getParentId());
                historyCity.save();

                //发送EventBus的广播
                EventBus.getDefault().postSticky(selectCity);
                //关闭当前的页面
                ((CityActivity) mContext).finish();

            }
        });
    }

    /**
     * 初始化holder中得数据
     */
    public abstract void initHolderData(RecyclerView.ViewHolder holder);


    /**
     * Positions 0 to 3 map to their own view types and every later position maps to 4. A negative
     * position falls through to the initial 0.
     */
    @Override
    public int getItemViewType(int position) {
        int result = 0;
        if (position == 0) {
            result = 0;
        } else if (position == 1) {
            result = 1;
        } else if (position == 2) {
            result = 2;
        } else if (position == 3) {
            result = 3;
        } else if (position > 3) {
            result = 4;
        }
        return result;
    }

    @Override
    public int getItemCount() {
        // The four header rows are always counted, so they show before any city list is loaded.
        if (cityList == null) {
            return 4;
        }
        // For example, 30 cities give 34 items; the last, at position 33, binds city 29.
        return cityList.getData().size() + 4;
    }
}
