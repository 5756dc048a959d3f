/*
 * Hosts the movie and hotel coupon lists as child fragments in one container and lets the user
 * switch between them from a drop-down popup. It starts on the hotel list, index 1. Picking a row
 * updates the title, the selection and nameId, then switchFragment hides the current child and
 * adds or shows the chosen one. Both children stay attached, so each keeps its own state between
 * switches. Opening the popup shows a mask view and an up arrow, and onDismiss resets both.
 */
package com.dranoren.yunticketing.ui.user.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseFragment;
import com.dranoren.yunticketing.ui.user.adapter.TicketTypeAdapter_v2;
import com.dranoren.yunticketing.ui.user.model.TicketTypeModel;
import com.dranoren.yunticketing.widget.PopupWindowView;

import java.util.ArrayList;

public class MyCouponFragment extends BaseFragment implements PopupWindow.OnDismissListener, View.OnClickListener {

    private RelativeLayout rl_coupon_sort;
    private TextView tv_coupon_sort;
    private ImageView iv_coupon_sort;
    private TicketTypeAdapter_v2 couponTypeAdapter;
    private PopupWindowView popupWindowView;
    private FrameLayout fl_contain;
    /**
     * Positions here match the popup rows and nameId: 0 is the movie list and 1 is the hotel list.
     */
    private String[] typeNames = {"电影券", "酒店券"};
    private ArrayList<TicketTypeModel> typeModelList;
    private View iv_mask;
    /**
     * This is passed to the popup adapter along with the type list; it stays empty here.
     */
    private String hotelGolTic = "";
    /**
     * This tracks the child that is currently shown. It starts as a plain Fragment that is never
     * added to the container.
     */
    private Fragment mainfragment = new Fragment();
    private Fragment movieFragment = new CouponMovieFragment();
    private Fragment hotelFragment = new CouponHotelFragment();
    /**
     * This index is used for both the title in typeNames and the selected row in the popup.
     */
    private int nameId;//记录定位在哪一个Fragment

    //listviewlistener
    private AdapterView.OnItemClickListener mOnCouponTypeItemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The clicked position drives the highlighted row, the title and which child fragment
            // is shown.
            couponTypeAdapter.setSelectedIndex(position);
            nameId = position;
            couponTypeAdapter.notifyDataSetChanged();
            popupWindowView.dismiss();
            tv_coupon_sort.setText(typeNames[position]);
            //根据pos来切换展示哪一个fragment
            if (position == 0) {
                // switchFragment only builds the transaction; the caller commits it.
                switchFragment(movieFragment).commit();

            } else {
                switchFragment(hotelFragment).commit();
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_coupon, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
    }


    private void initView(View view) {
        rl_coupon_sort = (RelativeLayout) view.findViewById(R.id.rl_coupon_sort);
        tv_coupon_sort = (TextView) view.findViewById(R.id.tv_coupon_sort);
        iv_coupon_sort = (ImageView) view.findViewById(R.id.iv_coupon_sort);
        fl_contain = (FrameLayout) view.findViewById(R.id.fl_contain);
        iv_mask = view.findViewById(R.id.iv_mask);
    }

    private void initData() {
        iv_coupon_sort.setBackgroundResource(R.mipmap.down);
        //初始化状态列表
        typeModelList = new ArrayList<>();

        // This builds two entries with ids 1 and 2 and names typeNames[0] and typeNames[1]. Only
        // id 1 gets true as its third argument.
        for (int i = 1; i < 3; i++) {

            if (i == 1) {
                TicketTypeModel ticketTypeModel = new TicketTypeModel(i, typeNames[i - 1], true);
                typeModelList.add(ticketTypeModel);
            } else {
                TicketTypeModel ticketTypeModel = new TicketTypeModel(i, typeNames[i - 1], false);
                typeModelList.add(ticketTypeModel);
            }
        }

        // Index 1 selects the hotel title and the hotel child fragment on entry.
        nameId = 1;
        tv_coupon_sort.setText(typeNames[nameId]);//进页面默认显示酒店券
        switchFragment(hotelFragment).commit();
        rl_coupon_sort.setOnClickListener(this);
    }

    private void showAllOrderType() {
        iv_mask.setVisibility(View.VISIBLE);
        iv_coupon_sort.setBackgroundResource(R.mipmap.up);
        // The popup view and adapter are rebuilt on every open, so the highlighted row comes from
        // nameId rather than from any earlier adapter.
        View view2 = View.inflate(getContext(), R.layout.pop_down, null);
        ListView lv_ticket_type = (ListView) view2.findViewById(R.id.lv_ticket_type);
        couponTypeAdapter = new TicketTypeAdapter_v2(getContext());
        couponTypeAdapter.setTypeData(typeModelList, hotelGolTic);
        couponTypeAdapter.setSelectedIndex(nameId);
        lv_ticket_type.setAdapter(couponTypeAdapter);
        lv_ticket_type.setOnItemClickListener(mOnCouponTypeItemListener);
        popupWindowView = new PopupWindowView(getContext(), view2);
        popupWindowView.setOnDismissListener(this);
        popupWindowView.showDown(rl_coupon_sort);

    }

    private FragmentTransaction switchFragment(Fragment targetFragment) {

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

        // On first use, the target is added to fl_contain, tagged with its class name. Later
        // switches only hide the current child and show the target, so neither child is recreated.
        if (!targetFragment.isAdded()) {
            if (mainfragment != null) {
                transaction.hide(mainfragment);
            }
            transaction.add(R.id.fl_contain, targetFragment, targetFragment.getClass().getName());
        } else {
            transaction
                    .hide(mainfragment)
                    .show(targetFragment);
        }

        // The target is recorded so the next switch knows which fragment to hide.
        mainfragment = targetFragment;
        return transaction;
    }

    @Override
    public void onDismiss() {
        iv_coupon_sort.setBackgroundResource(R.mipmap.down);
        iv_mask.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Only the sort header is registered with this listener, in initData.
        switch (v.getId()) {
            case R.id.rl_coupon_sort:
                showAllOrderType();
                break;
        }
    }
}
