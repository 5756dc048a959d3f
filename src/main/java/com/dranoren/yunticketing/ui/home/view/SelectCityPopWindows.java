/*
 * A full-width popup that lists the given cities in a three-column grid. The constructor first
 * inflates the content and sets up the RecyclerView, then popSetting attaches that content and
 * sets size, focus and background; contentView must exist before popSetting runs. showPopupWindow
 * then places the popup relative to an anchor view.
 */
package com.dranoren.yunticketing.ui.home.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.home.adapter.HotCityAdapter;
import com.dranoren.yunticketing.ui.home.adapter.SpaceItemDecoration;
import com.dranoren.yunticketing.ui.home.bean.CitySortModel;

import java.util.List;

/**
 * 选择城市pop
 */

public class SelectCityPopWindows extends PopupWindow {
    View contentView;
    private List<CitySortModel> mData;
    private RecyclerView recyclerView;

    public SelectCityPopWindows(Context context, List<CitySortModel> mData) {
        super(context);
        this.mData = mData;

        initView(context);
        popSetting();
    }

    private void initView(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.item_city_pop, null);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerview);
        recyclerView.addItemDecoration(new SpaceItemDecoration(10, 3, false));
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));

        recyclerView.setAdapter(new HotCityAdapter(context, R.layout.self_item_hot, mData));
    }


    public void popSetting() {
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();

        // Fully transparent, so only the content layout is visible.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public void showPopupWindow(View parent) {

        int[] location = new int[2];
        parent.getLocationOnScreen(location);

        // getHeight returns the WRAP_CONTENT value set in popSetting, which is -2, so y is the
        // anchor's top plus 2 plus its height. For example, an anchor at 300 with height 120 gives
        // 422, just below its bottom edge.
        showAtLocation(parent, Gravity.NO_GRAVITY, location[0], location[1] - getHeight() + parent.getHeight());
    }
}
