// Stand-in for yyydjk DropDownMenu: a row of tabs over a content view; each tab drops down its own panel over a dimming mask.
package com.yyydjk.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class DropDownMenu extends LinearLayout {
    private final LinearLayout mTabMenuView;
    private final FrameLayout mContainerView;
    private final FrameLayout mPopupMenuViews;
    private final View mMaskView;
    private final int mSelectColor;
    /** Index in the tab row of the open tab (tabs sit at even indexes, dividers between), -1 when none. */
    private int mCurrentTabPosition = -1;
    private OnDissmissClickListener mOnDissmissClickListener;

    public interface OnDissmissClickListener {
        /** The user closed the panel of the tab at localPosition (tab index times two). */
        void onDissmissClick(int localPosition);
    }

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Here the selected tab text takes the theme's colorAccent and the other colours are
        // fixed; the library reads its own styled attributes for tab colours, divider, mask and
        // text size.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        mSelectColor = a.getColor(0, Color.DKGRAY);
        a.recycle();

        mTabMenuView = new LinearLayout(context);
        mTabMenuView.setOrientation(HORIZONTAL);
        mTabMenuView.setBackgroundColor(Color.WHITE);
        addView(mTabMenuView, new LayoutParams(LayoutParams.MATCH_PARENT, dp(44)));
        View underLine = new View(context);
        underLine.setBackgroundColor(0xffe0e0e0);
        addView(underLine, new LayoutParams(LayoutParams.MATCH_PARENT, Math.max(1, dp(1))));

        mContainerView = new FrameLayout(context);
        addView(mContainerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mMaskView = new View(context);
        mMaskView.setBackgroundColor(0x88888888);
        mMaskView.setVisibility(GONE);
        mMaskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissByUser();
            }
        });
        mPopupMenuViews = new FrameLayout(context);
        mPopupMenuViews.setVisibility(GONE);
    }

    public void setOnDissmisClickListener(OnDissmissClickListener listener) {
        mOnDissmissClickListener = listener;
    }

    /** Builds one tab per text, each opening the popup view of the same index over contentView. */
    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        // The library throws IllegalArgumentException when tabTexts and popupViews differ in size;
        // this stub does not check, and opening a tab with no popup gets null from getChildAt.
        mTabMenuView.removeAllViews();
        for (int i = 0; i < tabTexts.size(); i++) {
            if (i > 0) {
                View divider = new View(getContext());
                divider.setBackgroundColor(0xffe0e0e0);
                LayoutParams lp = new LayoutParams(Math.max(1, dp(1)), LayoutParams.MATCH_PARENT);
                lp.topMargin = lp.bottomMargin = dp(10);
                mTabMenuView.addView(divider, lp);
            }
            // Tabs are text only here; the library also shows an arrow icon that switches between
            // selected and unselected.
            final TextView tab = new TextView(getContext());
            tab.setText(tabTexts.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setTextColor(Color.DKGRAY);
            tab.setPadding(dp(5), 0, dp(5), 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchMenu(tab);
                }
            });
            mTabMenuView.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        mContainerView.removeAllViews();
        mPopupMenuViews.removeAllViews();
        mContainerView.addView(contentView, 0, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mContainerView.addView(mMaskView, 1, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mContainerView.addView(mPopupMenuViews, 2, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        for (View popup : popupViews) {
            popup.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            popup.setVisibility(GONE);
            mPopupMenuViews.addView(popup);
        }
    }

    /** Sets the text of the current tab (the open one, or the one given to setCurrentPosition). */
    public void setTabText(String text) {
        if (mCurrentTabPosition != -1 && mCurrentTabPosition < mTabMenuView.getChildCount()) {
            ((TextView) mTabMenuView.getChildAt(mCurrentTabPosition)).setText(text);
        }
    }

    public void setCurrentPosition(int position) {
        mCurrentTabPosition = position;
    }

    public boolean isShowing() {
        return mCurrentTabPosition != -1 && mPopupMenuViews.getVisibility() == VISIBLE;
    }

    public void closeMenu() {
        if (mCurrentTabPosition != -1) {
            ((TextView) mTabMenuView.getChildAt(mCurrentTabPosition)).setTextColor(Color.DKGRAY);
            mPopupMenuViews.setVisibility(GONE);
            mMaskView.setVisibility(GONE);
            for (int i = 0; i < mPopupMenuViews.getChildCount(); i++) {
                mPopupMenuViews.getChildAt(i).setVisibility(GONE);
            }
            mCurrentTabPosition = -1;
        }
    }

    /** Opens the tab's panel, or closes it when it is the open one. */
    private void switchMenu(View target) {
        int position = mTabMenuView.indexOfChild(target);
        boolean wasOpen = position == mCurrentTabPosition && isShowing();
        if (isShowing()) {
            dismissByUser();
        }
        if (wasOpen) {
            return;
        }
        mCurrentTabPosition = position;
        ((TextView) target).setTextColor(mSelectColor);
        mPopupMenuViews.getChildAt(position / 2).setVisibility(VISIBLE);
        // Panel and mask appear at once here; the library animates them in, and out again on
        // close.
        mPopupMenuViews.setVisibility(VISIBLE);
        mMaskView.setVisibility(VISIBLE);
    }

    private void dismissByUser() {
        if (mOnDissmissClickListener != null && mCurrentTabPosition != -1) {
            mOnDissmissClickListener.onDissmissClick(mCurrentTabPosition);
        }
        closeMenu();
    }

    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }
}
