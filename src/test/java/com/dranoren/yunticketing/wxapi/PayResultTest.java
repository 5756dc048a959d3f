/*
 * Checks how the app reacts to payment results, under Robolectric with a fixed screen size. WeChat
 * callbacks are built as intents that carry a PayResp and are launched directly, while an Events
 * subscriber records the PayEvent types posted on EventBus. Wallet results go through
 * MainActivity: the test logs in, saves a city, broadcasts the wallet action and reads which
 * result page MainActivity starts. YunPayUtils.setPaidForTest sets the wallet's paid flag, and the
 * @After method clears it.
 */
package com.dranoren.yunticketing.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.webkit.WebView;

import com.dranoren.yunticketing.AppDriver;
import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.server.Store;
import com.dranoren.yunticketing.ui.ShoppingMall.activity.ShopingMallWebviewActivity;
import com.dranoren.yunticketing.ui.ShoppingMall.activity.ShoppingPaymentActivity;
import com.dranoren.yunticketing.ui.home.HomePages;
import com.dranoren.yunticketing.ui.home.activity.MainActivity;
import com.dranoren.yunticketing.ui.home.bean.SelectCity;
import com.dranoren.yunticketing.ui.user.activity.OrderPayFailActivity;
import com.dranoren.yunticketing.ui.user.activity.OrderPaySuccessActivity;
import com.pay.util.YunPayUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Pay results: WeChat's pay callback (WXPayEntryActivity) and the YunPay wallet's result, which
 * MainActivity checks with the server (TrainStatusModel, OrderStatusModel) before showing the
 * success or failure page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class PayResultTest {

    /** Collects the PayEvents posted on EventBus. */
    public static class Events {
        /**
         * Keeps events in the order they arrive, so the test can compare the whole sequence at
         * once.
         */
        final List<Integer> types = new ArrayList<>();

        @Subscribe
        public void on(PayEvent e) {
            types.add(e.type);
        }
    }

    @After
    public void walletUnpaid() {
        // Runs after every test, failing ones included, so a paid flag set by one test cannot
        // carry into the next.
        YunPayUtils.setPaidForTest(false);
    }

    /** The intent WeChat starts the callback page with, carrying a pay response. */
    private static Intent fromWeChat(int errCode) {
        // prepayId is fixed, so errCode is the only difference between the callback intents.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.prepayId = "wx201";
        Bundle b = new Bundle();
        // toBundle puts the response into the extras in the SDK's own form.
        resp.toBundle(b);
        // The content, SDK version and package built here are also the inputs of the checksum
        // extra, so any one of them changed must be changed there too.
        String content = "weixin://sendresp?appid=" + com.dranoren.yunticketing.wxapi.Constants.APP_ID;
        int sdk = 0x27000D00;
        return new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class).putExtras(b)
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdk)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdk, "com.tencent.mm"))
                .putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
    }

    @Test
    public void weChatPayResultIsPostedAndThePageCloses() throws Exception {
        Events events = new Events();
        // Registered before any activity starts so that no event is missed. The finally block
        // unregisters it so that a failure does not leave it on the default bus.
        EventBus.getDefault().register(events);
        try {
            // setup runs create through resume, so the callback is handled and the page has
            // finished by the time it returns.
            Activity ok = Robolectric.buildActivity(WXPayEntryActivity.class, fromWeChat(BaseResp.ErrCode.ERR_OK)).setup().get();
            assertTrue(ok.isFinishing());
            assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
            Activity cancel = Robolectric.buildActivity(WXPayEntryActivity.class, fromWeChat(BaseResp.ErrCode.ERR_USER_CANCEL)).setup().get();
            assertTrue(cancel.isFinishing());
            assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
            // The communication-error page is checked only by its toast and its event, not by
            // whether it finishes.
            Robolectric.buildActivity(WXPayEntryActivity.class, fromWeChat(BaseResp.ErrCode.ERR_COMM)).setup();
            assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
            // Cancel and communication error both post PAY_FAILURE; only ERR_OK posts PAY_SUCCESS.
            assertEquals(java.util.Arrays.asList(PayEvent.PAY_SUCCESS, PayEvent.PAY_FAILURE, PayEvent.PAY_FAILURE), events.types);
            // The share callback page has nothing to show and closes.
            assertTrue(Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing());
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }

    private static MainActivity home() throws Exception {
        // Logs in and saves a SelectCity row named 北京 before MainActivity is built and set up. The
        // wallet tests watch MainActivity for the result page it starts.
        HomePages.login();
        SelectCity c = new SelectCity();
        c.setAreaName("北京");
        c.save();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** What a pay screen broadcasts to hand an order to the YunPay wallet (MainActivity forwards it). */
    private static void toYunPay(String orderId, String act) {
        // act and putMoney are sent as strings. The tests here pass act "6" with a hotel order.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("toyunpayreceiver.action.yunpay")
                .putExtra("putOrderId", orderId).putExtra("act", act).putExtra("putMoney", "100.00"));
    }

    @Test
    public void walletSuccessIsCheckedWithTheServer() throws Exception {
        MainActivity main = home();
        String hotel = HomePages.newHotelOrder();
        // The order is paid on the server before the wallet result arrives, so MainActivity's
        // server check finds it paid.
        HomePages.ask("/apiPlane/api/payway/payment", "orderId", hotel, "payPwd", Store.PAY_PASSWORD);
        YunPayUtils.setPaidForTest(true);
        toYunPay(hotel, "6");
        Intent done = AppDriver.nextStarted(main, 5000);
        // The message carries the latest toast, so a failure shows what MainActivity reported
        // instead of a result page.
        assertTrue("toast: " + ShadowToast.getTextOfLatestToast(), done != null);
        assertEquals(OrderPaySuccessActivity.class.getName(), done.getComponent().getClassName());
        assertEquals("支付成功", done.getStringExtra("describe"));
    }

    @Test
    public void unfinishedWalletPaymentShowsTheFailurePage() throws Exception {
        MainActivity main = home();
        String hotel = HomePages.newHotelOrder();
        // The order is neither paid on the server nor flagged as paid in the wallet, so
        // MainActivity must open the failure page with 支付未完成.
        toYunPay(hotel, "6");
        Intent failed = AppDriver.nextStarted(main, 5000);
        assertEquals(OrderPayFailActivity.class.getName(), failed.getComponent().getClassName());
        assertEquals("支付未完成", failed.getStringExtra("payResult"));
    }

    @Test
    public void mallYunPayResultGoesBackToTheMallPage() throws Exception {
        MainActivity main = home();
        // The wallet's package is registered as installed before the mall and pay screens open.
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(packageInfo("com.justep.yunpay"));
        ShopingMallWebviewActivity mall = (ShopingMallWebviewActivity) AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(),
                ShopingMallWebviewActivity.class).putExtra("url", Constants.SHOPING_MALL_URL));
        String id = HomePages.ask("/apiMallApp/seller/order/submitOrder", "goodsId", "9001", "num", "1")
                .getAsJsonObject("data").get("orderId").getAsString();
        // orderIDHandle starts the payment screen for this order, and the intent it started is
        // launched as the pay activity.
        mall.orderIDHandle(id);
        Activity pay = AppDriver.launch(Shadows.shadowOf(mall).getNextStartedActivity());
        // Polls for up to 5000 ms until the pay button is enabled before a pay way is chosen.
        assertTrue(AppDriver.runUntil(5000, () -> pay.findViewById(R.id.tv_immediate_payment).isEnabled()));
        android.widget.ListView ways = (android.widget.ListView) pay.findViewById(R.id.lv_payway);
        int yunPay = 1; // 余额支付, 云付, 支付宝
        // Selects row 1 as if it had been tapped, with position and id both 1.
        ways.performItemClick(ways.getChildAt(yunPay), yunPay, yunPay);
        // The flag is set before the pay tap, so the wallet result comes back as paid.
        YunPayUtils.setPaidForTest(true);
        HomePages.tap(pay, R.id.tv_immediate_payment);
        WebView web = (WebView) mall.findViewById(R.id.act_h5_webview);
        // Success shows as the mall WebView loading the getOrderResult JavaScript call, polled for
        // up to 5000 ms.
        assertTrue(AppDriver.runUntil(5000, () -> "javascript:getOrderResult()".equals(Shadows.shadowOf(web).getLastLoadedUrl())));
    }

    private static PackageInfo packageInfo(String name) {
        // A PackageInfo with only its package name set is all that installPackage is given here.
        PackageInfo p = new PackageInfo();
        p.packageName = name;
        return p;
    }
}
