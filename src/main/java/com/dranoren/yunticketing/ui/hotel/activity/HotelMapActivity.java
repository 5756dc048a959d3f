/*
 * initData reads the extras into fields and the three text views; onClick later builds a geo: URI
 * from those fields and hands it to any app that can open it. The coordinate line stays empty
 * unless both lat and lng are non-empty.
 */
package com.dranoren.yunticketing.ui.hotel.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;

/**
 * Where a hotel is: its name, address and coordinates (extras hotelName, hotelAddress, lat, lng),
 * and a button that hands the place to a map app on the device for navigation.
 */
public class HotelMapActivity extends BaseActivity {

    /**
     * Kept as fields because onClick needs them after initData has run.
     */
    private String lat;
    private String lng;
    private String hotelName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hotel_map;
    }

    @Override
    protected void init(Bundle saveInstanceState) {
    }

    @Override
    public void initView() {
        setTitle("酒店位置");
        findViewById(R.id.hotel_map_navigation_tv).setOnClickListener(this);
    }

    @Override
    public void initData() {
        lat = getIntent().getStringExtra("lat");
        lng = getIntent().getStringExtra("lng");
        hotelName = getIntent().getStringExtra("hotelName");
        ((TextView) findViewById(R.id.hotel_map_name_tv)).setText(hotelName);
        ((TextView) findViewById(R.id.hotel_map_address_tv)).setText(getIntent().getStringExtra("hotelAddress"));
        ((TextView) findViewById(R.id.hotel_map_location_tv)).setText(
                TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng) ? "" : String.format("纬度 %s，经度 %s", lat, lng));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.hotel_map_navigation_tv) {
            // Example: lat "30.5", lng "114.3", hotelName "A B" gives
            // geo:30.5,114.3?q=30.5,114.3(A%20B); encoding the name keeps spaces and parentheses
            // from breaking the query, and a null name becomes empty.
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("geo:" + lat + "," + lng + "?q=" + lat + "," + lng + "(" + Uri.encode(hotelName == null ? "" : hotelName) + ")"));
            // resolveActivity is null when no installed app handles the URI; calling startActivity
            // then would throw ActivityNotFoundException, so a toast is shown instead.
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            } else {
                showShortToast("没有可用的地图应用");
            }
        }
    }
}
