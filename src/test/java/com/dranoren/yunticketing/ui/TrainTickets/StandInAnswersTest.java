package com.dranoren.yunticketing.ui.TrainTickets;

import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.ui.TrainTickets.model.TrainSearchListParentModel;
import com.dranoren.yunticketing.ui.movie.modle.PayMentOrderModel;
import com.dranoren.yunticketing.ui.user.model.OrderListModel;
import com.dranoren.yunticketing.utils.DesUtil;
import com.dranoren.yunticketing.AppDriver;
import com.squareup.okhttp.Request;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The stand-in's answers follow the request, through the app's own model calls: a search, an order placed then listed, a refused payment. */
@RunWith(RobolectricTestRunner.class)
public class StandInAnswersTest {

    /** What the request gave back: the answer, or "error: " and the message. */
    private static Object await(Object[] got) {
        AppDriver.runUntil(10000, () -> got[0] != null);
        return got[0];
    }

    @Test
    public void answersFollowTheRequest() throws Exception {
        Trains.loggedIn();
        // A search answers the route asked for: the way back starts where the way out ends.
        TrainSearchListParentModel.DataBean out = Trains.train("广州", "北京");
        TrainSearchListParentModel.DataBean back = Trains.train("北京", "广州");
        assertEquals(out.getToStation(), back.getFromStation());
        assertEquals(out.getFromStation(), back.getToStation());

        // An order placed is then in the unpaid order list.
        String orderId = Trains.placeOrder("广州", "北京");
        JSONObject q = new JSONObject().put("loginName", "13800000000").put("password", "123456").put("type", "0")
                .put("sortId", "7").put("pageNum", "1");
        String data = DesUtil.encrypt(q.toString(), Constants.DES_KEY2);
        final Object[] got = new Object[1];
        OrderListModel.sendOrderListRequest(data, new OkHttpClientManagerL.ResultCallback<OrderListModel>() {
            @Override
            public void onError(Request r, String e) {
                got[0] = "error: " + e;
            }

            @Override
            public void onResponse(OrderListModel response) {
                got[0] = response;
            }
        });
        OrderListModel list = (OrderListModel) await(got);
        boolean listed = false;
        for (OrderListModel.DataBean o : list.getData()) {
            listed |= orderId.equals(o.getOrderId());
        }
        assertTrue("placed order not listed", listed);

        // A balance payment with a wrong payment password is refused and the order stays unpaid.
        final Object[] paying = new Object[1];
        PayMentOrderModel.sendPayMentOrderRequest("13800000000", "123456", orderId, "000000", "", "7", "0", "device-1", "",
                new OkHttpClientManagerL.ResultCallback<PayMentOrderModel>() {
                    @Override
                    public void onError(Request r, String e) {
                        paying[0] = "error: " + e;
                    }

                    @Override
                    public void onResponse(PayMentOrderModel response) {
                        paying[0] = response;
                    }
                });
        Object paid = await(paying);
        assertTrue(String.valueOf(paid), String.valueOf(paid).startsWith("error: "));
        assertFalse(Trains.order(orderId).status == 1);
    }
}
