/*
 * Fills the item views of a station list: an alphabetical station list with letter headers, a grid
 * of hot stations, a grid of history stations, and a line showing the current city name. The first
 * three holders take the adapter in their constructor. Their click handlers ask that adapter for a
 * listener at tap time and hand it the tapped view, whose tag holds the bound data bean. The hot
 * and history holders rebuild their grids from scratch on every bind, three stations to a row.
 */
package com.dranoren.yunticketing.ui.TrainTickets.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.TrainTickets.adapter.TrainCityRecyclerAdapter;
import com.dranoren.yunticketing.ui.TrainTickets.model.TrainCityListModel;
import com.dranoren.yunticketing.ui.TrainTickets.model.TrainHistoryCityListBean;

import java.util.List;

/**
 * Only a namespace for the four nested holder types; it holds no state of its own.
 */
public class TrainViewHolder {

    /**
     * One station in the alphabetical list, with an optional letter header above the name.
     */
    public static class CityListViewHolder extends RecyclerView.ViewHolder {
        /**
         * Kept so the click handler can fetch the adapter's current list listener when the row is
         * tapped.
         */
        private TrainCityRecyclerAdapter cityListAdapter;
        private TextView letter;
        private TextView cityname;

        public CityListViewHolder(View root, TrainCityRecyclerAdapter cityListAdapter) {
            super(root);
            this.cityListAdapter = cityListAdapter;
            letter = (TextView) root.findViewById(R.id.letter);
            cityname = (TextView) root.findViewById(R.id.city);

        }

