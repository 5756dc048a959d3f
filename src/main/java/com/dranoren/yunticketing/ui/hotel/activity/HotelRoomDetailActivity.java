package com.dranoren.yunticketing.ui.hotel.activity;

import android.content.Intent;
import android.view.View;

import com.dranoren.yunticketing.R;

/**
 * A room type's page: its H5 description (extra url) and a button that books it, handing all the
 * room's extras (wsId, roomId, intoTime, outTime, price, ...) on to SubmitOrderActivity.
 */
public class HotelRoomDetailActivity extends Html5Activity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hotel_room_detail;
    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.room_detail_order_tv).setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        setActionBarRightVisible(View.GONE); // lat/lng here are the user's, not the hotel's
        setTitle(getIntent().getStringExtra("roomName") == null ? "房型详情" : getIntent().getStringExtra("roomName"));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.room_detail_order_tv) {
            Intent intent = new Intent(this, SubmitOrderActivity.class);
            intent.putExtras(getIntent());
            startActivity(intent);
        } else {
            super.onClick(v);
        }
    }
}
