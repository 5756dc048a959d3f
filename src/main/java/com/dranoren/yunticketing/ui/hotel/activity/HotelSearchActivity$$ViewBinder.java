/*
 * Puts the search screen's layout views into the activity's fields and connects two of them to its
 * click handler. It returns an unbinder that later undoes all of it. bind looks up each view by
 * id, casts it to the field's type and assigns it. The clear icon and the search text also get a
 * click listener that forwards to onViewClicked, and both views are stored on the unbinder so
 * those listeners can be removed. unbind may run only once after bind; a second call throws.
 */
package com.dranoren.yunticketing.ui.hotel.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dranoren.yunticketing.R;
import com.javon.loaderrecyclerview.LoaderRecyclerView;

public class HotelSearchActivity$$ViewBinder<T extends HotelSearchActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup so that each clickable view can be recorded on it
    // as soon as it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from source; the quoted text names the field
    // (and method) that needed the view, for that failure message.
    view = finder.findRequiredView(source, R.id.iv_city_toolbar_left, "field 'mIvCityToolbarLeft'");
    target.mIvCityToolbarLeft = finder.castView(view, R.id.iv_city_toolbar_left, "field 'mIvCityToolbarLeft'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'mEtSearch'");
    target.mEtSearch = finder.castView(view, R.id.et_search, "field 'mEtSearch'");
    view = finder.findRequiredView(source, R.id.iv_search_clear, "field 'mIvSearchClear' and method 'onViewClicked'");
    target.mIvSearchClear = finder.castView(view, R.id.iv_search_clear, "field 'mIvSearchClear'");
    // The view is kept here as well as in the target field, so unbind can still reach it to detach
    // the listener.
    unbinder.viewIvSearchClear = view;
    // A debouncing listener collapses rapid repeat taps, so a quick double tap does not start two
    // searches.
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onViewClicked(p0
            );
          }
        });
    view = finder.findRequiredView(source, R.id.city_search, "field 'mCitySearch'");
    target.mCitySearch = finder.castView(view, R.id.city_search, "field 'mCitySearch'");
    view = finder.findRequiredView(source, R.id.search_tv, "field 'mSearchTv' and method 'onViewClicked'");
    target.mSearchTv = finder.castView(view, R.id.search_tv, "field 'mSearchTv'");
    unbinder.viewSearchTv = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onViewClicked(p0
            );
          }
        });
    view = finder.findRequiredView(source, R.id.city_toolbar, "field 'mCityToolbar'");
    target.mCityToolbar = finder.castView(view, R.id.city_toolbar, "field 'mCityToolbar'");
    view = finder.findRequiredView(source, R.id.search_des_ll, "field 'mSearchDesLl'");
    target.mSearchDesLl = finder.castView(view, R.id.search_des_ll, "field 'mSearchDesLl'");
    view = finder.findRequiredView(source, R.id.lrv_search_result, "field 'mLrvSearchResult'");
    target.mLrvSearchResult = finder.castView(view, R.id.lrv_search_result, "field 'mLrvSearchResult'");
    view = finder.findRequiredView(source, R.id.search_result_lv, "field 'mSearchResultLv'");
    target.mSearchResultLv = finder.castView(view, R.id.search_result_lv, "field 'mSearchResultLv'");
    view = finder.findRequiredView(source, R.id.tv_noting, "field 'mTvNoting'");
    target.mTvNoting = finder.castView(view, R.id.tv_noting, "field 'mTvNoting'");
    return unbinder;
  }

  /**
   * The unbinder comes from an overridable factory, so a subclass of this binder can return one
   * that clears more fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the bound activity and the two views that carry listeners; a null target marks the
   * bindings as already cleared.
   */
  protected static class InnerUnbinder<T extends HotelSearchActivity> implements Unbinder {
    private T target;

    View viewIvSearchClear;

    View viewSearchTv;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against a double unbind. The target is nulled only after the per-field clearing
      // succeeds.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Detaches both click listeners through the saved views and nulls every field that bind set,
     * so the activity stops holding its views.
     */
    protected void unbind(T target) {
      target.mIvCityToolbarLeft = null;
      target.mEtSearch = null;
      viewIvSearchClear.setOnClickListener(null);
      target.mIvSearchClear = null;
      target.mCitySearch = null;
      viewSearchTv.setOnClickListener(null);
      target.mSearchTv = null;
      target.mCityToolbar = null;
      target.mSearchDesLl = null;
      target.mLrvSearchResult = null;
      target.mSearchResultLv = null;
      target.mTvNoting = null;
    }
  }
}
