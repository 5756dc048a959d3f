/*
 * Lets the user pick passengers for an air ticket booking from the list stored on the server for
 * the logged-in account, and hands the picks back to the calling screen. initData reads the launch
 * flags and preselected ids, loads the first stored UserBean from the local database (or opens
 * login), then sendMyaddress posts an encrypted request. On a non-empty reply, airPeopleTask marks
 * entries whose id is in peopleIds as selected and gives them to the adapter. Adding, editing and
 * deleting all end by reloading the list. Confirming or pressing back with isHandle set finishes
 * with a DataBean list under "selectAirPeopleDatas".
 */
package com.dranoren.yunticketing.ui.AirTicket.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;
import com.dranoren.yunticketing.base.BaseModle;
import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.ui.AirTicket.adapter.AirPeopleAdapter;
import com.dranoren.yunticketing.ui.AirTicket.model.AirPeopleModel;
import com.dranoren.yunticketing.ui.home.activity.LoginActivity;
import com.dranoren.yunticketing.ui.home.bean.UserBean;
import com.dranoren.yunticketing.utils.DesUtil;
import com.dranoren.yunticketing.utils.SharepreferenceUtil;
import com.dranoren.yunticketing.utils.Tools;
import com.dranoren.yunticketing.widget.dialogAnimotion.CustomDialogBuilder;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Airapeoplelist  机票购买页面 --- 人员选择界面
 */
public class AirPeopleActivity extends BaseActivity {

    private RelativeLayout rl_airpeople_add;
    private ListView lv_my_address;
    private LinearLayout ll_address_empty;
    private AirPeopleAdapter airPeopleAdapter;
    /**
     * Last passenger list received from the server; the adapter works on the same DataBean
     * objects, so their select flags are the selection state.
     */
    private List<AirPeopleModel.DataBean> datas = new ArrayList<>();
    private UserBean userBean;
    private String userLoginName;
    private String userPassWord;
    private CustomDialogBuilder customDialogBuilder;
    /**
     * When false, confirming is refused if any selected traveller has type 2, and at least one
     * type 1 is required.
     */
    private boolean isCanChooseChild;

