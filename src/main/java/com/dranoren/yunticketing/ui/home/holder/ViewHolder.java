/*
 * Defines view type codes and the nested RecyclerView holders of a city picker: a county selector,
 * the current, history and hot city sections, and lettered rows of the full list. The county
 * holder opens on a click of ll1, starts a spinner and asks its listener for data; the caller then
 * passes the list to loadDataComplete, which lays it out three per row, or calls loadClose.
 * Tapping an area rewrites the stored SelectCity and HistoryCity tables through LitePal, posts the
 * choice on the default EventBus and finishes the CityActivity that must host it. The other
 * holders expose containers, text setters and click listener slots.
 */
package com.dranoren.yunticketing.ui.home.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.home.activity.CityActivity;
import com.dranoren.yunticketing.ui.home.bean.HistoryCity;
import com.dranoren.yunticketing.ui.home.bean.SelectCity;
import com.dranoren.yunticketing.ui.home.model.CountyModel;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.DataSupport;

public class ViewHolder {
    /**
     * Item view type codes for the list: the county selector uses 0 and the other sections 1 to 4,
     * so each section gets a distinct type.
     */
    public final static int CURRENT_CITY = 1;
    public final static int HISTORY_CITY = 2;
    public final static int HOT_CITY = 3;
    public final static int CITY_LIST= 4;
    public final static int SELECT_COUNTY= 0;

    //选择区县的容器
    public static class SelectCountyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvCurrentCity;
        public TextView tvSelectCounty;
        public LinearLayout container;
        public TextView tvNoCounty;
        public ImageView imgLoading;
        /**
         * Area list from the last loadDataComplete; both initContainer and the area click handler
         * index into it, so cell positions and list indexes must match.
         */
        List<CountyModel.DataBean> data;
        private Context mContext;
        private final LinearLayout ll1;
        private final ImageView iv_county_upordown;
        /**
         * Whether the county panel is open; it flips on every click of ll1, and the arrow icon is
         * kept in step only inside that handler.
         */
        private boolean isOpen;
        private Animation anim;
        private OnCountyClickListener mListener;

