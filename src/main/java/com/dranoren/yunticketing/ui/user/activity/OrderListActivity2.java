/*
 * Hosts a three-tab order list (all, unpaid, refund and after-sale) with a dropdown filter by
 * ticket category. The tabs are not given their filter directly. Each time the visible page or the
 * chosen category changes, the activity sends a broadcast whose action names the tab, with a
 * "type" status string and the numeric ticketType as extras. Three fields hold the shared state:
 * pagerPosition is the current tab, ticketType is the category code, and nameId is the dropdown
 * row and label index. The launch extras pick the first tab and category, and the first broadcast
 * goes out 100 ms after setup.
 */
package com.dranoren.yunticketing.ui.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;
import com.dranoren.yunticketing.base.ViewPagerBaseAdapter;
import com.dranoren.yunticketing.ui.user.adapter.TicketTypeAdapter;
import com.dranoren.yunticketing.ui.user.model.TicketTypeModel;
import com.dranoren.yunticketing.ui.user.view.AllOrderFragment;
import com.dranoren.yunticketing.ui.user.view.RefundOrderFragment;
import com.dranoren.yunticketing.ui.user.view.UnpayOrderFragment;
import com.dranoren.yunticketing.widget.PopupWindowView;
import com.flyco.tablayout.SlidingTabLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class OrderListActivity2 extends BaseActivity implements PopupWindow.OnDismissListener, AdapterView.OnItemClickListener {

    /**
     * Each action is paired with a fixed "type" extra wherever it is sent: the unpaid action with
     * "0", the refund action with "5" and the all action with "".
     */
    public static final String UNPAY_ORDER_REQUEST = "com.dranoren.order.request.unpay";
    public static final String REFUND_ORDER_REQUEST = "com.dranoren.order.request.refund";
    public static final String ALL_ORDER_REQUEST = "com.dranoren.order.request.all";
    private ViewPager vpContainer;
    private SlidingTabLayout tabLayout;
    private Toolbar main_toolbar;
    private ArrayList<String> titles;
    private View iv_mask;
    private ArrayList<Fragment> fragments;
    private ViewPagerBaseAdapter tlAdapter;
    private PopupWindowView popupWindowView;
    private ArrayList<TicketTypeModel> typeModelList;
    private TicketTypeAdapter ticketTypeAdapter;
    /**
     * Indexed by nameId and by the dropdown position; these five labels also feed typeModelList in
     * initData.
     */
    private String[] typeNames = {"全部", "电影票", "飞机票", "酒店", "火车票"};
    /**
     * nameId is a 0–4 index into typeNames, while ticketType is the category code that is
     * broadcast (0, 1, 5, 6 or 7); the two switch statements convert between them.
     */
    private int nameId;
    private int ticketType;
    private int status;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_list;
    }

    @Override
    protected void init(Bundle saveInstanceState) {

    }

    @Override
    public void initView() {
        mPageName = "我的订单";
        MobclickAgent.openActivityDurationTrack(false);
        setTitle("我的订单");
        main_toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        iv_mask = findViewById(R.id.iv_mask);

        titles = new ArrayList<>();
        fragments = new ArrayList<>();
        tabLayout = (SlidingTabLayout) findViewById(R.id.tl_order_list);
        vpContainer = (ViewPager) findViewById(R.id.vp_order_list);

        tlAdapter = new ViewPagerBaseAdapter(getSupportFragmentManager());
        AllOrderFragment all = new AllOrderFragment();
        UnpayOrderFragment unpay = new UnpayOrderFragment();
        RefundOrderFragment refund = new RefundOrderFragment();
        titles.add("全部");
        fragments.add(all);
        titles.add("待付款");
        fragments.add(unpay);
        titles.add("退款售后");
        fragments.add(refund);
        // Pages are added in the order all, unpaid, refund, and positions 0, 1 and 2 are what
        // onPageSelected, onItemClick and the setCurrentItem calls below depend on.
        tlAdapter.setData(fragments, titles);
        vpContainer.setAdapter(tlAdapter);
        vpContainer.addOnPageChangeListener(onPageChangeListener);
        tabLayout.setViewPager(vpContainer);

        boolean isUnpay = false;
        boolean isRefund = false;
        if (getIntent() != null) {
            isUnpay = getIntent().getBooleanExtra("is_unpay", false);
            isRefund = getIntent().getBooleanExtra("isRefund", false);
            // If the extra is missing, status is 0, which means every category and the generic
            // filter label.
            status = getIntent().getIntExtra("status", 0);
        }
        // The incoming status is used directly as the category code, and the switch maps it to a
        // dropdown index: for example, status 5 gives nameId 2. Any other value leaves nameId at 0
        // but keeps that status as ticketType.
        ticketType = status;
        switch (status) {
            case 0:
                nameId = 0;
                break;
            case 1:
                nameId = 1;
                break;
            case 5:
                nameId = 2;
                break;
            case 6:
                nameId = 3;
                break;
            case 7:
                nameId = 4;
                break;
        }

        // With no category chosen, the toolbar shows the generic filter label; otherwise it shows
        // the category's name from typeNames.
        if (status == 0) {
            setActionBarRight("筛选");
        } else {
            setActionBarRight(typeNames[nameId]);
        }

        // If both flags are set, isUnpay wins, because it is checked first.
        if (isUnpay) {
            // The page listener is already attached, so moving to page 1 here also goes through
            // onPageSelected, besides the delayed broadcast below.
            vpContainer.setCurrentItem(1);

            // The broadcast is posted to run 100 ms later on the main thread, after initView has
            // returned, instead of being sent during setup.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(UNPAY_ORDER_REQUEST);
                    intent.putExtra("type", "0");
                    intent.putExtra("ticketType", ticketType);
                    sendBroadcast(intent);
                }
            }, 100L);

        } else if (isRefund) {
            vpContainer.setCurrentItem(2);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(REFUND_ORDER_REQUEST);
                    intent.putExtra("type", "5");
                    intent.putExtra("ticketType", ticketType);
                    sendBroadcast(intent);
                }
            }, 100L);
        } else {

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(ALL_ORDER_REQUEST);
                    intent.putExtra("type", "");
                    intent.putExtra("ticketType", ticketType);
                    sendBroadcast(intent);
                }
            }, 100L);
        }

    }

    @Override
    public void initData() {
        // the first entry ("全部") is selected by default

        typeModelList = new ArrayList<>();
        // Builds five entries with ids 1 to 5: id i takes the name typeNames[i - 1], so i = 3 gets
        // typeNames[2]. Only id 1 is flagged as selected.
        for (int i = 1; i < 6; i++) {
            if (i == 1) {
                TicketTypeModel ticketTypeModel = new TicketTypeModel(i, typeNames[i - 1], true);
                typeModelList.add(ticketTypeModel);

            } else {
                TicketTypeModel ticketTypeModel = new TicketTypeModel(i, typeNames[i - 1], false);
                typeModelList.add(ticketTypeModel);
            }
        }
    }

    /**
     * Records the last selected page so that onItemClick can resend the broadcast for the tab that
     * is currently visible.
     */
    private int pagerPosition = 0;

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Every page change sends the new tab's action with the current ticketType, so the
            // newly shown list uses the category already chosen.
            pagerPosition = position;
            if (position == 0) {
                Intent intent = new Intent(ALL_ORDER_REQUEST);
                intent.putExtra("type", "");
                intent.putExtra("ticketType", ticketType);
                sendBroadcast(intent);
            } else if (position == 1) {
                Intent intent = new Intent(UNPAY_ORDER_REQUEST);
                intent.putExtra("type", "0");
                intent.putExtra("ticketType", ticketType);
                sendBroadcast(intent);
            } else if (position == 2) {
                Intent intent = new Intent(REFUND_ORDER_REQUEST);
                intent.putExtra("type", "5");
                intent.putExtra("ticketType", ticketType);
                sendBroadcast(intent);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    public void onBackPressed() {

        // Before the screen closes, a broadcast with action "rednumreceiver.action.nopay" and no
        // extras is sent.
        Intent intent = new Intent();
        intent.setAction("rednumreceiver.action.nopay");
        sendBroadcast(intent);

        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_main_toolbar_right) {
            showAllOrderType();
        }
    }

    private void showAllOrderType() {

        // The mask is shown while the dropdown is open and hidden again in onDismiss.
        iv_mask.setVisibility(View.VISIBLE);

        View view = View.inflate(this, R.layout.pop_down, null);
        ListView lv_ticket_type = (ListView) view.findViewById(R.id.lv_ticket_type);
        // A new adapter is made each time the dropdown opens, and its selection comes from nameId,
        // so it shows the latest choice; the selected flags inside typeModelList are not changed
        // here.
        ticketTypeAdapter = new TicketTypeAdapter(this);
        ticketTypeAdapter.setTypeData(typeModelList);
        ticketTypeAdapter.setSelectedIndex(nameId);
        lv_ticket_type.setAdapter(ticketTypeAdapter);
        lv_ticket_type.setOnItemClickListener(this);

        popupWindowView = new PopupWindowView(this, view);
        popupWindowView.setOnDismissListener(this);
        popupWindowView.showDown(main_toolbar);
    }

    @Override
    public void onDismiss() {
        iv_mask.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ticketTypeAdapter.setSelectedIndex(position);
        // The reverse of the switch in initView: position 2 becomes code 5, and position 4 becomes
        // code 7.
        switch (position) {
            case 0:
                ticketType = 0;
                break;
            case 1:
                ticketType = 1;
                break;
            case 2:
                ticketType = 5;
                break;
            case 3:
                ticketType = 6;
                break;
            case 4:
                ticketType = 7;
                break;
        }

        nameId = position;

        setActionBarRight(typeNames[position]);

        ticketTypeAdapter.notifyDataSetChanged();

        // Dismissing calls onDismiss, which hides the mask.
        popupWindowView.dismiss();

        // Only the visible tab's action is sent, with the new ticketType and that tab's fixed
        // type.
        if (pagerPosition == 0) {
            Intent intent = new Intent(ALL_ORDER_REQUEST);
            intent.putExtra("type", "");
            intent.putExtra("ticketType", ticketType);
            sendBroadcast(intent);
        } else if (pagerPosition == 1) {
            Intent intent = new Intent(UNPAY_ORDER_REQUEST);
            intent.putExtra("type", "0");
            intent.putExtra("ticketType", ticketType);
            sendBroadcast(intent);
        } else if (pagerPosition == 2) {
            Intent intent = new Intent(REFUND_ORDER_REQUEST);
            intent.putExtra("type", "5");
            intent.putExtra("ticketType", ticketType);
            sendBroadcast(intent);
        }
    }


    /**
     * The extra keys must match the ones initView reads; the Activity overload below sets the same
     * three extras.
     */
    public static void newInstance(Fragment fragment, boolean isUnpay, boolean isRefund, int status) {
        Intent intent = new Intent(fragment.getContext(), OrderListActivity2.class);
        intent.putExtra("is_unpay", isUnpay);
        intent.putExtra("isRefund", isRefund);
        intent.putExtra("status", status);
        fragment.startActivity(intent);
    }

    public static void newInstance(Activity activity, boolean isUnpay, boolean isRefund, int status) {
        Intent intent = new Intent(activity, OrderListActivity2.class);
        intent.putExtra("is_unpay", isUnpay);
        intent.putExtra("isRefund", isRefund);
        intent.putExtra("status", status);
        activity.startActivity(intent);
    }


}