        /**
         * Shows the station at position and decides whether it starts a new letter group. The list
         * must be ordered so that equal first letters sit together, because only the entry just
         * before is compared. Station codes must be non-empty, since substring(0,1) throws on an
         * empty string.
         */
        public void setCityListHolderData(TrainCityListModel cityListDatas, int position) {

            // position indexes straight into getData(), so it must be within that list's range.
            final TrainCityListModel.DataBean cityData = cityListDatas.getData().get(position);
            cityname.setText(cityData.getStationName());

            // The header letter is the first character of the station code, uppercased; with codes
            // BJP, BXP, CDW the rows at positions 0, 1, 2 show B, nothing, and C.
            String c = cityData.getStationCode().substring(0,1).toUpperCase();
            // Position 0 has no predecessor, so it always gets a header. Both branches set
            // visibility explicitly because a recycled holder may still show a header from an
            // earlier row.
            if (position != 0) {
                if (!c.equalsIgnoreCase((cityListDatas.getData().get(position - 1)).getStationCode().substring(0,1).toUpperCase())) {
                    showLetter(c);
                } else {
                    hideLetter();
                }
            } else {
                showLetter(c);
            }

            // The bean rides on the view as its tag so the click listener, which only receives the
            // view, can tell which station was tapped.
            cityname.setTag(cityData);
            cityname.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is looked up on each tap, so one set on the adapter after
                    // binding is still used.
                    cityListAdapter.getOnCityListItemListener().onClick(v);
                }
            });
        }

        /***
         * 展示字母
         */
        public void showLetter(String s) {
            letter.setVisibility(View.VISIBLE);
            letter.setText(s);
        }

        /***
         * 隐藏字母
         */
        public void hideLetter() {
            // GONE rather than INVISIBLE removes the header's space, so rows inside one letter
            // group sit directly under each other.
            letter.setVisibility(View.GONE);
        }
    }

    /**
     * Lays out hot stations in a container, three per inflated row.
     */
    public static class HotCityViewHolder extends RecyclerView.ViewHolder {
        private TrainCityRecyclerAdapter hotAdapter;
        private LinearLayout hot_city_container;
        /**
         * Needed only to inflate the row layout.
         */
        private Context context;

        public HotCityViewHolder(Context context, View root, TrainCityRecyclerAdapter hotAdapter) {
            super(root);
            this.hotAdapter = hotAdapter;
            this.context = context;
            hot_city_container = (LinearLayout) root.findViewById(R.id.hot_city_container);
        }

        /**
         * Rebuilds the whole grid from hotCityDatas. A null list leaves whatever rows the
         * container already has, and an empty list leaves it empty after clearing.
         */
        public void setHotHolderData(final List<TrainCityListModel.DataBean> hotCityDatas, int position) {

            if (hotCityDatas != null) {

                // Cleared first because binding appends rows; without this a rebound holder would
                // show its old rows plus the new ones.
                hot_city_container.removeAllViews();
                // Full rows and leftovers: 7 stations give row 2 and remainder 1, so items 0 to 5
                // fill two rows and item 6 gets a partial third row.
                int row = hotCityDatas.size() / 3;
                int remainder = hotCityDatas.size() % 3;
                // Declared outside the loop so that after it ends i equals row, and i * 3 is the
                // index of the first leftover station, 6 in the example of 7.
                int i = 0;
                for (; i < row; i++) {
                    // Inflated without a parent; addView at the end of the iteration attaches it
                    // to the container.
                    View view = View.inflate(context, R.layout.s_hot_city, null);
                    TextView tv_hot_01 = (TextView) view.findViewById(R.id.tv_hot_01);
                    TextView tv_hot_02 = (TextView) view.findViewById(R.id.tv_hot_02);
                    TextView tv_hot_03 = (TextView) view.findViewById(R.id.tv_hot_03);

                    // Each full row shows and binds all three slots, slot k of row i taking item i
                    // * 3 + k.
                    tv_hot_01.setVisibility(View.VISIBLE);
                    tv_hot_02.setVisibility(View.VISIBLE);
                    tv_hot_03.setVisibility(View.VISIBLE);

                    tv_hot_01.setText(hotCityDatas.get(i * 3).getStationName());
                    tv_hot_02.setText(hotCityDatas.get(i * 3 + 1).getStationName());
                    tv_hot_03.setText(hotCityDatas.get(i * 3 + 2).getStationName());

                    // The tag carries the station bean for the hot-station listener, which is
                    // fetched from the adapter at tap time.
                    tv_hot_01.setTag(hotCityDatas.get(i * 3));
                    tv_hot_01.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            hotAdapter.getOnHotCityItemListener().onClick(v);
                        }
                    });
                    tv_hot_02.setTag(hotCityDatas.get(i * 3 + 1));
                    tv_hot_02.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            hotAdapter.getOnHotCityItemListener().onClick(v);
                        }
                    });
                    tv_hot_03.setTag(hotCityDatas.get(i * 3 + 2));
                    tv_hot_03.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            hotAdapter.getOnHotCityItemListener().onClick(v);
                        }
                    });
                    hot_city_container.addView(view);
                }
                // Partial last row for the one or two stations left over.
                if (remainder > 0) {
                    View view = View.inflate(context, R.layout.s_hot_city, null);
                    TextView tv_hot_01 = (TextView) view.findViewById(R.id.tv_hot_01);
                    TextView tv_hot_02 = (TextView) view.findViewById(R.id.tv_hot_02);
                    TextView tv_hot_03 = (TextView) view.findViewById(R.id.tv_hot_03);
                    // Unused slots are INVISIBLE, not GONE, so they keep their space in the row
                    // rather than collapsing.
                    tv_hot_03.setVisibility(View.INVISIBLE);
                    // remainder is 1 or 2 here; with 1 only the first slot is filled, with 2 the
                    // first two.
                    if (remainder == 1) {
                        tv_hot_01.setVisibility(View.VISIBLE);
                        tv_hot_01.setText(hotCityDatas.get(i * 3).getStationName());
                        tv_hot_02.setVisibility(View.INVISIBLE);
                        tv_hot_01.setTag(hotCityDatas.get(i * 3));
                        tv_hot_01.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                hotAdapter.getOnHotCityItemListener().onClick(v);
                            }
                        });
                    } else {
                        tv_hot_01.setVisibility(View.VISIBLE);
                        tv_hot_02.setVisibility(View.VISIBLE);
                        tv_hot_01.setText(hotCityDatas.get(i * 3).getStationName());
                        tv_hot_02.setText(hotCityDatas.get(i * 3 + 1).getStationName());
                        tv_hot_01.setTag(hotCityDatas.get(i * 3));
                        tv_hot_01.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                hotAdapter.getOnHotCityItemListener().onClick(v);
                            }
                        });
                        tv_hot_02.setTag(hotCityDatas.get(i * 3 + 1));
                        tv_hot_02.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                hotAdapter.getOnHotCityItemListener().onClick(v);
                            }
                        });

                    }
                    hot_city_container.addView(view);
                }
            }
        }
    }


    /**
     * Same three-per-row grid as the hot stations, filled from history entries and reporting taps
     * to the adapter's history listener; it uses the same container id and row layout.
     */
    public static class HistoryCityViewHolder extends RecyclerView.ViewHolder {
        private TrainCityRecyclerAdapter historyAdapter;
        private LinearLayout hot_city_container;
        private Context context;

        public HistoryCityViewHolder(Context context, View root, TrainCityRecyclerAdapter historyAdapter) {
            super(root);
            this.historyAdapter = historyAdapter;
            this.context = context;
            hot_city_container = (LinearLayout) root.findViewById(R.id.hot_city_container);
        }


        /**
         * Works like setHotHolderData: a null list leaves the container untouched, otherwise it is
         * cleared and rebuilt. Five entries give one full row with entries 0 to 2 and a partial
         * row with entries 3 and 4.
         */
        public void setDemesticHistoryHolderData(final List<TrainHistoryCityListBean> ADTHistoryDatas, int position) {

            if (ADTHistoryDatas != null) {

                // Clearing keeps repeated binds from stacking rows on top of the old ones.
                hot_city_container.removeAllViews();
                int row = ADTHistoryDatas.size() / 3;
                int remainder = ADTHistoryDatas.size() % 3;
                int i = 0;
                for (; i < row; i++) {
                    View view = View.inflate(context, R.layout.s_hot_city, null);
                    TextView tv_hot_01 = (TextView) view.findViewById(R.id.tv_hot_01);
                    TextView tv_hot_02 = (TextView) view.findViewById(R.id.tv_hot_02);
                    TextView tv_hot_03 = (TextView) view.findViewById(R.id.tv_hot_03);

                    tv_hot_01.setVisibility(View.VISIBLE);
                    tv_hot_02.setVisibility(View.VISIBLE);
                    tv_hot_03.setVisibility(View.VISIBLE);

                    tv_hot_01.setText(ADTHistoryDatas.get(i * 3).getStationName());
                    tv_hot_02.setText(ADTHistoryDatas.get(i * 3 + 1).getStationName());
                    tv_hot_03.setText(ADTHistoryDatas.get(i * 3 + 2).getStationName());

                    // Each slot's tag is its history bean, so the history listener can read it
                    // back from the tapped view.
                    tv_hot_01.setTag(ADTHistoryDatas.get(i * 3));
                    tv_hot_01.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            historyAdapter.getOnDemesticHistoryCityItemListener().onClick(v);
                        }
                    });
                    tv_hot_02.setTag(ADTHistoryDatas.get(i * 3 + 1));
                    tv_hot_02.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            historyAdapter.getOnDemesticHistoryCityItemListener().onClick(v);
                        }
                    });
                    tv_hot_03.setTag(ADTHistoryDatas.get(i * 3 + 2));
                    tv_hot_03.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            historyAdapter.getOnDemesticHistoryCityItemListener().onClick(v);
                        }
                    });
                    hot_city_container.addView(view);
                }
                // Leftover entries go into one last row whose unused slots are hidden but keep
                // their space.
                if (remainder > 0) {
                    View view = View.inflate(context, R.layout.s_hot_city, null);
                    TextView tv_hot_01 = (TextView) view.findViewById(R.id.tv_hot_01);
                    TextView tv_hot_02 = (TextView) view.findViewById(R.id.tv_hot_02);
                    TextView tv_hot_03 = (TextView) view.findViewById(R.id.tv_hot_03);
                    tv_hot_03.setVisibility(View.INVISIBLE);
                    if (remainder == 1) {
                        tv_hot_01.setVisibility(View.VISIBLE);
                        tv_hot_01.setText(ADTHistoryDatas.get(i * 3).getStationName());
                        tv_hot_02.setVisibility(View.INVISIBLE);
                        tv_hot_01.setTag(ADTHistoryDatas.get(i * 3));
                        tv_hot_01.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                historyAdapter.getOnDemesticHistoryCityItemListener().onClick(v);
                            }
                        });
                    } else {
                        tv_hot_01.setVisibility(View.VISIBLE);
                        tv_hot_02.setVisibility(View.VISIBLE);
                        tv_hot_01.setText(ADTHistoryDatas.get(i * 3).getStationName());
                        tv_hot_02.setText(ADTHistoryDatas.get(i * 3 + 1).getStationName());
                        tv_hot_01.setTag(ADTHistoryDatas.get(i * 3));
                        tv_hot_01.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                historyAdapter.getOnDemesticHistoryCityItemListener().onClick(v);
                            }
                        });
                        tv_hot_02.setTag(ADTHistoryDatas.get(i * 3 + 1));
                        tv_hot_02.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                historyAdapter.getOnDemesticHistoryCityItemListener().onClick(v);
                            }
                        });
                    }
                    hot_city_container.addView(view);
                }
            }
        }


    }

    /**
     * Shows the current city name as a single line of text.
     */
    public static class SelectCountyViewHolder extends RecyclerView.ViewHolder {

        /**
         * Public, so code outside the holder can reach the view directly.
         */
        public TextView tv_current_city;

        public SelectCountyViewHolder(View root) {
            super(root);
            tv_current_city = (TextView) root.findViewById(R.id.tv_current_city);

        }

        public void setCurrentHolderData(String currentCityName, int position) {

            // A null or empty name becomes an empty string, so a missing name shows as blank text.
            String content = TextUtils.isEmpty(currentCityName) ? "" : currentCityName;
            tv_current_city.setText(content);
        }

    }
}
