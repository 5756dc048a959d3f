/*
 * Connects the eleven widget fields of LotteryDetailActivity to views in its layout and later
 * disconnects them. bind looks up each view by its resource id in the source, casts it to the
 * field's widget type and stores it on the target, then returns an InnerUnbinder holding that same
 * target. Calling unbind on that object sets every bound field back to null, so the activity no
 * longer references its views; bind comes first, and each returned unbinder may be used only once.
 */
package com.dranoren.yunticketing.ui.lottery;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dranoren.yunticketing.R;

public class LotteryDetailActivity$$ViewBinder<T extends LotteryDetailActivity> implements ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout lacking one of these ids stops binding with an
   * error carrying the quoted field description; castView likewise fails if the view is not of the
   * field's widget type. Fields are assigned in this order, so a failure leaves the earlier ones
   * set and the later ones untouched.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.lottery_detail_goods_text_layout, "field 'mDetailGoodsLayout'");
    target.mDetailGoodsLayout = (LinearLayout) finder.castView(view, R.id.lottery_detail_goods_text_layout, "field 'mDetailGoodsLayout'");
    view = finder.findRequiredView(source, R.id.lottery_detail_goods_name_tv, "field 'mDetailGoodsName'");
    target.mDetailGoodsName = (TextView) finder.castView(view, R.id.lottery_detail_goods_name_tv, "field 'mDetailGoodsName'");
    view = finder.findRequiredView(source, R.id.lottery_detail_text_1, "field 'mDetailText1'");
    target.mDetailText1 = (TextView) finder.castView(view, R.id.lottery_detail_text_1, "field 'mDetailText1'");
    view = finder.findRequiredView(source, R.id.lottery_detail_text_2, "field 'mDetailText2'");
    target.mDetailText2 = (TextView) finder.castView(view, R.id.lottery_detail_text_2, "field 'mDetailText2'");
    view = finder.findRequiredView(source, R.id.lottery_detail_money_layout, "field 'mDetailMoneyLayout'");
    target.mDetailMoneyLayout = (LinearLayout) finder.castView(view, R.id.lottery_detail_money_layout, "field 'mDetailMoneyLayout'");
    view = finder.findRequiredView(source, R.id.lottery_detail_coupon_money_tv, "field 'mCouponMoneyTv'");
    target.mCouponMoneyTv = (TextView) finder.castView(view, R.id.lottery_detail_coupon_money_tv, "field 'mCouponMoneyTv'");
    view = finder.findRequiredView(source, R.id.lottery_detail_overdue_time_tv, "field 'mOverdueTimeTv'");
    target.mOverdueTimeTv = (TextView) finder.castView(view, R.id.lottery_detail_overdue_time_tv, "field 'mOverdueTimeTv'");
    view = finder.findRequiredView(source, R.id.lottery_detail_button, "field 'mDetailButton'");
    target.mDetailButton = (Button) finder.castView(view, R.id.lottery_detail_button, "field 'mDetailButton'");
    view = finder.findRequiredView(source, R.id.lottery_detail_used_money_tv, "field 'mDetailUsedMoneyTv'");
    target.mDetailUsedMoneyTv = (TextView) finder.castView(view, R.id.lottery_detail_used_money_tv, "field 'mDetailUsedMoneyTv'");
    view = finder.findRequiredView(source, R.id.lottery_detail_left_money_tv, "field 'mDetailLeftMoneyTv'");
    target.mDetailLeftMoneyTv = (TextView) finder.castView(view, R.id.lottery_detail_left_money_tv, "field 'mDetailLeftMoneyTv'");
    view = finder.findRequiredView(source, R.id.lottery_detail_used_list_ll, "field 'mDetailUsedListLl'");
    target.mDetailUsedListLl = (LinearLayout) finder.castView(view, R.id.lottery_detail_used_list_ll, "field 'mDetailUsedListLl'");
    return unbinder;
  }

  /**
   * Being protected, this can be overridden by a subclass binder to return its own InnerUnbinder
   * subclass that clears further fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends LotteryDetailActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * The target is nulled after clearing, which is how a second call is detected: it throws
     * IllegalStateException instead of touching an activity whose bindings are gone.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears the same fields bind assigns; a field added to bind needs a matching line here, or
     * the activity keeps holding that view after unbinding.
     */
    protected void unbind(T target) {
      target.mDetailGoodsLayout = null;
      target.mDetailGoodsName = null;
      target.mDetailText1 = null;
      target.mDetailText2 = null;
      target.mDetailMoneyLayout = null;
      target.mCouponMoneyTv = null;
      target.mOverdueTimeTv = null;
      target.mDetailButton = null;
      target.mDetailUsedMoneyTv = null;
      target.mDetailLeftMoneyTv = null;
      target.mDetailUsedListLl = null;
    }
  }
}
