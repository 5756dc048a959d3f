/*
 * Drives buying a movie ticket for film 5001 at cinema 6001: showtimes, then the seat map, the
 * confirm page and an optional coupon, then payment in the cashier, ending on the ticket screen.
 * Setup starts the app, logs in and keeps the server, so tests can read and change its store of
 * orders and balance directly. Seats are tapped at points computed from the SeatView's size, so
 * tapSeat's layout math must match how the map draws seats. Movie orders are found in the store by
 * sortId 1, and paying moves an order's status from 0 to 1.
 */
package com.dranoren.yunticketing.ui.movie;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranoren.yunticketing.AppDriver;
import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.server.StandInServer;
import com.dranoren.yunticketing.server.Store;
import com.dranoren.yunticketing.ui.home.bean.UserBean;
import com.dranoren.yunticketing.ui.movie.activity.CinemaDetailListActivity;
import com.dranoren.yunticketing.ui.movie.activity.MovieChooseSeatActivity;
import com.dranoren.yunticketing.ui.movie.activity.MovieConfirmOrderActivity;
import com.dranoren.yunticketing.ui.movie.activity.MoviePaymentOrderActivity;
import com.dranoren.yunticketing.ui.movie.activity.NoUseCouponActivity;
import com.dranoren.yunticketing.ui.movie.activity.TicketDetailsActivity;
import com.dranoren.yunticketing.ui.home.activity.LoginActivity;
import com.dranoren.yunticketing.ui.user.activity.OrderPayFailActivity;
import com.dranoren.yunticketing.widget.SeatView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static com.dranoren.yunticketing.ui.movie.MovieCinemaTest.day;
import static com.dranoren.yunticketing.ui.movie.MovieSteps.root;
import static com.dranoren.yunticketing.ui.movie.MovieSteps.shownText;
import static com.dranoren.yunticketing.ui.movie.MovieSteps.tap;
import static com.dranoren.yunticketing.ui.movie.MovieSteps.tapText;
import static com.dranoren.yunticketing.ui.movie.MovieSteps.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Showtimes, seats, confirm, coupon, pay in the cashier, the ticket's QR code:
 * 星河远航 at 云票国贸影城 tomorrow 19:30 (IMAX厅, 10 rows x 12 seats, 45 yuan a seat).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class MovieOrderTest {
    /**
     * The server returned by MovieSteps.start. Tests reach its store to read orders and the
     * balance and to mark an order paid.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = MovieSteps.start();
        MovieSteps.login();
    }

    /** The showtimes of 星河远航 at 云票国贸影城, as the cinema list starts them. */
    static Activity showtimes(int dayOffset, String startTime, String endTime) throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CinemaDetailListActivity.class);
        i.putExtra("cinemaId", "6001");
        i.putExtra("date", (dayOffset == 1 ? "明日" : "今日") + day(dayOffset, "MM-dd"));
        i.putExtra("yeardate", day(dayOffset, "yyyy-MM-dd"));
        i.putExtra("filmId", "5001");
        i.putExtra("cinemaPhone", "010-65051111");
        i.putExtra("cinemaName", "云票国贸影城");
        i.putExtra("cinemaAddr", "北京市朝阳区建国门外大街1号3层");
        i.putExtra("cinemaLogo", "http://app-v2.tickets.example/apiImage/cinema/6001.png");
        i.putExtra("dateNum", dayOffset);
        i.putExtra("startTime", startTime);
        i.putExtra("endTime", endTime);
        i.putExtra("cinemaLat", 39.909);
        i.putExtra("cinemaLng", 116.46);
        Activity a = AppDriver.launch(i);
        assertTrue(AppDriver.texts(root(a)).toString() + MovieSteps.toast(), waitText(a, "19:30", 10000));
        return a;
    }

    /** The seat map of tomorrow's 19:30, loaded. */
    static Activity seats() throws Exception {
        // Opens the seat map by tapping tomorrow's 19:30.
        Activity list = showtimes(1, "", "");
        tapText(list, "19:30");
        Activity a = MovieSteps.follow(list, MovieChooseSeatActivity.class);
        // The seat list is in once the load dialog closes.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(AppDriver.runUntil(10000, () -> loading != null && !loading.isShowing()));
        AppDriver.runUntil(300, () -> false);
        return a;
    }

    /** Taps the seat in that row and column (1-based) of the 10 x 12 hall, where the map draws it. */
    static void tapSeat(Activity a, int row, int col) {
        SeatView map = (SeatView) a.findViewById(R.id.seat_view);
        float d = a.getResources().getDisplayMetrics().density;
        float label = 20 * d;
        // Mirrors the map's layout: a 20 dp label column, seats sized as the smaller of (width −
        // label)/12 and 36 dp, and the grid centred in the space left over. For a 360 px map at
        // density 1, size = min(340/12, 36) ≈ 28.33 and left = 20. Row 5, seat 6 is then tapped at
        // x ≈ 20 + 5.5 × 28.33 ≈ 175.8 and y = 4.5 × 28.33 = 127.5.
        float size = Math.min((map.getWidth() - label) / 12, 36 * d);
        float left = label + Math.max(0, (map.getWidth() - label - size * 12) / 2);
        float x = left + (col - 0.5f) * size, y = (row - 0.5f) * size;
        long t = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at the same point make one tap. The short run afterwards
        // lets the selection and its labels update.
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppDriver.runUntil(200, () -> false);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Picks seats 6 and 7 of that row (each test its own row, as paid seats stay sold) and confirms: the confirm page. */
    static Activity confirmPage(int row) throws Exception {
        Activity seat = seats();
        tapSeat(seat, row, 6);
        tapSeat(seat, row, 7);
        // tv_ok submits the chosen seats, and the confirm page opens when they are accepted.
        tap(seat, R.id.tv_ok);
        return MovieSteps.follow(seat, MovieConfirmOrderActivity.class);
    }

    /** Another buyer's paid ticket for that seat ("row:col") of tomorrow's 19:30. */
    private void othersBuy(String seat) throws Exception {
        // The same id the seat map receives as showId for tomorrow's 19:30. After posting the
        // order, the test sets status 1 on the store's first order, which marks the seat paid.
        String foretell = "6001_7002_5001_" + day(1, "yyyyMMdd") + "_1930";
        String answer = MovieSteps.post("/cinema/cinemaOrder", "foretellId=" + foretell + "&seatIds=" + seat);
        assertTrue(answer, answer.contains("orderId"));
        server.store().orders().get(0).status = 1;
    }

    /**
     * Returns the first order in the store's list with sortId 1, the sort the cashier receives for
     * movie orders, or null if there is none.
     */
    private Store.Order newestMovieOrder() {
        for (Store.Order o : server.store().orders()) {
            if (o.sortId == 1) {
                return o;
            }
        }
        return null;
    }

    @Test
    public void showtimesOfADay_tapOpensSeatMap() throws Exception {
        Activity list = showtimes(1, "", "");
        assertTrue(waitText(list, "21:38 散场", 1000));
        assertNotNull(shownText(root(list), "IMAX厅"));
        assertNotNull(shownText(root(list), "45.00"));
        // scrolled to the end, load-more asks the next page, which is empty: the day's five showings stay five rows
        com.javon.loaderrecyclerview.LoaderRecyclerView rows = list.findViewById(R.id.cinema_detail_list_lodrlout);
        // The lambda scrolls on every check and returns false, so it keeps scrolling to the end
        // for the whole two seconds.
        AppDriver.runUntil(2000, () -> {
            rows.getRecyclerView().scrollToPosition(rows.getAdapter().getItemCount() - 1);
            return false;
        });
        assertEquals(5, ((com.javon.loaderrecyclerview.adapter.RecyclerArrayAdapter<?>) rows.getAdapter()).getCount());
        // The 后天 tab is offset 2, and its 19:30 carries a showId with that day's yyyyMMdd date.
        tapText(list, "后天" + day(2, "MM-dd"));
        AppDriver.runUntil(1500, () -> false);
        tapText(list, "19:30");
        Intent seat = AppDriver.nextStarted(list, 3000);
        assertEquals(MovieChooseSeatActivity.class.getName(), seat.getComponent().getClassName());
        assertEquals("6001_7002_5001_" + day(2, "yyyyMMdd") + "_1930", seat.getStringExtra("showId"));
        assertEquals("45.00", seat.getStringExtra("staPrice"));
        assertEquals("星河远航", seat.getStringExtra("movieName"));
        assertEquals("IMAX厅", seat.getStringExtra("hallName"));
    }

    @Test
    public void timeWindowFromFilter_andLoginFirst() throws Exception {
        // Deleting the stored user makes the 19:30 tap lead to login. The 1900 to 2100 window
        // hides 10:00 and 21:50 and keeps 19:30 in IMAX厅.
        DataSupport.deleteAll(UserBean.class);
        Activity list = showtimes(1, "1900", "2100");
        assertNull(shownText(root(list), "21:50"));
        assertNull(shownText(root(list), "10:00"));
        assertNotNull("19:30 keeps its hall under the filter", shownText(root(list), "IMAX厅"));
        assertNull(shownText(root(list), "1号厅"));
        tapText(list, "19:30");
        assertEquals(LoginActivity.class.getName(), AppDriver.nextStarted(list, 3000).getComponent().getClassName());
    }

    @Test
    public void pickTwoSeats_confirmCarriesThem() throws Exception {
        Activity seat = seats();
        assertEquals("待选座位", text(seat, R.id.tv_seat_01));
        tapSeat(seat, 5, 6);
        tapSeat(seat, 5, 7);
        // Seat labels use 1-based rows and columns. Two seats at 45.00 make 90.00元.
        assertEquals("5排6座", text(seat, R.id.tv_seat_01));
        assertEquals("5排7座", text(seat, R.id.tv_seat_02));
        assertTrue(text(seat, R.id.tv_price), text(seat, R.id.tv_price).contains("90.00元"));
        tap(seat, R.id.tv_ok);
        Intent confirm = AppDriver.nextStarted(seat, 5000);
        assertEquals(MovieConfirmOrderActivity.class.getName(), confirm.getComponent().getClassName());
        // finalSoldSeat joins row:col pairs with |, and mobile defaults to the login name.
        assertEquals("5:6|5:7", confirm.getStringExtra("finalSoldSeat"));
        assertEquals("90.00", confirm.getStringExtra("amount"));
        assertEquals(Store.LOGIN_NAME, confirm.getStringExtra("mobile"));
    }

    @Test
    public void soldSeatsAndTheLimitOfFour_andASeatTakenMeanwhile() throws Exception {
        othersBuy("3:3");
        Activity seat = seats();
        // With 3:3 sold, tapping it picks nothing. Columns 4 to 8 are then tapped: 4 to 7 are
        // picked, and the fifth tap is refused with a toast because four is the limit.
        tapSeat(seat, 3, 3);
        assertEquals("a sold seat is not picked", "待选座位", text(seat, R.id.tv_seat_01));
        for (int col = 4; col <= 8; col++) {
            tapSeat(seat, 3, col);
        }
        assertEquals("3排4座", text(seat, R.id.tv_seat_01));
        assertEquals("3排7座", text(seat, R.id.tv_seat_04));
        assertEquals("最多只能选择4个座位", MovieSteps.toast());
        // Tapping the first slot drops 3排4座. The rest move up one slot, so slot 1 now shows 3排5座
        // and slot 4 is empty.
        tap(seat, R.id.tv_seat_01);
        AppDriver.runUntil(200, () -> false);
        assertEquals("3排5座", text(seat, R.id.tv_seat_01));
        assertEquals("待选座位", text(seat, R.id.tv_seat_04));

        // 3:6 is sold after it was picked, so submitting shows the taken-seat toast and opens no
        // screen.
        othersBuy("3:6");
        tap(seat, R.id.tv_ok);
        AppDriver.runUntil(5000, () -> "座位已被占用，请重新选择".equals(MovieSteps.toast()));
        assertEquals("座位已被占用，请重新选择", MovieSteps.toast());
        assertNull(Shadows.shadowOf(seat).getNextStartedActivity());
    }

    @Test
    public void confirmPlacesTheOrder_andOpensTheCashier() throws Exception {
        Activity confirm = confirmPage(6);
        assertEquals("星河远航", text(confirm, R.id.tv_movie_name));
        // The confirm page writes each seat as 排 and 列 followed by a space. The stored order
        // writes them as 排 and 座, joined by one space.
        assertEquals("6排6列 6排7列 ", text(confirm, R.id.tv_movie_seatinfo));
        assertEquals("90.00元", text(confirm, R.id.tv_total_price));
        ((EditText) confirm.findViewById(R.id.et_phone)).setText("1380000");
        // A seven-digit phone number is refused before any order is placed, so there is no movie
        // order with status 0 afterwards.
        tap(confirm, R.id.bt_confirm_order2);
        assertEquals("请输入正确的手机号", MovieSteps.toast());
        Store.Order last = newestMovieOrder();
        assertTrue("no order placed", last == null || last.status != 0);

        ((EditText) confirm.findViewById(R.id.et_phone)).setText("13900000001");
        tap(confirm, R.id.bt_confirm_order2);
        Intent cashier = AppDriver.nextStarted(confirm, 5000);
        // If nothing started, the message shows the last toast. The cashier gets the new unpaid
        // order's id, its 90.00 price and sort 1.
        assertNotNull(MovieSteps.toast(), cashier);
        assertEquals(MoviePaymentOrderActivity.class.getName(), cashier.getComponent().getClassName());
        Store.Order order = newestMovieOrder();
        assertEquals(0, order.status);
        assertEquals(order.id, cashier.getStringExtra("orderId"));
        assertEquals("90.00", cashier.getStringExtra("price"));
        assertEquals("1", cashier.getStringExtra("sort"));
        assertEquals("6排6座 6排7座", order.info.get("seat").getAsString());
        assertEquals("13900000001", order.info.get("mobile").getAsString());

        // A second confirm while this order is unpaid is refused with a toast and starts nothing.
        tap(confirm, R.id.bt_confirm_order2);
        AppDriver.runUntil(5000, () -> MovieSteps.toast().startsWith("您有未支付"));
        assertEquals("您有未支付的电影票订单，请先支付或取消", MovieSteps.toast());
        assertNull(Shadows.shadowOf(confirm).getNextStartedActivity());
    }

    @Test
    public void pickACoupon_orderCostsLess() throws Exception {
        Activity confirm = confirmPage(7);
        tap(confirm, R.id.rl_clicktocoupon_choose);
        Intent pick = AppDriver.nextStarted(confirm, 3000);
        assertEquals(NoUseCouponActivity.class.getName(), pick.getComponent().getClassName());
        Activity coupons = AppDriver.launch(pick);
        assertTrue(AppDriver.texts(root(coupons)).toString(), waitText(coupons, "电影票立减券", 10000));
        tapText(coupons, "电影票立减券");
        tap(coupons, R.id.tv_main_toolbar_right);
        assertTrue(coupons.isFinishing());
        // Robolectric does not hand a finished activity's result back by itself. The coupon
        // screen's result code and intent are therefore delivered to the confirm page with
        // receiveResult.
        Shadows.shadowOf(confirm).receiveResult(pick, Shadows.shadowOf(coupons).getResultCode(), Shadows.shadowOf(coupons).getResultIntent());
        assertEquals("已选择1张", text(confirm, R.id.choose_coupon));
        // The 电影票立减券 brings the 90.00 total down to 80.00, which is also the price sent to the
        // cashier and the amount stored on the order.
        assertEquals("80.00元", text(confirm, R.id.tv_total_price));
        tap(confirm, R.id.bt_confirm_order2);
        Intent cashier = AppDriver.nextStarted(confirm, 5000);
        assertNotNull(MovieSteps.toast(), cashier);
        assertEquals("80.00", cashier.getStringExtra("price"));
        assertEquals(80.0, newestMovieOrder().amount, 0.001);
    }

    /** A placed order's cashier, loaded. */
    private Activity cashier(int row) throws Exception {
        // Places an order for two seats in that row and opens its cashier. Returns once the
        // balance option and the 90.00 order amount are shown.
        Activity confirm = confirmPage(row);
        tap(confirm, R.id.bt_confirm_order2);
        Activity pay = MovieSteps.follow(confirm, MoviePaymentOrderActivity.class);
        assertTrue(AppDriver.texts(root(pay)).toString(), waitText(pay, "账户余额", 10000));
        assertTrue(waitText(pay, "余额支付", 5000));
        assertEquals("电影票订单", text(pay, R.id.payment_order_type_tv));
        assertEquals("￥90.00", text(pay, R.id.payment_order_amount_tv));
        return pay;
    }

    /** Taps 立即支付 and types the pay password with a finger on the dialog's keys, laid out on a 411×891 dp phone. */
    private void payWith(Activity pay, String password) {
        tap(pay, R.id.tv_immediate_payment);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View keyboard = dialog.findViewById(R.id.view_keyboard);
        AppDriver.runUntil(300, () -> false);
        layOutOnPhone(dialog);
        ViewGroup boxes = (ViewGroup) dialog.findViewById(R.id.gpv_normal);
        int shown = 0;
        for (int i = 0; i < boxes.getChildCount(); i++) {
            shown += boxes.getChildAt(i) instanceof TextView && boxes.getChildAt(i).getHeight() > 0 ? 1 : 0;
        }
        assertEquals(6, shown);
        for (char c : password.toCharArray()) {
            layOutOnPhone(dialog);
            View key = key(keyboard, String.valueOf(c));
            assertTrue(key.getHeight() > 0);
            AppDriver.touch(key);
        }
    }

    private static void layOutOnPhone(Dialog dialog) {
        View decor = dialog.getWindow().getDecorView();
        float dp = decor.getResources().getDisplayMetrics().density;
        // Measures the dialog's decor view exactly 411 dp wide and at most 891 dp tall, then lays
        // it out at its measured size from the top left.
        decor.measure(View.MeasureSpec.makeMeasureSpec((int) (411 * dp), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec((int) (891 * dp), View.MeasureSpec.AT_MOST));
        decor.layout(0, 0, decor.getMeasuredWidth(), decor.getMeasuredHeight());
    }

    /**
     * Depth-first search for the first TextView whose text equals digit. Returns null when there
     * is none.
     */
    private static View key(View v, String digit) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(digit)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = key(((ViewGroup) v).getChildAt(i), digit);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    @Test
    public void payWithBalance_showsTheTicketWithItsQrCode() throws Exception {
        Activity pay = cashier(8);
        Store.Order order = newestMovieOrder();
        double before = server.store().balance();

        // A wrong password opens the fail screen with 支付密码错误 and leaves both the order and the
        // balance as they were.
        payWith(pay, "654321");
        Intent fail = AppDriver.nextStarted(pay, 5000);
        assertEquals(OrderPayFailActivity.class.getName(), fail.getComponent().getClassName());
        assertEquals("支付密码错误", fail.getStringExtra("payResult"));
        assertEquals(0, order.status);
        assertEquals(before, server.store().balance(), 0.001);

        // The right password pays: the order's status becomes 1, the balance drops by the 90 owed,
        // the cashier finishes and the ticket opens.
        payWith(pay, Store.PAY_PASSWORD);
        Activity ticket = MovieSteps.follow(pay, TicketDetailsActivity.class);
        assertEquals(1, order.status);
        assertEquals(before - 90, server.store().balance(), 0.001);
        assertTrue(pay.isFinishing());
        // The ticket's texts are compared with the order info the server returns for the same id.
        // The QR image arrives later, so the test waits until it is a bitmap before checking it.
        String info = MovieSteps.post("/order/getCinemaOrderInfo", "orderId=" + order.id);
        com.google.gson.JsonObject data = com.google.gson.JsonParser.parseString(info).getAsJsonObject().getAsJsonObject("data");
        String confirmationId = data.get("confirmationId").getAsString();
        ImageView qr = (ImageView) ticket.findViewById(R.id.ic_QR_code);
        assertTrue(AppDriver.runUntil(10000, () -> qr.getDrawable() instanceof BitmapDrawable));
        Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        assertTrue(bitmap.getWidth() > 0);
        assertEquals(confirmationId, text(ticket, R.id.tv_validation));
        assertEquals(data.get("partnerbookingId").getAsString(), text(ticket, R.id.tv_machine_code));
        assertEquals(Store.LOGIN_NAME, text(ticket, R.id.tv_phone));
        assertTrue(text(ticket, R.id.ticket_info).contains(confirmationId));
    }
}
