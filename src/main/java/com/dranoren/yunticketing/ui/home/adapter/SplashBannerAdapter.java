/*
 * Feeds a rolling pager with one full-screen image per drawable resource id in the list. Each page
 * inflates a fresh layout, sets its image as the background and shows the experience button only
 * on the last page, forwarding that button's clicks to the listener set through
 * setBtnExpClickListener.
 */
package com.dranoren.yunticketing.ui.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dranoren.yunticketing.R;
import com.jude.rollviewpager.adapter.StaticPagerAdapter;

import java.util.ArrayList;

public class SplashBannerAdapter extends StaticPagerAdapter {
    /**
     * Drawable resource ids in page order; the constructor replaces this initial list with the
     * caller's.
     */
    private ArrayList<Integer> imgs = new ArrayList<>();
    private View.OnClickListener btnExpClickListener;
    public SplashBannerAdapter(ArrayList<Integer> imgs) {
        this.imgs = imgs;
    }

    public View.OnClickListener getBtnExpClickListener() {
        return btnExpClickListener;
    }

    public void setBtnExpClickListener(View.OnClickListener btnExpClickListener) {
        this.btnExpClickListener = btnExpClickListener;
    }

    @Override
    public View getView(ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_splashbanner_item, container, false);
        ImageView ivBootpage = (ImageView) view.findViewById(R.id.iv_bootpage);
        ImageView btnExperience = (ImageView) view.findViewById(R.id.btn_experience);
        // The id is used as a background resource, so the image stretches to the view's bounds.
        ivBootpage.setBackgroundResource(imgs.get(position));
        // With three images only position 2 shows the button, and the other pages hide it with
        // GONE.
        if(position == imgs.size()-1){
            btnExperience.setVisibility(View.VISIBLE);
        }else{
            btnExperience.setVisibility(View.GONE);
        }

        // The listener field is read on each click, so it may be set after pages are created.
        btnExperience.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnExpClickListener.onClick(v);
            }
        });
        return view;
    }

    @Override
    public int getCount() {
        // One page per resource id, so an empty list shows no pages.
        return imgs.size();
    }
}
