// Stand-in for bigkoo ConvenientBanner: a looping, auto-turning ViewPager whose pages come from a CBViewHolderCreator.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;

import java.util.ArrayList;
import java.util.List;

public class ConvenientBanner<T> extends FrameLayout {
    private static final long TURNING = 5000;
    private static final int LOOPS = 10000;
    private final ViewPager mViewPager;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private CBViewHolderCreator mCreator;
    private List<T> mDatas = new ArrayList<>();
    private boolean mCanLoop = true;

    /**
     * The timer keeps running while the user drags, because this stub has no touch handling,
     * unlike the bigkoo banner, which stops turning on touch down and starts again on release.
     */
    private final Runnable mTurnTask = new Runnable() {
        @Override
        public void run() {
            int count = mAdapter.getCount();
            if (count > 1) {
                int next = mViewPager.getCurrentItem() + 1;
                mViewPager.setCurrentItem(next >= count ? 0 : next, next < count);
            }
            mHandler.postDelayed(this, TURNING);
        }
    };

    private final PagerAdapter mAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            int size = mDatas.size();
            return mCanLoop && size > 1 ? size * LOOPS : size;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = LayoutInflater.from(container.getContext()).inflate(mCreator.getLayoutId(), container, false);
            Holder<T> holder = mCreator.createHolder(view);
            holder.updateUI(mDatas.get(position % mDatas.size()));
            container.addView(view);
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
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        mViewPager.setId(generateViewId());
        addView(mViewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public ConvenientBanner setPages(CBViewHolderCreator holderCreator, List<T> datas) {
        mCreator = holderCreator;
        mDatas = datas == null ? new ArrayList<T>() : datas;
        refresh();
        return this;
    }

    public ConvenientBanner setCanLoop(boolean canLoop) {
        mCanLoop = canLoop;
        refresh();
        if (!canLoop) {
            stopTurning();
        }
        return this;
    }

    /** Turns to the next page every few seconds. */
    public ConvenientBanner startTurning() {
        stopTurning();
        mHandler.postDelayed(mTurnTask, TURNING);
        return this;
    }

    public void stopTurning() {
        mHandler.removeCallbacks(mTurnTask);
    }

    private void refresh() {
        if (mCreator == null) {
            return;
        }
        if (mViewPager.getAdapter() == null) {
            mViewPager.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        int size = mDatas.size();
        int start = mAdapter.getCount() > size ? mAdapter.getCount() / 2 : 0;
        mViewPager.setCurrentItem(size == 0 ? 0 : start - start % size, false);
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mTurnTask);
        super.onDetachedFromWindow();
    }
}
