/*
 * Connects the order-submission screen's layout to its fields and click handler through
 * ButterKnife. bind looks up each required view by id, casts it to the field's declared type and
 * assigns it to the activity. Ten of those views also keep a reference in the returned unbinder
 * and get a debouncing click listener that forwards to onViewClicked. unbind later detaches those
 * listeners and nulls every field, and it may run only once per bind.
 */
package com.dranoren.yunticketing.ui.hotel.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dranoren.yunticketing.R;

public class SubmitOrderActivity$$ViewBinder<T extends SubmitOrderActivity> implements ViewBinder<T> {
  /**
   * Runs the lookups one after another against source, so the first missing id stops binding with
   * an error that quotes the description string, and fields set before it stay assigned. The local
   * view variable is reused for every lookup. That is why each clickable view is copied into the
   * unbinder at once: the next lookup overwrites it. All listeners capture the same target and
   * call the single onViewClicked, which tells the views apart by id.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_main_toolbar_left, "field 'mTvMainToolbarLeft'");
    target.mTvMainToolbarLeft = finder.castView(view, R.id.tv_main_toolbar_left, "field 'mTvMainToolbarLeft'");
    view = finder.findRequiredView(source, R.id.iv_main_toolbar_left, "field 'mIvMainToolbarLeft'");
    target.mIvMainToolbarLeft = finder.castView(view, R.id.iv_main_toolbar_left, "field 'mIvMainToolbarLeft'");
    view = finder.findRequiredView(source, R.id.tv_main_toolbar_title, "field 'mTvMainToolbarTitle'");
    target.mTvMainToolbarTitle = finder.castView(view, R.id.tv_main_toolbar_title, "field 'mTvMainToolbarTitle'");
    view = finder.findRequiredView(source, R.id.tv_main_toolbar_right, "field 'mTvMainToolbarRight'");
    target.mTvMainToolbarRight = finder.castView(view, R.id.tv_main_toolbar_right, "field 'mTvMainToolbarRight'");
    view = finder.findRequiredView(source, R.id.iv_main_toolbar_right, "field 'mIvMainToolbarRight'");
    target.mIvMainToolbarRight = finder.castView(view, R.id.iv_main_toolbar_right, "field 'mIvMainToolbarRight'");
    view = finder.findRequiredView(source, R.id.main_toolbar, "field 'mMainToolbar'");
    target.mMainToolbar = finder.castView(view, R.id.main_toolbar, "field 'mMainToolbar'");
    view = finder.findRequiredView(source, R.id.order_time_tv, "field 'mOrderTimeTv'");
    target.mOrderTimeTv = finder.castView(view, R.id.order_time_tv, "field 'mOrderTimeTv'");
    view = finder.findRequiredView(source, R.id.room_des_tv, "field 'mRoomDesTv'");
    target.mRoomDesTv = finder.castView(view, R.id.room_des_tv, "field 'mRoomDesTv'");
    // The description names both the field and the click method, so an error for this id points at
    // both places that depend on it.
    view = finder.findRequiredView(source, R.id.room_num_tv, "field 'mRoomNumTv' and method 'onViewClicked'");
    target.mRoomNumTv = finder.castView(view, R.id.room_num_tv, "field 'mRoomNumTv'");
    // Stored so unbind can clear the listener later. The target's field alone would not be enough,
    // because unbind nulls it.
    unbinder.roomNumView = view;
    // The debouncing listener ignores a click that arrives while an earlier one from any
    // debouncing listener is still being handled. This keeps fast double taps from, for example,
    // sending the order twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.intake_name_tv, "field 'mIntakeNameTv'");
    target.mIntakeNameTv = finder.castView(view, R.id.intake_name_tv, "field 'mIntakeNameTv'");
    view = finder.findRequiredView(source, R.id.room_contact_phone_tv, "field 'mRoomContactPhoneTv' and method 'onViewClicked'");
    target.mRoomContactPhoneTv = finder.castView(view, R.id.room_contact_phone_tv, "field 'mRoomContactPhoneTv'");
    unbinder.roomContactPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.room_hobby_tv, "field 'mRoomHobbyTv' and method 'onViewClicked'");
    target.mRoomHobbyTv = finder.castView(view, R.id.room_hobby_tv, "field 'mRoomHobbyTv'");
    unbinder.roomHobbyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.room_charge_rule_tv, "field 'mRoomChargeRuleTv'");
    target.mRoomChargeRuleTv = finder.castView(view, R.id.room_charge_rule_tv, "field 'mRoomChargeRuleTv'");
    view = finder.findRequiredView(source, R.id.room_cuntom_notice_tv, "field 'mRoomCuntomNoticeTv'");
    target.mRoomCuntomNoticeTv = finder.castView(view, R.id.room_cuntom_notice_tv, "field 'mRoomCuntomNoticeTv'");
    view = finder.findRequiredView(source, R.id.order_fee_tv, "field 'mOrderFeeTv'");
    target.mOrderFeeTv = finder.castView(view, R.id.order_fee_tv, "field 'mOrderFeeTv'");
    view = finder.findRequiredView(source, R.id.room_fee_tv, "field 'mRoomFeeTv'");
    target.mRoomFeeTv = finder.castView(view, R.id.room_fee_tv, "field 'mRoomFeeTv'");
    // The submit button goes through the same shared handler. Its debouncing is the only guard
    // shown here against repeated taps.
    view = finder.findRequiredView(source, R.id.submit_order_tv, "field 'mSubmitOrderTv' and method 'onViewClicked'");
    target.mSubmitOrderTv = finder.castView(view, R.id.submit_order_tv, "field 'mSubmitOrderTv'");
    unbinder.submitOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.order_time_total_tv, "field 'mOrderTimeTotalTv'");
    target.mOrderTimeTotalTv = finder.castView(view, R.id.order_time_total_tv, "field 'mOrderTimeTotalTv'");
    view = finder.findRequiredView(source, R.id.submit_rl, "field 'mSubmitRl'");
    target.mSubmitRl = finder.castView(view, R.id.submit_rl, "field 'mSubmitRl'");
    view = finder.findRequiredView(source, R.id.ll_container, "field 'mLlContainer'");
    target.mLlContainer = finder.castView(view, R.id.ll_container, "field 'mLlContainer'");
    view = finder.findRequiredView(source, R.id.contact_rl, "field 'mContactRl' and method 'onViewClicked'");
    target.mContactRl = finder.castView(view, R.id.contact_rl, "field 'mContactRl'");
    unbinder.contactRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.enter_persons_tv, "field 'mEnterPersonsTv'");
    target.mEnterPersonsTv = finder.castView(view, R.id.enter_persons_tv, "field 'mEnterPersonsTv'");
    view = finder.findRequiredView(source, R.id.room_coupon_tv, "field 'mRoomCouponTv'");
    target.mRoomCouponTv = finder.castView(view, R.id.room_coupon_tv, "field 'mRoomCouponTv'");
    view = finder.findRequiredView(source, R.id.room_express_tv, "field 'mRoomExpressTv' and method 'onViewClicked'");
    target.mRoomExpressTv = finder.castView(view, R.id.room_express_tv, "field 'mRoomExpressTv'");
    unbinder.roomExpressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.room_invoice_title_tv, "field 'mRoomInvoiceTitleTv' and method 'onViewClicked'");
    target.mRoomInvoiceTitleTv = finder.castView(view, R.id.room_invoice_title_tv, "field 'mRoomInvoiceTitleTv'");
    unbinder.roomInvoiceTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.room_post_address_tv, "field 'mRoomPostAddressTv' and method 'onViewClicked'");
    target.mRoomPostAddressTv = finder.castView(view, R.id.room_post_address_tv, "field 'mRoomPostAddressTv'");
    unbinder.roomPostAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.order_house_name_tv, "field 'mOrderHouseNameTv'");
    target.mOrderHouseNameTv = finder.castView(view, R.id.order_house_name_tv, "field 'mOrderHouseNameTv'");
    view = finder.findRequiredView(source, R.id.room_fee_iv, "field 'mRoomFeeIv' and method 'onViewClicked'");
    target.mRoomFeeIv = finder.castView(view, R.id.room_fee_iv, "field 'mRoomFeeIv'");
    unbinder.roomFeeIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.intake_name_ll, "field 'mIntakeNameLl'");
    target.mIntakeNameLl = finder.castView(view, R.id.intake_name_ll, "field 'mIntakeNameLl'");
    view = finder.findRequiredView(source, R.id.need_invoice_ll, "field 'need_invoice_ll'");
    target.need_invoice_ll = finder.castView(view, R.id.need_invoice_ll, "field 'need_invoice_ll'");
    view = finder.findRequiredView(source, R.id.transparent_view, "field 'mTransparentView'");
    // No cast is needed because the field is declared as a plain View.
    target.mTransparentView = view;
    // Binding the coupon checkbox last means every field exists before its listener can fire. The
    // handler reads mRoomFeeTv and other fields when recomputing the total.
    view = finder.findRequiredView(source, R.id.room_coupon_cb, "field 'mRoomCouponCb' and method 'onViewClicked'");
    target.mRoomCouponCb = finder.castView(view, R.id.room_coupon_cb, "field 'mRoomCouponCb'");
    unbinder.roomCouponCbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // The unbinder returned here is the only thing that can later release the target. The caller
    // has to keep it to undo the binding.
    return unbinder;
  }

  /**
   * A protected hook, so a subclass binder can return its own InnerUnbinder that clears extra
   * fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the bound target and the ten views that had listeners attached, so they can be detached
   * without going through the target's fields.
   */
  protected static class InnerUnbinder<T extends SubmitOrderActivity> implements Unbinder {
    private T target;

