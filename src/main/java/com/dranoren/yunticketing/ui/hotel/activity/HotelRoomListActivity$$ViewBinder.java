/*
 * Wires the room-list activity's views for ButterKnife. bind looks up each required view in source
 * by resource id and casts it into the matching field of target. On four of those views it
 * installs a debouncing click listener that forwards to target.onViewClicked. bind returns an
 * InnerUnbinder that holds target and those four clicked views. Calling its unbind later nulls the
 * fields and detaches the listeners, and it may be called only once.
 */
package com.dranoren.yunticketing.ui.hotel.activity;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dranoren.yunticketing.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class HotelRoomListActivity$$ViewBinder<T extends HotelRoomListActivity> implements ViewBinder<T> {
  /**
   * Each findRequiredView call fails with an exception naming the quoted field or method when the
   * id is missing from source, so a layout lacking any of these ids stops binding partway. The
   * description strings only feed that message.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_main_toolbar_title, "field 'tvMainToolbarTitle'");
    target.tvMainToolbarTitle = finder.castView(view, R.id.tv_main_toolbar_title, "field 'tvMainToolbarTitle'");
    view = finder.findRequiredView(source, R.id.mScrollView, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.mScrollView, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.iv_hotel_rooms_album, "field 'ivHotelRoomsAlbum' and method 'onViewClicked'");
    target.ivHotelRoomsAlbum = finder.castView(view, R.id.iv_hotel_rooms_album, "field 'ivHotelRoomsAlbum'");
    // The view is kept on the unbinder because the listener set next must be removed at unbind
    // time, after the matching field on the activity may already be cleared.
    unbinder.ivHotelRoomsAlbumView = view;
    // DebouncingOnClickListener drops a click that arrives while another click is still being
    // handled, so a double tap opens the album screen once. All four listeners call
    // target.onViewClicked, which dispatches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_hotel_title, "field 'tvHotelTitle'");
    target.tvHotelTitle = finder.castView(view, R.id.tv_hotel_title, "field 'tvHotelTitle'");
    view = finder.findRequiredView(source, R.id.tv_room_des, "field 'tvRoomDes'");
    target.tvRoomDes = finder.castView(view, R.id.tv_room_des, "field 'tvRoomDes'");
    view = finder.findRequiredView(source, R.id.tv_photo_num, "field 'tvPhotoNum'");
    target.tvPhotoNum = finder.castView(view, R.id.tv_photo_num, "field 'tvPhotoNum'");
    view = finder.findRequiredView(source, R.id.ll_hotel_position, "field 'llHotelPosition' and method 'onViewClicked'");
    target.llHotelPosition = finder.castView(view, R.id.ll_hotel_position, "field 'llHotelPosition'");
    unbinder.llHotelPositionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_hotel_location, "field 'tvHotelLocation'");
    target.tvHotelLocation = finder.castView(view, R.id.tv_hotel_location, "field 'tvHotelLocation'");
    view = finder.findRequiredView(source, R.id.tv_hotel_distance, "field 'tvHotelDistance'");
    target.tvHotelDistance = finder.castView(view, R.id.tv_hotel_distance, "field 'tvHotelDistance'");
    view = finder.findRequiredView(source, R.id.tv_date_range, "field 'tvDateRange'");
    target.tvDateRange = finder.castView(view, R.id.tv_date_range, "field 'tvDateRange'");
    view = finder.findRequiredView(source, R.id.tv_total_time, "field 'tvTotalTime'");
    target.tvTotalTime = finder.castView(view, R.id.tv_total_time, "field 'tvTotalTime'");
    view = finder.findRequiredView(source, R.id.rc_rooms, "field 'rcRooms'");
    target.rcRooms = finder.castView(view, R.id.rc_rooms, "field 'rcRooms'");
    view = finder.findRequiredView(source, R.id.tv_hotel_policy, "field 'tvHotelPolicy'");
    target.tvHotelPolicy = finder.castView(view, R.id.tv_hotel_policy, "field 'tvHotelPolicy'");
    view = finder.findRequiredView(source, R.id.ll_loading, "field 'llLoading'");
    target.llLoading = finder.castView(view, R.id.ll_loading, "field 'llLoading'");
    view = finder.findRequiredView(source, R.id.ll_room_list, "field 'llRoomList'");
    target.llRoomList = finder.castView(view, R.id.ll_room_list, "field 'llRoomList'");
    view = finder.findRequiredView(source, R.id.ll_empty_view, "field 'llEmptyView'");
    target.llEmptyView = finder.castView(view, R.id.ll_empty_view, "field 'llEmptyView'");
    // This view and ll_bottom have no field on the activity; they are looked up only to attach a
    // listener, so the unbinder reference is the only handle on them.
    view = finder.findRequiredView(source, R.id.ll_change_date, "method 'onViewClicked'");
    unbinder.llChangeDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_bottom, "method 'onViewClicked'");
    unbinder.llBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  /**
   * Kept as a separate protected step so a subclass binder can return its own InnerUnbinder
   * subtype carrying extra references.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the bound activity until unbind; the four View fields are set by bind and read only in
   * unbind(T).
   */
  protected static class InnerUnbinder<T extends HotelRoomListActivity> implements Unbinder {
    private T target;

    View ivHotelRoomsAlbumView;

    View llHotelPositionView;

    View llChangeDateView;

    View llBottomView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Nulling target after the first call makes a second call throw IllegalStateException instead
     * of running unbind(T) against a cleared activity.
     */
    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Drops each view reference on the activity and clears the click listeners on the four stored
     * views, so views that outlive the activity no longer point back to it through their
     * listeners.
     */
    protected void unbind(T target) {
      target.tvMainToolbarTitle = null;
      target.mScrollView = null;
      ivHotelRoomsAlbumView.setOnClickListener(null);
      target.ivHotelRoomsAlbum = null;
      target.tvHotelTitle = null;
      target.tvRoomDes = null;
      target.tvPhotoNum = null;
      llHotelPositionView.setOnClickListener(null);
      target.llHotelPosition = null;
      target.tvHotelLocation = null;
      target.tvHotelDistance = null;
      target.tvDateRange = null;
      target.tvTotalTime = null;
      target.rcRooms = null;
      target.tvHotelPolicy = null;
      target.llLoading = null;
      target.llRoomList = null;
      target.llEmptyView = null;
      llChangeDateView.setOnClickListener(null);
      llBottomView.setOnClickListener(null);
    }
  }
}
