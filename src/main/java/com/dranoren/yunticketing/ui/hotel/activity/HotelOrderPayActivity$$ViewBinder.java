/*
 * Wires the hotel payment screen's views into the activity's fields and click handlers, and later
 * undoes that wiring. bind finds each required view in source by resource id, casts it to the
 * field's type and stores it on the target. Two of those views also get click listeners that
 * forward to the activity's overloaded onViewClicked methods. The returned InnerUnbinder keeps
 * those two views so that unbind can detach their listeners and then null every field bound here.
 * bind must run before the fields are read, and each unbinder can unbind only once.
 */
package com.dranoren.yunticketing.ui.hotel.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.AirTicket.custom_controls.MyListView;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * The type parameter lets a subclass of the activity reuse the same wiring.
 */
public class HotelOrderPayActivity$$ViewBinder<T extends HotelOrderPayActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created first so that the views that get listeners can be recorded on it while bind runs.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws with the quoted description if the id is missing from source, and
    // castView does the same for a view of the wrong type. Every field below must therefore exist
    // in the layout with a matching type.
    view = finder.findRequiredView(source, R.id.tv_main_toolbar_left, "field 'mTvMainToolbarLeft'");
    target.mTvMainToolbarLeft = (TextView) finder.castView(view, R.id.tv_main_toolbar_left, "field 'mTvMainToolbarLeft'");
    view = finder.findRequiredView(source, R.id.iv_main_toolbar_left, "field 'mIvMainToolbarLeft'");
    target.mIvMainToolbarLeft = (ImageView) finder.castView(view, R.id.iv_main_toolbar_left, "field 'mIvMainToolbarLeft'");
    view = finder.findRequiredView(source, R.id.tv_main_toolbar_title, "field 'mTvMainToolbarTitle'");
    target.mTvMainToolbarTitle = (TextView) finder.castView(view, R.id.tv_main_toolbar_title, "field 'mTvMainToolbarTitle'");
    view = finder.findRequiredView(source, R.id.tv_main_toolbar_right, "field 'mTvMainToolbarRight'");
    target.mTvMainToolbarRight = (TextView) finder.castView(view, R.id.tv_main_toolbar_right, "field 'mTvMainToolbarRight'");
    view = finder.findRequiredView(source, R.id.iv_main_toolbar_right, "field 'mIvMainToolbarRight'");
    target.mIvMainToolbarRight = (ImageView) finder.castView(view, R.id.iv_main_toolbar_right, "field 'mIvMainToolbarRight'");
    view = finder.findRequiredView(source, R.id.main_toolbar, "field 'mMainToolbar'");
    target.mMainToolbar = (Toolbar) finder.castView(view, R.id.main_toolbar, "field 'mMainToolbar'");
    view = finder.findRequiredView(source, R.id.order_pay_sdv, "field 'mOrderPaySdv'");
    target.mOrderPaySdv = (SimpleDraweeView) finder.castView(view, R.id.order_pay_sdv, "field 'mOrderPaySdv'");
    view = finder.findRequiredView(source, R.id.order_hotel_name_tv, "field 'mOrderHotelNameTv'");
    target.mOrderHotelNameTv = (TextView) finder.castView(view, R.id.order_hotel_name_tv, "field 'mOrderHotelNameTv'");
    view = finder.findRequiredView(source, R.id.order_hotel_type_tv, "field 'mOrderHotelTypeTv'");
    target.mOrderHotelTypeTv = (TextView) finder.castView(view, R.id.order_hotel_type_tv, "field 'mOrderHotelTypeTv'");
    view = finder.findRequiredView(source, R.id.order_hotel_enter_tv, "field 'mOrderHotelEnterTv'");
    target.mOrderHotelEnterTv = (TextView) finder.castView(view, R.id.order_hotel_enter_tv, "field 'mOrderHotelEnterTv'");
    view = finder.findRequiredView(source, R.id.order_hotel_number_tv, "field 'mOrderHotelNumberTv'");
    target.mOrderHotelNumberTv = (TextView) finder.castView(view, R.id.order_hotel_number_tv, "field 'mOrderHotelNumberTv'");
    view = finder.findRequiredView(source, R.id.order_hotel_count_tv, "field 'mOrderHotelCountTv'");
    target.mOrderHotelCountTv = (TextView) finder.castView(view, R.id.order_hotel_count_tv, "field 'mOrderHotelCountTv'");
    // The description names the handler method too, because this view also gets a click listener.
    view = finder.findRequiredView(source, R.id.order_hotel_detail_cb, "field 'mOrderHotelDetailCb' and method 'onViewClicked'");
    target.mOrderHotelDetailCb = (CheckBox) finder.castView(view, R.id.order_hotel_detail_cb, "field 'mOrderHotelDetailCb'");
    // Kept on the unbinder so unbind can remove the listener, because the local variable is reused
    // for the next lookup.
    unbinder.orderHotelDetailCbView = view;
    // The debouncing listener drops a further click that arrives before the previous one has been
    // handled, so a quick double tap toggles the detail section once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the overload that takes a View, which checks the view id itself.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hotel_name_tv, "field 'mHotelNameTv'");
    target.mHotelNameTv = (TextView) finder.castView(view, R.id.hotel_name_tv, "field 'mHotelNameTv'");
    view = finder.findRequiredView(source, R.id.order_hotel_address_tv, "field 'mOrderHotelAddressTv'");
    target.mOrderHotelAddressTv = (TextView) finder.castView(view, R.id.order_hotel_address_tv, "field 'mOrderHotelAddressTv'");
    view = finder.findRequiredView(source, R.id.order_hotel_phone_tv, "field 'mOrderHotelPhoneTv'");
    target.mOrderHotelPhoneTv = (TextView) finder.castView(view, R.id.order_hotel_phone_tv, "field 'mOrderHotelPhoneTv'");
    view = finder.findRequiredView(source, R.id.hotel_type_tv, "field 'mHotelTypeTv'");
    target.mHotelTypeTv = (TextView) finder.castView(view, R.id.hotel_type_tv, "field 'mHotelTypeTv'");
    view = finder.findRequiredView(source, R.id.order_hotel_room_tv, "field 'mOrderHotelRoomTv'");
    target.mOrderHotelRoomTv = (TextView) finder.castView(view, R.id.order_hotel_room_tv, "field 'mOrderHotelRoomTv'");
    view = finder.findRequiredView(source, R.id.order_hotel_enter_time_tv, "field 'mOrderHotelEnterTimeTv'");
    target.mOrderHotelEnterTimeTv = (TextView) finder.castView(view, R.id.order_hotel_enter_time_tv, "field 'mOrderHotelEnterTimeTv'");
    view = finder.findRequiredView(source, R.id.order_hotel_room_cums_tv, "field 'mOrderHotelRoomCumsTv'");
    target.mOrderHotelRoomCumsTv = (TextView) finder.castView(view, R.id.order_hotel_room_cums_tv, "field 'mOrderHotelRoomCumsTv'");
    view = finder.findRequiredView(source, R.id.order_hotel_enter_person_tv, "field 'mOrderHotelEnterPersonTv'");
    target.mOrderHotelEnterPersonTv = (TextView) finder.castView(view, R.id.order_hotel_enter_person_tv, "field 'mOrderHotelEnterPersonTv'");
    view = finder.findRequiredView(source, R.id.order_hotel_mobile_phone_tv, "field 'mOrderHotelMobilePhoneTv'");
    target.mOrderHotelMobilePhoneTv = (TextView) finder.castView(view, R.id.order_hotel_mobile_phone_tv, "field 'mOrderHotelMobilePhoneTv'");
    view = finder.findRequiredView(source, R.id.order_hotel_other_request_tv, "field 'mOrderHotelOtherRequestTv'");
    target.mOrderHotelOtherRequestTv = (TextView) finder.castView(view, R.id.order_hotel_other_request_tv, "field 'mOrderHotelOtherRequestTv'");
    view = finder.findRequiredView(source, R.id.pay_order_detail_ll, "field 'mPayOrderDetailLl'");
    target.mPayOrderDetailLl = (LinearLayout) finder.castView(view, R.id.pay_order_detail_ll, "field 'mPayOrderDetailLl'");
    view = finder.findRequiredView(source, R.id.lv_payway, "field 'lvPayway'");
    target.lvPayway = (MyListView) finder.castView(view, R.id.lv_payway, "field 'lvPayway'");
    view = finder.findRequiredView(source, R.id.bt_confirm_order, "field 'btConfirmOrder' and method 'onViewClicked'");
    target.btConfirmOrder = (Button) finder.castView(view, R.id.bt_confirm_order, "field 'btConfirmOrder'");
    // Kept for the same reason as the checkbox view: unbind needs it to detach the listener.
    unbinder.btConfirmOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The confirm button uses the no-argument overload, which starts payment for the selected
        // method. Debouncing helps keep a double tap from starting it twice.
        target.onViewClicked();
      }
    });
    return unbinder;
  }

  /**
   * A protected hook, so a subclass binder can return its own unbinder that clears more bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target until unbind runs. A null target marks the unbinder as already used.
   */
  protected static class InnerUnbinder<T extends HotelOrderPayActivity> implements Unbinder {
    private T target;

    View orderHotelDetailCbView;

    View btConfirmOrderView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind fails here instead of clearing the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference marks the unbinder as spent and stops it from keeping the activity
      // reachable.
      target = null;
    }

    /**
     * Clears the fields in the same order that bind set them, detaching the two listeners along
     * the way.
     */
    protected void unbind(T target) {
      target.mTvMainToolbarLeft = null;
      target.mIvMainToolbarLeft = null;
      target.mTvMainToolbarTitle = null;
      target.mTvMainToolbarRight = null;
      target.mIvMainToolbarRight = null;
      target.mMainToolbar = null;
      target.mOrderPaySdv = null;
      target.mOrderHotelNameTv = null;
      target.mOrderHotelTypeTv = null;
      target.mOrderHotelEnterTv = null;
      target.mOrderHotelNumberTv = null;
      target.mOrderHotelCountTv = null;
      // Uses the view stored at bind time, since the matching target field is cleared on the next
      // line.
      orderHotelDetailCbView.setOnClickListener(null);
      target.mOrderHotelDetailCb = null;
      target.mHotelNameTv = null;
      target.mOrderHotelAddressTv = null;
      target.mOrderHotelPhoneTv = null;
      target.mHotelTypeTv = null;
      target.mOrderHotelRoomTv = null;
      target.mOrderHotelEnterTimeTv = null;
      target.mOrderHotelRoomCumsTv = null;
      target.mOrderHotelEnterPersonTv = null;
      target.mOrderHotelMobilePhoneTv = null;
      target.mOrderHotelOtherRequestTv = null;
      target.mPayOrderDetailLl = null;
      target.lvPayway = null;
      btConfirmOrderView.setOnClickListener(null);
      target.btConfirmOrder = null;
    }
  }
}
