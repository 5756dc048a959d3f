/*
 * Shows one paged list of messages fetched from the server, either system messages (msgType 1) or
 * transaction messages (any other value), and lets the user open, mark as read, select and delete
 * them. initData reads the launch extras, creates only the adapter matching msgType, and then
 * wires its callbacks in addListener; every later method branches on msgType to reach that same
 * adapter. Refresh and load-more share nowPager with the request callbacks, which clear the list
 * on page 1 and append otherwise. The edit-mode, select-all and isHandler flags are shared across
 * the click handlers, and onBackPressed reads isHandler to report RESULT_OK.
 */
package com.dranoren.yunticketing.ui.home.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;
import com.dranoren.yunticketing.base.BaseModle;
import com.dranoren.yunticketing.base.ItemClickListener;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.ui.AirTicket.activity.AirDetailOrderActivity;
import com.dranoren.yunticketing.ui.AirTicket.adapter.MsgSysListAdapter;
import com.dranoren.yunticketing.ui.AirTicket.adapter.MsgTransactionListAdapter;
import com.dranoren.yunticketing.ui.TrainTickets.activity.ConfirmationOrderInfoActivity;
import com.dranoren.yunticketing.ui.home.bean.UserBean;
import com.dranoren.yunticketing.ui.home.model.MessageListModel;
import com.dranoren.yunticketing.ui.hotel.activity.HotelOrderDetailActivity;
import com.dranoren.yunticketing.ui.user.activity.MovieOrderDetailActivity;
import com.dranoren.yunticketing.widget.dialogAnimotion.CustomDialogBuilder;
import com.javon.loaderrecyclerview.LoaderRecyclerView;
import com.javon.loaderrecyclerview.adapter.RecyclerArrayAdapter;
import com.squareup.okhttp.Request;

import org.litepal.crud.DataSupport;

