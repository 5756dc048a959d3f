/*
 * Checks cloud points and coupons against the backend. points reads the balance so screens can be
 * compared with it, before and after an exchange. Coupon views are found by a depth-first search
 * on their tags (findCoupon, polled by waitCoupon), and a market group's more link by moreOf. The
 * exchange tests expect coupon c1 to cost 100 points and c3 to cost 200.
 */
package com.dranoren.yunticketing.ui.user;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dranoren.yunticketing.AppDriver;
import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.user.activity.BillsDetailActivity;
import com.dranoren.yunticketing.ui.user.activity.CouPonActivity;
import com.dranoren.yunticketing.ui.user.activity.CouponMoreActivity;
import com.dranoren.yunticketing.ui.user.activity.CouponMoreClickActivity;
import com.dranoren.yunticketing.ui.user.activity.YunTicketActivity;
import com.dranoren.yunticketing.ui.user.activity.YunTicketDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.math.BigDecimal;

import static com.dranoren.yunticketing.AppDriver.find;
import static com.dranoren.yunticketing.ui.user.UserPages.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Cloud points and their bill, coupons: mine (hotel value, movie list), the market and its exchange. */
@RunWith(RobolectricTestRunner.class)
public class PointsAndCouponJobsTest {

    @Before
    public void setUp() throws Exception {
        login();
    }

    static int points() throws Exception {
        // The balance comes back as a string under data and is parsed to an int; a non-number
        // fails the test with NumberFormatException.
        return Integer.parseInt(ask("/apiPlane/api/integral/getIntegralNum").get("data").getAsString());
    }

    static View waitCoupon(View root, String couponId) {
        View[] f = new View[1];
        // One-slot array so the lambda can keep what it finds; null is returned if the coupon
        // never shows within 8 s.
        AppDriver.runUntil(8000, () -> (f[0] = findCoupon(root, couponId)) != null);
        return f[0];
    }

