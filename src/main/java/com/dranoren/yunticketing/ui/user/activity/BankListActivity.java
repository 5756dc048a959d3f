/*
 * Shows the user's bound bank cards in a vertical list and adds an "add card" row at the end. The
 * list is fetched from the server with the token of the stored user. A refresh receiver is
 * registered in initData and unregistered in onDestroy, and each broadcast it receives reloads the
 * whole list. Delete clicks open the unbind screen with the card's bind id. Add clicks open the
 * card binding screen.
 */
package com.dranoren.yunticketing.ui.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;
import com.dranoren.yunticketing.network.OkHttpClientManagerL2;
import com.dranoren.yunticketing.ui.home.bean.UserBean;
import com.dranoren.yunticketing.ui.user.adapter.BankListBigAdapter;
import com.dranoren.yunticketing.ui.user.model.BankCardListModel;
import com.dranoren.yunticketing.ui.user.receive.BankListRefreshReceiver;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class BankListActivity extends BaseActivity {

    private BankListBigAdapter bankListBigAdapter;
    private UserBean userBean;
    //解绑银行卡刷新广播
    private BankListRefreshReceiver bankListRefreshReceiver = new BankListRefreshReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getBankList();
        }
    };
    private RecyclerView bankcardList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_banklist;
    }

    @Override
    public void initView() {
        bankcardList = (RecyclerView) findViewById(R.id.bankcard_list);
    }

    @Override
    public void initData() {
        mPageName = "银行卡";
        setTitle("银行卡");
        //注册绑定银行卡成功后的广播
        BankListRefreshReceiver.registerReceiver(this, bankListRefreshReceiver);
        // The first stored user row is read before getBankList runs, because that request needs
        // the user's token.
        userBean = DataSupport.findFirst(UserBean.class);

        bankcardList.setHasFixedSize(true);
        bankcardList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        bankListBigAdapter = new BankListBigAdapter();
        bankcardList.setAdapter(bankListBigAdapter);
        getBankList();
        bankListBigAdapter.setmOnDeleteListener(mOnDeleteListener);
        bankListBigAdapter.setmOnAddBankListener(mOnAddBankListener);
    }


    /**
     * 获得银行列表
     */
    private void getBankList() {
        showWaitDialog();
        // On success the server list gets one extra row and replaces the adapter's contents. On
        // error only a toast is shown and the current rows stay as they are.
        BankCardListModel.sendBankCardListRequest(userBean.getToken(), new OkHttpClientManagerL2.ResultCallback<BankCardListModel>() {
            @Override
            public void onError(Request request, String e) {
                hideWaitDialog();
                showShortToast(e);
            }

            @Override
            public void onResponse(BankCardListModel response) {
                hideWaitDialog();
                List<BankCardListModel.DataBean.BindBankNoListBean> bankNoList = response.getData().getBindBankNoList();
                // The add row is built locally and marked with type 1, so it can be told apart
                // from the rows that came from the server.
                BankCardListModel.DataBean.BindBankNoListBean addBankInfo = new BankCardListModel.DataBean.BindBankNoListBean();
                addBankInfo.setBankName("添加银行卡");
                addBankInfo.setType(1);
                // A null card list becomes an empty list, so the add row still shows. With zero
                // cards the adapter holds exactly one row.
                if (bankNoList == null) {
                    bankNoList = new ArrayList<BankCardListModel.DataBean.BindBankNoListBean>();
                }
                bankNoList.add(addBankInfo);
                bankListBigAdapter.setNewData(bankNoList);
            }
        });
    }

    private View.OnClickListener mOnDeleteListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //解绑
            if (bankListBigAdapter.getItemCount() == 2) {
                showShortToast("只剩一张银行卡时,无法解绑！");
                return;
            }
            // The clicked view's tag carries the card's bind id as a String, which is passed on to
            // the unbind screen.
            String bindId = (String) (v.getTag());
            UntieBankActivity.newIntent(BankListActivity.this,bindId);
        }

    };

    private View.OnClickListener mOnAddBankListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            BindingBankCardActivity.newInstance(BankListActivity.this);
        }
    };


    @Override
    public void onClick(View v) {

    }

    @Override
    protected void init(Bundle saveInstanceState) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData, so the receiver does not outlive the activity.
        BankListRefreshReceiver.unregisterReceiver(this, bankListRefreshReceiver);
    }

    public static void newInstance(Context context) {
        Intent intent = new Intent(context, BankListActivity.class);
        context.startActivity(intent);
    }

}