    View roomNumView;

    View roomContactPhoneView;

    View roomHobbyView;

    View submitOrderView;

    View contactRlView;

    View roomExpressView;

    View roomInvoiceTitleView;

    View roomPostAddressView;

    View roomFeeIvView;

    View roomCouponCbView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is nulled after the first unbind, so a second call fails here instead of
      // touching fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * For each clickable view the listener is removed through the stored reference before the
     * matching field is nulled. The stored views are never nulled, so the unbinder still
     * references them after unbinding.
     */
    protected void unbind(T target) {
      target.mTvMainToolbarLeft = null;
      target.mIvMainToolbarLeft = null;
      target.mTvMainToolbarTitle = null;
      target.mTvMainToolbarRight = null;
      target.mIvMainToolbarRight = null;
      target.mMainToolbar = null;
      target.mOrderTimeTv = null;
      target.mRoomDesTv = null;
      roomNumView.setOnClickListener(null);
      target.mRoomNumTv = null;
      target.mIntakeNameTv = null;
      roomContactPhoneView.setOnClickListener(null);
      target.mRoomContactPhoneTv = null;
      roomHobbyView.setOnClickListener(null);
      target.mRoomHobbyTv = null;
      target.mRoomChargeRuleTv = null;
      target.mRoomCuntomNoticeTv = null;
      target.mOrderFeeTv = null;
      target.mRoomFeeTv = null;
      submitOrderView.setOnClickListener(null);
      target.mSubmitOrderTv = null;
      target.mOrderTimeTotalTv = null;
      target.mSubmitRl = null;
      target.mLlContainer = null;
      contactRlView.setOnClickListener(null);
      target.mContactRl = null;
      target.mEnterPersonsTv = null;
      target.mRoomCouponTv = null;
      roomExpressView.setOnClickListener(null);
      target.mRoomExpressTv = null;
      roomInvoiceTitleView.setOnClickListener(null);
      target.mRoomInvoiceTitleTv = null;
      roomPostAddressView.setOnClickListener(null);
      target.mRoomPostAddressTv = null;
      target.mOrderHouseNameTv = null;
      roomFeeIvView.setOnClickListener(null);
      target.mRoomFeeIv = null;
      target.mIntakeNameLl = null;
      target.need_invoice_ll = null;
      target.mTransparentView = null;
      roomCouponCbView.setOnClickListener(null);
      target.mRoomCouponCb = null;
    }
  }
}
