/*
 * Shows a three-column grid of photo galleries passed in through the fragment's arguments, and
 * opens a pager screen for the gallery that is tapped. onViewCreated finds the RecyclerView first
 * and then fills it, so initView must run before initData touches rl_pictrue. The click listener
 * is handed to the adapter. The tapped view's tag carries an index back into the same data list
 * the adapter was given.
 */
package com.dranoren.yunticketing.ui.hotel.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseFragment;
import com.dranoren.yunticketing.ui.AirTicket.simplecache.ACache;
import com.dranoren.yunticketing.ui.hotel.activity.HotelAlbumPicPagerActivity;
import com.dranoren.yunticketing.ui.hotel.adapter.AlbumDepotAdapter;
import com.dranoren.yunticketing.ui.hotel.bean.GalListBean;

import java.util.ArrayList;

public class AlbumDepotFragment extends BaseFragment {

    private RecyclerView rl_pictrue;
    private AlbumDepotAdapter testPictureAdapter;
    private ArrayList<GalListBean> data;
    private ACache mACache;
    private int positionSort;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so nothing is attached here; the framework adds the returned
        // view to the container itself.
        return inflater.inflate(R.layout.fragment_test_picture, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView(view);
        initData();
    }

    private void initView(View view) {
        rl_pictrue = (RecyclerView) view.findViewById(R.id.rl_pictrue);
    }

    private void initData() {
        if (getArguments() != null) {
            positionSort = getArguments().getInt("positionSort", 0);
        }
        // This same list is given to the adapter and indexed later by the click listener, so both
        // always read the same entries.
        data = getArguments().getParcelableArrayList("data");
        rl_pictrue.setHasFixedSize(true);
        rl_pictrue.setLayoutManager(new GridLayoutManager(getContext(), 3));
        testPictureAdapter = new AlbumDepotAdapter();
        testPictureAdapter.setData(getContext(), data);
        rl_pictrue.setAdapter(testPictureAdapter);
        // The listener is set after the adapter is attached; cells read it from the adapter only
        // when tapped, so this order still works.
        testPictureAdapter.setOnMPicItemListener(mOnPicItemListener);
    }

    private View.OnClickListener mOnPicItemListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the position stored when the cell was bound. For example, tag 4 selects
            // the fifth gallery, whose id and name are passed to the pager activity.
            int position = (Integer) v.getTag();
            Intent intent = new Intent(getActivity(), HotelAlbumPicPagerActivity.class);
            intent.putExtra("galId", data.get(position).getGalId());
            intent.putExtra("galName", data.get(position).getGalName());
            startActivity(intent);
        }
    };
}
