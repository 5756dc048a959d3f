/*
 * Supplies the rotating ad banner row for a RecyclerArrayAdapter list: onCreateView inflates the
 * row layout, and onBindView wires a RollPagerView to a HomeAdAdapter fed with the ad list given
 * at construction. Banner clicks are passed on to the movie home adapter's ad listener, which is
 * looked up at click time.
 */
package com.dranoren.yunticketing.ui.movie.view;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.home.model.HomeAdModel;
import com.dranoren.yunticketing.ui.movie.adapte.HomeAdAdapter;
import com.dranoren.yunticketing.ui.movie.adapte.MovieHomeAdapter_v2;
import com.javon.loaderrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.ColorPointHintView;

import java.util.List;

public class MoiveHomeAdItemView implements RecyclerArrayAdapter.ItemView {

    private RollPagerView rpv_moviehome_ad;
    private HomeAdAdapter adAdapter;
    /**
     * Held by reference and handed to a new HomeAdAdapter on each bind, so changes made to this
     * list appear the next time the row is bound.
     */
    private final List<HomeAdModel.DataBean> data;
    private final MovieHomeAdapter_v2 adapter;

    public MoiveHomeAdItemView(List<HomeAdModel.DataBean> data, MovieHomeAdapter_v2 adapter) {
        this.data = data;
        this.adapter = adapter;
    }


    @Override
    public View onCreateView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.list_moviehome_ad, parent, false);
    }

    @Override
    public void onBindView(View headerView) {
        // Each bind builds a new pager adapter and hint view instead of reusing earlier ones;
        // pages advance every 5000 ms with a 1000 ms change animation.
        rpv_moviehome_ad = (RollPagerView) headerView.findViewById(R.id.rpv_moviehome_ad);
        rpv_moviehome_ad.setPlayDelay(5000);
        rpv_moviehome_ad.setAnimationDurtion(1000);
        adAdapter = new HomeAdAdapter(rpv_moviehome_ad);
        adAdapter.setData(data);
        rpv_moviehome_ad.setAdapter(adAdapter);
        rpv_moviehome_ad.setHintView(new ColorPointHintView(headerView.getContext(), headerView.getContext().getResources().getColor(R.color.colorPrimary), Color.WHITE));
        adAdapter.setOnAdItemListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both checks run on every click, so a listener set on the movie adapter after
                // binding is still used, and a click with no adapter or listener does nothing.
                if (MoiveHomeAdItemView.this.adapter != null) {
                    if (MoiveHomeAdItemView.this.adapter.getmOnMovieADItemListener() != null) {
                        MoiveHomeAdItemView.this.adapter.getmOnMovieADItemListener().onClick(v);
                    }
                }
            }
        });
    }
}
