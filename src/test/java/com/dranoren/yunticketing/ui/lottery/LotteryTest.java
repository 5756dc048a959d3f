/*
 * Drives the lottery screens under Robolectric. Each test either logs in or only starts the app
 * through HomePages, then launches a screen with AppDriver and checks which screen is started next
 * by reading the next started intent. The lottery web page is never rendered: tests call the
 * activity's WebViewClient and its bridge methods (getUserToken, goLotteryWinList, pushLogin)
 * directly. The server's store holds the draw count that makes the home screen offer the lottery,
 * so that count is reset after each test.
 */
package com.dranoren.yunticketing.ui.lottery;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.dranoren.yunticketing.AppDriver;
import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.server.Store;
import com.dranoren.yunticketing.ui.ShoppingMall.activity.ShopingMallWebviewActivity;
import com.dranoren.yunticketing.ui.home.HomePages;
import com.dranoren.yunticketing.ui.home.activity.LoginActivity;
import com.dranoren.yunticketing.ui.home.activity.MainActivity;
import com.dranoren.yunticketing.ui.home.bean.SelectCity;
import com.tencent.smtt.sdk.WebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The lottery page and its bridge, the draw, won and expired lists, a prize's detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class LotteryTest {
    /**
     * The URL the home dialog must open and the page is launched with. The host check test swaps
     * its host for other values.
     */
    private static final String PAGE = "http://app-v2.tickets.example/apiHtml/lottery.html";

    /**
     * Puts the draw count back to zero after each test, pass or fail, so a count set by one test
     * is not left in the server's store for the next.
     */
    @After
    public void noDraws() throws Exception {
        AppDriver.server().store().lotteryDraws = 0;
    }

    /**
     * Opens the lottery activity straight on PAGE through the mUrl extra, the same extra the home
     * dialog's intent carries.
     */
    private static LotteryX5WebViewActivity page() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), LotteryX5WebViewActivity.class).putExtra("mUrl", PAGE);
        return (LotteryX5WebViewActivity) AppDriver.launch(i);
    }

    /** The page at url starts loading in the lottery web view (as the view reports it). */
    private static void pageStarted(LotteryX5WebViewActivity a, String url) {
        // Calls onPageStarted on the view's own client instead of loading anything, so the
        // activity reacts to url as if navigation had begun. The tests then read getUserToken to
        // see what it decided for that url.
        WebView web = (WebView) a.findViewById(R.id.lottery_webview);
        web.getWebViewClient().onPageStarted(web, url, null);
    }

    /**
     * Reads the next intent started from the given screen within three seconds. It fails, naming
     * the expected class, if there is none or it targets another class; otherwise it launches the
     * intent so the caller goes on from the new screen.
     */
    private static Activity next(Activity from, Class<?> expected) throws Exception {
        Intent i = AppDriver.nextStarted(from, 3000);
        assertNotNull("nothing started, expected " + expected.getSimpleName(), i);
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return AppDriver.launch(i);
    }

    /**
     * Climbs from the view showing the text up its parents until it reaches the direct child of a
     * RecyclerView, which is the whole list row that takes clicks. It returns null when the text
     * is not shown.
     */
    private static View row(Activity a, String text) {
        View v = HomePages.shownText(HomePages.root(a), text);
        while (v != null && !(v.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    @Test
    public void homeOffersTheDrawAndThePageLoadsWithTheUser() throws Exception {
        HomePages.login();
        // With two draws left on the account, and a SelectCity row saved before MainActivity
        // starts, the home screen is expected to show a dialog holding the lottery entry button.
        AppDriver.server().store().lotteryDraws = 2;
        SelectCity c = new SelectCity();
        c.setAreaName("北京");
        c.save();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The one-element array lets the lambda record the dialog it finds, because locals
        // captured by a lambda must be effectively final. The loop keeps the last showing dialog
        // that has the button.
        final Dialog[] entry = new Dialog[1];
        assertTrue("lottery entry dialog", AppDriver.runUntil(8000, () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.findViewById(R.id.lottery_entry_button) != null) {
                    entry[0] = d;
                }
            }
            return entry[0] != null;
        }));
        entry[0].findViewById(R.id.lottery_entry_button).performClick();
        Intent open = AppDriver.nextStarted(main, 2000);
        assertEquals(LotteryX5WebViewActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(PAGE, open.getStringExtra("mUrl"));

        LotteryX5WebViewActivity page = (LotteryX5WebViewActivity) AppDriver.launch(open);
        WebView web = (WebView) page.findViewById(R.id.lottery_webview);
        // Here getView returns a platform WebView. Robolectric's shadow of it reports the last
        // loaded URL and the JavaScript interfaces added, and the bridge must be registered under
        // the name YunLottery.
        assertEquals(PAGE, Shadows.shadowOf((android.webkit.WebView) web.getView()).getLastLoadedUrl());
        assertNotNull(Shadows.shadowOf((android.webkit.WebView) web.getView()).getJavascriptInterface("YunLottery"));
        pageStarted(page, PAGE);
        // Once the page starts on the lottery host, the token joins the login name and its token
        // as URL parameters, in the form loginName=<name>&token=tk-<name>.
        assertEquals("loginName=" + Store.LOGIN_NAME + "&token=tk-" + Store.LOGIN_NAME, page.getUserToken());

        // The bridge's goLotteryWinList opens the won list. The page's top-right text opens the
        // draw list.
        page.goLotteryWinList();
        next(page, LotteryWinListActivity.class);
        HomePages.tap(page, R.id.top_right_tv);
        next(page, LotteryDrawListActivity.class);
    }

    @Test
    public void userTokenGoesOnlyToTheLotteryHost() throws Exception {
        HomePages.login();
        LotteryX5WebViewActivity page = page();
        // A page on any other host gets an empty token. A host that differs only in letter case
        // still gets one, so the host comparison ignores case.
        pageStarted(page, "http://evil.example/steal.html");
        assertEquals("", page.getUserToken());
        pageStarted(page, PAGE.replace("app-v2", "APP-V2"));
        assertFalse(page.getUserToken().isEmpty());
    }

    @Test
    public void withoutAUserThePageAsksForALoginAndComesBack() throws Exception {
        // The app is started without logging in, so there is no user and the token stays empty.
        HomePages.started();
        LotteryX5WebViewActivity page = page();
        pageStarted(page, PAGE);
        assertEquals("", page.getUserToken());
        // Without a user, the records text opens LoginActivity with from=1 instead of a list.
        HomePages.tap(page, R.id.top_right_tv);
        Intent records = AppDriver.nextStarted(page, 2000);
        assertEquals(LoginActivity.class.getName(), records.getComponent().getClassName());
        assertEquals("1", records.getStringExtra("from"));

        // pushLogin finishes the page and starts LoginActivity. After a successful login, the
        // login screen starts the lottery page again on PAGE.
        page.pushLogin();
        assertTrue(page.isFinishing());
        Activity login = next(page, LoginActivity.class);
        HomePages.type(login, R.id.edt_login_name, Store.LOGIN_NAME);
        HomePages.type(login, R.id.edt_login_psw, Store.PASSWORD);
        HomePages.tap(login, R.id.btn_user_login);
        Intent back = AppDriver.nextStarted(login, 5000);
        assertEquals(LotteryX5WebViewActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(PAGE, back.getStringExtra("mUrl"));
    }

    @Test
    public void drawListOpensOnlyWonPrizes() throws Exception {
        HomePages.login();
        Activity list = HomePages.open(LotteryDrawListActivity.class);
        assertTrue(HomePages.waitText(list, "10元余额券", 5000));
        assertNotNull(HomePages.shownText(HomePages.root(list), "云票保温杯商品券"));
        assertNotNull(HomePages.shownText(HomePages.root(list), "未中奖"));
        // The draw list shows lost draws too, but tapping the row of a lost draw (参与抽奖一次) starts
        // nothing. Only the won cash coupon's row opens a detail.
        row(list, "参与抽奖一次").performClick();
        assertNull(Shadows.shadowOf(list).getNextStartedActivity());
        row(list, "10元余额券").performClick();
        Activity detail = next(list, LotteryDetailActivity.class);
        // A cash coupon's detail comes from the stand-in: value, used, left and where it went.
        assertTrue(HomePages.waitText(detail, "7元", 5000));
        // The coupon's face value of 10元, minus the 3元 spent on a movie ticket order (listed as
        // -3元), leaves the 7元 awaited above.
        assertNotNull(HomePages.shownText(HomePages.root(detail), "10元"));
        assertNotNull(HomePages.shownText(HomePages.root(detail), "3元"));
        assertNotNull(HomePages.shownText(HomePages.root(detail), "电影  影票订单"));
        assertNotNull(HomePages.shownText(HomePages.root(detail), "-3元"));
        // The use button of an unused coupon is enabled and reads 立即使用, and clicking it goes to
        // MainActivity.
        Button use = (Button) detail.findViewById(R.id.lottery_detail_button);
        assertTrue(use.isEnabled());
        assertEquals("立即使用", use.getText().toString());
        use.performClick();
        next(detail, MainActivity.class);
    }

    @Test
    public void wonListUsesAGoodsCouponInTheMallAndListsExpiredOnes() throws Exception {
        HomePages.login();
        Activity won = HomePages.open(LotteryWinListActivity.class);
        assertTrue(HomePages.waitText(won, "云票保温杯", 5000));
        // The won list holds only unexpired prizes. The 5元 coupon appears in the expired list
        // instead, and that list has no cup.
        assertNull(HomePages.shownText(HomePages.root(won), "5元"));
        // The button inside a goods prize's row opens the mall product page, with id 9001 and
        // HomeId=1 appended to the mall base URL. Clicking the row itself opens the prize's
        // detail.
        row(won, "云票保温杯").findViewById(R.id.item_lottery_coupon_button).performClick();
        Intent mall = AppDriver.nextStarted(won, 2000);
        assertEquals(ShopingMallWebviewActivity.class.getName(), mall.getComponent().getClassName());
        assertEquals(Constants.SHOPING_MALL_BASE_URL + "/productDetail?id=9001&HomeId=1", mall.getStringExtra("url"));

        row(won, "云票保温杯").performClick();
        Activity detail = next(won, LotteryDetailActivity.class);
        assertNotNull(HomePages.shownText(HomePages.root(detail), "购买云票保温杯"));

        // The won list's top-right text opens the expired list.
        HomePages.tap(won, R.id.top_right_tv);
        Activity expired = next(won, LotteryOverdueListActivity.class);
        assertTrue(HomePages.waitText(expired, "5元", 5000));
        assertNotNull(HomePages.shownText(HomePages.root(expired), "已过期"));
        assertNull(HomePages.shownText(HomePages.root(expired), "云票保温杯"));
    }
}
