/*
 * Binds HomeHeadView's RecyclerView and ImageCycleView fields from the views under the given
 * source. It returns an unbinder that later sets both fields back to null. bind looks up each id
 * as a required view and casts it to the field's type. The unbinder holds the target until unbind
 * is first called.
 */
package com.dranoren.yunticketing.ui.home.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.widget.ImageCycleView;

// Generated code from Butter Knife. Do not modify!
public class HomeHeadView$$ViewBinder<T extends HomeHeadView> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
    view = finder.findRequiredView(source, R.id.bannerView, "field 'bannerView'");
    target.bannerView = finder.castView(view, R.id.bannerView, "field 'bannerView'");
    return unbinder;
  }

  /**
   * Because this is protected, a subclass can override it to return its own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends HomeHeadView> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // The first unbind call sets target to null, so a second call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.recyclerview = null;
      target.bannerView = null;
    }
  }
}
