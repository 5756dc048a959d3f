/*
 * Binds the hotel list screen's views into the activity's fields and wires its click handlers.
 * bind looks up each view from the source, casts it into the matching field, and gives three
 * clickable views debounced listeners that all forward to onViewClicked. It returns an
 * InnerUnbinder that keeps those three views so their listeners can be removed later. Calling
 * unbind clears every field set here, and a second call throws.
 */
package com.dranoren.yunticketing.ui.hotel.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dranoren.yunticketing.R;
import com.yyydjk.library.DropDownMenu;

public class HotelListActivity$$ViewBinder<T extends HotelListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded on it as soon as it is
    // bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field, and the field and method for clickable views, so a
    // failed lookup or cast can say which binding broke.
    view = finder.findRequiredView(source, R.id.tv_main_toolbar_title, "field 'tvMainToolbarTitle'");
    target.tvMainToolbarTitle = (TextView) finder.castView(view, R.id.tv_main_toolbar_title, "field 'tvMainToolbarTitle'");
    view = finder.findRequiredView(source, R.id.tv_date_in, "field 'tvDateIn'");
    target.tvDateIn = (TextView) finder.castView(view, R.id.tv_date_in, "field 'tvDateIn'");
    view = finder.findRequiredView(source, R.id.ll_check_in, "field 'llCheckIn'");
    target.llCheckIn = (LinearLayout) finder.castView(view, R.id.ll_check_in, "field 'llCheckIn'");
    view = finder.findRequiredView(source, R.id.tv_date_out, "field 'tvDateOut'");
    target.tvDateOut = (TextView) finder.castView(view, R.id.tv_date_out, "field 'tvDateOut'");
    view = finder.findRequiredView(source, R.id.rl_choose_date, "field 'rlChooseDate' and method 'onViewClicked'");
    target.rlChooseDate = (RelativeLayout) finder.castView(view, R.id.rl_choose_date, "field 'rlChooseDate'");
    // The raw view is kept on the unbinder because unbind nulls the activity field and still needs
    // this reference to detach the listener.
    unbinder.viewRlChooseDate = view;
    // The ButterKnife debouncing listener drops repeat taps that arrive before the current click
    // has been handled, so one fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = (TextView) finder.castView(view, R.id.tv_search, "field 'tvSearch'");
    unbinder.viewTvSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.filter_drop_menu, "field 'mFilterDropMenu'");
    target.mFilterDropMenu = (DropDownMenu) finder.castView(view, R.id.filter_drop_menu, "field 'mFilterDropMenu'");
    view = finder.findRequiredView(source, R.id.tv_tip_count, "field 'tvTipCount'");
    target.tvTipCount = (TextView) finder.castView(view, R.id.tv_tip_count, "field 'tvTipCount'");
    view = finder.findRequiredView(source, R.id.iv_search_clear, "field 'ivSearchClear' and method 'onViewClicked'");
    target.ivSearchClear = (ImageView) finder.castView(view, R.id.iv_search_clear, "field 'ivSearchClear'");
    unbinder.viewIvSearchClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    return unbinder;
  }

  /**
   * Protected hook so a subclass binder can return its own unbinder type.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the bound activity plus the three views that got click listeners, so their listeners can
   * be detached later.
   */
  protected static class InnerUnbinder<T extends HotelListActivity> implements Unbinder {
    private T target;

    View viewRlChooseDate;

    View viewTvSearch;

    View viewIvSearchClear;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks an unbinder that has already run, which makes unbind single use.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // The target is cleared only after its fields are nulled, so a second call is caught by the
      // guard above.
      target = null;
    }

    protected void unbind(T target) {
      target.tvMainToolbarTitle = null;
      target.tvDateIn = null;
      target.llCheckIn = null;
      target.tvDateOut = null;
      // Each listener is detached through the stored view before the matching field is nulled,
      // because the field no longer reaches the view afterwards.
      viewRlChooseDate.setOnClickListener(null);
      target.rlChooseDate = null;
      viewTvSearch.setOnClickListener(null);
      target.tvSearch = null;
      target.mFilterDropMenu = null;
      target.tvTipCount = null;
      viewIvSearchClear.setOnClickListener(null);
      target.ivSearchClear = null;
    }
  }
}
