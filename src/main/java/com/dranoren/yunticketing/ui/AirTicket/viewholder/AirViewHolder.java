/*
 * Binds the rows of the air-ticket city picker in a RecyclerView: an alphabetical city list with
 * letter headers, a current-city label, and grids of hot or history cities laid out three to a
 * row. Every clickable city view carries its data bean as its tag, and its click is forwarded to a
 * listener fetched from the shared adapter at click time, so a receiver can read the bean back
 * from the view. The grid holders clear their container on each bind and then build full rows
 * first, followed by at most one partial row.
 */
package com.dranoren.yunticketing.ui.AirTicket.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.AirTicket.adapter.AirDomesticCityRecyclerAdapter;
import com.dranoren.yunticketing.ui.AirTicket.bean.AirAboardHistoryCityListBean;
import com.dranoren.yunticketing.ui.AirTicket.bean.AirDemesticHistoryCityListBean;
import com.dranoren.yunticketing.ui.AirTicket.model.AirHotCityListModel;
import com.dranoren.yunticketing.ui.AirTicket.model.AirSelectCityListModel;
import com.dranoren.yunticketing.widget.CharacterParser;

import java.util.List;

/**
 * Holds no state of its own and only groups the holder types as static nested classes, so each can
 * be built without an outer instance.
 */
public class AirViewHolder {

    /**
     * Holder for one city row, which also shows a letter header when its first letter differs from
     * the row above.
     */
    public static class CityListViewHolder extends RecyclerView.ViewHolder {
        private TextView letter;
        private TextView cityname;
        private AirDomesticCityRecyclerAdapter cityListAdapter;
        private CharacterParser characterParser;

        public CityListViewHolder(View itemView, AirDomesticCityRecyclerAdapter cityListAdapter, CharacterParser characterParser) {
            super(itemView);
            this.cityListAdapter = cityListAdapter;
            this.characterParser = characterParser;
            letter = (TextView) itemView.findViewById(R.id.letter);
            cityname = (TextView) itemView.findViewById(R.id.city);
        }

