/*
 * Pager adapter over two parallel lists, one of fragments and one of tab titles, which setData
 * replaces together. getItemPosition forces every page to be rebuilt on each change.
 */
package com.dranoren.yunticketing.ui.movie.adapte;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Day pages of a film's cinema list (one MovieTheatreFragment a day), titled for the tabs. setData
 * replaces all pages, e.g. after a refresh.
 */
public class MovieSearchFragmentAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    public MovieSearchFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setData(List<Fragment> fragments, List<String> titles) {
        // A null argument becomes an empty list; non-null lists are kept by reference, not copied.
        this.fragments = fragments == null ? new ArrayList<Fragment>() : fragments;
        this.titles = titles == null ? new ArrayList<String>() : titles;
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
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager drop and recreate every page on notifyDataSetChanged,
        // so new fragments show even at positions that already existed.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles may be fewer than fragments; a page with no title gets an empty tab label instead
        // of an exception.
        return position < titles.size() ? titles.get(position) : "";
    }
}
