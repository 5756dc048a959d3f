/*
 * Binds the hotel index screen's views to fields of a HotelIndexActivity and sends clicks on eight
 * views to its onViewClicked method. bind looks up each required view by id through the Finder and
 * casts it into the target's field. For each clickable view it also stores the view in an
 * InnerUnbinder and installs a debouncing click listener. The returned unbinder keeps the target
 * until unbind runs, which nulls the fields and detaches the listeners. Only one unbind is
 * allowed; a second call throws.
 */
package com.dranoren.yunticketing.ui.hotel.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dranoren.yunticketing.R;
import com.jude.rollviewpager.RollPagerView;

public class HotelIndexActivity$$ViewBinder<T extends HotelIndexActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first so that each clickable view can be recorded on it while it is
    // being wired. createUnbinder is protected, so a subclass can supply its own InnerUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted description names the field in the error Butter Knife raises when this id is
    // missing from the inflated layout, so a layout change fails here instead of leaving a null
    // field.
    view = finder.findRequiredView(source, R.id.rpv_hotel_ad, "field 'mRpvHotelAd'");
    target.mRpvHotelAd = finder.castView(view, R.id.rpv_hotel_ad, "field 'mRpvHotelAd'");
    view = finder.findRequiredView(source, R.id.hotel_position_name_tv, "field 'mHotelPosNameTv' and method 'onViewClicked'");
    target.mHotelPosNameTv = finder.castView(view, R.id.hotel_position_name_tv, "field 'mHotelPosNameTv'");
    // The view is kept on the unbinder so its listener can still be detached in unbind after the
    // target's field has been set to null.
    unbinder.hotelPositionNameTvView = view;
    // Butter Knife's debouncing listener drops a click that arrives before the previous one has
    // been dispatched, so a quick double tap opens one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hotel_pos_tv, "field 'mHotelPosTv'");
    target.mHotelPosTv = finder.castView(view, R.id.hotel_pos_tv, "field 'mHotelPosTv'");
    view = finder.findRequiredView(source, R.id.des_time_tv, "field 'mDesTimeTv'");
    target.mDesTimeTv = finder.castView(view, R.id.des_time_tv, "field 'mDesTimeTv'");
    view = finder.findRequiredView(source, R.id.enter_time_tv, "field 'mEnterTimeTv'");
    target.mEnterTimeTv = finder.castView(view, R.id.enter_time_tv, "field 'mEnterTimeTv'");
    view = finder.findRequiredView(source, R.id.enter_week_day_tv, "field 'mEnterWeekDayTv'");
    target.mEnterWeekDayTv = finder.castView(view, R.id.enter_week_day_tv, "field 'mEnterWeekDayTv'");
    view = finder.findRequiredView(source, R.id.total_day_tv, "field 'mTotalDayTv'");
    target.mTotalDayTv = finder.castView(view, R.id.total_day_tv, "field 'mTotalDayTv'");
    view = finder.findRequiredView(source, R.id.des_leave_time_tv, "field 'mDesLeaveTimeTv'");
    target.mDesLeaveTimeTv = finder.castView(view, R.id.des_leave_time_tv, "field 'mDesLeaveTimeTv'");
    view = finder.findRequiredView(source, R.id.leave_time_tv, "field 'mLeaveTimeTv'");
    target.mLeaveTimeTv = finder.castView(view, R.id.leave_time_tv, "field 'mLeaveTimeTv'");
    view = finder.findRequiredView(source, R.id.leave_week_day_tv, "field 'mLeaveWeekDayTv'");
    target.mLeaveWeekDayTv = finder.castView(view, R.id.leave_week_day_tv, "field 'mLeaveWeekDayTv'");
    view = finder.findRequiredView(source, R.id.search_position_tv, "field 'mSearchPositionTv' and method 'onViewClicked'");
    target.mSearchPositionTv = finder.castView(view, R.id.search_position_tv, "field 'mSearchPositionTv'");
    unbinder.searchPositionTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search_price_tv, "field 'mSearchPriceTv' and method 'onViewClicked'");
    target.mSearchPriceTv = finder.castView(view, R.id.search_price_tv, "field 'mSearchPriceTv'");
    unbinder.searchPriceTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.select_time_rl, "field 'mSelectTimeRl' and method 'onViewClicked'");
    target.mSelectTimeRl = finder.castView(view, R.id.select_time_rl, "field 'mSelectTimeRl'");
    unbinder.selectTimeRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search_BT, "field 'mSearchBT' and method 'onViewClicked'");
    target.mSearchBT = finder.castView(view, R.id.search_BT, "field 'mSearchBT'");
    unbinder.searchBTView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_search_clear, "field 'ivSearchClear' and method 'onViewClicked'");
    target.ivSearchClear = finder.castView(view, R.id.iv_search_clear, "field 'ivSearchClear'");
    unbinder.ivSearchClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // hotel_pos_rl and ll_search only take a click; the activity has no field for them, so the
    // unbinder is their only holder.
    view = finder.findRequiredView(source, R.id.hotel_pos_rl, "method 'onViewClicked'");
    unbinder.hotelPosRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_search, "method 'onViewClicked'");
    unbinder.llSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and every view that got a click listener; each View field matches one
   * setOnClickListener call in bind.
   */
  protected static class InnerUnbinder<T extends HotelIndexActivity> implements Unbinder {
    private T target;

    View hotelPositionNameTvView;

    View searchPositionTvView;

    View searchPriceTvView;

    View selectTimeRlView;

    View searchBTView;

    View ivSearchClearView;

    View hotelPosRlView;

    View llSearchView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind has already run, so the state check rejects a second call
      // before any field is touched.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(this.target);
      // Clearing the target here is what makes the guard above throw on the next call.
      this.target = null;
    }

    /**
     * Clears each bound field of the target and removes each click listener, so the views no
     * longer hold the activity through the anonymous listeners.
     */
    protected void unbind(T target) {
      target.mRpvHotelAd = null;
      hotelPositionNameTvView.setOnClickListener(null);
      target.mHotelPosNameTv = null;
      target.mHotelPosTv = null;
      target.mDesTimeTv = null;
      target.mEnterTimeTv = null;
      target.mEnterWeekDayTv = null;
      target.mTotalDayTv = null;
      target.mDesLeaveTimeTv = null;
      target.mLeaveTimeTv = null;
      target.mLeaveWeekDayTv = null;
      searchPositionTvView.setOnClickListener(null);
      target.mSearchPositionTv = null;
      searchPriceTvView.setOnClickListener(null);
      target.mSearchPriceTv = null;
      selectTimeRlView.setOnClickListener(null);
      target.mSelectTimeRl = null;
      searchBTView.setOnClickListener(null);
      target.mSearchBT = null;
      ivSearchClearView.setOnClickListener(null);
      target.ivSearchClear = null;
      hotelPosRlView.setOnClickListener(null);
      llSearchView.setOnClickListener(null);
    }
  }
}
