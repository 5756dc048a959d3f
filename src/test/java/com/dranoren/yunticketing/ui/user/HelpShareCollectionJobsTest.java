/*
 * Checks two web pages and the collection list. The service and sharing pages are loaded in
 * shadowed WebViews, and their JavaScript bridges are called by reflection. The service page's
 * bridge must give the login name only while the help address fetched from the backend is the page
 * being loaded. The collection tests drive edit mode through the row checkboxes, the select-all
 * box and the delete button, and expect six collected items before any change.
 */
package com.dranoren.yunticketing.ui.user;

import android.content.Intent;
import android.view.KeyEvent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dranoren.yunticketing.AppDriver;
import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.ui.home.activity.MainActivity;
import com.dranoren.yunticketing.ui.user.activity.CollectionActivity;
import com.dranoren.yunticketing.ui.user.activity.H5SharedActivity;
import com.dranoren.yunticketing.ui.user.activity.ServiceActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;

import static com.dranoren.yunticketing.ui.user.UserPages.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Help (the service page and its login bridge) and the sharing page, the collection's edit and delete. */
@RunWith(RobolectricTestRunner.class)
public class HelpShareCollectionJobsTest {

    @Before
    public void setUp() throws Exception {
        login();
    }

    /**
     * Looks up the object registered with the WebView under name and invokes its public
     * no-argument method by name. setAccessible lets the call succeed even when the bridge class
     * itself is not public.
     */
    static Object bridgeCall(ShadowWebView web, String name, String method) throws Exception {
        Object bridge = web.getJavascriptInterface(name);
        Method m = bridge.getClass().getMethod(method);
        m.setAccessible(true);
        return m.invoke(bridge);
    }

    @Test
    public void helpLoadsTheServicePageWhichAloneReadsTheLoginName() throws Exception {
        String help = ask("/apiPlane/api/commons/getCustomerCenter").getAsJsonObject("data").get("text").getAsString();
        ServiceActivity s = open(ServiceActivity.class);
        WebView webView = s.findViewById(R.id.service_webview);
        ShadowWebView web = Shadows.shadowOf(webView);
        // The page address is fetched from the backend first, and the screen must load exactly
        // that address within 8 seconds.
        assertTrue(AppDriver.runUntil(8000, () -> help.equals(web.getLastLoadedUrl())));

        WebViewClient client = web.getWebViewClient();
        // The page-start callback is called by hand to set the current page. The bridge gives the
        // login name after the help address starts, and null after any other address starts.
        client.onPageStarted(webView, help, null);
        assertEquals("13800000000", bridgeCall(web, "JsInterface", "loginName"));
        client.onPageStarted(webView, "http://other.example/phish.html", null);
        assertNull(bridgeCall(web, "JsInterface", "loginName"));
    }

    @Test
    public void theSharingPageLoadsAndItsAppLinkOpensTheApp() throws Exception {
        H5SharedActivity h5 = open(new Intent(RuntimeEnvironment.getApplication(), H5SharedActivity.class)
                .putExtra("url", Constants.SPLIT_SYSTEM_URL));
        WebView webView = h5.findViewById(R.id.act_h5_webview);
        ShadowWebView web = Shadows.shadowOf(webView);
        assertEquals(Constants.SPLIT_SYSTEM_URL, web.getLastLoadedUrl());
        // The sharing page's bridge answers with the account and the stored password joined as a
        // query-style string.
        assertEquals("account=13800000000&password=" + user().getPsw(), bridgeCall(web, "mobile", "getLoginName"));
        // A yunPW scheme link is handed to the client as a page would hand it over; this must
        // start MainActivity and finish the sharing page.
        web.getWebViewClient().shouldOverrideUrlLoading(webView, "yunPW://android/home");
        Intent next = AppDriver.nextStarted(h5, 1000);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(h5.isFinishing());
    }

    @Test
    public void aVolumeKeyLeavesTheSharingPageOpen() throws Exception {
        H5SharedActivity h5 = open(new Intent(RuntimeEnvironment.getApplication(), H5SharedActivity.class)
                .putExtra("url", Constants.SPLIT_SYSTEM_URL));
        // Only a volume-up key-down is sent, and the page must stay open afterwards.
        h5.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertTrue(!h5.isFinishing());
    }

    /**
     * The delete checkbox of the i-th laid-out row; i counts shown children, not adapter
     * positions.
     */
    static CheckBox rowBox(RecyclerView list, int i) {
        return list.getChildAt(i).findViewById(R.id.cb_delete);
    }

    @Test
    public void collectedItemsAreSelectedAndDeleted() throws Exception {
        CollectionActivity c = open(CollectionActivity.class);
        RecyclerView list = c.findViewById(R.id.recyclerview);
        // Six items are expected before editing, and the bottom delete bar stays hidden until edit
        // mode starts.
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals(View.GONE, c.findViewById(R.id.rl_bottom).getVisibility());
        tap(c, R.id.tv_modify);
        assertEquals("取消", ((TextView) c.findViewById(R.id.tv_modify)).getText().toString());
        assertEquals(View.VISIBLE, c.findViewById(R.id.rl_bottom).getVisibility());
        // Lets the list rebind its rows, so their checkboxes are visible before they are clicked.
        AppDriver.runUntil(300, () -> false);
        assertEquals(View.VISIBLE, rowBox(list, 0).getVisibility());
        // Rows 0 and 2 are ticked and deleted, leaving 4; the select-all box then takes the rest.
        rowBox(list, 0).performClick();
        rowBox(list, 2).performClick();
        tap(c, R.id.tv_delete_);
        assertEquals(4, list.getAdapter().getItemCount());

        ((CheckBox) c.findViewById(R.id.cb_all)).performClick();
        tap(c, R.id.tv_delete_);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void leavingEditModeClearsTheSelection() throws Exception {
        CollectionActivity c = open(CollectionActivity.class);
        RecyclerView list = c.findViewById(R.id.recyclerview);
        tap(c, R.id.tv_modify);
        AppDriver.runUntil(300, () -> false);
        rowBox(list, 1).performClick();
        // Leaving and re-entering edit mode must drop the tick on row 1, so the delete removes
        // nothing and all six items stay.
        tap(c, R.id.tv_modify);
        tap(c, R.id.tv_modify);
        tap(c, R.id.tv_delete_);
        assertEquals(6, list.getAdapter().getItemCount());
    }
}
