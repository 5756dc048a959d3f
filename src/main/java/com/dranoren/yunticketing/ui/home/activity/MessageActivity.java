/*
 * Shows a message home screen with two summary rows, one for system messages (category 1) and one
 * for transaction messages (category 2). initData loads the first stored UserBean through LitePal.
 * If there is none, it opens login and finishes; otherwise it requests the summary through
 * MessageHomeModel and setMessageHomeDate renders the reply into both rows. Tapping a row opens
 * MessageListActivity for that category, and when that screen returns RESULT_OK the summary is
 * fetched again. userBean and messageHomeData are shared between the request callback and the
 * rendering code.
 */
package com.dranoren.yunticketing.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.ui.home.bean.UserBean;
import com.dranoren.yunticketing.ui.home.model.MessageHomeModel;
import com.dranoren.yunticketing.utils.Tools;
import com.squareup.okhttp.Request;

import java.util.List;

import org.litepal.crud.DataSupport;

public class MessageActivity extends BaseActivity {

    /**
     * Transaction row: the container is the click target, the num view is an unread-count badge,
     * and the content and time views show the latest title and its formatted time.
     */
    private RelativeLayout rl_transaction_information;
    private ImageView iv_transaction_information;
    private TextView tv_transaction_information_num;
    private TextView transaction_information_content;
    private TextView tv_transaction_information_time;

    /**
     * System row, with the same roles as the transaction row; it is filled from entries whose
     * CATEGORY is 1.
     */
    private RelativeLayout rl_system_information;
    private ImageView iv_system_information;
    private TextView tv_system_information_num;
    private TextView tv_system_information_content;
    private TextView tv_system_information_time;


    @Override
    protected int getLayoutId() {
        // The layout must contain every id looked up in initView, or those fields stay null and
        // later setText or setOnClickListener calls throw a NullPointerException.
        return R.layout.activity_message;
    }

    @Override
    protected void init(Bundle saveInstanceState) {

    }

    @Override
    public void initView() {
        // These references are read by setListener and setMessageHomeDate, so they must be
        // assigned before either of those runs.
        rl_transaction_information =(RelativeLayout) findViewById(R.id.rl_transaction_information);
        iv_transaction_information =(ImageView) findViewById(R.id.iv_transaction_information);
        tv_transaction_information_num =(TextView) findViewById(R.id.tv_transaction_information_num);
        transaction_information_content =(TextView) findViewById(R.id.transaction_information_content);
        tv_transaction_information_time =(TextView) findViewById(R.id.tv_transaction_information_time);

        rl_system_information =(RelativeLayout) findViewById(R.id.rl_system_information);
        iv_system_information =(ImageView) findViewById(R.id.iv_system_information);
        tv_system_information_num =(TextView) findViewById(R.id.tv_system_information_num);
        tv_system_information_content =(TextView) findViewById(R.id.tv_system_information_content);
        tv_system_information_time =(TextView) findViewById(R.id.tv_system_information_time);

    }



    /**
     * Null until initData runs; its login name, password and device id are sent with every summary
     * request.
     */
    private UserBean userBean;
    /**
     * Replaced on each successful response and read only by setMessageHomeDate.
     */
    private List<MessageHomeModel.DataBean> messageHomeData;
    @Override
    public void initData() {
        mPageName="消息";
        setTitle("消息");
        // findFirst returns the first stored row or null, and null is treated as not logged in.
        userBean = DataSupport.findFirst(UserBean.class);
        if (userBean != null) {
            getMessageHomeData();
        } else {
            LoginActivity.newInstance(MessageActivity.this, "");
            finish();
        }
        // Runs in both branches, including after finish() has been requested.
        setListener();
    }


    /**
     * Called from initData and again from onActivityResult. It shows the wait dialog, and each of
     * the two callbacks hides it before doing anything else.
     */
    private void getMessageHomeData() {
        showWaitDialog();
        MessageHomeModel.sendMessageHomeDataRequest(userBean.getLoginName(), userBean.getPsw(), userBean.getDeviceId(), new OkHttpClientManagerL.ResultCallback<MessageHomeModel>() {
            @Override
            public void onError(Request request, String e) {
                hideWaitDialog();
                showToast(e);
            }

            @Override
            public void onResponse(MessageHomeModel response) {
                hideWaitDialog();
                // A null response or null data hides the dialog but leaves the rows showing
                // whatever they showed before.
                if (response!=null&&response.getData()!=null){
                    messageHomeData = response.getData();
                    setMessageHomeDate();
                }
            }
        });
    }

