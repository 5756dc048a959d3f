/*
 * Shows one tab of the user's order list and acts on its rows. A broadcast stores the state and
 * kind filters and starts a reload. getOrderList then encrypts the user, the filters and the page
 * into one request. Page 1 replaces the list and later pages are appended, with requestSeq letting
 * only the newest load's replies through. Row buttons reach the listeners wired in setListeners,
 * which open detail, pay or booking screens, or confirm and then call a cancel or delete service.
 * Every finished change, and every return from a detail or comment screen, reloads from page 1.
 */
package com.dranoren.yunticketing.ui.user.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseApplication;
import com.dranoren.yunticketing.base.BaseFragment;
import com.dranoren.yunticketing.base.BaseModle;
import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.network.OkHttpClientManagerL2;
import com.dranoren.yunticketing.ui.AirTicket.activity.AirDetailOrderActivity;
import com.dranoren.yunticketing.ui.TrainTickets.activity.ConfirmationOrderInfoActivity;
import com.dranoren.yunticketing.ui.TrainTickets.activity.TrainGrapOrderActivity;
import com.dranoren.yunticketing.ui.TrainTickets.activity.TrainPaymentActivity;
import com.dranoren.yunticketing.ui.TrainTickets.model.TrainBaseModel;
import com.dranoren.yunticketing.ui.home.activity.MainActivity;
import com.dranoren.yunticketing.ui.home.bean.UserBean;
import com.dranoren.yunticketing.ui.hotel.activity.HotelOrderDetailActivity;
import com.dranoren.yunticketing.ui.hotel.activity.HotelOrderPayActivity;
import com.dranoren.yunticketing.ui.hotel.activity.HotelRoomListActivity;
import com.dranoren.yunticketing.ui.hotel.modle.HotelOrderCancelModel;
import com.dranoren.yunticketing.ui.movie.activity.MoviePaymentOrderActivity;
import com.dranoren.yunticketing.ui.user.activity.MovieOrderDetailActivity;
import com.dranoren.yunticketing.ui.user.activity.OrderCommentActivity;
import com.dranoren.yunticketing.ui.user.adapter.OrderListAdapter;
import com.dranoren.yunticketing.ui.user.model.OrderListModel;
import com.dranoren.yunticketing.utils.DateUtil;
import com.dranoren.yunticketing.utils.DesUtil;
import com.dranoren.yunticketing.utils.SharepreferenceUtil;
import com.dranoren.yunticketing.utils.Tools;
import com.dranoren.yunticketing.widget.dialogAnimotion.CustomDialogBuilder;
import com.javon.loaderrecyclerview.LoaderRecyclerView;
import com.javon.loaderrecyclerview.adapter.RecyclerArrayAdapter;
import com.squareup.okhttp.Request;

import org.json.JSONObject;
import org.litepal.crud.DataSupport;

/**
 * One tab of the order list (all, unpaid, refund). The subclass sets mPageName and type and
 * registers receiver for its tab's action; OrderListActivity2's broadcast then carries the "type"
 * and the "ticketType" filter (0 all, 1 movie, 5 flight, 6 hotel, 7 train) and the list loads
 * page by page. The rows (OrderListAdapter and its holders) hand their buttons to the listeners
 * set here: details, pay, cancel, delete, comment and re-booking of each kind of order.
 */
public abstract class OrderBaseFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener {

    /**
     * Request codes whose return triggers a reload in onActivityResult.
     */
    private static final int REQUEST_DETAIL = 3101;
    private static final int REQUEST_COMMENT = 3102;

    /**
     * The order state this tab lists: "" all, "0" unpaid, "5" refund.
     */
    protected String type = "";
    /**
     * Kind filter taken from the broadcast; 0 means every kind.
     */
    private int ticketType;
    /**
     * Page last asked for: it starts at 1, grows in onLoadMore and is stepped back when a later
     * page fails.
     */
    private int pageNum = 1;
    /**
     * Raised only when page 1 is requested. Every list callback compares its captured value with
     * this one, so replies to a load begun before the latest refresh are dropped.
     */
    private int requestSeq;
    /**
     * Set by the first reply that arrives and never cleared. Until then onLoadMore does nothing,
     * so the footer cannot ask for page 2 before page 1 is in.
     */
    private boolean loaded;
    private LoaderRecyclerView lrvOrderList;
    private OrderListAdapter adapter;
    /**
     * Re-read from the database at each load. orderData and the hotel and train cancel calls read
     * it, so they rely on a load having found a user first.
     */
    private UserBean userBean;
    /**
     * Kept so the dialog's own buttons can dismiss it; each confirm replaces it.
     */
    private CustomDialogBuilder customDialogBuilder;

