/*
 * FragmentStatePagerAdapter that creates a TestPicFragment for each page from that photo's
 * imgPath. A null list is replaced by an empty one, so getCount is 0 and getItem is never asked
 * for a page.
 */
package com.dranoren.yunticketing.ui.hotel.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dranoren.yunticketing.ui.hotel.bean.AlbumPicBean;
import com.dranoren.yunticketing.ui.user.fragment.TestPicFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the hotel photo viewer, one picture fragment per album photo; a null list gives no pages.
 */
public class AlbumFragmentPicAdapter extends FragmentStatePagerAdapter {
    /**
     * Held by reference, so changes to the list show only after the pager is notified.
     */
    private final List<AlbumPicBean> data;

    public AlbumFragmentPicAdapter(FragmentManager fm, List<AlbumPicBean> data) {
        super(fm);
        this.data = data != null ? data : new ArrayList<AlbumPicBean>();
    }

    @Override
    public Fragment getItem(int position) {
        // position runs from 0 to getCount() - 1, so it always indexes inside the list.
        return TestPicFragment.newInstance(data.get(position).getImgPath());
    }

    @Override
    public int getCount() {
        return data.size();
    }
}