    static View findCoupon(View v, String couponId) {
        // Only ll_coupon and ll_coupon2 views are tested. The tag is matched by reflection, so any
        // tag with a public no-argument getCouponId matches whatever its class; a tag without one
        // throws and counts as no match.
        if (v.getId() == R.id.ll_coupon || v.getId() == R.id.ll_coupon2) {
            Object tag = v.getTag();
            if (tag != null) {
                try {
                    if (couponId.equals(tag.getClass().getMethod("getCouponId").invoke(tag))) {
                        return v;
                    }
                } catch (Exception ignored) {
                    // not a coupon
                }
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findCoupon(((ViewGroup) v).getChildAt(i), couponId);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    @Test
    public void pointsAndTheirBillAreShown() throws Exception {
        YunTicketActivity y = open(YunTicketActivity.class);
        // Read from the backend before waiting, and the screen must show the same number within 8
        // s.
        String expected = String.valueOf(points());
        assertTrue(AppDriver.runUntil(8000, () -> expected.equals(((TextView) y.findViewById(R.id.yun_cloud)).getText().toString())));
        tap(y, R.id.rl_bill_details);
        Intent go = AppDriver.nextStarted(y, 1000);
        assertEquals(YunTicketDetailActivity.class.getName(), go.getComponent().getClassName());
        YunTicketDetailActivity bill = open(go);
        assertTrue(shows(bill, "注册赠送积分", 8000));
        // The bill must list the register bonus entry and a "1200个" amount.
        assertTrue(AppDriver.texts(root(bill)).contains("1200个"));
    }

    @Test
    public void myCouponsShowTheHotelValueAndTheMovieCoupons() throws Exception {
        long fen = Long.parseLong(ask("/apiHotel/order/app/userCoupon").getAsJsonObject("data").get("coupon").getAsString());
        // The backend value is divided by 100 to give the text the screen must show, e.g. 1500
        // becomes "15" and 1550 becomes "15.5"; a division by 100 always terminates, so divide
        // cannot throw here.
        String value = BigDecimal.valueOf(fen).divide(new BigDecimal(100)).toString();
        CouPonActivity c = open(CouPonActivity.class);
        assertTrue(shows(c, "酒店券", 3000));
        assertTrue(AppDriver.texts(root(c)).toString(), shows(c, value, 8000));

        // Opens the kind popup and picks its first entry, which the test expects to switch the
        // list to movie coupons.
        tap(c, R.id.rl_coupon_sort);
        PopupWindow pop = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView lv = find(pop.getContentView(), ListView.class);
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        assertTrue(shows(c, "电影券", 3000));
        assertTrue(AppDriver.texts(root(c)).toString(), shows(c, "电影票立减券", 8000));
    }

    @Test
    public void aCouponIsExchangedInTheMarketForPoints() throws Exception {
        int before = points();
        CouPonActivity c = open(CouPonActivity.class);
        assertTrue(tapText(root(c), "票券市场"));
        ViewPager vp = c.findViewById(R.id.cvp_coupon);
        // Tapping the market tab's text must move the pager to page 1, whose fragment view holds
        // the market.
        assertTrue(AppDriver.runUntil(3000, () -> vp.getCurrentItem() == 1));
        View market = ((com.dranoren.yunticketing.base.ViewPagerBaseAdapter) vp.getAdapter()).getItem(1).getView();
        // The market shows the current balance, which must equal the one read before opening.
        assertTrue(AppDriver.runUntil(8000, () -> String.valueOf(before).equals(
                ((TextView) market.findViewById(R.id.tv_current_integral)).getText().toString())));
        View coupon = waitCoupon(market, "c1");
        assertNotNull(coupon);
        coupon.performClick();
        Intent go = AppDriver.nextStarted(c, 1000);
        assertEquals(BillsDetailActivity.class.getName(), go.getComponent().getClassName());
        BillsDetailActivity d = open(go);
        assertEquals("电影票立减券", ((TextView) d.findViewById(R.id.tv_coupon_info)).getText().toString());
        String left = ((TextView) d.findViewById(R.id.tv_remaining_quantity)).getText().toString();
        tap(d, R.id.tv_exchange);
        tapInDialog("是");
        assertTrue(toast("兑换成功", 8000));
        // Exchanging c1 costs 100 points in the backend and lowers the shown remaining count by
        // one, e.g. "5" becomes "4".
        assertEquals(before - 100, points());
        assertEquals(String.valueOf(Integer.parseInt(left) - 1), ((TextView) d.findViewById(R.id.tv_remaining_quantity)).getText().toString());
    }

    @Test
    public void moreCouponsOfAKindAreListedAndExchanged() throws Exception {
        int before = points();
        CouPonActivity c = open(CouPonActivity.class);
        assertTrue(tapText(root(c), "票券市场"));
        ViewPager vp = c.findViewById(R.id.cvp_coupon);
        View market = ((com.dranoren.yunticketing.base.ViewPagerBaseAdapter) vp.getAdapter()).getItem(1).getView();
        assertNotNull(waitCoupon(market, "c1"));
        android.support.v7.widget.RecyclerView groups = find(market, android.support.v7.widget.RecyclerView.class);
        // Scrolls to the last group so the RecyclerView lays out rows further down, because views
        // it has not bound cannot be found by moreOf.
        groups.scrollToPosition(groups.getAdapter().getItemCount() - 1);
        View[] found = new View[1];
        // Polls for the more link of group 6, which the test expects to open the hotel coupon
        // list.
        assertTrue(AppDriver.runUntil(5000, () -> (found[0] = moreOf(market, 6)) != null));
        View more = found[0];
        assertEquals(View.VISIBLE, more.getVisibility()); // the hotel kind holds more than four coupons
        more.performClick();
        Intent go = AppDriver.nextStarted(c, 1000);
        assertEquals(CouponMoreActivity.class.getName(), go.getComponent().getClassName());
        assertEquals("酒店券", go.getStringExtra("title"));
        CouponMoreActivity list = open(go);
        View hotel = waitCoupon(root(list), "c3");
        assertNotNull(hotel);
        // The list holds only that kind, so c3 is there and the movie coupon c1 is not.
        assertTrue(AppDriver.texts(root(list)).toString(), findCoupon(root(list), "c1") == null);
        hotel.performClick();
        Intent click = AppDriver.nextStarted(list, 1000);
        assertEquals(CouponMoreClickActivity.class.getName(), click.getComponent().getClassName());
        CouponMoreClickActivity ex = open(click);
        tap(ex, R.id.tv_exchange);
        // Here the exchange is expected to go through with no confirm dialog and to cost 200
        // points.
        assertTrue(toast("兑换成功", 8000));
        assertEquals(before - 200, points());
    }

    /** The "more" link of the market group of that kind. */
    static View moreOf(View v, int sortId) {
        // Matches only when the tag is an Integer equal to sortId, so a tag of another type, or
        // null, never matches; children are searched depth first, and null comes back if none
        // matches.
        if (v.getId() == R.id.tv_coupon_billsmarket_sort_more && Integer.valueOf(sortId).equals(v.getTag())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = moreOf(((ViewGroup) v).getChildAt(i), sortId);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }
}
