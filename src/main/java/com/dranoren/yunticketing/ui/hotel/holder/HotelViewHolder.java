/*
 * Groups the row view holders of a city picker list together with integer codes for its row kinds.
 * Most holders keep a click listener that the caller sets and that is read only when the click
 * happens, so it must be set before the user can tap. SelectCountyViewHolder runs a small cycle. A
 * tap on the county toggle shows a spinner and asks its OnCountyClickListener to load counties.
 * loadDataComplete then draws them three to a row. Tapping one replaces the stored SelectCity row,
 * posts it as a sticky event and finishes the hosting HotelCityActivity.
 */
package com.dranoren.yunticketing.ui.hotel.holder;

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
import com.dranoren.yunticketing.ui.home.bean.SelectCity;
import com.dranoren.yunticketing.ui.home.model.CountyModel;
import com.dranoren.yunticketing.ui.hotel.activity.HotelCityActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.DataSupport;

public class HotelViewHolder {
    /**
     * Row-kind codes; the values jump from 2 to 4, so they cannot be treated as a contiguous
     * range.
     */
    public static final int SELECT_COUNTY = 0;
    public static final int HIS_LIST = 1;
    public static final int HOT_CITY = 2;
    public static final int CITY_LIST = 4;

    /**
     * Row whose LinearLayout callers fill with hot-city entries; the listener is only stored here
     * for those callers to fetch and attach.
     */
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

