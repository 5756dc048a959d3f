/*
 * Connects CollectionActivity's fields to views found in a source layout, and sends taps on the
 * edit and delete buttons to the activity's onClick. bind finds each required view by id, casts it
 * into the matching field, and keeps the two clickable views in the returned unbinder. That
 * unbinder later removes those click listeners and nulls the fields. It can be used once; a second
 * unbind throws because its target has already been cleared.
 */
package com.dranoren.yunticketing.ui.user.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.home.view.HeaderView;
import com.zhy.autolayout.AutoRelativeLayout;

public class CollectionActivity$$ViewBinder<T extends CollectionActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // Kept as a separate method so a subclass can supply its own unbinder type.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.headView, "field 'headView'");
        target.headView = finder.castView(view, R.id.headView, "field 'headView'");
        view = finder.findRequiredView(source, R.id.tv_modify, "field 'tvModify' and method 'onClick'");
        target.tvModify = finder.castView(view, R.id.tv_modify, "field 'tvModify'");
        // Kept in the unbinder so its click listener can still be removed after target.tvModify
        // has been set to null.
        unbinder.tvModifyView = view;
        // The debouncing listener merges taps that arrive in quick succession into one onClick
        // call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
        target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
        view = finder.findRequiredView(source, R.id.rl_bottom, "field 'rlBottom'");
        target.rlBottom = finder.castView(view, R.id.rl_bottom, "field 'rlBottom'");
        view = finder.findRequiredView(source, R.id.cb_all, "field 'cbAll'");
        target.cbAll = finder.castView(view, R.id.cb_all, "field 'cbAll'");
        // The delete button has no field in the activity, only a click method, so the unbinder
        // holds the only reference to it.
        view = finder.findRequiredView(source, R.id.tv_delete_, "method 'onClick'");
        unbinder.tvDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends CollectionActivity> implements Unbinder {
        private T target;

        View tvModifyView;

        View tvDeleteView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target means unbind has already run, so a repeated call fails instead of
            // touching cleared fields.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            // Clearing the target releases the activity and marks this unbinder as used.
            target = null;
        }

        protected void unbind(T target) {
            target.headView = null;

            // Listeners are removed through the stored views, since the activity may no longer
            // reference them.
            tvModifyView.setOnClickListener(null);
            target.tvModify = null;
            target.recyclerview = null;
            target.rlBottom = null;
            target.cbAll = null;

            tvDeleteView.setOnClickListener(null);
        }
    }
}