public class MessageListActivity extends BaseActivity implements RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    private String msgTitle;
    /**
     * Every branch in this class tests only for 1, so any other value takes the transaction path
     * and uses transactionAdapter.
     */
    private int msgType;//1-系统 2-交易
    private UserBean userBean;
    /**
     * Non-empty only when started through the startActivityForResult overload of newInstance. It
     * then allows isHandler to be set, so the caller receives RESULT_OK.
     */
    private String requestCode;

    private LoaderRecyclerView lr_recycler_view;
    private RelativeLayout rl_msg_list_bottom;
    private TextView tv_msg_list_all;//全选按钮
    private TextView tv_msg_list_delete;//删除按钮
    private Bundle bundle;
    private MsgSysListAdapter sysAdapter;
    private MsgTransactionListAdapter transactionAdapter;
    private CustomDialogBuilder dialog;


    /**
     * One-based page index sent with each list request. Page 1 replaces the adapter contents, and
     * higher pages append to them.
     */
    private int nowPager;
    private boolean isEditMode;    //编辑模式  true-进入编辑模式  false-退出编辑模式
    public boolean isAll;  //全选  true-全选 false-全不选
    /**
     * Set after a message is marked read or a delete is sent, but only when requestCode is
     * non-empty. onBackPressed reads it to decide whether to return RESULT_OK.
     */
    private boolean isHandler;
    /**
     * Deletes a single message. The view tag must hold that message's ID as an Integer, which is
     * sent as a plain string with no trailing comma, so "12" is sent for ID 12.
     */
    private View.OnClickListener onItemListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = (int) v.getTag();
            sendDeleteMsgRequest("" + id);
        }
    };
    /**
     * An unread item (IS_READ 0) is first marked read on the server, and the detail screen opens
     * only from that request's success callback. An item that is already read opens at once: a
     * system message goes to MsgSysDetailActivity and a transaction message goes through
     * JudgmentType.
     */
    private ItemClickListener onItemDetailListener = new ItemClickListener() {
        @Override
        public void onItemListener(View view, int position, Object data) {
            if (msgType == 1) {
                MessageListModel.DataBean sysData = (MessageListModel.DataBean) data;
                if (sysData.getIS_READ() == 0) sendSetSysmsgReadRequest(sysData, position);
                else
                    MsgSysDetailActivity.newIntent(MessageListActivity.this, sysData.getTITLE(), sysData.getTIME(), sysData.getCONTENT());
            } else {
                MessageListModel.DataBean transactionData = (MessageListModel.DataBean) data;
                if (transactionData.getIS_READ() == 0)
                    sendSetSysmsgReadRequest(transactionData, position);
                else JudgmentType(transactionData);
            }
        }
    };
    /**
     * The view tag here holds the adapter position, not the message ID. After one item's choose
     * flag is toggled, isAll is recomputed by scanning the list and stopping at the first unchosen
     * item. For example, with three items and two already chosen, toggling the third makes isAll
     * true and shows the remember icon.
     */
    private View.OnClickListener onItemDeleteListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int pos = (int) v.getTag();
            if (msgType == 1) {
                sysAdapter.getmObjects().get(pos).setChoose(!sysAdapter.getmObjects().get(pos).isChoose());
                boolean isAll = true;
                for (MessageListModel.DataBean sysData : sysAdapter.getmObjects()) {
                    if (!sysData.isChoose()) {
                        isAll = false;
                        break;
                    }
                }
                MessageListActivity.this.isAll = isAll;
                tv_msg_list_all.setCompoundDrawablesWithIntrinsicBounds(isAll? R.mipmap.remember: R.mipmap.unremember,0,0,0);
                sysAdapter.notifyDataSetChanged();
            } else {
                transactionAdapter.getmObjects().get(pos).setChoose(!transactionAdapter.getmObjects().get(pos).isChoose());
                boolean isAll = true;
                for (MessageListModel.DataBean perData : transactionAdapter.getmObjects()) {
                    if (!perData.isChoose()) {
                        isAll = false;
                        break;
                    }
                }
                MessageListActivity.this.isAll = isAll;
                tv_msg_list_all.setCompoundDrawablesWithIntrinsicBounds(isAll? R.mipmap.remember: R.mipmap.unremember,0,0,0);
                transactionAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg_list;
    }

    @Override
    protected void init(Bundle saveInstanceState) {

    }

    @Override
    public void initView() {
        mPageName = "消息列表";
        setActionBarRight("编辑");
        // The list starts outside edit mode, which matches the "编辑" label set just above.
        isEditMode = false;
        lr_recycler_view = (LoaderRecyclerView) findViewById(R.id.lr_recycler_view);
        rl_msg_list_bottom = (RelativeLayout) findViewById(R.id.rl_msg_list_bottom);
        tv_msg_list_all = (TextView) findViewById(R.id.tv_msg_list_all);
        tv_msg_list_delete = (TextView) findViewById(R.id.tv_msg_list_delete);
    }

    @Override
    public void initData() {
        nowPager = 1;
        userBean = DataSupport.findFirst(UserBean.class);
        lr_recycler_view.setLayoutManager(new LinearLayoutManager(this));
        // Without extras, no adapter or listener is created and no request is sent. The screen
        // then only shows the toast.
        if (getIntent() != null && (bundle = getIntent().getExtras()) != null) {
            msgTitle = bundle.getString("msg_title");
            msgType = bundle.getInt("msg_type");
            requestCode = bundle.getString("requestCode");
            setTitle(msgTitle);
            if (msgType == 1) {
                sysAdapter = new MsgSysListAdapter(this);
                // setMore registers this activity as the load-more listener, so scrolling to the
                // footer calls onLoadMore.
                sysAdapter.setMore(R.layout.view_more, this);
                sysAdapter.setNoMore(R.layout.view_nomore);
                // The pull-to-refresh listener is registered for both message types, so onRefresh
                // serves either adapter.
                lr_recycler_view.setRefreshListener(this);
                lr_recycler_view.setAdapter(sysAdapter);
                showWaitDialog();
                sendSysMsgRequest();
            } else {
                transactionAdapter = new MsgTransactionListAdapter(this);
                transactionAdapter.setMore(R.layout.view_more, this);
                transactionAdapter.setNoMore(R.layout.view_nomore);
                lr_recycler_view.setRefreshListener(this);
                lr_recycler_view.setAdapter(transactionAdapter);
                showWaitDialog();
                sendTransactionMsgRequest();
            }
            addListener();
        } else showShortToast("传参出错~");

    }

    //查询系统消息
    private void sendSysMsgRequest() {
        // Sends the stored user's credentials and device ID, with msgType and nowPager converted
        // to strings. The response's data list is the page to show.
        MessageListModel.sendMessageListDataRequest(userBean.getLoginName(), userBean.getPsw(), userBean.getDeviceId(), "" + msgType, "" + nowPager, new OkHttpClientManagerL.ResultCallback<MessageListModel>() {
            @Override
            public void onError(Request request, String e) {
                hideWaitDialog();
                showShortToast(e);
            }

            @Override
            public void onResponse(MessageListModel response) {
                hideWaitDialog();
                // Clearing only on page 1 lets refresh replace the list, while load-more appends
                // to it.
                if (nowPager == 1) sysAdapter.clear();
                // New items are tagged with the current edit mode, so a page loaded while editing
                // already shows its selection controls.
                if (isEditMode) {
                    for (MessageListModel.DataBean dataBean : response.getData()) {
                        dataBean.setEditMode(true);//开启编辑模式
                    }
                } else {
                    for (MessageListModel.DataBean bean : response.getData()) {
                        bean.setEditMode(false);
                    }
                }
                // An empty first page shows the list's empty view. An empty later page adds
                // nothing.
                if (nowPager == 1 && response != null && response.getData().isEmpty()) {
                    lr_recycler_view.showEmpty();
                } else if (response != null) {
                    sysAdapter.addAll(response.getData());
                }
            }
        });
    }

    //查询交易消息
    private void sendTransactionMsgRequest() {
        // Same flow as sendSysMsgRequest, but it fills transactionAdapter. msgType is sent as the
        // type parameter, so the server returns transaction messages.
        MessageListModel.sendMessageListDataRequest(userBean.getLoginName(), userBean.getPsw(), userBean.getDeviceId(), "" + msgType, "" + nowPager, new OkHttpClientManagerL.ResultCallback<MessageListModel>() {
            @Override
            public void onError(Request request, String e) {
                hideWaitDialog();
                showShortToast(e);
            }

            @Override
            public void onResponse(MessageListModel response) {
                hideWaitDialog();
                if (nowPager == 1) transactionAdapter.clear();
                if (isEditMode) {
                    for (MessageListModel.DataBean dataBean : response.getData()) {
                        dataBean.setEditMode(true);//开启编辑模式
                    }
                } else {
                    for (MessageListModel.DataBean bean : response.getData()) {
                        bean.setEditMode(false);
                    }
                }
                if (nowPager == 1 && response != null && response.getData().isEmpty()) {
                    lr_recycler_view.showEmpty();
                } else if (response != null) {
                    transactionAdapter.addAll(response.getData());
                }
            }
        });
    }


    /**
     * Attaches the single-delete, open-detail and toggle-choose callbacks to whichever adapter was
     * created. It also routes the select-all and delete buttons to onClick. It must run after the
     * adapter exists, which initData ensures.
     */
    private void addListener() {
        if (msgType == 1) {
            sysAdapter.setOnMsgItemListener(onItemListener);
            sysAdapter.setOnMsgDetailListener(onItemDetailListener);
            sysAdapter.setOnMsgDeleteListener(onItemDeleteListener);
        } else {
            transactionAdapter.setOnMsgItemListener(onItemListener);
            transactionAdapter.setOnMsgDetailListener(onItemDetailListener);
            transactionAdapter.setOnMsgDeleteListener(onItemDeleteListener);
        }
        tv_msg_list_all.setOnClickListener(this);
        tv_msg_list_delete.setOnClickListener(this);
    }


    //消息详情   按SORT_ID跳转到对应的订单详情
    private void JudgmentType(MessageListModel.DataBean transactionData) {
        // Maps SORT_ID to the order-detail screen for that order kind: "1", "5", "6" and "7" each
        // open a different screen. Any other value does nothing, so tapping such a message has no
        // effect.
        switch (transactionData.getSORT_ID()) {
            case "1":
                MovieOrderDetailActivity.newIntent(this, transactionData.getORDER_ID(), transactionData.getSORT_ID(), 2433);
                break;
            case "5":
                AirDetailOrderActivity.newInstance(this, transactionData.getORDER_ID(), transactionData.getSORT_ID(), 2433);
                break;
            case "6":
                // The hotel screen is started directly with an "orderId" extra instead of through
                // a static helper.
                Intent intent = new Intent(this, HotelOrderDetailActivity.class);
                intent.putExtra("orderId", transactionData.getORDER_ID());
                startActivity(intent);
                break;
            case "7":
                ConfirmationOrderInfoActivity.newIntent(this, transactionData.getORDER_ID(), "0");
                break;
            default:
                break;
        }
    }

    //发送设置消息已读请求
    private void sendSetSysmsgReadRequest(final MessageListModel.DataBean date, final int position) {
        // Marks one message read on the server. Only on success does it set IS_READ to 1 on the
        // item at the given position and open the matching detail. On error a toast is shown and
        // no navigation happens.
        showWaitDialog();
        BaseModle.sendEditMsgStatusRequest(userBean.getLoginName(), userBean.getPsw(), userBean.getDeviceId(), "" + date.getID(), new OkHttpClientManagerL.ResultCallback<BaseModle>() {
            @Override
            public void onError(Request request, String e) {
                hideWaitDialog();
                showToast(e);
            }

            @Override
            public void onResponse(BaseModle response) {
                hideWaitDialog();
                // Reading a message counts as a change the calling screen should know about, for
                // example to update its unread count.
                if (!TextUtils.isEmpty(requestCode)) isHandler = true;
                if (msgType == 1) {
                    sysAdapter.getmObjects().get(position).setIS_READ(1);
                    sysAdapter.notifyDataSetChanged();
                    MsgSysDetailActivity.newIntent(MessageListActivity.this, date.getTITLE(), date.getTIME(), date.getCONTENT());
                } else {
                    transactionAdapter.getmObjects().get(position).setIS_READ(1);
                    transactionAdapter.notifyDataSetChanged();
                    JudgmentType(date);
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Editing cannot be switched on while the list is empty. Select-all and delete each have
        // their own empty checks.
        switch (v.getId()) {
            case R.id.tv_main_toolbar_right://编辑
                if (msgType == 1) {
                    if (sysAdapter.getCount() == 0) showShortToast("您暂时没有任何消息！");
                    else setMsgRightListener();
                } else {
                    if (transactionAdapter.getCount() == 0) showShortToast("您暂时没有任何消息！");
                    else setMsgRightListener();
                }
                break;
            case R.id.tv_msg_list_all://全选
                setMsgListAllChoose();
                break;
            case R.id.tv_msg_list_delete://删除
                sendDeleteSelectMsg();
                break;
        }
    }

    /**
     * Flips edit mode and applies the new state to every loaded item, the toolbar label and the
     * bottom bar. isAll and the choose flags are left as they were.
     */
    private void setMsgRightListener() {
        isEditMode = !isEditMode;
        if (isEditMode) {
            setActionBarRight("完成");
            rl_msg_list_bottom.setVisibility(View.VISIBLE);
            if (msgType == 1) {
                for (MessageListModel.DataBean dataBean : sysAdapter.getmObjects()) {
                    dataBean.setEditMode(true);//开启编辑模式
                }
                sysAdapter.notifyDataSetChanged();
            } else {
                for (MessageListModel.DataBean dataBean : transactionAdapter.getmObjects()) {
                    dataBean.setEditMode(true);//开启编辑模式
                }
                transactionAdapter.notifyDataSetChanged();
            }
        } else {
            setActionBarRight("编辑");
            rl_msg_list_bottom.setVisibility(View.GONE);
            if (msgType == 1) {
                for (MessageListModel.DataBean dataBean : sysAdapter.getmObjects()) {
                    dataBean.setEditMode(false);//退出编辑模式
                }
                sysAdapter.notifyDataSetChanged();
            } else {
                for (MessageListModel.DataBean dataBean : transactionAdapter.getmObjects()) {
                    dataBean.setEditMode(false);//退出编辑模式
                }
                transactionAdapter.notifyDataSetChanged();
            }
        }
    }

    //全选按钮设置
    private void setMsgListAllChoose() {
        // Acts as a toggle driven by isAll. When isAll is true, every item is unchosen; otherwise
        // every item is chosen. For example, with two of three items chosen, isAll is false, so
        // all three become chosen and the remember icon is shown.
        if (msgType == 1) {
            if (sysAdapter.getmObjects().size() > 0) {
                if (isAll) {
                    for (MessageListModel.DataBean dataBean : sysAdapter.getmObjects()) {
                        dataBean.setChoose(false);
                    }
                    isAll = false;
                    tv_msg_list_all.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.unremember, 0, 0, 0);
                } else {
                    for (MessageListModel.DataBean dataBean : sysAdapter.getmObjects()) {
                        dataBean.setChoose(true);
                    }
                    isAll = true;
                    tv_msg_list_all.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.remember, 0, 0, 0);
                }
                sysAdapter.notifyDataSetChanged();
            } else showShortToast("您暂时没有任何消息");
        } else {
            if (transactionAdapter.getmObjects().size() > 0) {
                if (isAll) {
                    for (MessageListModel.DataBean dataBean : transactionAdapter.getmObjects()) {
                        dataBean.setChoose(false);
                    }
                    isAll = false;
                    tv_msg_list_all.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.unremember, 0, 0, 0);
                } else {
                    for (MessageListModel.DataBean dataBean : transactionAdapter.getmObjects()) {
                        dataBean.setChoose(true);
                    }
                    isAll = true;
                    tv_msg_list_all.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.remember, 0, 0, 0);
                }
                transactionAdapter.notifyDataSetChanged();
            } else showShortToast("您暂时没有任何消息");
        }
    }

    //确认后发送删除消息请求
    private void sendDeleteSelectMsg() {
        // The null checks cover the adapter that initData skipped creating. The dialog is built
        // only when the current list has items.
        if (msgType == 1) {
            if (sysAdapter == null || sysAdapter.getCount() == 0) {
                showShortToast("您暂时没有任何消息");
                return;
            }
        } else {
            if (transactionAdapter == null || transactionAdapter.getCount() == 0) {
                showShortToast("您暂时没有任何消息");
                return;
            }
        }
        dialog = CustomDialogBuilder.getInstance(this)
                .isCancelableOnTouchOutside(false)
                .withMessage("消息删除之后不可恢复")
                .withCancelText("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }).withComfirmText("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if (msgType == 1) {
                            // Builds a comma-joined list of the chosen IDs, keeping the trailing
                            // comma. For example, IDs 3 and 7 give "3,7,".
                            String deleteID = "";
                            for (MessageListModel.DataBean sysData : sysAdapter.getmObjects()) {
                                if (sysData.isChoose()) {
                                    deleteID += sysData.getID() + ",";
                                }
                            }
                            if (deleteID.length() > 0) sendDeleteMsgRequest(deleteID);
                            else showShortToast("请先选择要删除的消息");
                        } else {
                            String deleteID = "";
                            for (MessageListModel.DataBean transactionData : transactionAdapter.getmObjects()) {
                                if (transactionData.isChoose()) {
                                    deleteID += transactionData.getID() + ",";
                                }
                            }
                            if (deleteID.length() > 0) {
                                // Drops the trailing comma, so "3,7," becomes "3,7".
                                deleteID = deleteID.substring(0, deleteID.length() - 1);
                                sendDeleteMsgRequest(deleteID);
                            } else showShortToast("请先选择要删除的消息");
                        }
                    }
                });
        dialog.show();
    }

    /**
     * Shared by single-item delete and batch delete. isHandler is set before sending and again on
     * success. After a successful delete, the server's message is shown and onRefresh reloads page
     * 1 and leaves edit mode.
     */
    private void sendDeleteMsgRequest(String deleteID) {
        if (!TextUtils.isEmpty(requestCode)) isHandler = true;
        showWaitDialog();
        BaseModle.sendDeleteMsgRequest(userBean.getLoginName(), userBean.getPsw(), userBean.getDeviceId(), deleteID, new OkHttpClientManagerL.ResultCallback<BaseModle>() {
            @Override
            public void onError(Request request, String e) {
                hideWaitDialog();
                showToast(e);
            }

            @Override
            public void onResponse(BaseModle response) {
                hideWaitDialog();
                if (!TextUtils.isEmpty(requestCode)) isHandler = true;
                showToast(response.getMsg());
                onRefresh();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Resets the page, edit mode, select-all state, its icon, the toolbar label and the bottom
        // bar before refetching. Since isEditMode is now false, the response callback also clears
        // each new item's edit flag.
        nowPager = 1;
        isEditMode = false;
        isAll = false;
        // isAll was just set to false, so this always shows the unremember icon.
        tv_msg_list_all.setCompoundDrawablesWithIntrinsicBounds(isAll?R.mipmap.remember:R.mipmap.unremember, 0, 0, 0);
        tvMainToolbarRight.setText("编辑");
        rl_msg_list_bottom.setVisibility(View.GONE);
        if (msgType == 1) {
            sendSysMsgRequest();
        } else {
            sendTransactionMsgRequest();
        }
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request, so the callback sees the new value. For
        // example, after page 1 the next request asks for page 2 and appends to the list.
        nowPager++;
        if (msgType == 1) {
            sendSysMsgRequest();
        } else {
            sendTransactionMsgRequest();
        }
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is set only when a read or delete happened on a screen started for result.
        // Otherwise the default result stands.
        if (isHandler) {
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }

    //跳转并等待结果
    public static void newInstance(Activity activity, String msgTitle, int type, int requestCode) {
        // The int request code is stored as a string, for example 5 becomes "5". It is non-empty,
        // which allows isHandler to be set.
        Intent intent = new Intent(activity, MessageListActivity.class);
        intent.putExtra("msg_title", msgTitle);
        intent.putExtra("msg_type", type);
        intent.putExtra("requestCode", "" + requestCode);
        activity.startActivityForResult(intent, requestCode);
    }

    //跳转   1系统消息 2交易消息
    public static void newInstance(Context context, String msgTitle, int type) {
        Intent intent = new Intent(context, MessageListActivity.class);
        intent.putExtra("msg_title", msgTitle);
        intent.putExtra("msg_type", type);
        // An empty requestCode keeps isHandler false, so no result is reported.
        intent.putExtra("requestCode", "");
        context.startActivity(intent);
    }

    //跳转   1系统消息 2交易消息
    public static void newInstance(Context context, String msgTitle, int type, int flag) {
        Intent intent = new Intent(context, MessageListActivity.class);
        intent.putExtra("msg_title", msgTitle);
        intent.putExtra("msg_type", type);
        intent.putExtra("requestCode", "");
        // The caller's intent flags are added as given.
        intent.addFlags(flag);
        context.startActivity(intent);
    }
}