        public LinearLayout getContainer() {
            return container;
        }
    }

    /**
     * Same shape as the hot-city row, but for the history container; the listener is likewise only
     * held for the caller.
     */
    public static class HisCityViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout container;

        private View.OnClickListener onHisCityItemListener;

        public View.OnClickListener getOnHisCityItemListener() {
            return onHisCityItemListener;
        }

        public void setOnHisCityItemListener(View.OnClickListener onHisCityItemListener) {
            this.onHisCityItemListener = onHisCityItemListener;
        }

        public HisCityViewHolder(View root) {
            super(root);
            container = (LinearLayout) root.findViewById(R.id.his_city_container);
        }

        public LinearLayout getContainer() {
            return container;
        }

    }

    /**
     * Alphabetical list row: an optional index letter shown above a city name.
     */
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
            // The tap is forwarded to whatever listener is set at tap time, so
            // setOnCityListItemListener must be called before the row can be tapped.
            city.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getOnCityListItemListener().onClick(v);
                }
            });

        }

        /**
         * hideLetter uses GONE, which drops the header's space, so on a reused row showLetter has
         * to restore VISIBLE as well as set the text.
         */
        public void showLetter(String str) {
            letter.setVisibility(View.VISIBLE);
            letter.setText(str);
        }

        public void hideLetter() {
            letter.setVisibility(View.GONE);
        }

        public void setCityName(String name) {
            city.setText(name);
        }

    }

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
         * When enabled, a forwarding listener is attached. When disabled, only clickable is set to
         * false, and a listener attached earlier stays on the view.
         */
        public void clickEnable(boolean isEnableClick) {
            if (isEnableClick)
                tv_current_city.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getOnCurrentCityItemListener().onClick(v);
                    }
                });
            else
                tv_current_city.setClickable(false);
        }

        public void setCurrentCityName(String currentCity) {
            // A null name clears the label instead of leaving the previous row's text.
            if (currentCity == null)
                currentCity = "";
            tv_current_city.setText(currentCity);
        }
    }

    /**
     * Header row for picking a county inside the current city: a toggle expands or collapses a
     * grid of counties, with a spinner while they load and a text shown when there are none.
     */
    public static class SelectCountyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvCurrentCity;
        public TextView tvSelectCounty;
        public ImageView imgLoading;
        public TextView tvNoCounty;
        public LinearLayout container;
        /**
         * Flips on every toggle tap, including the opening tap that only starts loading; true
         * means counties were requested or are shown.
         */
        private boolean isOpen = false;
        private OnCountyClickListener mListener;
        private Context mContext;
        private Animation anim;
        /**
         * Counties last delivered by loadDataComplete; the grid's click handlers index into this
         * list.
         */
        List<CountyModel.DataBean> data;

        public SelectCountyViewHolder(Context context, View root) {
            super(root);
            tvCurrentCity = (TextView) root.findViewById(R.id.tv_select_current_city);
            tvSelectCounty = (TextView) root.findViewById(R.id.tv_select_county);
            // Starts hidden; nothing in this class makes it visible again.
            tvSelectCounty.setVisibility(View.GONE);
            imgLoading = (ImageView) root.findViewById(R.id.loading);
            container = (LinearLayout) root.findViewById(R.id.county);
            tvNoCounty = (TextView) root.findViewById(R.id.tv_no_county);
            mContext = context;
            // The linear interpolator keeps the loading animation's progress even through each
            // cycle instead of easing in and out.
            anim = AnimationUtils.loadAnimation(mContext, R.anim.loading);
            LinearInterpolator lin = new LinearInterpolator();
            anim.setInterpolator(lin);
            // Opening swaps in the up arrow and disables the toggle so a second tap cannot start
            // another load. It then starts the spinner and asks the listener for counties. Closing
            // hides the grid and the no-data text and restores the down arrow.
            tvSelectCounty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isOpen) {
                        container.setVisibility(View.GONE);
                        tvNoCounty.setVisibility(View.GONE);
                        tvSelectCounty.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.mipmap.down), null);
                    } else {
                        tvSelectCounty.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.mipmap.up), null);
                        tvSelectCounty.setEnabled(false);
                        imgLoading.setVisibility(View.VISIBLE);
                        imgLoading.startAnimation(anim);
                        // mListener must have been set through setOnCountyClickListener before the
                        // first opening tap.
                        mListener.displayCounty();
                    }
                    isOpen = !isOpen;
                }
            });

        }

        /**
         * 设置当前城市名
         */
        public void setSelectCurrentCityName(String name) {
            if (name == null)
                name = "";
            tvCurrentCity.setText(name);
        }

        /**
         * 显示已选城市无数据提示
         */
        public void showNoData() {
            tvNoCounty.setVisibility(View.VISIBLE);
        }

        public void hideNoData() {
            tvNoCounty.setVisibility(View.GONE);
        }

        /**
         * Re-enables the toggle that the opening tap disabled; until this runs, the grid cannot be
         * collapsed.
         */
        public void clickAble() {
            tvSelectCounty.setEnabled(true);
        }

        /**
         * Stops the spinner and rebuilds the grid from datas; with a null list, initContainer
         * leaves the grid as it was.
         */
        public void loadDataComplete(List<CountyModel.DataBean> datas) {
            this.data = datas;
            imgLoading.setVisibility(View.GONE);
            imgLoading.clearAnimation();
            initContainer();
        }

        /**
         * Stops the spinner but leaves data and the grid unchanged.
         */
        public void loadClose() {
            imgLoading.setVisibility(View.GONE);
            imgLoading.clearAnimation();
        }

        private void initContainerHis() {
            if (data != null) {
                container.setVisibility(View.VISIBLE);
                container.removeAllViews();
                int commonLineNum = data.size() / 3;
                int lastLineNum = data.size() % 3;
                int i = 0;
                for (; i < commonLineNum; i++) {
                    View view = View.inflate(mContext, R.layout.s_hot_city, null);
                    TextView tv_hot_01 = (TextView) view.findViewById(R.id.tv_hot_01);
                    TextView tv_hot_02 = (TextView) view.findViewById(R.id.tv_hot_02);
                    TextView tv_hot_03 = (TextView) view.findViewById(R.id.tv_hot_03);
                    tv_hot_01.setVisibility(View.VISIBLE);
                    tv_hot_02.setVisibility(View.VISIBLE);
                    tv_hot_03.setVisibility(View.VISIBLE);
                    tv_hot_01.setText(data.get(3 * i).getAreaName());
                    tv_hot_02.setText(data.get(3 * i + 1).getAreaName());
                    tv_hot_03.setText(data.get(3 * i + 2).getAreaName());
                    final int finalI = i;
                    tv_hot_01.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setHotSelectCityData(3 * finalI);
                        }
                    });
                    tv_hot_02.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setHotSelectCityData(3 * finalI + 1);
                        }
                    });
                    tv_hot_03.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setHotSelectCityData(3 * finalI + 2);
                        }
                    });
                    container.addView(view);
                }

                if (lastLineNum > 0) {
                    View view = View.inflate(mContext, R.layout.s_hot_city, null);
                    TextView tv_hot_01 = (TextView) view.findViewById(R.id.tv_hot_01);
                    TextView tv_hot_02 = (TextView) view.findViewById(R.id.tv_hot_02);
                    TextView tv_hot_03 = (TextView) view.findViewById(R.id.tv_hot_03);
                    tv_hot_03.setVisibility(View.INVISIBLE);
                    final int finalI = i;
                    switch (lastLineNum) {
                        case 1:
                            tv_hot_01.setVisibility(View.VISIBLE);
                            tv_hot_01.setText(data.get(3 * i).getAreaName());
                            tv_hot_02.setVisibility(View.INVISIBLE);
                            tv_hot_01.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    setHotSelectCityData(3 * finalI);
                                }
                            });
                            break;
                        case 2:
                            tv_hot_01.setVisibility(View.VISIBLE);
                            tv_hot_02.setVisibility(View.VISIBLE);
                            tv_hot_01.setText(data.get(3 * i).getAreaName());
                            tv_hot_02.setText(data.get(3 * i + 1).getAreaName());
                            tv_hot_01.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    setHotSelectCityData(3 * finalI);
                                }
                            });
                            tv_hot_02.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    setHotSelectCityData(3 * finalI + 1);
                                }
                            });
                            break;
                    }
                    container.addView(view);
                }
            }
        }


        /**
         * Rebuilds the grid, three county names per inflated row. For example, 7 counties give
         * commonLineNum 2 and lastLineNum 1: rows hold indices 0 to 2 and 3 to 5, then a last row
         * holds only index 6.
         */
        private void initContainer() {
            if (data != null) {
                container.setVisibility(View.VISIBLE);
                // Old rows are removed first so repeated loads do not stack duplicate rows.
                container.removeAllViews();
                int commonLineNum = data.size() / 3;
                int lastLineNum = data.size() % 3;
                // i is declared outside the loop so the partial row below starts at index 3 *
                // commonLineNum.
                int i = 0;
                for (; i < commonLineNum; i++) {
                    View view = View.inflate(mContext, R.layout.s_hot_city, null);
                    TextView tv_hot_01 = (TextView) view.findViewById(R.id.tv_hot_01);
                    TextView tv_hot_02 = (TextView) view.findViewById(R.id.tv_hot_02);
                    TextView tv_hot_03 = (TextView) view.findViewById(R.id.tv_hot_03);
                    tv_hot_01.setVisibility(View.VISIBLE);
                    tv_hot_02.setVisibility(View.VISIBLE);
                    tv_hot_03.setVisibility(View.VISIBLE);
                    tv_hot_01.setText(data.get(3 * i).getAreaName());
                    tv_hot_02.setText(data.get(3 * i + 1).getAreaName());
                    tv_hot_03.setText(data.get(3 * i + 2).getAreaName());
                    // Final copy of the row number for the listeners; each tap maps back to index
                    // 3 * row + column.
                    final int finalI = i;
                    tv_hot_01.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setHotSelectCityData(3 * finalI);
                        }
                    });
                    tv_hot_02.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setHotSelectCityData(3 * finalI + 1);
                        }
                    });
                    tv_hot_03.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setHotSelectCityData(3 * finalI + 2);
                        }
                    });
                    container.addView(view);
                }

                if (lastLineNum > 0) {
                    View view = View.inflate(mContext, R.layout.s_hot_city, null);
                    TextView tv_hot_01 = (TextView) view.findViewById(R.id.tv_hot_01);
                    TextView tv_hot_02 = (TextView) view.findViewById(R.id.tv_hot_02);
                    TextView tv_hot_03 = (TextView) view.findViewById(R.id.tv_hot_03);
                    // The third cell is INVISIBLE rather than GONE, so the short row keeps its
                    // width and its cells line up with the full rows above.
                    tv_hot_03.setVisibility(View.INVISIBLE);
                    final int finalI = i;
                    // With remainder 1, the second cell is hidden too. With remainder 2, the first
                    // two cells show; for example, 8 counties end with a row holding indices 6 and
                    // 7.
                    switch (lastLineNum) {
                        case 1:
                            tv_hot_01.setVisibility(View.VISIBLE);
                            tv_hot_01.setText(data.get(3 * i).getAreaName());
                            tv_hot_02.setVisibility(View.INVISIBLE);
                            tv_hot_01.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    setHotSelectCityData(3 * finalI);
                                }
                            });
                            break;
                        case 2:
                            tv_hot_01.setVisibility(View.VISIBLE);
                            tv_hot_02.setVisibility(View.VISIBLE);
                            tv_hot_01.setText(data.get(3 * i).getAreaName());
                            tv_hot_02.setText(data.get(3 * i + 1).getAreaName());
                            tv_hot_01.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    setHotSelectCityData(3 * finalI);
                                }
                            });
                            tv_hot_02.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    setHotSelectCityData(3 * finalI + 1);
                                }
                            });
                            break;
                    }
                    container.addView(view);
                }
            }
        }

        /**
         * Replaces the single stored SelectCity. The old row is read before deleteAll because its
         * area id, parent id and pin yin are copied into the new row. Name and short name come
         * from the tapped county.
         */
        private void setHotSelectCityData(int position) {
            SelectCity county = DataSupport.findFirst(SelectCity.class);

            DataSupport.deleteAll(SelectCity.class);
            SelectCity selectCity = new SelectCity();
            selectCity.setAreaId(county.getAreaId());
            selectCity.setAreaName(data.get(position).getAreaName());
            selectCity.setParentId(county.getParentId());
            selectCity.setPinYin(county.getPinYin());
            selectCity.setShortName(data.get(position).getShortName());
            selectCity.save();

            // Posted sticky so a subscriber that registers after this screen closes still receives
            // the choice. The cast requires mContext to be the HotelCityActivity.
            EventBus.getDefault().postSticky(selectCity);
            ((HotelCityActivity) mContext).finish();
        }

        public void setOnCountyClickListener(OnCountyClickListener listener) {
            mListener = listener;
        }

        /**
         * Implemented by the owner to fetch counties. The holder relies on loadDataComplete or
         * loadClose afterwards to stop the spinner, and on clickAble to re-enable the toggle.
         */
        public interface OnCountyClickListener {
            void displayCounty();
        }
    }

}