    /**
     * Loads the tab's orders when OrderListActivity2 asks.
     */
    protected BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // type is overwritten only when the broadcast carries it, otherwise the tab keeps the
            // state set in initData. ticketType instead falls back to 0, all kinds, when it is
            // missing.
            if (intent.hasExtra("type")) {
                type = intent.getStringExtra("type");
            }
            ticketType = intent.getIntExtra("ticketType", 0);
            // The filters are stored even without a view, but loading needs lrvOrderList and
            // adapter, which exist only while the view does.
            if (getView() != null) {
                onRefresh();
            }
        }
    };

    /**
     * Sets mPageName and type and registers receiver for the tab's action.
     */
    abstract void initData();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user_order_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lrvOrderList = (LoaderRecyclerView) view.findViewById(R.id.lrv_user_order_list);
        lrvOrderList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        lrvOrderList.setRefreshListener(this);
        adapter = new OrderListAdapter(getContext());
        // This fragment is the load-more listener, so reaching the more footer calls onLoadMore.
        adapter.setMore(R.layout.view_more, this);
        adapter.setNoMore(R.layout.view_nomore);
        // Listeners are set before the adapter is attached and before initData registers the
        // receiver, so rows bind with their listeners in place and no broadcast can start a load
        // before the list exists.
        setListeners();
        lrvOrderList.setAdapter(adapter);
        initData();
    }

    /**
     * initData registers receiver again each time the view is made, so it is let go with the view.
     */
    @Override
    public void onDestroyView() {
        // Android throws IllegalArgumentException for an unknown receiver; catching it lets this
        // run whether or not initData registered one.
        try {
            BaseApplication.getContext().unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            // never registered
        }
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts at page 1, which also raises requestSeq in getOrderList and so
        // voids any load still under way.
        pageNum = 1;
        getOrderList();
    }

    @Override
    public void onLoadMore() {
        // pageNum is raised before the request; if that page fails, onError lowers it again so the
        // next attempt asks for the same page.
        if (!loaded) {
            return;
        }
        pageNum++;
        getOrderList();
    }

    private void getOrderList() {
        // Without a saved user nothing is requested, so no wait dialog opens and the refresh
        // spinner is left as it is.
        userBean = DataSupport.findFirst(UserBean.class);
        if (userBean == null) {
            return;
        }
        String data = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("loginName", userBean.getLoginName());
            jsonObject.put("password", userBean.getPsw());
            jsonObject.put("identification", userBean.getDeviceId());
            jsonObject.put("type", type);
            // Example: ticketType 5 is sent as sortId "5" to list flights only, while 0 sends an
            // empty sortId for every kind.
            jsonObject.put("sortId", ticketType == 0 ? "" : "" + ticketType);
            jsonObject.put("pageNum", "" + pageNum);
            jsonObject.put("terminal", "android");
            jsonObject.put("version", "" + Tools.getVersion(Tools.getContext()));
            jsonObject.put("timestamp", "" + System.currentTimeMillis());
            jsonObject.put("screen", "" + Tools.getScreenWidth(Tools.getContext()));
            data = DesUtil.encrypt(jsonObject.toString(), Constants.DES_KEY2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only page 1 shows the blocking wait dialog; later pages rely on the list's footer.
        if (pageNum == 1) {
            showWaitsDialog();
        }
        // page and seq are captured so the callback judges this request by its own values even if
        // the fields change before it answers.
        final int page = pageNum;
        // Example: a refresh takes seq 3, page 2 reuses 3, then a new refresh takes 4. Any late
        // reply tagged 3 is then ignored.
        final int seq = page == 1 ? ++requestSeq : requestSeq;
        OrderListModel.sendOrderListRequest(data, new OkHttpClientManagerL.ResultCallback<OrderListModel>() {
            @Override
            public void onError(Request request, String e) {
                // A stale reply returns before touching any view, so it neither hides the newer
                // load's dialog nor rolls back its pageNum.
                if (seq != requestSeq) {
                    return;
                }
                // Example: loading page 3 fails, so pageNum goes back to 2 and the next load-more
                // asks for page 3 again. Page 1 has nothing to step back to.
                if (page > 1) {
                    pageNum = page - 1;
                }
                hideWaitDialog();
                lrvOrderList.setRefreshing(false);
                showShortToast(e);
            }

            @Override
            public void onResponse(OrderListModel response) {
                if (seq != requestSeq) {
                    return;
                }
                hideWaitDialog();
                lrvOrderList.setRefreshing(false);
                loaded = true;
                if (page == 1) {
                    // Old rows are cleared only once page 1 answers, so a failed refresh leaves
                    // the previous list on screen.
                    adapter.clear();
                }
                // An empty page 1 shows the empty view, while an empty later page stops load-more;
                // that is how the end of the list is found.
                if (response.getData() == null || response.getData().isEmpty()) {
                    if (page == 1) {
                        lrvOrderList.showEmpty();
                    } else {
                        adapter.stopMore();
                    }
                } else {
                    adapter.addAll(response.getData());
                }
            }
        });
    }

    /**
     * The order of this tab's list whose first entry carries this train order number (param9).
     */
    private OrderListModel.DataBean findTrainOrder(Object orderNumber) {
        // Searches only rows already loaded into the adapter and matches on the first ticket's
        // param9. Rows without tickets are skipped, and a null number matches nothing.
        for (int i = 0; i < adapter.getCount(); i++) {
            OrderListModel.DataBean item = adapter.getItem(i);
            if (item.getList() != null && !item.getList().isEmpty() && orderNumber != null
                    && orderNumber.equals(item.getList().get(0).getParam9())) {
                return item;
            }
        }
        return null;
    }

    /**
     * The data the old order service takes: the user and the order, DES under the session key.
     */
    private String orderData(String orderId) {
        // Built as text by hand, with the login name and password passed through
        // BaseModle.jsonEscape. It reads userBean, so a load must have found a user first.
        String data = "{\"loginName\":\"" + BaseModle.jsonEscape(userBean.getLoginName()) + "\",\"password\":\"" + BaseModle.jsonEscape(userBean.getPsw())
                + "\",\"orderId\":\"" + orderId + "\",\"identification\":\"" + userBean.getDeviceId() + "\"}";
        try {
            // Encrypted under the session key from shared preferences, not the DES_KEY2 used by
            // the list request.
            data = DesUtil.encrypt(data, SharepreferenceUtil.getSharePreString(Tools.getContext(), Constants.DES_KEY_DATE, "keydate2", ""));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return data;
    }

    /**
     * Runs action only after the user confirms. The wait dialog opens first, so each action's
     * callbacks hide it again.
     */
    private void confirm(String message, final Runnable action) {
        customDialogBuilder = CustomDialogBuilder.getInstance(getContext())
                .isCancelableOnTouchOutside(false)
                .withDuration(400)
                .withMessage(message)
                .withCancelText("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        customDialogBuilder.dismiss();
                    }
                })
                .withComfirmText("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        customDialogBuilder.dismiss();
                        showWaitsDialog();
                        action.run();
                    }
                });
        customDialogBuilder.show();
    }

    /**
     * A finished request shows its message and reloads the list; the badges are refreshed too.
     */
    private final OkHttpClientManagerL.ResultCallback<BaseModle> reloadCallback = new OkHttpClientManagerL.ResultCallback<BaseModle>() {
        @Override
        public void onError(Request request, String e) {
            hideWaitDialog();
            showShortToast(e);
        }

        @Override
        public void onResponse(BaseModle response) {
            hideWaitDialog();
            showShortToast(response.getMsg());
            afterChange();
        }
    };

    private void afterChange() {
        if (getContext() != null) {
            // The badge broadcast is skipped when the fragment has no context; the reload is
            // called either way.
            getContext().sendBroadcast(new Intent("rednumreceiver.action.nopay"));
        }
        onRefresh();
    }

    private void setListeners() {
        // Movie, flight and hotel rows carry the order as the tag.
        adapter.setmOrderItemListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderListModel.DataBean data = (OrderListModel.DataBean) v.getTag();
                // sortId picks the detail screen: 1 movie, 5 flight, 6 hotel. Any other value
                // opens nothing; train rows have their own listener.
                switch (data.getSortId()) {
                    case 1:
                        // Each detail screen is opened for REQUEST_DETAIL, so coming back reloads
                        // the list.
                        MovieOrderDetailActivity.newIntent(OrderBaseFragment.this, data.getOrderId(), "1", REQUEST_DETAIL);
                        break;
                    case 5:
                        // The flight screen also gets the first ticket's picture, or an empty
                        // string when the order has no tickets.
                        AirDetailOrderActivity.newInstance(OrderBaseFragment.this, data.getOrderId(), "5",
                                data.getList() == null || data.getList().isEmpty() ? "" : data.getList().get(0).getPic(), REQUEST_DETAIL);
                        break;
                    case 6:
                        Intent intent = new Intent(getContext(), HotelOrderDetailActivity.class);
                        intent.putExtra("orderId", data.getOrderId());
                        startActivityForResult(intent, REQUEST_DETAIL);
                        break;
                }
            }
        });
        adapter.setmCommentListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderListModel.DataBean data = (OrderListModel.DataBean) v.getTag();
                // The comment screen gets the first ticket's title, or empty text when there are
                // none, and its return under REQUEST_COMMENT reloads the list.
                String title = data.getList() == null || data.getList().isEmpty() ? "" : data.getList().get(0).getTilteName();
                OrderCommentActivity.newIntent(OrderBaseFragment.this, title, data.getOrderId(), REQUEST_COMMENT);
            }
        });
        adapter.setmPayListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderListModel.DataBean data = (OrderListModel.DataBean) v.getTag();
                String pic = data.getList() == null || data.getList().isEmpty() ? "" : data.getList().get(0).getPic();
                // Started without a request code, so returning from payment does not reload this
                // list.
                MoviePaymentOrderActivity.newIntent(getContext(), data.getTotalPrice(), data.getOrderId(), "" + data.getSortId(), pic);
            }
        });
        adapter.setmCancelOrderListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel button's tag is the order id itself, while delete reads it from
                // tag_three.
                final String orderId = (String) v.getTag();
                confirm("是否取消订单？", new Runnable() {
                    @Override
                    public void run() {
                        // orderData runs only after confirmation, so it uses the userBean of the
                        // latest load.
                        BaseModle.sendCancelOrdelRequest(orderData(orderId), reloadCallback);
                    }
                });
            }
        });
        adapter.setmDeleteListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String orderId = (String) v.getTag(R.id.tag_three);
                confirm("是否删除订单？", new Runnable() {
                    @Override
                    public void run() {
                        BaseModle.sendDeleteOrdelRequest(orderData(orderId), reloadCallback);
                    }
                });
            }
        });

        // Hotel rows: the pay and cancel tags are the order id, re-booking's is the hotel (wsId).
        adapter.setOnHotelReserveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderListModel.DataBean data = (OrderListModel.DataBean) v.getTag();
                Intent intent = new Intent(getContext(), HotelOrderDetailActivity.class);
                intent.putExtra("orderId", data.getOrderId());
                startActivityForResult(intent, REQUEST_DETAIL);
            }
        });
        adapter.setmOnHotelReserveAgainListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent roomIntent = new Intent(getContext(), HotelRoomListActivity.class);
                roomIntent.putExtra("wsId", (String) v.getTag());
                // Re-booking opens the hotel's rooms with lat and lng as "0", the start date today
                // and the end date one day later in yyyy-MM-dd.
                roomIntent.putExtra("lat", "0");
                roomIntent.putExtra("lng", "0");
                roomIntent.putExtra("startDate", DateUtil.getStringDate());
                roomIntent.putExtra("endDate", DateUtil.addDateDay(1, "yyyy-MM-dd"));
                startActivity(roomIntent);
            }
        });
        adapter.setmOnHotelOrderPayListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), HotelOrderPayActivity.class);
                intent.putExtra("orderId", (String) v.getTag());
                // Hotel payment returns under REQUEST_DETAIL, so coming back reloads the list.
                startActivityForResult(intent, REQUEST_DETAIL);
            }
        });
        adapter.setmOnHotelOrderCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String orderId = (String) v.getTag();
                confirm("是否取消订单？", new Runnable() {
                    @Override
                    public void run() {
                        // Hotel cancellation sends the user token through OkHttpClientManagerL2
                        // instead of the encrypted login data of orderData.
                        HotelOrderCancelModel.sendHotelOrderCancelRequest(userBean.getToken(), orderId,
                                new OkHttpClientManagerL2.ResultCallback<HotelOrderCancelModel>() {
                                    @Override
                                    public void onError(Request request, String e) {
                                        hideWaitDialog();
                                        showShortToast(e);
                                    }

                                    @Override
                                    public void onResponse(HotelOrderCancelModel response) {
                                        hideWaitDialog();
                                        showShortToast("订单已取消");
                                        afterChange();
                                    }
                                });
                    }
                });
            }
        });

        // Train rows: tag_first is the train order number (param9); the order is looked up by it.
        adapter.setmOnTrainBackMainPagerListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.newInstance(getContext(), 0);
            }
        });
        adapter.setmOnTrainOrderItemListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Train rows tag the order number, not the row; a number not found among the
                // loaded rows is ignored.
                OrderListModel.DataBean data = findTrainOrder(v.getTag(R.id.tag_first));
                if (data == null) {
                    return;
                }
                // param10 "2" marks a changed ticket's order, param4 "1" a grab-ticket order.
                String fromChang = "2".equals(v.getTag(R.id.tag_three)) ? "1" : "0";
                // Example: tag_three "2" with tag_second "1" opens the grab-ticket screen with
                // fromChang "1"; any other tag_second opens the confirmation screen.
                if ("1".equals(v.getTag(R.id.tag_second))) {
                    TrainGrapOrderActivity.newIntent(getContext(), data.getOrderId(), fromChang);
                } else {
                    ConfirmationOrderInfoActivity.newIntent(getContext(), data.getOrderId(), fromChang);
                }
            }
        });
        adapter.setmOnTrainOrderPayListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Payment gets tag_first and tag_second as they are, kind "7" for train, and "1"
                // only when tag_three is "1", else "0".
                TrainPaymentActivity.newIntent(getContext(), (String) v.getTag(R.id.tag_first), (String) v.getTag(R.id.tag_second),
                        "7", "1".equals(v.getTag(R.id.tag_three)) ? "1" : "0");
            }
        });
        adapter.setmOnTrainOrderCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final OrderListModel.DataBean data = findTrainOrder(v.getTag(R.id.tag_first));
                if (data == null) {
                    return;
                }
                // tag_second "2" sends the change-cancel request; any other value cancels the
                // whole order.
                final boolean isChange = "2".equals(v.getTag(R.id.tag_second));
                confirm("是否取消订单？", new Runnable() {
                    @Override
                    public void run() {
                        OkHttpClientManagerL.ResultCallback<TrainBaseModel> callback = new OkHttpClientManagerL.ResultCallback<TrainBaseModel>() {
                            @Override
                            public void onError(Request request, String e) {
                                hideWaitDialog();
                                showShortToast(e);
                            }

                            @Override
                            public void onResponse(TrainBaseModel response) {
                                // No toast here when the reply arrives; the reload shows the new
                                // state.
                                hideWaitDialog();
                                afterChange();
                            }
                        };
                        if (isChange) {
                            TrainBaseModel.sendTrainCancelChangeorderRequest(userBean.getToken(), data.getOrderId(), "", callback);
                        } else {
                            TrainBaseModel.sendCancelTrainOrderRequest(userBean.getToken(), data.getOrderId(), "", callback);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the detail and comment screens reload on return, whatever their result code, so a
        // plain back press refreshes too.
        if (requestCode == REQUEST_DETAIL || requestCode == REQUEST_COMMENT) {
            onRefresh();
        }
    }
}