    /**
     * Picks a layout by list size. One entry fills the row matching its category and resets the
     * other row. Two entries are each applied by category. Any other size, such as 0, resets both
     * rows. Example: a single entry with CATEGORY 2 and COUNTNUM 3 makes the transaction badge
     * visible with "3" and that entry's title and time. The system badge is hidden, with the
     * placeholder text and the current time.
     */
    private void setMessageHomeDate() {
        //联网请求返回的结果
        if (messageHomeData.size()==1){
            // The category 1 and category 2 checks are independent. A single entry matches at most
            // one of them, so the other row always falls into its reset branch.
            if (messageHomeData.get(0).getCATEGORY()==1){
                // A count of zero or less hides the badge rather than showing "0".
                if (messageHomeData.get(0).getCOUNTNUM()>0){
                    tv_system_information_num.setVisibility(View.VISIBLE);
                    tv_system_information_num.setText(messageHomeData.get(0).getCOUNTNUM()+"");
                }else{
                    tv_system_information_num.setVisibility(View.GONE);
                }
                tv_system_information_time.setText(Tools.DataForString("yyyy-MM-dd HH:mm",messageHomeData.get(0).getTIME()));
                if (!TextUtils.isEmpty(messageHomeData.get(0).getTITLE())){
                    tv_system_information_content.setText(messageHomeData.get(0).getTITLE());
                }else{
                    tv_system_information_content.setText("暂无最新系统消息");
                }

            }else{
                tv_system_information_num.setVisibility(View.GONE);
                tv_system_information_content.setText("暂无最新系统消息");
                // A reset row shows the current time formatted with the same pattern as real
                // message times.
                tv_system_information_time.setText(Tools.DataForString("yyyy-MM-dd HH:mm",System.currentTimeMillis()));
            }

            if (messageHomeData.get(0).getCATEGORY()==2){
                if (messageHomeData.get(0).getCOUNTNUM()>0){
                    tv_transaction_information_num.setVisibility(View.VISIBLE);
                    tv_transaction_information_num.setText(messageHomeData.get(0).getCOUNTNUM()+"");
                }else{
                    tv_transaction_information_num.setVisibility(View.GONE);
                }
                tv_transaction_information_time.setText(Tools.DataForString("yyyy-MM-dd HH:mm",messageHomeData.get(0).getTIME()));
                if (!TextUtils.isEmpty(messageHomeData.get(0).getTITLE())){
                    transaction_information_content.setText(messageHomeData.get(0).getTITLE());
                }else{
                    transaction_information_content.setText("暂无最新交易消息");
                }

            }else{
                tv_transaction_information_num.setVisibility(View.GONE);
                transaction_information_content.setText("暂无最新交易消息");
                tv_transaction_information_time.setText(Tools.DataForString("yyyy-MM-dd HH:mm",System.currentTimeMillis()));
            }


        }else if (messageHomeData.size()==2){
            for (MessageHomeModel.DataBean dataBean:messageHomeData){
                // Categories other than 1 or 2 are skipped and leave their row unchanged. If both
                // entries share a category, the later one overwrites the earlier and the other row
                // is not touched.
                switch (dataBean.getCATEGORY()){
                    case 1:
                        if (dataBean.getCOUNTNUM()>0){
                            tv_system_information_num.setVisibility(View.VISIBLE);
                            tv_system_information_num.setText(dataBean.getCOUNTNUM()+"");
                        }else{
                            tv_system_information_num.setVisibility(View.GONE);
                        }
                        tv_system_information_time.setText(Tools.DataForString("yyyy-MM-dd HH:mm",dataBean.getTIME()));
                        if (!TextUtils.isEmpty(dataBean.getTITLE())){
                            tv_system_information_content.setText(dataBean.getTITLE());
                        }else{
                            tv_system_information_content.setText("暂无最新系统消息");
                        }
                        break;
                    case 2:
                        if (dataBean.getCOUNTNUM()>0){
                            tv_transaction_information_num.setVisibility(View.VISIBLE);
                            tv_transaction_information_num.setText(dataBean.getCOUNTNUM()+"");
                        }else{
                            tv_transaction_information_num.setVisibility(View.GONE);
                        }
                        tv_transaction_information_time.setText(Tools.DataForString("yyyy-MM-dd HH:mm",dataBean.getTIME()));
                        if (!TextUtils.isEmpty(dataBean.getTITLE())){
                            transaction_information_content.setText(dataBean.getTITLE());
                        }else{
                            transaction_information_content.setText("暂无最新交易消息");
                        }
                        break;
                }
            }
        }
        else{

            // Reached for an empty list or more than two entries. Both badges are hidden and both
            // rows get placeholder text and the current time.
            tv_system_information_num.setVisibility(View.GONE);
            tv_transaction_information_num.setVisibility(View.GONE);
            tv_system_information_content.setText("暂无最新系统消息");
            transaction_information_content.setText("暂无最新交易消息");
            tv_system_information_time.setText(Tools.DataForString("yyyy-MM-dd HH:mm",System.currentTimeMillis()));
            tv_transaction_information_time.setText(Tools.DataForString("yyyy-MM-dd HH:mm",System.currentTimeMillis()));
        }
    }

    private void setListener() {
        // The activity itself is the listener, and onClick below tells the two rows apart by view
        // id.
        rl_transaction_information.setOnClickListener(this);
        rl_system_information.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_transaction_information://交易消息
                // The category argument 2 matches the CATEGORY value this screen renders into the
                // transaction row. The request code is what onActivityResult checks before
                // refreshing.
                MessageListActivity.newInstance(MessageActivity.this,"交易消息",2,Constants.GET_MESSAGE_INFO_REQUEST);
                break;
            case R.id.rl_system_information://系统消息
                MessageListActivity.newInstance(MessageActivity.this,"系统消息",1,Constants.GET_MESSAGE_INFO_REQUEST);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK return from the list screen triggers a refetch. Any other request code
        // or result leaves the current summary as is.
        if (requestCode==Constants.GET_MESSAGE_INFO_REQUEST&&resultCode==RESULT_OK){
            getMessageHomeData();
        }
    }

    /**
     * Starts the screen without extras, because the user data is read from the LitePal store in
     * initData.
     */
    public static void newInstance(Context context) {
        Intent intent = new Intent(context, MessageActivity.class);
        context.startActivity(intent);
    }
}
