/*
 * Binds HotCityView's five view fields and routes clicks on tv_select to the target's onClick.
 * Each id is looked up as a required view and cast to its field type. The returned unbinder keeps
 * the target and the clickable view, so unbind can clear the listener and null every field.
 */
package com.dranoren.yunticketing.ui.home.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dranoren.yunticketing.R;

// Generated code from Butter Knife. Do not modify!
public class HotCityView$$ViewBinder<T extends HotCityView> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.hotRecyclerView, "field 'hotRecyclerView'");
    target.hotRecyclerView = finder.castView(view, R.id.hotRecyclerView, "field 'hotRecyclerView'");
    // The description names both the field and the method; it appears in the error raised when the
    // view is missing.
    view = finder.findRequiredView(source, R.id.tv_select, "field 'tvSelect' and method 'onClick'");
    target.tvSelect = finder.castView(view, R.id.tv_select, "field 'tvSelect'");
    // Kept apart from target.tvSelect so unbind removes the listener from the same view it was set
    // on.
    unbinder.tvSelectView = view;
    // Butter Knife's debouncing listener ignores repeated clicks that arrive in quick succession
    // before passing one on to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
    view = finder.findRequiredView(source, R.id.tv_current, "field 'tvCurrent'");
    target.tvCurrent = finder.castView(view, R.id.tv_current, "field 'tvCurrent'");
    view = finder.findRequiredView(source, R.id.ll_current, "field 'llCurrent'");
    target.llCurrent = finder.castView(view, R.id.ll_current, "field 'llCurrent'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends HotCityView> implements Unbinder {
    private T target;

    View tvSelectView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // The first call nulls target, so calling unbind twice throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.hotRecyclerView = null;
      // Clearing the listener drops the view's reference to the anonymous listener and, through
      // it, to the target.
      tvSelectView.setOnClickListener(null);
      target.tvSelect = null;
      target.tvLocation = null;
      target.tvCurrent = null;
      target.llCurrent = null;
    }
  }
}
