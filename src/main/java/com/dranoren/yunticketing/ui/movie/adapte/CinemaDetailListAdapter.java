/*
 * Recycler adapter for the list of showings on the cinema detail screen. It inflates
 * cinema_detail_list_items for each row and passes the row, together with the adapter itself, to
 * CinemaDetailListHolder. The adapter binds no data here. It holds the click callbacks that
 * outside code sets: map, four date tabs, phone and a CustomeListener. The holder and
 * MovieHeaderView read these back through the getters at click time, so a callback set or replaced
 * later still takes effect on the next tap.
 */
package com.dranoren.yunticketing.ui.movie.adapte;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.CustomeListener;
import com.dranoren.yunticketing.ui.movie.holder.CinemaDetailListHolder;
import com.dranoren.yunticketing.ui.movie.modle.CinemaDetailListModle;
import com.javon.loaderrecyclerview.adapter.BaseViewHolder;
import com.javon.loaderrecyclerview.adapter.RecyclerArrayAdapter;

public class CinemaDetailListAdapter extends RecyclerArrayAdapter<CinemaDetailListModle.DataBean> {

    private CustomeListener Oncinema_detail_list_item2;

    public View.OnClickListener getmOnMapListener() {
        return mOnMapListener;
    }

    public void setmOnMapListener(View.OnClickListener mOnMapListener) {
        this.mOnMapListener = mOnMapListener;
    }

    /**
     * MovieHeaderView calls this when the cinema address is tapped, without a null check, so it
     * must be set before the header can be clicked.
     */
    private View.OnClickListener mOnMapListener;

    public View.OnClickListener getmONtvTodayListener() {
        return mONtvTodayListener;
    }

    public void setmONtvTodayListener(View.OnClickListener mONtvTodayListener) {
        this.mONtvTodayListener = mONtvTodayListener;
    }

    /**
     * Today tab callback. MovieHeaderView recolours the tabs first and then calls this only if it
     * is non-null. The view it passes has tag_7 set to 0 and tag_8 set to the tab's label.
     */
    private View.OnClickListener mONtvTodayListener;

    public View.OnClickListener getmONtvTomorrowdayListener() {
        return mONtvTomorrowdayListener;
    }

    public void setmONtvTomorrowdayListener(View.OnClickListener mONtvTomorrowdayListener) {
        this.mONtvTomorrowdayListener = mONtvTomorrowdayListener;
    }

    /**
     * Second tab callback (tag_7 is 1); null-checked before use, like the other tab listeners.
     */
    private View.OnClickListener mONtvTomorrowdayListener;


    public View.OnClickListener getmONtvAfterTomorrowListener() {
        return mONtvAfterTomorrowListener;
    }

    public void setmONtvAfterTomorrowListener(View.OnClickListener mONtvAfterTomorrowListener) {
        this.mONtvAfterTomorrowListener = mONtvAfterTomorrowListener;
    }

    /**
     * Third tab callback (tag_7 is 2).
     */
    private View.OnClickListener mONtvAfterTomorrowListener;



    public View.OnClickListener getmONtvdayRightshowListener() {
        return mONtvdayRightshowListener;
    }

    public void setmONtvdayRightshowListener(View.OnClickListener mONtvdayRightshowListener) {
        this.mONtvdayRightshowListener = mONtvdayRightshowListener;
    }

    /**
     * Fourth tab callback (tag_7 is 3); that tab is labelled with a weekday name rather than a
     * fixed word.
     */
    private View.OnClickListener mONtvdayRightshowListener;

    public CustomeListener getOncinema_detail_list_item2(){
        return Oncinema_detail_list_item2;
    }

    public void setOncinema_detail_list_item2(CustomeListener oncinema_detail_list_item2) {
        this.Oncinema_detail_list_item2 = oncinema_detail_list_item2;
    }


    public View.OnClickListener getOnCinemaPhone() {
        return OnCinemaPhone;
    }

    public void setOnCinemaPhone(View.OnClickListener onCinemaPhone) {
        OnCinemaPhone = onCinemaPhone;
    }

    /**
     * Phone icon callback; MovieHeaderView calls it only when it is non-null.
     */
    private View.OnClickListener OnCinemaPhone;

    public CinemaDetailListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent for layout params but attachToRoot false, because RecyclerView
        // attaches the row itself.
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.cinema_detail_list_items, parent, false);
        // Passing the adapter lets the holder reach the listeners above.
        return new CinemaDetailListHolder(root,CinemaDetailListAdapter.this);
    }
}
