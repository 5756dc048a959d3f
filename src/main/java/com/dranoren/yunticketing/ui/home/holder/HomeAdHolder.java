/*
 * Binds the top ad carousel in the home list. The constructor finds the RollPagerView and sets its
 * timing. Each bindData call builds a new FragmentHomeAdAdapter over the ad list, attaches it,
 * shows page dots only when there are several ads, and forwards banner taps to the ad listener
 * held by HomeFragmentAdapter.
 */
package com.dranoren.yunticketing.ui.home.holder;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.home.adapter.HomeFragmentAdapter;
import com.dranoren.yunticketing.ui.home.model.HomeAdModel;
import com.dranoren.yunticketing.utils.Tools;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.ColorPointHintView;

import java.util.List;

public class HomeAdHolder extends RecyclerView.ViewHolder {
    private FragmentHomeAdAdapter fragmentHomeAdAdapter;
    private final RollPagerView rpv_home_ad;

    public HomeAdHolder(View itemView) {
        super(itemView);
        rpv_home_ad = itemView.findViewById(R.id.rpv_home_ad);
        // Pages advance every 5000 ms, and each page change animates over 1000 ms.
        rpv_home_ad.setPlayDelay(5000);
        rpv_home_ad.setAnimationDurtion(1000);
    }

    public void bindData(List<HomeAdModel.DataBean> adData, final HomeFragmentAdapter homeFragmentAdapter) {
        fragmentHomeAdAdapter = new FragmentHomeAdAdapter(rpv_home_ad);
        // setData runs before setAdapter so the adapter's list is filled when the pager first
        // reads its count.
        fragmentHomeAdAdapter.setData(adData);
        rpv_home_ad.setAdapter(fragmentHomeAdAdapter);
        // With one ad or none there is nothing to page through, so the dots are removed.
        if (adData.size() > 1) {
            rpv_home_ad.setHintView(new ColorPointHintView(Tools.getContext(), Tools.getResource().getColor(R.color.colorPrimary), Color.WHITE));
        } else {
            rpv_home_ad.setHintView(null);
        }

        fragmentHomeAdAdapter.setOnAdItemListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (homeFragmentAdapter != null && homeFragmentAdapter.getmAdItemListener() != null) {
                    homeFragmentAdapter.getmAdItemListener().onClick(v);
                }
            }
        });
    }

}
