/*
 * Lists the user's saved delivery addresses, fetched through MyaddressModel.MyaddressPost with the
 * credentials of the first stored UserBean. The isListItemClickBack extra decides what a tap on an
 * address does. When it is set, the address goes back to the caller as the "addressInfo" result
 * extra; otherwise UpdateAddressActivity opens to edit it. The toolbar's "新增" button opens
 * AddAdressActivity, and a RESULT_OK from adding or updating triggers a reload.
 */
package com.dranoren.yunticketing.ui.user.address;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.ui.home.bean.UserBean;
import com.dranoren.yunticketing.ui.user.address.adapter.MyAddressAdapter;
import com.dranoren.yunticketing.ui.user.address.model.MyaddressModel;
import com.squareup.okhttp.Request;

import java.util.List;

import org.litepal.crud.DataSupport;

public class MyAddressActivity extends BaseActivity {
	private LinearLayout ll_address_empty;
	private UserBean userBean;
	private List<MyaddressModel.DataBean> datas;
	private ListView lv_my_address;
	private MyAddressAdapter myAddressAdapter;
	private boolean isListItemClickBack;//点击列表项是否可返回并携带信息
	private MyaddressModel.DataBean data;

	/**
	 * Started without a request code, so a result set by a list click is not delivered to the
	 * caller.
	 */
	public static void newIntance(Activity activity, boolean isListItemClickBack) {
		Intent intent = new Intent(activity, MyAddressActivity.class);
		intent.putExtra("isListItemClickBack", isListItemClickBack);
		activity.startActivity(intent);
	}

	/**
	 * Use this form with isListItemClickBack true to receive the chosen address in
	 * onActivityResult under requestCode.
	 */
	public static void newIntance(Activity activity, boolean isListItemClickBack, int requestCode) {
		Intent intent = new Intent(activity, MyAddressActivity.class);
		intent.putExtra("isListItemClickBack", isListItemClickBack);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_address;
	}

	@Override
	protected void init(Bundle saveInstanceState) {
		mPageName = "收货地址";
		setTitle(mPageName);
		setActionBarRight("新增");
	}

	@Override
	public void initView() {
		lv_my_address = (ListView) findViewById(R.id.lv_my_address);
		ll_address_empty = (LinearLayout) findViewById(R.id.ll_address_empty);
	}

	@Override
	public void initData() {
		userBean = DataSupport.findFirst(UserBean.class);
		if (getIntent() != null && getIntent().getExtras() != null) {
			// Without extras the flag stays false, so taps open the edit screen.
			isListItemClickBack = getIntent().getBooleanExtra("isListItemClickBack", false);
		}
		myAddressAdapter = new MyAddressAdapter();
		// The adapter starts empty so the list already has an adapter before the network reply
		// arrives.
		myAddressAdapter.setData(null, isListItemClickBack);
		lv_my_address.setAdapter(myAddressAdapter);
		showWaitDialog();
		sendMyaddress();
		addListener();
	}

	private View.OnClickListener onItemClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Each row view's tag must hold its MyaddressModel.DataBean, since both paths cast
			// getTag() to that type.
			if (isListItemClickBack) {
				ForBackToAirSelectAddress(v);
			} else {
				GoUpdateActivity(v);
			}
		}
	};

	public void sendMyaddress() {
		MyaddressModel.MyaddressPost(userBean.getLoginName(), userBean.getPsw(), userBean.getDeviceId(), new OkHttpClientManagerL.ResultCallback<MyaddressModel>() {

			@Override
			public void onError(Request request, String e) {
				hideWaitDialog();
				showShortToast(e);
			}

			@Override
			public void onResponse(MyaddressModel response) {
				hideWaitDialog();
				// A null reply, null data or an empty list all show the empty view in place of the
				// list.
				if (response != null && !(response.getData() == null) && !response.getData().isEmpty()) {
					lv_my_address.setVisibility(View.VISIBLE);
					ll_address_empty.setVisibility(View.GONE);
					datas = response.getData();
					myAddressAdapter.setData(datas, isListItemClickBack);
				} else {
					lv_my_address.setVisibility(View.GONE);
					ll_address_empty.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	private void addListener() {
		myAddressAdapter.setOnItemClickListener(onItemClickListener);
	}

	private void ForBackToAirSelectAddress(View v) {
		MyaddressModel.DataBean addressInfo = (MyaddressModel.DataBean) v.getTag();
		Intent intent = new Intent();
		// The DataBean travels as the "addressInfo" extra of the RESULT_OK intent, and the
		// activity closes right away.
		intent.putExtra("addressInfo", addressInfo);
		setResult(RESULT_OK, intent);
		finish();
	}

	private void GoUpdateActivity(View v) {
		MyaddressModel.DataBean data = (MyaddressModel.DataBean) v.getTag();
		UpdateAddressActivity.newIntance(this, data);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 86: address added, 88: address updated
		if (requestCode == 86 && resultCode == RESULT_OK) {
			sendMyaddress();
		}else if(requestCode == 88 && resultCode == RESULT_OK){
			sendMyaddress();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_main_toolbar_right:
				Intent intent = new Intent(this, AddAdressActivity.class);
				// Request code 86 matches the check in onActivityResult, so a saved address
				// reloads the list.
				startActivityForResult(intent, 86);
				break;
		}
	}
}
