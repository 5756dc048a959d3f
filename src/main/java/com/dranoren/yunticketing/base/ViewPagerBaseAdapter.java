/*
 * Feeds a ViewPager with fragments and their tab titles, held in two parallel lists that setData
 * replaces together before it notifies the pager.
 */
package com.dranoren.yunticketing.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of fragments with their tab titles.
 */
public class ViewPagerBaseAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    public ViewPagerBaseAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setData(List<Fragment> fragments, List<String> titles) {
        // Keeps the caller's lists themselves, not copies, so later edits by the caller change the
        // pages without any notify.
        this.fragments = fragments;
        this.titles = titles;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A title list shorter than the fragment list gives the extra pages an empty title; for
        // example, 3 fragments with 2 titles leave position 2 untitled.
        return position < titles.size() ? titles.get(position) : "";
    }
}
