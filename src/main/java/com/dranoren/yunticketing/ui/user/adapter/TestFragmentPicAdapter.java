/*
 * Feeds a pager one TestPicFragment per TestPictureBean, building each page fragment from that
 * bean's picture URL.
 */
package com.dranoren.yunticketing.ui.user.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dranoren.yunticketing.ui.user.bean.TestPicListBean;
import com.dranoren.yunticketing.ui.user.bean.TestPictureBean;
import com.dranoren.yunticketing.ui.user.fragment.TestPicFragment;

import java.util.ArrayList;
import java.util.List;

public class TestFragmentPicAdapter extends FragmentStatePagerAdapter {
    private final List<TestPictureBean> data;

    public TestFragmentPicAdapter(FragmentManager fm, TestPicListBean data) {
        super(fm);
        // With a null list bean there are no pages, because getCount then reports 0.
        if(data!=null){
            this.data = data.getBeans();
        }else {
            this.data = new ArrayList<>();
        }

    }

    @Override
    public Fragment getItem(int position) {
        // FragmentStatePagerAdapter may destroy off-screen pages and ask again, so a new fragment
        // is built on each call.
        return TestPicFragment.newInstance(data.get(position).getPicUrl());
    }

    @Override
    public int getCount() {
        return data.size();
    }


}
