// Stand-in for jude RollViewPager's StaticPagerAdapter: one page per position, built by getView.
package com.jude.rollviewpager.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.jude.rollviewpager.RollPagerView;

public abstract class StaticPagerAdapter extends PagerAdapter {

    public abstract View getView(ViewGroup container, int position);

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getView(container, position);
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        bindClick(container, view, position);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /** A tap on a page with no click handler of its own goes to the RollPagerView holding the pager. */
    static void bindClick(ViewGroup container, View page, final int position) {
        final ViewParent parent = container.getParent();
        if (parent instanceof RollPagerView && !page.hasOnClickListeners()) {
            page.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((RollPagerView) parent).onPageClick(position);
                }
            });
        }
    }
}
