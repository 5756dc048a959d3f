/*
 * Lets a logged-in user pick train passengers from a server-side list and hands the picked ones
 * back to the launching screen. initData reads the ids and count of passengers already chosen
 * elsewhere, loads the app user from the LitePal database, then fetches passengers and shows the
 * stored 12306 account state. A broadcast receiver repeats that fetch and status refresh whenever
 * it fires. Tapping a row toggles the select flag on trainPeopleDatas, and the toolbar confirm
 * action reads that flag to build the result. Deleting goes through a confirm dialog, a server
 * request and a full rebuild of the rows.
 */
package com.dranoren.yunticketing.ui.TrainTickets.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.ui.TrainTickets.model.Train12306UserBean;
import com.dranoren.yunticketing.ui.TrainTickets.model.Train12306UserModel;
import com.dranoren.yunticketing.ui.TrainTickets.model.TrainBaseModel;
import com.dranoren.yunticketing.ui.TrainTickets.model.TrainPeopleModel;
import com.dranoren.yunticketing.ui.TrainTickets.util.TrainBottomChooseUtil;
import com.dranoren.yunticketing.ui.TrainTickets.util.TrainDialogUtil;
import com.dranoren.yunticketing.ui.TrainTickets.widget.OnkeyLogin12306Receiver;
import com.dranoren.yunticketing.ui.home.activity.LoginActivity;
import com.dranoren.yunticketing.ui.home.bean.UserBean;
import com.dranoren.yunticketing.utils.Tools;
import com.dranoren.yunticketing.widget.SwipeMenuLayout.SwipeMenuLayout;
import com.dranoren.yunticketing.widget.dialogAnimotion.CustomDialogBuilder;
import com.squareup.okhttp.Request;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Every click target except the row content routes into the single onClick switch below; row
 * content taps go to mOnItemListener instead.
 */
public class TrainPeopleActivity_v2 extends BaseActivity {

    private AutoLinearLayout llPeopleContain;
    private AutoLinearLayout allListEmpty;
    private AutoLinearLayout allAddTrainpeople; // 添加乘客
    private AutoLinearLayout allRefreshLook; // 刷新或者查看所有乘客
    private AutoRelativeLayout arlChangExitAccount; // 切换或退出
    private TextView tvName;
    private TextView tvDescribe;
    private Button btnLogin12306; // 登录12306
    private TextView tvIdentityVerificationInstructions;// 身份核验说明