        public SelectCountyViewHolder(Context context, View root) {
            super(root);
            ll1 = (LinearLayout) root.findViewById(R.id.ll1);
            tvCurrentCity = (TextView) root.findViewById(R.id.tv_select_current_city);
            tvSelectCounty = (TextView) root.findViewById(R.id.tv_select_county);
            imgLoading = (ImageView) root.findViewById(R.id.loading);
            container = (LinearLayout) root.findViewById(R.id.county);
            tvNoCounty = (TextView) root.findViewById(R.id.tv_no_county);
            iv_county_upordown = (ImageView) root.findViewById(R.id.iv_county_upordown);
            // The panel starts closed with isOpen false, so the arrow starts as down.
            iv_county_upordown.setBackgroundResource(R.mipmap.down);
            mContext=context;
            // The loading animation is loaded once and reused on every open; the linear
            // interpolator keeps its speed constant.
            anim = AnimationUtils.loadAnimation(mContext, R.anim.loading);
            LinearInterpolator lir = new LinearInterpolator();
            anim.setInterpolator(lir);
            ll1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing only hides the grid and the empty message. Opening shows the up
                    // arrow, disables the county text, starts the spinner and asks the listener
                    // for counties; only loadDataComplete or loadClose stop the spinner again.
                    if (isOpen) {
                        container.setVisibility(View.GONE);
                        tvNoCounty.setVisibility(View.GONE);
                        iv_county_upordown.setBackgroundResource(R.mipmap.down);
                    }
                    else {
                        iv_county_upordown.setBackgroundResource(R.mipmap.up);
                        // Stays disabled until clickAble is called.
                        tvSelectCounty.setEnabled(false);
                        imgLoading.setVisibility(View.VISIBLE);
                        imgLoading.startAnimation(anim);
                        // setOnCountyClickListener must be called before the first opening click.
                        mListener.displayCounty();
                    }
                    isOpen = !isOpen;
                }
            });
        }

        public void setSelectCurrentCityName(String s) {
            // A null name is shown as empty text.
            if (s == null) {
                s = "";
            }
            tvCurrentCity.setText(s);
        }

        public void showNoData() {
            tvNoCounty.setVisibility(View.VISIBLE);
        }
        public void hideNoData() {
            tvNoCounty.setVisibility(View.GONE);
        }
        public void clickAble() {
            tvSelectCounty.setEnabled(true);
        }

        /**
         * Stops the spinner and rebuilds the grid from the new list; a null list leaves the grid
         * untouched.
         */
        public void loadDataComplete(List<CountyModel.DataBean> data ) {
            this.data=data;
            imgLoading.setVisibility(View.GONE);
            imgLoading.clearAnimation();
            initContainer();
        }
        /**
         * Stops the spinner only; the stored list and the grid stay as they were.
         */
        public void loadClose() {

            imgLoading.setVisibility(View.GONE);
            imgLoading.clearAnimation();
        }

        private void initContainer() {
            if (data != null) {
                container.setVisibility(View.VISIBLE);
                // Clears earlier rows so repeated loads don't stack grids.
                container.removeAllViews();
                //每行摆放3个
                final int row = data.size() / 3;
                final int remainder = data.size() % 3;
                for (int i = 0; i < row; i++) {
                    //把单个的item封装成布局
                    View view = View.inflate(mContext, R.layout.s_hot_city, null);
                    TextView tv_hot_01 = (TextView) view.findViewById(R.id.tv_hot_01);
                    TextView tv_hot_02 = (TextView) view.findViewById(R.id.tv_hot_02);
                    TextView tv_hot_03 = (TextView) view.findViewById(R.id.tv_hot_03);
                    tv_hot_01.setVisibility(View.VISIBLE);
                    tv_hot_02.setVisibility(View.VISIBLE);
                    tv_hot_03.setVisibility(View.VISIBLE);
                    tv_hot_01.setText(data.get(i * 3).getAreaName());
                    tv_hot_02.setText(data.get(i * 3 + 1).getAreaName());
                    tv_hot_03.setText(data.get(i * 3 + 2).getAreaName());
                    // Cells in row i map to list indexes i*3, i*3+1 and i*3+2; finalI captures i
                    // for the click handlers.
                    final int finalI = i;
                    tv_hot_01.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setHotSelectCityData(finalI *3);
                        }
                    });
                    tv_hot_02.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setHotSelectCityData(finalI *3+1);
                        }
                    });
                    tv_hot_03.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setHotSelectCityData(finalI *3+2);
                        }
                    });
                    container.addView(view);
                }

                //这个是用来填放剩余不足一行的item，其余位置放置隐藏的占位布局，防止出现item靠左填放的情况
                if (remainder > 0) {
                    // The last row starts at index row*3; with remainder 2 and row 2 its cells
                    // show indexes 6 and 7, and the unused cells are INVISIBLE, not GONE.
                    final int finalI = row;
                    View view = View.inflate(mContext, R.layout.s_hot_city, null);
                    TextView tv_hot_01 = (TextView) view.findViewById(R.id.tv_hot_01);
                    TextView tv_hot_02 = (TextView) view.findViewById(R.id.tv_hot_02);
                    TextView tv_hot_03 = (TextView) view.findViewById(R.id.tv_hot_03);
                    tv_hot_03.setVisibility(View.INVISIBLE);
                    if (remainder == 1) {
                        tv_hot_01.setVisibility(View.VISIBLE);
                        tv_hot_01.setText(data.get(row * 3).getAreaName());
                        tv_hot_02.setVisibility(View.INVISIBLE);
                        tv_hot_01.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                setHotSelectCityData(finalI * 3);

                            }
                        });
                    } else {
                        tv_hot_01.setVisibility(View.VISIBLE);
                        tv_hot_02.setVisibility(View.VISIBLE);
                        tv_hot_01.setText(data.get(row * 3).getAreaName());
                        tv_hot_02.setText(data.get(row * 3 + 1).getAreaName());
                        tv_hot_01.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                setHotSelectCityData(finalI * 3);

                            }
                        });
                        tv_hot_02.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                setHotSelectCityData(finalI * 3 + 1);

                            }
                        });
                    }
                    container.addView(view);
                }
            }
        }

        /**
         * Replaces the single stored SelectCity with one that keeps the old record's areaId,
         * parentId and pinyin but takes the tapped area's name and short name. The old record is
         * read before deleteAll, so one must already be stored.
         */
        private void setHotSelectCityData(int finalI) {
            SelectCity countryData = DataSupport.findFirst(SelectCity.class);
            DataSupport.deleteAll(SelectCity.class);
            SelectCity selectCity = new SelectCity();
            selectCity.setAreaId(countryData.getAreaId());
            selectCity.setAreaName(data.get(finalI).getAreaName());
            selectCity.setParentId(countryData.getParentId());
            selectCity.setPinYin(countryData.getPinYin());
            selectCity.setShortName(data.get(finalI).getShortName());
            selectCity.save();
            // Drops any existing history entry for the tapped area, so it is saved again as a new
            // record instead of appearing twice.
            if(DataSupport.where("areaId=?", data.get(finalI).getAreaId() + "").count(HistoryCity.class)==1){
                DataSupport.deleteAll(HistoryCity.class, "areaId=?", data.get(finalI).getAreaId() + "");
            }
            // When history holds six entries, the record returned by findFirst is deleted first;
            // six minus one plus this save leaves six.
            if (DataSupport.count(HistoryCity.class) == 6) {
                DataSupport.deleteAll(HistoryCity.class, "areaId=?", DataSupport.findFirst(HistoryCity.class).getAreaId() + "");
            }
            HistoryCity historyCity = new HistoryCity();
            historyCity.setAreaId(data.get(finalI).getAreaId());
            historyCity.setAreaName(data.get(finalI).getAreaName());
            historyCity.setParentId(data.get(finalI).getParentId());
            historyCity.save();
            // Posted sticky, so a subscriber that registers later still gets the selection; the
            // context is then cast to CityActivity and finished, so this holder works only inside
            // that activity.
            EventBus.getDefault().postSticky(selectCity);
            ((CityActivity) mContext).finish();
        }

        public void setOnCountyClickListener(OnCountyClickListener onCountyClickListener) {
            this.mListener = onCountyClickListener;
        }

        public interface OnCountyClickListener {
            void displayCounty();
        }
    }

    //当前所在城市的容器
    public static class CurrentCityViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_current_city;
        private View.OnClickListener onCurrentCityItemListener;

        public View.OnClickListener getOnCurrentCityItemListener() {
            return onCurrentCityItemListener;
        }

        public void setOnCurrentCityItemListener(View.OnClickListener onCurrentCityItemListener) {
            this.onCurrentCityItemListener = onCurrentCityItemListener;
        }

        public CurrentCityViewHolder(View itemView) {
            super(itemView);
            tv_current_city = (TextView) itemView.findViewById(R.id.tv_current_city);
        }

        /**
         * With true, clicks on the city text go to the stored listener, looked up at click time,
         * so it can be set after this call but before the first click.
         */
        public void clickEnable(boolean b) {
            if(b==true) {
                tv_current_city.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getOnCurrentCityItemListener().onClick(v);
                    }
                });
            }else {
                tv_current_city.setClickable(false);
            }
        }

        public void setCurrentCityName(String s) {
             // A null name is shown as empty text.
             if(s==null){
                 s="";
             }
            tv_current_city.setText(s);
        }
    }
    //历史所在城市的容器
    public static class HistoryCityViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout container;
        public HistoryCityViewHolder(View root) {
            super(root);
            // Uses the same container id as the hot city layout; this holder adds no views itself
            // and only exposes the container.
            container = (LinearLayout) root.findViewById(R.id.hot_city_container);
        }

        public LinearLayout getContainer() {
            return container;
        }
    }
    //热门所在城市的容器
    public static class HotCityViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout container;
        private View.OnClickListener onHotCityItemListener;

        public View.OnClickListener getOnHotCityItemListener() {
            return onHotCityItemListener;
        }

        public void setOnHotCityItemListener(View.OnClickListener onHotCityItemListener) {
            this.onHotCityItemListener = onHotCityItemListener;
        }

        public HotCityViewHolder(View root) {
            super(root);
            container = (LinearLayout) root.findViewById(R.id.hot_city_container);

        }

        /**
         * Exposes the container for callers to fill; this holder adds no views of its own.
         */
        public LinearLayout getContainer() {
            return container;
        }


    }
    //所有所在城市的容器
    public static class CityListViewHolder extends RecyclerView.ViewHolder {
        private TextView letter;
        private TextView city;
        private View.OnClickListener onCityListItemListener;

        public View.OnClickListener getOnCityListItemListener() {
            return onCityListItemListener;
        }

        public void setOnCityListItemListener(View.OnClickListener onCityListItemListener) {
            this.onCityListItemListener = onCityListItemListener;
        }
        public CityListViewHolder(View root) {
            super(root);
            letter = (TextView) root.findViewById(R.id.letter);
            city = (TextView) root.findViewById(R.id.city);
            // The listener is read at click time, so setOnCityListItemListener can come after
            // construction but must come before the first tap.
            city.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getOnCityListItemListener().onClick(v);
                }
            });
        }

        /**
         * showLetter and hideLetter switch the section letter; a recycled row keeps its last
         * state, so each bind calls one of them.
         */
        public void showLetter(String s) {
            letter.setVisibility(View.VISIBLE);
            letter.setText(s);
        }

        public void hideLetter() {
            letter.setVisibility(View.GONE);
        }

        public void setCityName(String s) {
            city.setText(s);
        }

    }
}
