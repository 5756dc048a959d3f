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

    /** The start fetches the session's DES key (SplashActivity), then the login screen logs the user in. */
    static void logIn() throws Exception {
        AppDriver.server();
        android.app.Application app = RuntimeEnvironment.getApplication();
        org.robolectric.Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_PHONE_STATE);
        Activity splash = org.robolectric.Robolectric.buildActivity(com.dranoren.yunticketing.SplashActivity.class).setup().get();
        assertTrue(AppDriver.runUntil(10000, () -> !com.dranoren.yunticketing.utils.SharepreferenceUtil.getSharePreString(app,
                com.dranoren.yunticketing.base.Constants.DES_KEY_DATE, "keydate2", "").isEmpty()));
        AppDriver.nextStarted(splash, 10000); // the guide it opens next is not followed here
        Activity login = AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((EditText) login.findViewById(R.id.edt_login_name)).setText("13800000000");
        ((EditText) login.findViewById(R.id.edt_login_psw)).setText("123456");
        tap(login.findViewById(R.id.btn_user_login));
        assertTrue(AppDriver.runUntil(10000, () -> DataSupport.findFirst(UserBean.class) != null));
        while (org.robolectric.Shadows.shadowOf(app).getNextStartedActivity() != null) {
            // drop what the start and the login started, so a test sees only its own screens
        }
    }

    /** The room list as HotelListActivity starts it. */
    static Intent roomsIntent(String wsId, String in, String out) {
        return new Intent(RuntimeEnvironment.getApplication(), HotelRoomListActivity.class)
                .putExtra("wsId", wsId).putExtra("startDate", in).putExtra("endDate", out)
                .putExtra("lat", "39.91").putExtra("lng", "116.46").putExtra("isLocation", "1");
    }
}
