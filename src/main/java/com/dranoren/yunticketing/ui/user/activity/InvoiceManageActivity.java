/*
 * Lists the user's invoice records fetched from the server and lets them be added, edited or
 * picked. With the isNotFromMine extra set, tapping a row returns it to the caller as the
 * invManaItem result; otherwise it opens UpDateInvManaActivity. The add and edit screens are both
 * started with request code 2456. A RESULT_OK for that code clears the list and fetches it again
 * through onRefresh.
 */
package com.dranoren.yunticketing.ui.user.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.ui.home.bean.UserBean;
import com.dranoren.yunticketing.ui.user.adapter.InvoiceManageAdapter;
import com.dranoren.yunticketing.ui.user.model.InvoiceManageModel;
import com.javon.loaderrecyclerview.LoaderRecyclerView;
import com.squareup.okhttp.Request;

import org.litepal.crud.DataSupport;

/**
 * 发票管理
 */

public class InvoiceManageActivity extends BaseActivity  implements SwipeRefreshLayout.OnRefreshListener  {
    private LoaderRecyclerView rl_inv_mana;
    private InvoiceManageAdapter adapter;
    private UserBean userBean;
    /**
     * Chooses between picking mode and editing mode. It is false unless the caller used the
     * three-argument newIntent.
     */
    private boolean isNotFromMine = false;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_invoice_manage;
    }

    @Override
    protected void init(Bundle saveInstanceState) {

    }

    @Override
    public void initView() {
        rl_inv_mana = (LoaderRecyclerView) findViewById(R.id.rl_inv_mana);
    }

    @Override
    public void initData() {
        setTitle("发票管理");
        setActionBarRight("新增");
        userBean = DataSupport.findFirst(UserBean.class);
        isNotFromMine = getIntent().getBooleanExtra("isNotFromMine",false);
        rl_inv_mana.getRecyclerView().setHasFixedSize(true);
        rl_inv_mana.setLayoutManager(new LinearLayoutManager(this));
        rl_inv_mana.setRefreshListener(this);
        adapter = new InvoiceManageAdapter(this,isNotFromMine);
        rl_inv_mana.setAdapter(adapter);
        showWaitDialog();
        getInvManaData();

        setListener();
    }

    private void setListener() {
        adapter.setmOnInvManaItemListener(mOnInvManaItemListener);
    }

    private View.OnClickListener mOnInvManaItemListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The row's DataBean is read back from the clicked view's tag. Because it goes into an
            // intent extra, it has to be Serializable or Parcelable.
            InvoiceManageModel.DataBean invManaItem = (InvoiceManageModel.DataBean) view.getTag();
            if(isNotFromMine){
                Intent intent = new Intent();
                intent.putExtra("invManaItem",invManaItem);
                setResult(RESULT_OK,intent);
                finish();
            }else{
                UpDateInvManaActivity.newIntent(InvoiceManageActivity.this,invManaItem,2456);
            }

        }
    };

    private void getInvManaData() {
        // Uses the first stored user's credentials. The wait dialog shown before the call is
        // hidden on both outcomes.
        InvoiceManageModel.sendInvoiceManageRequest(userBean.getLoginName(), userBean.getPsw(),userBean.getDeviceId(),
                new OkHttpClientManagerL.ResultCallback<InvoiceManageModel>() {
                    @Override
                    public void onError(Request request, String e) {
                        hideWaitDialog();
                        showShortToast(e);
                    }

                    @Override
                    public void onResponse(InvoiceManageModel response) {
                        hideWaitDialog();
                        // A missing response or data leaves the list as it was, which after
                        // onRefresh means empty.
                        if (response ==null || response.getData() == null)return;
                        adapter.addAll(response.getData());
                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only results from the add or edit screens trigger a reload; other request codes and
        // cancelled results are ignored.
        if (requestCode == 2456 && resultCode == RESULT_OK){
            onRefresh();
        }
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_main_toolbar_right){
            AddInvManaActivity.newIntent(this, 2456);
        }
    }

    @Override
    public void onRefresh() {
        // Clears first so the fetched rows replace the old list instead of being appended by
        // addAll.
        adapter.clear();
        getInvManaData();
    }

    public static void newIntent(Context context) {
        Intent intent = new Intent(context, InvoiceManageActivity.class);
        context.startActivity(intent);
    }

    public static void newIntent(Activity context,boolean isNotFromMine,int requestCode) {
        Intent intent = new Intent(context, InvoiceManageActivity.class);
        intent.putExtra("isNotFromMine",isNotFromMine);
        // Started for result so a row picked in this mode reaches the caller under requestCode.
        context.startActivityForResult(intent,requestCode);
    }
}