        /**
         * Reads item i from the model and labels it "City    (Airport)" when an airport name is
         * present, otherwise with the city name alone. The header letter is the first character of
         * characterParser.getSelling for the city name, upper-cased. substring(0, 1) throws
         * StringIndexOutOfBoundsException if getSelling returns an empty string, so every city
         * name must yield at least one character.
         */
        public void setCityListHolderData(final AirSelectCityListModel cityListDatas, int i) {
            AirSelectCityListModel.DataBean cityListBean = cityListDatas.getData().get(i);
            if (!TextUtils.isEmpty(cityListBean.getAirportName())) {
                cityname.setText(cityListBean.getCityName() + "    (" + cityListBean.getAirportName() + ")");
            } else {
                cityname.setText(cityListBean.getCityName());
            }

            // For example, if getSelling returns "beijing" the letter is "B".
            String c = characterParser.getSelling(cityListBean.getCityName()).substring(0, 1).toUpperCase();

            // For a row after the first, the letter is compared with the previous item's letter.
            // With "Baotou" then "Beijing", both give "B", so the second row hides its header.
            // Headers therefore mark each change of letter, which groups cleanly only when the
            // list is sorted by that letter.
            if (i != 0) {
                String b = characterParser.getSelling(cityListDatas.getData().get(i - 1).getCityName()).substring(0, 1).toUpperCase();
                if (!c.equalsIgnoreCase(b)) {
                    showLetter(c);
                } else {
                    // Hiding must happen explicitly because holders are recycled, and a view that
                    // showed a header on a previous bind would otherwise keep it.
                    hideLetter();
                }

            } else {
                // The first row has no predecessor, so it always gets a header.
                showLetter(c);
            }

            // The bean is stored as the tag so the click listener can recover which city was
            // chosen from the view alone.
            cityname.setTag(cityListBean);

            cityname.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is looked up on the adapter at each click, not at bind time, so
                    // a listener set after binding still receives the click.
                    cityListAdapter.getOnCityListItemListener().onClick(v);
                }
            });

        }

        public void showLetter(String s) {
            letter.setVisibility(View.VISIBLE);
            letter.setText(s);
        }

        public void hideLetter() {
            // GONE also removes the header's space, so rows without a header stay compact.
            letter.setVisibility(View.GONE);
        }
    }

    /**
     * 国内机票城市选择界面 当前城市
     */
    public static class SelectCountyViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_current_city;

        public SelectCountyViewHolder(View itemView) {
            super(itemView);

            tv_current_city = (TextView) itemView.findViewById(R.id.tv_current_city);

        }

        /**
         * A null or empty cityName becomes "", so a recycled holder never keeps the text from its
         * previous bind. The position argument does not affect the result.
         */
        public void setCurrentHolderData(String cityName, int position) {
            String mCurrentName = null;
            if(TextUtils.isEmpty(cityName)){
                mCurrentName = "";
            }else{
                mCurrentName = cityName;
            }
            tv_current_city.setText(mCurrentName);
        }
    }

    /**
     * Holder for the hot-city grid. It fills a vertical LinearLayout with inflated three-cell rows
     * and wires each cell to the adapter's hot-city listener.
     */
    public static class HotCityViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout hot_city_container;
        private AirDomesticCityRecyclerAdapter hotAdapter;
        private Context context;

        public HotCityViewHolder(Context context, View itemView, AirDomesticCityRecyclerAdapter hotAdapter) {
            super(itemView);
            this.hotAdapter = hotAdapter;
            this.context = context;
            hot_city_container = (LinearLayout) itemView.findViewById(R.id.hot_city_container);

        }

        /**
         * A null list returns early and leaves the container as it was. Otherwise all old rows are
         * removed first, so rebinding does not append duplicates. For example, 7 cities give 2
         * full rows (indices 0–2 and 3–5) and one partial row holding index 6.
         */
        public void setHotHolderData(List<AirHotCityListModel.DataBean> hotCityDatas, int i) {
            if (hotCityDatas != null) {
                hot_city_container.removeAllViews();

                // Integer division gives the number of full rows. For example, 8 cities give 2.
                int row = hotCityDatas.size() / 3;//刷新热门城市的行数

                // The leftover count is always 0, 1 or 2. For example, 8 cities leave 2 for a
                // partial row.
                int remainder = hotCityDatas.size() % 3;

                for (int number = 0; number < row; number++) {

                    // Each row is a fresh inflate of the three-cell layout, so nothing carries
                    // over from earlier binds.
                    View view = View.inflate(context, R.layout.s_hot_city, null);

                    TextView tv_hot_01 = (TextView) view.findViewById(R.id.tv_hot_01);
                    TextView tv_hot_02 = (TextView) view.findViewById(R.id.tv_hot_02);
                    TextView tv_hot_03 = (TextView) view.findViewById(R.id.tv_hot_03);
                    tv_hot_01.setVisibility(View.VISIBLE);
                    tv_hot_02.setVisibility(View.VISIBLE);
                    tv_hot_03.setVisibility(View.VISIBLE);

                    //添加格式
                    tv_hot_01.setText(hotCityDatas.get(number * 3).getCityName());
                    tv_hot_02.setText(hotCityDatas.get(number * 3 + 1).getCityName());
                    tv_hot_03.setText(hotCityDatas.get(number * 3 + 2).getCityName());

                    //0  1  2
                    //3  4  5
                    //6  7  8
                    tv_hot_01.setTag(hotCityDatas.get(number * 3));
                    // Each cell is tagged with its own bean and forwards the clicked cell to the
                    // adapter's hot-city listener. That is how the receiver tells which of the
                    // three cities was tapped.
                    tv_hot_01.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            hotAdapter.getOnHotCityItemListener().onClick(v);
                        }
                    });

                    tv_hot_02.setTag(hotCityDatas.get(number * 3 + 1));
                    tv_hot_02.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            hotAdapter.getOnHotCityItemListener().onClick(v);
                        }
                    });

                    tv_hot_03.setTag(hotCityDatas.get(number * 3 + 2));
                    tv_hot_03.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            hotAdapter.getOnHotCityItemListener().onClick(v);
                        }
                    });

                    // Rows are appended in order, so the on-screen order follows list order row by
                    // row.
                    hot_city_container.addView(view);
                }

                // 如果是余1，就一列，如果是余2，就两列
                if (remainder > 0) {
                    // The partial row reuses the three-cell layout. Its third cell is INVISIBLE
                    // rather than GONE, so it keeps its space, and the shown cells keep the same
                    // positions as in full rows.
                    View view = View.inflate(context, R.layout.s_hot_city, null);
                    TextView tv_hot_01 = (TextView) view.findViewById(R.id.tv_hot_01);
                    TextView tv_hot_02 = (TextView) view.findViewById(R.id.tv_hot_02);
                    TextView tv_hot_03 = (TextView) view.findViewById(R.id.tv_hot_03);
                    tv_hot_03.setVisibility(View.INVISIBLE);
                    // With one leftover, only the first cell is filled, from index row*3. For
                    // example, 4 cities give row 1 and index 3.
                    if (remainder == 1) {
                        tv_hot_01.setVisibility(View.VISIBLE);

                        tv_hot_01.setText(hotCityDatas.get(row * 3).getCityName());

                        // The second cell is also made INVISIBLE, so a lone city sits in the first
                        // column with two empty slots beside it.
                        tv_hot_02.setVisibility(View.INVISIBLE);

                        tv_hot_01.setTag(hotCityDatas.get(row * 3));
                        tv_hot_01.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                hotAdapter.getOnHotCityItemListener().onClick(v);
                            }
                        });

                    } else {

                        // With two leftovers, the first two cells take indices row*3 and row*3+1.
                        // For example, 5 cities fill indices 3 and 4.
                        tv_hot_01.setVisibility(View.VISIBLE);
                        tv_hot_02.setVisibility(View.VISIBLE);

                        tv_hot_01.setText(hotCityDatas.get(row * 3 + 0).getCityName());
                        tv_hot_02.setText(hotCityDatas.get(row * 3 + 1).getCityName());

                        tv_hot_01.setTag(hotCityDatas.get(row * 3 + 0));
                        tv_hot_01.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                hotAdapter.getOnHotCityItemListener().onClick(v);
                            }
                        });

                        tv_hot_02.setTag(hotCityDatas.get(row * 3 + 1));
                        tv_hot_02.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                hotAdapter.getOnHotCityItemListener().onClick(v);
                            }
                        });

                    }
                    // The partial row is added only after all full rows, so the leftover cities
                    // always appear last.
                    hot_city_container.addView(view);
                }


            }
        }
    }

    /**
     * Holder for history-city grids, with one setter for domestic history and one for abroad
     * history. Both setters write into the same container and clear it first, so only the list
     * from the most recent call is shown.
     */
    public static class HistoryCityViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout hot_city_container;
        private AirDomesticCityRecyclerAdapter historyAdapter;
        private Context context;

        public HistoryCityViewHolder(Context context, View itemView, AirDomesticCityRecyclerAdapter historyAdapter) {
            super(itemView);
            this.historyAdapter = historyAdapter;
            this.context = context;
            hot_city_container = (LinearLayout) itemView.findViewById(R.id.hot_city_container);
        }

        /**
         * Builds the same three-per-row grid as the hot-city holder, from the domestic history
         * list. A null list leaves the container untouched. For example, 8 entries give two full
         * rows and a partial row holding indices 6 and 7.
         */
        public void setDemesticHistoryHolderData(List<AirDemesticHistoryCityListBean> ADTHistoryDatas, int i) {
            if (ADTHistoryDatas != null) {
                hot_city_container.removeAllViews();

                int row = ADTHistoryDatas.size() / 3;//刷新热门城市的行数

                int remainder = ADTHistoryDatas.size() % 3;//刷新热门城市的余数

                for (int number = 0; number < row; number++) {

                    View view = View.inflate(context, R.layout.s_hot_city, null);

                    TextView tv_hot_01 = (TextView) view.findViewById(R.id.tv_hot_01);
                    TextView tv_hot_02 = (TextView) view.findViewById(R.id.tv_hot_02);
                    TextView tv_hot_03 = (TextView) view.findViewById(R.id.tv_hot_03);
                    tv_hot_01.setVisibility(View.VISIBLE);
                    tv_hot_02.setVisibility(View.VISIBLE);
                    tv_hot_03.setVisibility(View.VISIBLE);

                    //添加格式
                    tv_hot_01.setText(ADTHistoryDatas.get(number * 3).getCityName());
                    tv_hot_02.setText(ADTHistoryDatas.get(number * 3 + 1).getCityName());
                    tv_hot_03.setText(ADTHistoryDatas.get(number * 3 + 2).getCityName());

                    //0  1  2
                    //3  4  5
                    //6  7  8
                    tv_hot_01.setTag(ADTHistoryDatas.get(number * 3));
                    // Clicks go to the adapter's domestic-history listener, not the hot-city one,
                    // so the receiver can tell which section the tap came from.
                    tv_hot_01.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            historyAdapter.getOnDemesticHistoryCityItemListener().onClick(v);
                        }
                    });

                    tv_hot_02.setTag(ADTHistoryDatas.get(number * 3 + 1));
                    tv_hot_02.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            historyAdapter.getOnDemesticHistoryCityItemListener().onClick(v);
                        }
                    });

                    tv_hot_03.setTag(ADTHistoryDatas.get(number * 3 + 2));
                    tv_hot_03.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            historyAdapter.getOnDemesticHistoryCityItemListener().onClick(v);
                        }
                    });

                    hot_city_container.addView(view);

                }

                // 如果是余1，
                if (remainder > 0) {

                    View view = View.inflate(context, R.layout.s_hot_city, null);

                    TextView tv_hot_01 = (TextView) view.findViewById(R.id.tv_hot_01);
                    TextView tv_hot_02 = (TextView) view.findViewById(R.id.tv_hot_02);
                    TextView tv_hot_03 = (TextView) view.findViewById(R.id.tv_hot_03);
                    // The partial row keeps its third slot INVISIBLE so its cells stay aligned
                    // with the full rows above.
                    tv_hot_03.setVisibility(View.INVISIBLE);
                    // One leftover fills only the first cell, from index row*3. Two leftovers fill
                    // the first two cells.
                    if (remainder == 1) {

                        tv_hot_01.setVisibility(View.VISIBLE);

                        tv_hot_01.setText(ADTHistoryDatas.get(row * 3).getCityName());

                        tv_hot_02.setVisibility(View.INVISIBLE);

                        tv_hot_01.setTag(ADTHistoryDatas.get(row * 3));
                        tv_hot_01.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                historyAdapter.getOnDemesticHistoryCityItemListener().onClick(v);
                            }
                        });

                    } else {

                        tv_hot_01.setVisibility(View.VISIBLE);
                        tv_hot_02.setVisibility(View.VISIBLE);

                        tv_hot_01.setText(ADTHistoryDatas.get(row * 3 + 0).getCityName());
                        tv_hot_02.setText(ADTHistoryDatas.get(row * 3 + 1).getCityName());

                        tv_hot_01.setTag(ADTHistoryDatas.get(row * 3 + 0));
                        tv_hot_01.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                historyAdapter.getOnDemesticHistoryCityItemListener().onClick(v);
                            }
                        });

                        tv_hot_02.setTag(ADTHistoryDatas.get(row * 3 + 1));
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

        /**
         * Mirrors the domestic setter for the abroad history list, with the same row arithmetic.
         * The only difference is that every cell forwards to the adapter's abroad-history
         * listener.
         */
        public void setAboardHistoryHolderData(List<AirAboardHistoryCityListBean> AABHistoryDatas, int i) {
            if (AABHistoryDatas != null) {
                hot_city_container.removeAllViews();


                int row = AABHistoryDatas.size() / 3;//刷新热门城市的行数

                int remainder = AABHistoryDatas.size() % 3;

                for (int number = 0; number < row; number++) {

                    View view = View.inflate(context, R.layout.s_hot_city, null);

                    TextView tv_hot_01 = (TextView) view.findViewById(R.id.tv_hot_01);
                    TextView tv_hot_02 = (TextView) view.findViewById(R.id.tv_hot_02);
                    TextView tv_hot_03 = (TextView) view.findViewById(R.id.tv_hot_03);
                    tv_hot_01.setVisibility(View.VISIBLE);
                    tv_hot_02.setVisibility(View.VISIBLE);
                    tv_hot_03.setVisibility(View.VISIBLE);

                    //添加格式
                    tv_hot_01.setText(AABHistoryDatas.get(number * 3).getCityName());
                    tv_hot_02.setText(AABHistoryDatas.get(number * 3 + 1).getCityName());
                    tv_hot_03.setText(AABHistoryDatas.get(number * 3 + 2).getCityName());

                    //0  1  2
                    //3  4  5
                    //6  7  8
                    tv_hot_01.setTag(AABHistoryDatas.get(number * 3));
                    // The bean tag set above identifies the chosen abroad city for the listener.
                    tv_hot_01.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            historyAdapter.getOnAboardHistoryCityItemListener().onClick(v);
                        }
                    });

                    tv_hot_02.setTag(AABHistoryDatas.get(number * 3 + 1));
                    tv_hot_02.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            historyAdapter.getOnAboardHistoryCityItemListener().onClick(v);
                        }
                    });

                    tv_hot_03.setTag(AABHistoryDatas.get(number * 3 + 2));
                    tv_hot_03.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            historyAdapter.getOnAboardHistoryCityItemListener().onClick(v);
                        }
                    });

                    hot_city_container.addView(view);

                }

                // 如果是余1，
                if (remainder > 0) {

                    View view = View.inflate(context, R.layout.s_hot_city, null);

                    TextView tv_hot_01 = (TextView) view.findViewById(R.id.tv_hot_01);
                    TextView tv_hot_02 = (TextView) view.findViewById(R.id.tv_hot_02);
                    TextView tv_hot_03 = (TextView) view.findViewById(R.id.tv_hot_03);
                    tv_hot_03.setVisibility(View.INVISIBLE);
                    // For example, 10 entries give 3 full rows and a remainder of 1, so the single
                    // cell shows index 9.
                    if (remainder == 1) {

                        tv_hot_01.setVisibility(View.VISIBLE);

                        tv_hot_01.setText(AABHistoryDatas.get(row * 3).getCityName());

                        tv_hot_02.setVisibility(View.INVISIBLE);

                        tv_hot_01.setTag(AABHistoryDatas.get(row * 3));
                        tv_hot_01.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                historyAdapter.getOnAboardHistoryCityItemListener().onClick(v);
                            }
                        });


                    } else {

                        // Two leftovers show the first two cells, while the third stays INVISIBLE.
                        tv_hot_01.setVisibility(View.VISIBLE);
                        tv_hot_02.setVisibility(View.VISIBLE);

                        tv_hot_01.setText(AABHistoryDatas.get(row * 3 + 0).getCityName());
                        tv_hot_02.setText(AABHistoryDatas.get(row * 3 + 1).getCityName());

                        tv_hot_01.setTag(AABHistoryDatas.get(row * 3 + 0));
                        tv_hot_01.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                historyAdapter.getOnAboardHistoryCityItemListener().onClick(v);
                            }
                        });

                        tv_hot_02.setTag(AABHistoryDatas.get(row * 3 + 1));
                        tv_hot_02.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                historyAdapter.getOnAboardHistoryCityItemListener().onClick(v);
                            }
                        });

                    }
                    hot_city_container.addView(view);
                }


            }
        }
    }
}
