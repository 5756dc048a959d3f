package com.dranoren.yunticketing.ui.hotel;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.dranoren.yunticketing.AppDriver;
import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.home.activity.LoginActivity;
import com.dranoren.yunticketing.ui.home.bean.UserBean;
import com.dranoren.yunticketing.ui.hotel.activity.HotelRoomListActivity;

import org.litepal.crud.DataSupport;
import org.robolectric.RuntimeEnvironment;

import static com.dranoren.yunticketing.ui.hotel.HotelSearchJobsTest.tap;
import static org.junit.Assert.assertTrue;

/** Steps the hotel tests share: logging in through the login screen, the room list's intent. */
final class HotelSteps {
    private HotelSteps() {
    }

    static void logIn() throws Exception {
        AppDriver.server();
        Activity login = AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((EditText) login.findViewById(R.id.edt_login_name)).setText("13800000000");
        ((EditText) login.findViewById(R.id.edt_login_psw)).setText("123456");
        tap(login.findViewById(R.id.btn_user_login));
        assertTrue(AppDriver.runUntil(10000, () -> DataSupport.findFirst(UserBean.class) != null));
    }

    /** The room list as HotelListActivity starts it. */
    static Intent roomsIntent(String wsId, String in, String out) {
        return new Intent(RuntimeEnvironment.getApplication(), HotelRoomListActivity.class)
                .putExtra("wsId", wsId).putExtra("startDate", in).putExtra("endDate", out)
                .putExtra("lat", "39.91").putExtra("lng", "116.46").putExtra("isLocation", "1");
    }
}
