/*
 * Logs in, opens the coin page and checks that its history list has 200 rows and that "本月" is
 * among the shown texts. It then taps the top-right item, checks that the started intent targets
 * TktOutActivity and launches it. Finally it taps back on the coin-out page and then on the coin
 * page, checking that each one finishes.
 */
package com.dranoren.yunticketing.ui.tkt;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.dranoren.yunticketing.AppDriver;
import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.home.HomePages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Coins: the coin page (spending chart and history by month) and its coin-out page. */
@RunWith(RobolectricTestRunner.class)
public class CoinsTest {

    @Test
    public void coinPageShowsHistoryAndOpensCoinOut() throws Exception {
        HomePages.login();
        Activity coins = HomePages.open(MyTktCoinActivity.class);
        RecyclerView history = (RecyclerView) coins.findViewById(R.id.my_tkt_recycler_view);
        assertEquals(200, history.getAdapter().getItemCount());
        assertTrue(AppDriver.texts(HomePages.root(coins)).contains("本月"));

        HomePages.tap(coins, R.id.top_right_tv);
        // Waits up to 2000 ms for the coin page to start another activity and takes that intent.
        Intent out = AppDriver.nextStarted(coins, 2000);
        assertEquals(TktOutActivity.class.getName(), out.getComponent().getClassName());
        Activity coinOut = AppDriver.launch(out);
        // The coin-out page was launched on its own, so its back tap finishes only itself and the
        // coin page stays open for its own back check.
        HomePages.tap(coinOut, R.id.top_back);
        assertTrue(coinOut.isFinishing());
        HomePages.tap(coins, R.id.top_back);
        assertTrue(coins.isFinishing());
    }
}