    /**
     * Controls whether the right-hand confirm button is shown; newIntance always sends true.
     */
    private boolean isListItemClickBack;
    /**
     * Set when the user edits, or starts to delete, a passenger whose id is in peopleIds; back
     * press then returns the rebuilt preselection instead of plainly going back.
     */
    private boolean isHandle = false;
    /**
     * Ids of passengers the caller already chose, as strings, compared against "" + getId().
     */
    private ArrayList<String> peopleIds;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_airapeoplelist;
    }

    @Override
    protected void init(Bundle saveInstanceState) {
    }

    @Override
    public void initView() {
        mPageName = "选择乘机人";
        setTitle(mPageName);
        setActionBarRight("确定");
        rl_airpeople_add = (RelativeLayout) findViewById(R.id.rl_airpeople_add);
        lv_my_address = (ListView) findViewById(R.id.lv_my_address);
        ll_address_empty = (LinearLayout) findViewById(R.id.ll_address_empty);
    }

    @Override
    public void initData() {

        // Extras are read only when a bundle exists; otherwise both flags stay false and peopleIds
        // stays null.
        if (getIntent() != null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                isListItemClickBack = getIntent().getBooleanExtra("isListItemClickBack", false);
                isCanChooseChild = getIntent().getBooleanExtra("isCanChooseChild", false);
                peopleIds = getIntent().getStringArrayListExtra("peopleIds");
            }
        }

        if (isListItemClickBack) {
            setActionBarRightVisible(View.VISIBLE);
        } else {
            setActionBarRightVisible(View.GONE);
        }

        // The adapter is attached empty before the asynchronous load so the list has one from the
        // start and addListener can register on it.
        airPeopleAdapter = new AirPeopleAdapter();
        airPeopleAdapter.setData(null);
        lv_my_address.setAdapter(airPeopleAdapter);

        //查询数据库
        userBean = DataSupport.findFirst(UserBean.class);
        // No stored user means no credentials for the request, so login is opened and this screen
        // closed.
        if (userBean == null) {
            LoginActivity.newInstance(this);
            finish();
        } else {
            userLoginName = userBean.getLoginName();
            userPassWord = userBean.getPsw();
            //根据账号查询所有的乘机人
            sendMyaddress();
        }
        addListener();
    }

    /**
     * 根据账号查询所有的乘机人
     */
    public void sendMyaddress() {
        showWaitDialog();
        // Login name and password pass through jsonEscape before being placed inside quotes; the
        // device id is concatenated directly.
        String data = "{\"loginName\":\"" + BaseModle.jsonEscape(userLoginName) + "\",\"password\":\"" + BaseModle.jsonEscape(userPassWord) + "\",\"identification\":\"" + userBean.getDeviceId() + "\"}";
        //加密
        try {
            // The JSON is encrypted with DesUtil using a key read from shared preferences; if that
            // throws, the wait dialog is closed and nothing is sent.
            data = DesUtil.encrypt(data, SharepreferenceUtil.getSharePreString(Tools.getContext(), Constants.DES_KEY_DATE, "keydate2", ""));
        } catch (Exception e) {
            e.printStackTrace();
            hideWaitDialog();
            showShortToast("数据处理失败，请稍后重试");
            return;
        }
        AirPeopleModel.sendAirAddressRequest(data, new OkHttpClientManagerL.ResultCallback<AirPeopleModel>() {
            @Override
            public void onError(Request request, String e) {
                hideWaitDialog();
                showShortToast(e);
            }

            @Override
            public void onResponse(AirPeopleModel response) {

                // A non-empty list leaves the wait dialog open, because airPeopleTask closes it
                // once marking is done; a null or empty reply shows the empty view, clears the
                // adapter and closes the dialog here.
                if (response != null && !response.getData().isEmpty()) {
                    lv_my_address.setVisibility(View.VISIBLE);
                    ll_address_empty.setVisibility(View.GONE);
                    datas = response.getData();
                    new airPeopleTask().execute(datas);
                } else {
                    lv_my_address.setVisibility(View.GONE);
                    ll_address_empty.setVisibility(View.VISIBLE);
                    airPeopleAdapter.setData(null);
                    hideWaitDialog();
                }
            }
        });

    }


    private void addListener() {
        airPeopleAdapter.setOnEditListener(onEditListener);
        airPeopleAdapter.setOnDeleteListener(onDeleteListener);
        airPeopleAdapter.setOnCheckBoxListener(onCheckBoxListener);
        rl_airpeople_add.setOnClickListener(this);
    }

    /**
     * The view tag holds the DataBean; after flagging isHandle for a preselected id it opens the
     * update screen, whose OK result reloads the list in onActivityResult.
     */
    private View.OnClickListener onEditListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AirPeopleModel.DataBean airPeopleData = (AirPeopleModel.DataBean) v.getTag();
            for (String id : peopleIds
                    ) {
                if (id.equals("" + airPeopleData.getId())) {
                    isHandle = true;
                    break;
                }
            }
            UpdateAirPeopleActivity.newIntance(AirPeopleActivity.this, airPeopleData, Constants.UPDATE_AIR_PEOPLE_REQUEST);
        }
    };

    private View.OnClickListener onDeleteListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // The delete view tag holds the passenger id as an int.
            final int id = (int) v.getTag();

            // isHandle is set before the dialog appears, so it stays set whether or not the
            // deletion is confirmed.
            for (String id2 : peopleIds
                    ) {
                if (id2.equals("" + id)) {
                    isHandle = true;
                    break;
                }
            }

            customDialogBuilder = CustomDialogBuilder.getInstance(AirPeopleActivity.this)
                    .isCancelableOnTouchOutside(false)
                    .withTitle("删除操作")
                    .withMessage("确认删除该乘机人信息吗？")
                    .withCancelText("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            customDialogBuilder.dismiss();
                        }
                    })
                    .withComfirmText("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            customDialogBuilder.dismiss();
                            //删除乘机人操作
                            String data = "{\"loginName\":\"" + BaseModle.jsonEscape(userLoginName) + "\",\"password\":\"" + BaseModle.jsonEscape(userPassWord) + "\",\"id\":\"" + id + "\",\"identification\":\"" + userBean.getDeviceId() + "\"}";
                            //加密
                            try {
                                data = DesUtil.encrypt(data, SharepreferenceUtil.getSharePreString(Tools.getContext(), Constants.DES_KEY_DATE, "keydate2", ""));
                            } catch (Exception e) {
                                e.printStackTrace();
                                showShortToast("数据处理失败，请稍后重试");
                                return;
                            }
                            BaseModle.sendDeleteAirpeopleInfoRequest(data, new OkHttpClientManagerL.ResultCallback<BaseModle>() {
                                @Override
                                public void onError(Request request, String e) {
                                    hideWaitDialog();
                                    showShortToast(e);
                                }

                                @Override
                                public void onResponse(BaseModle response) {
                                    // Any non-null reply shows its message and reloads the list,
                                    // so a deleted passenger disappears from the adapter.
                                    if (response != null) {
                                        showShortToast(response.getMsg());
                                        sendMyaddress();
                                    }
                                }
                            });
                        }
                    });
            customDialogBuilder.show();

        }
    };

    private View.OnClickListener onCheckBoxListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the row position; the select flag of that entry is flipped in place and
            // the list redrawn.
            int position = (int) v.getTag();
            if (airPeopleAdapter.getDataBeanList().get(position).isSelect()) {
                airPeopleAdapter.getDataBeanList().get(position).setSelect(false);
            } else {
                airPeopleAdapter.getDataBeanList().get(position).setSelect(true);
            }
            airPeopleAdapter.notifyDataSetChanged();
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The toolbar right view is the confirm button shown when isListItemClickBack is true.
            case R.id.tv_main_toolbar_right:
                //确认选择点击事件
                sendAirPeopleInfo();

                break;
            case R.id.rl_airpeople_add:
                AddAirPeopleActivity.newIntance(this, Constants.ADD_AIR_PEOPLE_REQUEST);
                break;

        }
    }

    /**
     * Collects selected entries and counts type 1 as adults and type 2 as children; other types go
     * into the result but into neither count. Example: one type 1 and one type 2 selected with
     * isCanChooseChild false gives etSelect 1, so the choice is refused.
     */
    private void sendAirPeopleInfo() {
        int jsrSelcet = 0;
        int etSelect = 0;
        //处理选择的数据
        ArrayList<AirPeopleModel.DataBean> selectAirPeopleDatas = new ArrayList<>();

        if (airPeopleAdapter.getDataBeanList() != null) {
            for (AirPeopleModel.DataBean item : airPeopleAdapter.getDataBeanList()) {
                if (item.isSelect()) {
                    selectAirPeopleDatas.add(item);
                    if (item.getTravellersType() == 1) {
                        jsrSelcet++;
                    } else if (item.getTravellersType() == 2) {
                        etSelect++;
                    }
                }
            }
        }

        // With children allowed, any selection containing a type 1 or type 2 entry is returned; a
        // selection of only other types counts as 0 and is refused.
        if (isCanChooseChild) {
            if (jsrSelcet + etSelect > 0) {
                Intent intent = new Intent();
                intent.putParcelableArrayListExtra("selectAirPeopleDatas", selectAirPeopleDatas);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                showShortToast("请至少选择一种类型的人！");
            }
        } else {
            //不能带儿童的操作，只能选择成人，不能选择儿童
            if (etSelect > 0) {
                showShortToast("该航班不可携带儿童，请重新选择！");
            } else {
                if (jsrSelcet == 0) {
                    showShortToast("请至少选择一个成人！");
                } else {
                    Intent intent = new Intent();
                    intent.putParcelableArrayListExtra("selectAirPeopleDatas", selectAirPeopleDatas);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both an added and an updated passenger trigger a fresh load from the server; cancelled
        // results are ignored.
        if (requestCode == Constants.ADD_AIR_PEOPLE_REQUEST && resultCode == RESULT_OK) {
            sendMyaddress();
        } else if (requestCode == Constants.UPDATE_AIR_PEOPLE_REQUEST && resultCode == RESULT_OK) {
            sendMyaddress();
        }
    }

    @Override
    public void onBackPressed() {
        // After an edit or delete touched a preselected passenger, back returns the refreshed
        // versions of those passengers rather than leaving the caller's copies unchanged.
        if (isHandle) {
            sendAirPeopleInfo02();
        } else {
            super.onBackPressed();
        }

    }

    /**
     * Rebuilds the result in peopleIds order from the current adapter list, ignoring checkbox
     * state; ids no longer in the list, such as deleted ones, are dropped. Always finishes with
     * RESULT_OK.
     */
    private void sendAirPeopleInfo02() {
        //处理选择的数据
        ArrayList<AirPeopleModel.DataBean> selectAirPeopleDatas = new ArrayList<>();

        if (airPeopleAdapter.getDataBeanList() != null) {
            for (String id : peopleIds
                    ) {
                for (AirPeopleModel.DataBean item : airPeopleAdapter.getDataBeanList()) {
                    if (id.equals("" + item.getId())) {
                        selectAirPeopleDatas.add(item);
                        break;
                    }
                }
            }
        }


        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("selectAirPeopleDatas", selectAirPeopleDatas);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Starts the screen for a result with the confirm button shown and the caller's current
     * selection passed as peopleIds.
     */
    public static void newIntance(Activity activity, boolean isCanChooseChild, ArrayList<String> peopleIds, int requestCode) {
        Intent intent = new Intent(activity, AirPeopleActivity.class);
        intent.putExtra("isListItemClickBack", true);
        intent.putExtra("isCanChooseChild", isCanChooseChild);
        intent.putStringArrayListExtra("peopleIds", peopleIds);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Marks preselected entries off the UI thread, then sets adapter data and closes the wait
     * dialog on the UI thread; only the first list argument is used.
     */
    class airPeopleTask extends AsyncTask<List<AirPeopleModel.DataBean>, Void, List<AirPeopleModel.DataBean>> {

        @Override
        protected List<AirPeopleModel.DataBean> doInBackground(List<AirPeopleModel.DataBean>... lists) {
            List<AirPeopleModel.DataBean> datas = lists[0];
            for (AirPeopleModel.DataBean data : datas
                    ) {
                if (peopleIds.contains("" + data.getId())) {
                    data.setSelect(true);
                }
            }
            return datas;
        }

        @Override
        protected void onPostExecute(List<AirPeopleModel.DataBean> dataBeen) {
            airPeopleAdapter.setData(dataBeen);
            hideWaitDialog();
        }
    }
}