    private boolean isHandle = false;// 是否对已选中的乘客进行删除操作
    private CustomDialogBuilder customDialogBuilder;// 删除dialog
    private CustomDialogBuilder insNotPassCustomDialogBuilder;
    /**
     * Replaced wholesale on each successful fetch; the position tag on each row indexes into this
     * list, so rows must always be rebuilt from it after any change.
     */
    private List<TrainPeopleModel.DataBean> trainPeopleDatas = new ArrayList<>(); // 所有乘客列表
    /**
     * Index last picked in the change/exit bottom chooser, passed back in as its preselected item:
     * 0 reopens login, 1 clears the stored account first.
     */
    private int changExitAccountPosition = 0;
    private UserBean userBean;// 登录用户信息
    /**
     * Ids from the launching intent; rows whose onlyId is listed here are shown checked and
     * locked.
     */
    private ArrayList<String> peopleIds;// 已选乘客的id
    /**
     * Count added to the new selection when enforcing the five-passenger cap; for example 3 here
     * allows at most 2 more.
     */
    private int peopleSize;// 已经选中的乘客数量
    private String isOnLine; // 0表示离线，1表示在线
    /**
     * Reloaded from the database at the start of every fetch, and set12306AccountStatus reads it,
     * so the fetch must come first for the status to be current.
     */
    private Train12306UserBean train12306UserBean;
    private Train12306UserModel train12306UserInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_trainpeopel_v2;
    }

    @Override
    protected void init(Bundle saveInstanceState) {

    }

    @Override
    public void initView() {
        llPeopleContain = (AutoLinearLayout) findViewById(R.id.ll_people_contain);
        allListEmpty = (AutoLinearLayout) findViewById(R.id.all_list_empty);
        allAddTrainpeople = (AutoLinearLayout) findViewById(R.id.all_add_trainpeople);
        allRefreshLook = (AutoLinearLayout) findViewById(R.id.all_refresh_look);
        arlChangExitAccount = (AutoRelativeLayout) findViewById(R.id.arl_chang_exit_account);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvDescribe = (TextView) findViewById(R.id.tv_describe);
        btnLogin12306 = (Button) findViewById(R.id.btn_login_12306);
        tvIdentityVerificationInstructions = (TextView) findViewById(R.id.tv_identity_verification_instructions);
    }


    @Override
    public void initData() {
        mPageName = "选择火车票乘客";
        setTitle("选择乘客");
        setActionBarRight("确定");

        // Extras are read only when present; peopleSize then defaults to 0.
        if (getIntent() != null && getIntent().getExtras() != null) {
            peopleIds = getIntent().getStringArrayListExtra("peopleIds");
            peopleSize = getIntent().getIntExtra("peopleSize", 0);
        }

        // The first stored UserBean row is taken as the logged-in user; without one the screen
        // opens login and closes, and no fetch is made.
        userBean = DataSupport.findFirst(UserBean.class);
        if (userBean == null) {
            LoginActivity.newInstance(this);
            finish();
        } else {
            showWaitDialog();
            getTrainPeopleData();
        }
        // These still run after the login redirect, so with no fetch the account bean is still
        // unset and the logged-out state is shown.
        set12306AccountStatus();
        initEvent();
    }

    /**
     * Runs the same reload as initData; getTrainPeopleData reloads the account bean synchronously
     * before its async request, so the following status refresh sees the new account.
     */
    private OnkeyLogin12306Receiver onkeyLogin12306Receiver = new OnkeyLogin12306Receiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The wait dialog is skipped once the activity is finishing, but the fetch is still
            // sent.
            if (!isFinishing()) {
                showWaitDialog();
            }
            getTrainPeopleData();
            set12306AccountStatus();
        }
    };

    /**
     * Registration here is paired with unregisterReceiver in onDestroy.
     */
    private void initEvent() {
        OnkeyLogin12306Receiver.registerReceiver(this, onkeyLogin12306Receiver);
        allAddTrainpeople.setOnClickListener(this);
        allRefreshLook.setOnClickListener(this);
        arlChangExitAccount.setOnClickListener(this);
        btnLogin12306.setOnClickListener(this);
        tvIdentityVerificationInstructions.setOnClickListener(this);
    }

    private void getTrainPeopleData() {
        train12306UserBean = DataSupport.findFirst(Train12306UserBean.class);
        // Sends the app token and the stored 12306 token, or an empty string when no account is
        // stored.
        TrainPeopleModel.sendTrainPeopleRequest(userBean.getToken(), train12306UserBean == null ? "" : train12306UserBean.getUserToken12306(), new OkHttpClientManagerL.ResultCallback<TrainPeopleModel>() {
            @Override
            public void onError(Request request, String e) {
                hideWaitDialog();
                showShortToast(e);
            }

            @Override
            public void onResponse(TrainPeopleModel response) {
                hideWaitDialog();
                trainPeopleDatas = response.getData();
                // An empty list shows the placeholder and hides both the list and the
                // refresh/view-all row.
                if (trainPeopleDatas.size() <= 0) {
                    allListEmpty.setVisibility(View.VISIBLE);
                    llPeopleContain.setVisibility(View.GONE);
                    allRefreshLook.setVisibility(View.GONE);
                } else {
                    allListEmpty.setVisibility(View.GONE);
                    llPeopleContain.setVisibility(View.VISIBLE);
                    allRefreshLook.setVisibility(View.VISIBLE);
                    // Passengers already chosen before this screen opened come back checked and
                    // disabled, so they can be neither toggled nor swiped for deletion.
                    for (TrainPeopleModel.DataBean data : trainPeopleDatas) {
                        if (peopleIds.contains(data.getOnlyId())) {
                            data.setSelect(true);
                            data.setEnable(false);// 已选中的乘客设置不可点击
                        }
                    }
                    setPeopleListDatas(trainPeopleDatas);
                }
            }
        });
    }

    /**
     * 添加乘客列表
     */
    private void setPeopleListDatas(List<TrainPeopleModel.DataBean> datas) {
        // All rows are dropped and rebuilt, keeping each row's position tag equal to its index in
        // datas.
        llPeopleContain.removeAllViews();
        for (int i = 0; i < datas.size(); i++) {
            final TrainPeopleModel.DataBean trainData = datas.get(i);
            final View view = LayoutInflater.from(this).inflate(R.layout.layout_trainpeople_item_v2, llPeopleContain, false);
            final SwipeMenuLayout smlLayout = (SwipeMenuLayout) view.findViewById(R.id.sml_layout);
            final AutoRelativeLayout arlContent = (AutoRelativeLayout) view.findViewById(R.id.arl_content);
            final TextView tvName = (TextView) view.findViewById(R.id.tv_name);
            final TextView tvCertificates = (TextView) view.findViewById(R.id.tv_certificates);
            final CheckBox cbPeople = (CheckBox) view.findViewById(R.id.cb_people);
            final TextView tvStatus = (TextView) view.findViewById(R.id.tv_status);
            final View line = view.findViewById(R.id.line);
            final Button btnDelete = (Button) view.findViewById(R.id.btn_delete);

            if (trainData.isSelect()) {
                cbPeople.setChecked(true);
            } else {
                cbPeople.setChecked(false);
            }

            // A disabled row loses both the swipe-to-delete menu and its content click.
            if (trainData.isEnable()) {
                smlLayout.setSwipeEnable(true);
                arlContent.setEnabled(true);
            } else {
                smlLayout.setSwipeEnable(false);
                arlContent.setEnabled(false);
            }

            // The divider is hidden only under the last row.
            if (i == datas.size() - 1) {
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }
            String passengerType = "";// 1,成人; 2,儿童; 3,学生; 4,残军
            // Types outside 1 to 4 leave the name without a suffix.
            switch (trainData.getPassengerType()) {
                case "1":
                    passengerType = "(成人)";
                    break;
                case "2":
                    passengerType = "(儿童)";
                    break;
                case "3":
                    passengerType = "(学生)";
                    break;
                case "4":
                    passengerType = "(残军)";
                    break;
            }
            String CertificateType = "";
            // Certificate codes not listed leave the label empty, so the row reads ":" followed by
            // the number.
            switch (trainData.getCertType()) {


                case "1":
                    CertificateType = "身份证";
                    break;

                case "2":
                    CertificateType = "护照";
                    break;

                case "7":
                    CertificateType = "台胞证";
                    break;

                case "6":
                    CertificateType = "港澳通行证";
                    break;
            }
            tvName.setText(trainData.getName() + passengerType);
            // Only ID-card numbers go through Tools.IDCard before display; other numbers are shown
            // as stored.
            if ("1".equals(trainData.getCertType())) {
                tvCertificates.setText(CertificateType + ":" + Tools.IDCard(trainData.getCertNumber()));
            } else {
                tvCertificates.setText(CertificateType + ":" + trainData.getCertNumber());
            }
            tvStatus.setText(trainData.getAuditStateName());
            // The row view and its bean ride on the delete button as tags, so the shared onClick
            // can hand them to deletePeople.
            btnDelete.setTag(R.id.tag_first, view);
            btnDelete.setTag(R.id.tag_second, trainData);
            btnDelete.setOnClickListener(this);
            // Index, checkbox and audit state are stored here for mOnItemListener to read back.
            arlContent.setTag(R.id.tag_first, i); // position
            arlContent.setTag(R.id.tag_second, cbPeople);
            arlContent.setTag(R.id.tag_three, trainData.getAuditState());
            arlContent.setOnClickListener(mOnItemListener);
            llPeopleContain.addView(view);
        }
    }

    /**
     * Handles taps on a row's content area, using the tags set in setPeopleListDatas.
     */
    private View.OnClickListener mOnItemListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag(R.id.tag_first);
            CheckBox cbPeople = (CheckBox) v.getTag(R.id.tag_second);
            // auditState为-1表示身份核验未通过
            if (((String) v.getTag(R.id.tag_three)).equals("-1")) {
                // Rows that failed identity checking never toggle; a notice is shown instead.
                showInsNotPass();
            } else {
                // The bean flag and the checkbox are flipped together; sendTrainPeopleInfo reads
                // only the bean flag.
                if (trainPeopleDatas.get(position).isSelect()) {// 选中变为未选中
                    trainPeopleDatas.get(position).setSelect(false);
                    cbPeople.setChecked(false);
                } else {// 未选中变为选中
                    trainPeopleDatas.get(position).setSelect(true);
                    cbPeople.setChecked(true);
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.all_add_trainpeople:
                // This request code is matched in onActivityResult, which refetches after a
                // successful add.
                AddTrainPeopleActivity.newInstance(this, 0x99e);
                break;
            case R.id.all_refresh_look:
                showWaitDialog();
                getTrainPeopleData();
                break;
            case R.id.arl_chang_exit_account:
                changExitAccount();
                break;
            case R.id.btn_delete:
                deletePeople(v);
                break;
            case R.id.btn_login_12306:
                login12306();
                break;
            case R.id.tv_identity_verification_instructions:
                TrainDialogUtil.getInstance().showTrainExplainInfo(this, "身份核验说明", getString(R.string.idtveriinst));
                break;
            case R.id.tv_main_toolbar_right:
                sendTrainPeopleInfo();
                break;
            default:
                break;
        }
    }

    /**
     * 切换或退出
     */
    private void changExitAccount() {
        // Shows the change/exit options with the last choice preselected; the callback stores the
        // new index before acting on it.
        TrainBottomChooseUtil.getInstance().showTicketTypeDialog(this, TrainBottomChooseUtil.getInstance().getChangExitAccountData(), changExitAccountPosition, new TrainBottomChooseUtil.IAdapter() {
            @Override
            public void setText(String text, int positoion) {
                changExitAccountPosition = positoion;
                switch (changExitAccountPosition) {
                    case 0:
                        login12306();
                        break;
                    case 1:
                        // Removes every stored account row, opens login, then sends the
                        // login-action broadcast so listeners reload.
                        DataSupport.deleteAll(Train12306UserBean.class);
                        login12306();
                        Intent intent = new Intent();
                        intent.setAction("OnkeyLogin12306Receiver.action.login");
                        sendBroadcast(intent);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void deletePeople(View v) {
        // The row view and bean come from the tags set on the delete button when the row was
        // built.
        final View itemView = (View) v.getTag(R.id.tag_first);
        final TrainPeopleModel.DataBean trainData = (TrainPeopleModel.DataBean) v.getTag(R.id.tag_second);
        // Records in isHandle whether this passenger was chosen before the screen opened.
        if (peopleIds.contains(trainData.getOnlyId())) {// 判断该乘客是否已经被选中
            isHandle = true;
        }

        // A new dialog is built on every delete tap and replaces the previous reference.
        customDialogBuilder = CustomDialogBuilder.getInstance(this)
                .isCancelableOnTouchOutside(false)
                .withTitle("删除操作")
                .withMessage("确认删除该乘客信息吗？")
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
                        ((SwipeMenuLayout) itemView).quickClose();
                        showWaitDialog();
                        deleteTrainPeople(trainData);
                    }
                });
        customDialogBuilder.show();
    }

    private void deleteTrainPeople(final TrainPeopleModel.DataBean item) {
        // An empty string is sent when the passenger has no id; the name, type, certificate and
        // sex fields go as stored.
        TrainBaseModel.sendDeleteTrainPeopleRequest(userBean.getToken(), train12306UserBean == null ? "" : train12306UserBean.getUserToken12306(), TextUtils.isEmpty(item.getPassengerId()) ? "" : item.getPassengerId(), item.getName(), item.getPassengerType(), item.getCertType(), item.getCertNumber(), item.getSex(), new OkHttpClientManagerL.ResultCallback<TrainBaseModel>() {
            @Override
            public void onError(Request request, String e) {
                hideWaitDialog();
                showShortToast(e);
            }

            @Override
            public void onResponse(TrainBaseModel response) {
                // Any response toasts the server message, removes the item locally and rebuilds
                // the rows so position tags stay in step.
                hideWaitDialog();
                showShortToast(response.getInfo());
                trainPeopleDatas.remove(item);
                setPeopleListDatas(trainPeopleDatas);
            }
        });
    }

    private void showInsNotPass() {
        // Built once on first use and reused on later taps.
        if (insNotPassCustomDialogBuilder == null) {
            insNotPassCustomDialogBuilder = CustomDialogBuilder.getInstance(this)
                    .isCancelableOnTouchOutside(false)
                    .withMessage("实名制身份核验未通过的乘客,暂无法进行网上购票！")
                    .withComfirmText("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            insNotPassCustomDialogBuilder.dismiss();
                        }
                    });
        }
        insNotPassCustomDialogBuilder.show();
    }

    /**
     * 点击确定，返回选中的乘车人信息
     */
    private void sendTrainPeopleInfo() {
        // Collects beans flagged selected, classifies them, then returns them or shows a toast.
        ArrayList<TrainPeopleModel.DataBean> selectTrainPeopleDatas = new ArrayList<>();
        // With no passengers at all, this toast is shown before any scanning.
        if (trainPeopleDatas.size() == 0) {
            showShortToast("请先新增乘客！");
            return;
        }
        for (TrainPeopleModel.DataBean trainPeopleModel : trainPeopleDatas) {
            if (trainPeopleModel.isSelect()) {
                selectTrainPeopleDatas.add(trainPeopleModel);
            }
        }

        int adultNum = 0;  // 成人人数
        int childNum = 0;  // 儿童人数

        // Types 1, 3 and 4 count as adults and 2 as a child; any other code counts as neither.
        for (TrainPeopleModel.DataBean selectPeopleData : selectTrainPeopleDatas) {
            if (selectPeopleData.getPassengerType().equals("1") || selectPeopleData.getPassengerType().equals("3") || selectPeopleData.getPassengerType().equals("4")) {
                adultNum++;
            }
            if (selectPeopleData.getPassengerType().equals("2")) {
                childNum++;
            }
        }

        // Nothing counted means no usable selection.
        if (adultNum == 0 && childNum == 0) {
            selectTrainPeopleDatas.clear();
            showShortToast("请选择乘客！");
            return;
        }

        // Reached only after the check above, so this rejects a selection of children alone; for
        // example one child gives adultNum 0, childNum 1 and a toast.
        if (adultNum == 0 && childNum >= 0) {
            selectTrainPeopleDatas.clear();
            showShortToast("儿童不能单独旅行，请选择随行成人！");
            return;
        }

        // Cap of five in total: peopleSize 2 with 3 selected gives 5 and passes, while 4 selected
        // gives 6 and shows the toast.
        if (selectTrainPeopleDatas.size() + peopleSize <= 5) {
            Intent intent = new Intent();
            // The caller reads the result under this key from the returned intent.
            intent.putParcelableArrayListExtra("selectTrainPeopleDatas", selectTrainPeopleDatas);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            showShortToast("一次最多添加5个乘客");
        }
    }

    /**
     * 设置12306账号状态
     */
    private void set12306AccountStatus() {
        // Three states: online shows the account name and enables change/exit; offline adds a
        // suffix and shows the login button; no stored account shows a login prompt.
        if (train12306UserBean != null && train12306UserBean.getIsOnLine().equals("1")) {
            tvDescribe.setVisibility(View.GONE);
            btnLogin12306.setVisibility(View.GONE);
            tvName.setText(train12306UserBean.getAccountNo());
            isOnLine = "1";
            arlChangExitAccount.setEnabled(true);
        } else if (train12306UserBean != null && train12306UserBean.getIsOnLine().equals("0")) {
            tvDescribe.setVisibility(View.VISIBLE);
            btnLogin12306.setVisibility(View.VISIBLE);
            tvName.setText(train12306UserBean.getAccountNo() + "(离线)");
            isOnLine = "0";
            arlChangExitAccount.setEnabled(false);
        } else {
            tvDescribe.setVisibility(View.VISIBLE);
            btnLogin12306.setVisibility(View.VISIBLE);
            tvName.setText("请登录12306账号");
            isOnLine = "0";
            arlChangExitAccount.setEnabled(false);
        }
    }

    /**
     * 12306登录
     */
    private void login12306() {
        // Opens the one-key login screen without waiting for a result here.
        TrainOneKeyLoginActivity.newIntent(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the add-passenger request code is handled; other results are ignored.
        switch (requestCode) {
            case 0x99e:
                if (resultCode == RESULT_OK) {
                    showWaitDialog();
                    getTrainPeopleData();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in initEvent.
        OnkeyLogin12306Receiver.unregisterReceiver(this, onkeyLogin12306Receiver);
        // Dialogs are dismissed only if still showing, so no dialog window outlives the activity.
        if (customDialogBuilder != null && customDialogBuilder.isShowing()) {
            customDialogBuilder.dismiss();
            customDialogBuilder = null;
        }
        if (insNotPassCustomDialogBuilder != null && insNotPassCustomDialogBuilder.isShowing()) {
            insNotPassCustomDialogBuilder.dismiss();
            insNotPassCustomDialogBuilder = null;
        }
        // Also closes the identity-check explanation dialog if it was opened.
        TrainDialogUtil.getInstance().dismissTrainExplain();
    }

    /**
     * 启动乘客选择页面，结果通过requestCode返回
     */
    public static void newIntance(Activity activity, ArrayList<String> peopleIds, int peopleSize, int requestCode) {
        // The caller passes the chosen ids and their count and gets selectTrainPeopleDatas back
        // through its own onActivityResult for requestCode.
        Intent intent = new Intent(activity, TrainPeopleActivity_v2.class);
        intent.putExtra("peopleIds", peopleIds);
        intent.putExtra("peopleSize", peopleSize);
        activity.startActivityForResult(intent, requestCode);
    }
}
