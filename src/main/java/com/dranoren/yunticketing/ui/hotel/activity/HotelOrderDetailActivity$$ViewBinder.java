/*
 * Connects the order-detail activity to its inflated layout. bind looks up each required view by
 * resource id, casts it to the type of the matching field on the target and stores it there. Every
 * clickable view also gets a debouncing click listener that forwards to the target's onViewClicked
 * handlers, and is recorded in the InnerUnbinder that bind returns. unbind later uses those
 * recorded views to detach the listeners and null the target's fields. The expected order is one
 * bind followed by one unbind; a second unbind throws.
 */
package com.dranoren.yunticketing.ui.hotel.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dranoren.yunticketing.R;

/**
 * The type parameter lets this binder serve HotelOrderDetailActivity or a subclass of it. Every
 * field it writes is declared on that activity and is reachable from this package.
 */
public class HotelOrderDetailActivity$$ViewBinder<T extends HotelOrderDetailActivity> implements ViewBinder<T> {
  /**
   * Steps run one view at a time, reusing a single local. findRequiredView throws if an id is
   * absent from source, and castView throws if the found view is not the field's declared type. A
   * layout that drops or retypes any of these ids therefore fails here at bind time, not later as
   * a null or wrong-typed field. The quoted description names the field or method in that error
   * message.
   */
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be recorded on it as soon as
    // its listener is attached.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The toolbar views get no listener here, so they need no entry in the unbinder.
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
    // Order-state header views; the activity's setViewDatas changes their text and icon for each
    // order state.
    view = finder.findRequiredView(source, R.id.describe_order_state_tv, "field 'mDescribeOrderStateTv'");
    target.mDescribeOrderStateTv = finder.castView(view, R.id.describe_order_state_tv, "field 'mDescribeOrderStateTv'");
    view = finder.findRequiredView(source, R.id.describe_order_state_iv, "field 'mDescribeOrderStateImageView'");
    target.mDescribeOrderStateImageView = finder.castView(view, R.id.describe_order_state_iv, "field 'mDescribeOrderStateImageView'");
    view = finder.findRequiredView(source, R.id.order_count_tv, "field 'mOrderCountTv'");
    target.mOrderCountTv = finder.castView(view, R.id.order_count_tv, "field 'mOrderCountTv'");
    // The description names both the field and the handler because this id serves both, so a
    // missing view reports both uses.
    view = finder.findRequiredView(source, R.id.order_count_detail_tv, "field 'mOrderCountDetailTv' and method 'onViewClicked'");
    target.mOrderCountDetailTv = finder.castView(view, R.id.order_count_detail_tv, "field 'mOrderCountDetailTv'");
    // Kept on the unbinder so unbind can remove the listener even though it nulls the target's
    // field for this view.
    unbinder.orderCountDetailTvView = view;
    // The debouncing base class receives the click and calls doClick; further clicks that arrive
    // while debouncing is in effect are dropped before they reach the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Passes the clicked view so that the activity's single handler can branch on its id.
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.order_number_tv, "field 'mOrderNumberTv'");
    target.mOrderNumberTv = finder.castView(view, R.id.order_number_tv, "field 'mOrderNumberTv'");
    view = finder.findRequiredView(source, R.id.order_time_tv, "field 'mOrderTimeTv'");
    target.mOrderTimeTv = finder.castView(view, R.id.order_time_tv, "field 'mOrderTimeTv'");
    // These four action views all get the same forwarding listener; the activity switches their
    // visibility according to the order state.
    view = finder.findRequiredView(source, R.id.btn_hourse_unsubscribe, "field 'mBtnHourseUnsubscribe' and method 'onViewClicked'");
    target.mBtnHourseUnsubscribe = finder.castView(view, R.id.btn_hourse_unsubscribe, "field 'mBtnHourseUnsubscribe'");
    unbinder.btnHourseUnsubscribeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_hourse_restartsubscribe, "field 'mBtnHourseRestartSubscribe' and method 'onViewClicked'");
    target.mBtnHourseRestartSubscribe = finder.castView(view, R.id.btn_hourse_restartsubscribe, "field 'mBtnHourseRestartSubscribe'");
    unbinder.btnHourseRestartSubscribeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_pay_immediately, "field 'mBtnPayImmediately' and method 'onViewClicked'");
    target.mBtnPayImmediately = finder.castView(view, R.id.btn_pay_immediately, "field 'mBtnPayImmediately'");
    unbinder.btnPayImmediatelyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_hourse_resubscribe, "field 'mBtnHourseResubscribe' and method 'onViewClicked'");
    target.mBtnHourseResubscribe = finder.castView(view, R.id.btn_hourse_resubscribe, "field 'mBtnHourseResubscribe'");
    unbinder.btnHourseResubscribeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The hotel detail, contact and map-navigation views below also route through onViewClicked
    // and are recorded for unbinding.
    view = finder.findRequiredView(source, R.id.order_hotel_tv, "field 'mOrderHotelTv'");
    target.mOrderHotelTv = finder.castView(view, R.id.order_hotel_tv, "field 'mOrderHotelTv'");
    view = finder.findRequiredView(source, R.id.order_hotel_detail_tv, "field 'mOrderHotelDetailTv' and method 'onViewClicked'");
    target.mOrderHotelDetailTv = finder.castView(view, R.id.order_hotel_detail_tv, "field 'mOrderHotelDetailTv'");
    unbinder.orderHotelDetailTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.order_detail_address_tv, "field 'mOrderDetailAddressTv'");
    target.mOrderDetailAddressTv = finder.castView(view, R.id.order_detail_address_tv, "field 'mOrderDetailAddressTv'");
    view = finder.findRequiredView(source, R.id.order_contact_hotel_tv, "field 'mOrderContactHotelTv' and method 'onViewClicked'");
    target.mOrderContactHotelTv = finder.castView(view, R.id.order_contact_hotel_tv, "field 'mOrderContactHotelTv'");
    unbinder.orderContactHotelTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.order_map_navigation_tv, "field 'mOrderMapNavigationTv' and method 'onViewClicked'");
    target.mOrderMapNavigationTv = finder.castView(view, R.id.order_map_navigation_tv, "field 'mOrderMapNavigationTv'");
    unbinder.orderMapNavigationTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.order_hotel_type_tv, "field 'mOrderHotelTypeTv'");
    target.mOrderHotelTypeTv = finder.castView(view, R.id.order_hotel_type_tv, "field 'mOrderHotelTypeTv'");
    view = finder.findRequiredView(source, R.id.order_hotel_introduce_tv, "field 'mOrderHotelIntroduceTv'");
    target.mOrderHotelIntroduceTv = finder.castView(view, R.id.order_hotel_introduce_tv, "field 'mOrderHotelIntroduceTv'");
    view = finder.findRequiredView(source, R.id.order_subscribe_info_tv, "field 'mOrderSubscribeInfoTv'");
    target.mOrderSubscribeInfoTv = finder.castView(view, R.id.order_subscribe_info_tv, "field 'mOrderSubscribeInfoTv'");
    // This id is wired to two handlers on the activity, both listed in the description, and both
    // share the one listener set below.
    view = finder.findRequiredView(source, R.id.btn_cancle_order, "field 'mBtnCancleOrder', method 'onViewClicked', and method 'onViewClicked'");
    target.mBtnCancleOrder = finder.castView(view, R.id.btn_cancle_order, "field 'mBtnCancleOrder'");
    unbinder.btnCancleOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Both overloads run on each click: the view-taking one first, then the no-argument one.
        target.onViewClicked(clickedView);
        target.onViewClicked();
      }
    });
    // Reservation fields; they receive no listener and are filled from the order data once the
    // activity's detail request succeeds.
    view = finder.findRequiredView(source, R.id.reserve_name_tv, "field 'mReserveNameTv'");
    target.mReserveNameTv = finder.castView(view, R.id.reserve_name_tv, "field 'mReserveNameTv'");
    view = finder.findRequiredView(source, R.id.reserve_time_tv, "field 'mReserveTimeTv'");
    target.mReserveTimeTv = finder.castView(view, R.id.reserve_time_tv, "field 'mReserveTimeTv'");
    view = finder.findRequiredView(source, R.id.reserve_demand_tv, "field 'mReserveDemandTv'");
    target.mReserveDemandTv = finder.castView(view, R.id.reserve_demand_tv, "field 'mReserveDemandTv'");
    view = finder.findRequiredView(source, R.id.reserve_phone_tv, "field 'mReservePhoneTv'");
    target.mReservePhoneTv = finder.castView(view, R.id.reserve_phone_tv, "field 'mReservePhoneTv'");
    view = finder.findRequiredView(source, R.id.reserve_bill_tv, "field 'mReserveBillTv'");
    target.mReserveBillTv = finder.castView(view, R.id.reserve_bill_tv, "field 'mReserveBillTv'");
    view = finder.findRequiredView(source, R.id.order_hotel_room_type_tv, "field 'mOrderRoomTypeTv'");
    target.mOrderRoomTypeTv = finder.castView(view, R.id.order_hotel_room_type_tv, "field 'mOrderRoomTypeTv'");
    view = finder.findRequiredView(source, R.id.order_state_rl, "field 'mOrderStateRl'");
    target.mOrderStateRl = finder.castView(view, R.id.order_state_rl, "field 'mOrderStateRl'");
    view = finder.findRequiredView(source, R.id.expense_tv, "field 'mExpenseTv'");
    target.mExpenseTv = finder.castView(view, R.id.expense_tv, "field 'mExpenseTv'");
    // Invoice-related text views, filled by the activity only when the order's bill flag is "1".
    view = finder.findRequiredView(source, R.id.invoise_title_name_tv, "field 'mInvoiseTitleNameTv'");
    target.mInvoiseTitleNameTv = finder.castView(view, R.id.invoise_title_name_tv, "field 'mInvoiseTitleNameTv'");
    view = finder.findRequiredView(source, R.id.express_fee_tv, "field 'mExpressFeeTv'");
    target.mExpressFeeTv = finder.castView(view, R.id.express_fee_tv, "field 'mExpressFeeTv'");
    view = finder.findRequiredView(source, R.id.addressee_tv, "field 'mAddresseeTv'");
    target.mAddresseeTv = finder.castView(view, R.id.addressee_tv, "field 'mAddresseeTv'");
    view = finder.findRequiredView(source, R.id.contact_phone_tv, "field 'mContactPhoneTv'");
    target.mContactPhoneTv = finder.castView(view, R.id.contact_phone_tv, "field 'mContactPhoneTv'");
    view = finder.findRequiredView(source, R.id.email_address_tv, "field 'mEmailAddressTv'");
    target.mEmailAddressTv = finder.castView(view, R.id.email_address_tv, "field 'mEmailAddressTv'");
    // The activity shows or hides this scroll container depending on whether the detail request
    // succeeds.
    view = finder.findRequiredView(source, R.id.scrollContentView, "field 'mScrollContentView'");
    target.mScrollContentView = finder.castView(view, R.id.scrollContentView, "field 'mScrollContentView'");
    // These are two alternative invoice sections; after setViewDatas exactly one of them is
    // visible, chosen by the bill flag.
    view = finder.findRequiredView(source, R.id.bill_loy, "field 'mBillLoy'");
    target.mBillLoy = finder.castView(view, R.id.bill_loy, "field 'mBillLoy'");
    view = finder.findRequiredView(source, R.id.bill_ll, "field 'mBillLl'");
    target.mBillLl = finder.castView(view, R.id.bill_ll, "field 'mBillLl'");
    view = finder.findRequiredView(source, R.id.open_type_tv, "field 'mOpenTypeTv'");
    target.mOpenTypeTv = finder.castView(view, R.id.open_type_tv, "field 'mOpenTypeTv'");
    view = finder.findRequiredView(source, R.id.invoice_type_tv, "field 'mInvoiceTypeTv'");
    target.mInvoiceTypeTv = finder.castView(view, R.id.invoice_type_tv, "field 'mInvoiceTypeTv'");
    view = finder.findRequiredView(source, R.id.phone_num_tv, "field 'mPhoneNumTv'");
    target.mPhoneNumTv = finder.castView(view, R.id.phone_num_tv, "field 'mPhoneNumTv'");
    view = finder.findRequiredView(source, R.id.email_tv, "field 'mEmailTv'");
    target.mEmailTv = finder.castView(view, R.id.email_tv, "field 'mEmailTv'");
    // The person and company invoice sub-sections are toggled by the order's open type.
    view = finder.findRequiredView(source, R.id.person_type_ll, "field 'mPersonTypeLl'");
    target.mPersonTypeLl = finder.castView(view, R.id.person_type_ll, "field 'mPersonTypeLl'");
    view = finder.findRequiredView(source, R.id.tax_num_tv, "field 'mTaxNumTv'");
    target.mTaxNumTv = finder.castView(view, R.id.tax_num_tv, "field 'mTaxNumTv'");
    view = finder.findRequiredView(source, R.id.unit_address_tv, "field 'mUnitAddressTv'");
    target.mUnitAddressTv = finder.castView(view, R.id.unit_address_tv, "field 'mUnitAddressTv'");
    view = finder.findRequiredView(source, R.id.unit_phone_tv, "field 'mUnitPhoneTv'");
    target.mUnitPhoneTv = finder.castView(view, R.id.unit_phone_tv, "field 'mUnitPhoneTv'");
    view = finder.findRequiredView(source, R.id.open_bank_tv, "field 'mOpenBankTv'");
    target.mOpenBankTv = finder.castView(view, R.id.open_bank_tv, "field 'mOpenBankTv'");
    view = finder.findRequiredView(source, R.id.bank_num_tv, "field 'mBankNumTv'");
    target.mBankNumTv = finder.castView(view, R.id.bank_num_tv, "field 'mBankNumTv'");
    view = finder.findRequiredView(source, R.id.company_type_ll, "field 'mCompanyTypeLl'");
    target.mCompanyTypeLl = finder.castView(view, R.id.company_type_ll, "field 'mCompanyTypeLl'");
    // The refund rows and their values are made visible only for order state 5.
    view = finder.findRequiredView(source, R.id.ll_refund_01, "field 'llRefund01'");
    target.llRefund01 = finder.castView(view, R.id.ll_refund_01, "field 'llRefund01'");
    view = finder.findRequiredView(source, R.id.tv_order_refund_amount, "field 'tvOrderRefundAmount'");
    target.tvOrderRefundAmount = finder.castView(view, R.id.tv_order_refund_amount, "field 'tvOrderRefundAmount'");
    view = finder.findRequiredView(source, R.id.ll_refund_02, "field 'llRefund02'");
    target.llRefund02 = finder.castView(view, R.id.ll_refund_02, "field 'llRefund02'");
    view = finder.findRequiredView(source, R.id.tv_order_refund_type, "field 'tvorderRefundType'");
    target.tvorderRefundType = finder.castView(view, R.id.tv_order_refund_type, "field 'tvorderRefundType'");
    view = finder.findRequiredView(source, R.id.ll_refund_03, "field 'llRefund03'");
    target.llRefund03 = finder.castView(view, R.id.ll_refund_03, "field 'llRefund03'");
    view = finder.findRequiredView(source, R.id.tv_order_hotelticket_refund_amount, "field 'tvOrderHotelticketRefundAmount'");
    target.tvOrderHotelticketRefundAmount = finder.castView(view, R.id.tv_order_hotelticket_refund_amount, "field 'tvOrderHotelticketRefundAmount'");
    view = finder.findRequiredView(source, R.id.ll_refund_04, "field 'llRefund04'");
    target.llRefund04 = finder.castView(view, R.id.ll_refund_04, "field 'llRefund04'");
    view = finder.findRequiredView(source, R.id.tv_order_hotelticket_refund_type, "field 'tvOrderHotelticketRefundType'");
    target.tvOrderHotelticketRefundType = finder.castView(view, R.id.tv_order_hotelticket_refund_type, "field 'tvOrderHotelticketRefundType'");
    view = finder.findRequiredView(source, R.id.ll_refund_05, "field 'llRefund05'");
    target.llRefund05 = finder.castView(view, R.id.ll_refund_05, "field 'llRefund05'");
    view = finder.findRequiredView(source, R.id.tv_order_refund_time, "field 'tvOrderRefundTime'");
    target.tvOrderRefundTime = finder.castView(view, R.id.tv_order_refund_time, "field 'tvOrderRefundTime'");
    // The field is declared as a plain View, so the found view is assigned directly with no cast
    // step.
    view = finder.findRequiredView(source, R.id.line_01, "field 'line01'");
    target.line01 = view;
    // This view has no field on the activity. It is reachable only through the unbinder, which has
    // to hold it so the listener can be removed.
    view = finder.findRequiredView(source, R.id.tv_order_refund_detail, "method 'onViewClicked'");
    unbinder.tvOrderRefundDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The caller owns the returned unbinder and decides when to call unbind.
    return unbinder;
  }

  /**
   * This factory can be overridden so that a subclass binder returns its own InnerUnbinder
   * subtype, for example one that clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target plus every view that received a click listener in bind, so that unbind can
   * reverse those steps.
   */
  protected static class InnerUnbinder<T extends HotelOrderDetailActivity> implements Unbinder {
    /**
     * Non-null from construction until the first unbind; a null value afterwards marks the
     * bindings as cleared.
     */
    private T target;

    /**
     * Each of these view fields is set in bind just before the matching listener is attached, and
     * is read again in unbind(T).
     */
    View orderCountDetailTvView;

    View btnHourseUnsubscribeView;

    View btnHourseRestartSubscribeView;

    View btnPayImmediatelyView;

    View btnHourseResubscribeView;

    View orderHotelDetailTvView;

    View orderContactHotelTvView;

    View orderMapNavigationTvView;

    View btnCancleOrderView;

    View tvOrderRefundDetailView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Declared final so that the cleared-state check and the nulling of target always surround the
     * subclass-specific work. Calling unbind again after it has succeeded throws
     * IllegalStateException.
     */
    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // The fields are cleared before the target reference is dropped, because unbind(T) needs the
      // target to write to.
      unbind(target);
      // From here on the unbinder holds no reference to the activity.
      this.target = null;
    }

    /**
     * Sets every bound field on the target back to null and removes each listener attached in
     * bind, so the views stop calling into the activity. It reads the view fields stored during
     * bind, so it assumes bind ran to completion.
     */
    protected void unbind(T target) {
      target.mTvMainToolbarLeft = null;
      target.mIvMainToolbarLeft = null;
      target.mTvMainToolbarTitle = null;
      target.mTvMainToolbarRight = null;
      target.mIvMainToolbarRight = null;
      target.mMainToolbar = null;
      target.mDescribeOrderStateTv = null;
      target.mDescribeOrderStateImageView = null;
      target.mOrderCountTv = null;
      // The listener is removed through the view stored on the unbinder, not through the target
      // field, which is nulled on the next line.
      orderCountDetailTvView.setOnClickListener(null);
      target.mOrderCountDetailTv = null;
      target.mOrderNumberTv = null;
      target.mOrderTimeTv = null;
      btnHourseUnsubscribeView.setOnClickListener(null);
      target.mBtnHourseUnsubscribe = null;
      btnHourseRestartSubscribeView.setOnClickListener(null);
      target.mBtnHourseRestartSubscribe = null;
      btnPayImmediatelyView.setOnClickListener(null);
      target.mBtnPayImmediately = null;
      btnHourseResubscribeView.setOnClickListener(null);
      target.mBtnHourseResubscribe = null;
      target.mOrderHotelTv = null;
      orderHotelDetailTvView.setOnClickListener(null);
      target.mOrderHotelDetailTv = null;
      target.mOrderDetailAddressTv = null;
      orderContactHotelTvView.setOnClickListener(null);
      target.mOrderContactHotelTv = null;
      orderMapNavigationTvView.setOnClickListener(null);
      target.mOrderMapNavigationTv = null;
      target.mOrderHotelTypeTv = null;
      target.mOrderHotelIntroduceTv = null;
      target.mOrderSubscribeInfoTv = null;
      btnCancleOrderView.setOnClickListener(null);
      target.mBtnCancleOrder = null;
      target.mReserveNameTv = null;
      target.mReserveTimeTv = null;
      target.mReserveDemandTv = null;
      target.mReservePhoneTv = null;
      target.mReserveBillTv = null;
      target.mOrderRoomTypeTv = null;
      target.mOrderStateRl = null;
      target.mExpenseTv = null;
      target.mInvoiseTitleNameTv = null;
      target.mExpressFeeTv = null;
      target.mAddresseeTv = null;
      target.mContactPhoneTv = null;
      target.mEmailAddressTv = null;
      target.mScrollContentView = null;
      target.mBillLoy = null;
      target.mBillLl = null;
      target.mOpenTypeTv = null;
      target.mInvoiceTypeTv = null;
      target.mPhoneNumTv = null;
      target.mEmailTv = null;
      target.mPersonTypeLl = null;
      target.mTaxNumTv = null;
      target.mUnitAddressTv = null;
      target.mUnitPhoneTv = null;
      target.mOpenBankTv = null;
      target.mBankNumTv = null;
      target.mCompanyTypeLl = null;
      target.llRefund01 = null;
      target.tvOrderRefundAmount = null;
      target.llRefund02 = null;
      target.tvorderRefundType = null;
      target.llRefund03 = null;
      target.tvOrderHotelticketRefundAmount = null;
      target.llRefund04 = null;
      target.tvOrderHotelticketRefundType = null;
      target.llRefund05 = null;
      target.tvOrderRefundTime = null;
      target.line01 = null;

      // The refund-detail view has no target field, so removing its listener is the only cleanup
      // it needs.
      tvOrderRefundDetailView.setOnClickListener(null);
    }
  }
}
