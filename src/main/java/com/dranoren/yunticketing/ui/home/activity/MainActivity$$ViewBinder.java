/*
 * Butter Knife view binding for MainActivity. bind looks up each view by its id in source, casts
 * it to the field's type and stores it on the activity. The four tab containers and the img_yue
 * icon also get a debouncing click listener that forwards to target.onClick. bind returns an
 * InnerUnbinder that keeps those five clickable views, so unbind can detach their listeners and
 * then null every bound field. Call bind first and unbind once; a second unbind throws.
 */
package com.dranoren.yunticketing.ui.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.widget.CustomViewPager;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class MainActivity$$ViewBinder<T extends com.dranoren.yunticketing.ui.home.activity.MainActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with an exception instead of returning null when the id is missing
    // from the layout; the description string names the field in that error.
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.img_home, "field 'imgHome'");
    target.imgHome = finder.castView(view, R.id.img_home, "field 'imgHome'");
    view = finder.findRequiredView(source, R.id.tv_home, "field 'tvHome'");
    target.tvHome = finder.castView(view, R.id.tv_home, "field 'tvHome'");
    view = finder.findRequiredView(source, R.id.ll_home, "field 'llHome' and method 'onClick'");
    target.llHome = finder.castView(view, R.id.ll_home, "field 'llHome'");
    // The view is also kept on the unbinder, so its listener can still be detached after
    // target.llHome has been nulled.
    unbinder.llHomeView = view;
    // A DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a quick double tap on a tab reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.img_find, "field 'imgFind'");
    target.imgFind = finder.castView(view, R.id.img_find, "field 'imgFind'");
    view = finder.findRequiredView(source, R.id.tv_find, "field 'tvFind'");
    target.tvFind = finder.castView(view, R.id.tv_find, "field 'tvFind'");
    view = finder.findRequiredView(source, R.id.ll_find, "field 'llFind' and method 'onClick'");
    target.llFind = finder.castView(view, R.id.ll_find, "field 'llFind'");
    unbinder.llFindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.img_moving, "field 'imgMoving'");
    target.imgMoving = finder.castView(view, R.id.img_moving, "field 'imgMoving'");
    view = finder.findRequiredView(source, R.id.tv_moving, "field 'tvMoving'");
    target.tvMoving = finder.castView(view, R.id.tv_moving, "field 'tvMoving'");
    view = finder.findRequiredView(source, R.id.ll_moving, "field 'llMoving' and method 'onClick'");
    target.llMoving = finder.castView(view, R.id.ll_moving, "field 'llMoving'");
    unbinder.llMovingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.img_mine, "field 'imgMine'");
    target.imgMine = finder.castView(view, R.id.img_mine, "field 'imgMine'");
    view = finder.findRequiredView(source, R.id.tv_mine, "field 'tvMine'");
    target.tvMine = finder.castView(view, R.id.tv_mine, "field 'tvMine'");
    view = finder.findRequiredView(source, R.id.ll_mine, "field 'llMine' and method 'onClick'");
    target.llMine = finder.castView(view, R.id.ll_mine, "field 'llMine'");
    unbinder.llMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_tab_bar, "field 'llTabBar'");
    target.llTabBar = finder.castView(view, R.id.ll_tab_bar, "field 'llTabBar'");
    // img_yue sits outside the tab containers but shares the same onClick, which tells the views
    // apart by their ids.
    view = finder.findRequiredView(source, R.id.img_yue, "field 'imgYue' and method 'onClick'");
    target.imgYue = finder.castView(view, R.id.img_yue, "field 'imgYue'");
    unbinder.imgYueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_mine_red_point, "field 'tvMineRedPoint'");
    target.tvMineRedPoint = finder.castView(view, R.id.tv_mine_red_point, "field 'tvMineRedPoint'");
    return unbinder;
  }

  /**
   * Overriding this lets a subclass of the binder return its own InnerUnbinder subclass that
   * clears extra bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the bound activity and the five views that got click listeners; target is nulled on the
   * first unbind.
   */
  protected static class InnerUnbinder<T extends com.dranoren.yunticketing.ui.home.activity.MainActivity> implements Unbinder {
    View llHomeView;

    View llFindView;

    View llMovingView;

    View llMineView;

    View imgYueView;

    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // After the first unbind target is null, so calling unbind again throws instead of touching
      // views that are already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Each clickable view has its listener removed through the saved reference before the matching
     * field is nulled, so no listener keeps calling onClick on the unbound activity.
     */
    protected void unbind(T target) {
      target.viewPager = null;
      target.imgHome = null;
      target.tvHome = null;
      llHomeView.setOnClickListener(null);
      target.llHome = null;
      target.imgFind = null;
      target.tvFind = null;
      llFindView.setOnClickListener(null);
      target.llFind = null;
      target.imgMoving = null;
      target.tvMoving = null;
      llMovingView.setOnClickListener(null);
      target.llMoving = null;
      target.imgMine = null;
      target.tvMine = null;
      llMineView.setOnClickListener(null);
      target.llMine = null;
      target.llTabBar = null;
      imgYueView.setOnClickListener(null);
      target.imgYue = null;
      target.tvMineRedPoint = null;
    }
  }
}
