/*
 * Signs the app user into a 12306 train account through the app's own backend. initData loads the
 * stored app user and any stored 12306 record from the LitePal database, pre-fills the account
 * field, works out has12306Login and wires the click listeners. The login button checks the input,
 * needs the app user's token and sends the request; on success the stored 12306 record is replaced
 * by a new one marked online, a broadcast is sent and the screen closes. Subclasses can change the
 * screen in initData or take over the success path through TrainOneKeyLoginSuccess.
 */
package com.dranoren.yunticketing.ui.TrainTickets.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.ui.TrainTickets.model.Train12306UserBean;
import com.dranoren.yunticketing.ui.TrainTickets.model.Train12306UserModel;
import com.dranoren.yunticketing.ui.TrainTickets.widget.AsteriskPasswordTransformationMethod;
import com.dranoren.yunticketing.ui.home.activity.LoginActivity;
import com.dranoren.yunticketing.ui.home.bean.UserBean;
import com.dranoren.yunticketing.utils.KeyboardUtil;
import com.dranoren.yunticketing.utils.Tools;
import com.dranoren.yunticketing.widget.dialogAnimotion.CustomDialogBuilder;
import com.squareup.okhttp.Request;

import org.litepal.crud.DataSupport;

public class TrainOneKeyLoginActivity extends BaseActivity {
    /**
     * True while the password is shown as plain text; it starts false to match the asterisk
     * transformation that initData sets.
     */
    protected  boolean isOpen = false;
    protected  TextView btnOnekeyLogin12306;
    protected  EditText etAccountNum;
    protected  EditText etPassword;
    protected  ImageView ivOpenorclosePasssword;
    protected  TextView  btnLoginYfpw;
    protected  TextView  btnFastRegister;
    protected UserBean userBean;
    protected  Train12306UserBean train12306UserBean;
    /**
     * Set only by set12306AccountStatus, to "1" when a 12306 record was stored at start (online or
     * offline) and "0" otherwise, so loginSuccess relies on initData having run first.
     */
    protected String has12306Login;
    /**
     * Built on first use by showVerifiDialog and reused after that; onDestroy dismisses it and
     * drops it only while it is showing.
     */
    private CustomDialogBuilder dialogBuilder;
    protected TextView tvDescribe1;
    protected TextView tvDescribe2;
    protected TextView tvForgetPwd1;
    protected TextView tvForgetPwd2;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_train_onekey_login;
    }

    @Override
    protected void init(Bundle saveInstanceState) {

    }

    @Override
    public void initView() {
        etAccountNum = (EditText) findViewById(R.id.et_account_num);
        etPassword = (EditText) findViewById(R.id.et_password);
        ivOpenorclosePasssword = (ImageView) findViewById(R.id.iv_openorclose_passsword);
        btnOnekeyLogin12306 = (TextView) findViewById(R.id.btn_onekey_login_12306);
        btnLoginYfpw = (TextView) findViewById(R.id.btn_login_yfpw);
        btnFastRegister = (TextView) findViewById(R.id.btn_fast_register);
        tvDescribe1 = (TextView) findViewById(R.id.tv_describe1);
        tvDescribe2 = (TextView) findViewById(R.id.tv_describe2);
        tvForgetPwd1 = (TextView) findViewById(R.id.tv_forget_pwd1);
        tvForgetPwd2 = (TextView) findViewById(R.id.tv_forget_pwd2);
    }

    @Override
    public void initData() {
        setTitle("登录12306");
        setActionBarRight("购票须知");
         userBean = DataSupport.findFirst(UserBean.class);//获取用户对象
         train12306UserBean = DataSupport.findFirst(Train12306UserBean.class);//获取12306用户Bean
        etPassword.setTransformationMethod(new AsteriskPasswordTransformationMethod());//将输入框设置成*
        SpannableString spannableString1 = new SpannableString("一键登录\n(使用12306账号极速出票)");
        // The first four characters (the title) get 16dp and everything from index 4, including
        // the newline and the bracketed hint, gets 10dp, since the true flag makes the sizes
        // density-independent.
        spannableString1.setSpan(new AbsoluteSizeSpan(16,true),0,4,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString1.setSpan(new AbsoluteSizeSpan(10,true),4,spannableString1.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        btnOnekeyLogin12306.setText(spannableString1);
        SpannableString spannableString2 = new SpannableString("暂不登录\n(使用云返票务账号购票)");
        spannableString2.setSpan(new AbsoluteSizeSpan(16,true),0,4,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString2.setSpan(new AbsoluteSizeSpan(10,true),4, spannableString2.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        btnLoginYfpw.setText(spannableString2);
        // Reads the same first record as above; when one exists its account number pre-fills the
        // field and the cursor is placed in the password box.
        Train12306UserBean userBean12306= DataSupport.findFirst(Train12306UserBean.class);
        if(userBean12306!=null){
            etAccountNum.setText(userBean12306.getAccountNo());
            Tools.setEditTextCursorLocation(etPassword);
        }
        // Must come after train12306UserBean is loaded above, because the login state is derived
        // from that record.
        set12306AccountStatus();//设置12306账号信息
        initEvent();

    }

    private void initEvent() {
        ivOpenorclosePasssword.setOnClickListener(this);
        btnOnekeyLogin12306.setOnClickListener(this);
        btnLoginYfpw.setOnClickListener(this);
        btnFastRegister.setOnClickListener(this);
        tvForgetPwd1.setOnClickListener(this);
        tvForgetPwd2.setOnClickListener(this);

    }

   @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.iv_openorclose_passsword:
                showOrHidePassword();
                break;
            case R.id.btn_onekey_login_12306:
                onekeyLogin12306();
                break;
            case R.id.btn_fast_register:
                register();
                break;
            case R.id.btn_login_yfpw:
                // Skipping the 12306 login opens the app's own login screen only when no app user
                // is stored; in both cases the keyboard is closed and this screen finishes.
                UserBean userBean = DataSupport.findFirst(UserBean.class);
                if(userBean==null){
                    LoginActivity.newInstance(TrainOneKeyLoginActivity.this);
                }
                KeyboardUtil.closeKeyboard(btnLoginYfpw);
                finish();
                break;
            case  R.id.tv_forget_pwd1:
            case R.id.tv_forget_pwd2:
                RetrievePwdActivity.newIntent(this);
                break;
            // Toolbar right-hand text set by setActionBarRight in initData; it opens the ticket
            // purchase notes page in TrainH5Activity.
            case R.id.tv_main_toolbar_right:
                TrainH5Activity.newIntent(this, "购票须知", "https://service.ticketing.example/html/trainInstructions.html", true);
                break;
            default:
                break;
        }
    }

    /**
     * Swaps between the asterisk transformation and plain text, updates the eye icon to match, and
     * then places the cursor in the password box again.
     */
    private void showOrHidePassword() {
        if (isOpen){//如果是打开状态的话
            isOpen = false;
            etPassword.setTransformationMethod(new AsteriskPasswordTransformationMethod());
            ivOpenorclosePasssword.setImageResource(R.mipmap.nolook);
        }else{//如果是关闭状态的话
            isOpen = true;
            etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            ivOpenorclosePasssword.setImageResource(R.mipmap.look);
        }
        Tools.setEditTextCursorLocation(etPassword);
    }
    //  一键登录按钮点击事件
    protected void onekeyLogin12306() {
        // Both fields are trimmed, so input made only of spaces counts as empty; the account is
        // checked before the password, so only one toast is shown.
        String accountNum = etAccountNum.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        if (TextUtils.isEmpty(accountNum)){
            showShortToast("请输入用户名！");
            return;
        }
        if(TextUtils.isEmpty(password)){
            showShortToast("请输入密码！");
            return;
        }
        if(userBean==null){
            userBean = DataSupport.findFirst(UserBean.class);
        }
        // Without a stored app user there is no token to send, so the app login screen is opened
        // and no request is made.
        if(userBean==null){
            LoginActivity.newInstance(TrainOneKeyLoginActivity.this);
            return;
        }
        showWaitDialog();
        // The request carries the app user's token, which is taken from the userBean loaded in
        // initData, or reloaded here if none was stored then.
        Train12306UserModel.sendTrain12306UserRequest(userBean.getToken(),accountNum, password, new OkHttpClientManagerL.ResultCallback<Train12306UserModel>() {
            @Override
            public void onError(Request request, String e) {
                hideWaitDialog();
                showShortToast(e);
            }

            @Override
            public void onResponse(Train12306UserModel response) {
                hideWaitDialog();
                // Code 4 shows the phone-not-verified dialog and code 5 the refusal; neither
                // stores anything. Every other code is treated as a successful login.
                if(response.getCode()==4){
                    showVerifiDialog();
                }else if(response.getCode()==5){
                    showShortToast(response.getInfo());
                }else {
                    TrainOneKeyLoginSuccess(response);
                }

            }
        });
    }

    /**
     * The message tells the user to verify their phone number before using it to log in; the
     * builder is kept, so later code-4 replies show the same dialog again.
     */
    private void showVerifiDialog() {
        if(dialogBuilder==null){
            dialogBuilder = CustomDialogBuilder.getInstance(this)
                    .withCancelDialog(true)
                    .withMessage("您的手机号码尚未进行核验,目前暂无法用于登录,请您先使用用户或邮箱登录,然后选择手机核验,核验通过后即可使用手机号码登录功能,谢谢。")
                    .withComfirmText("知道了", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialogBuilder.dismiss();
                        }
                    })
                    .withDuration(400);
        }
        dialogBuilder.show();
    }

    /**
     * Hook for subclasses to change what happens after a successful reply; here it only passes the
     * response on to loginSuccess.
     */
    protected void TrainOneKeyLoginSuccess(Train12306UserModel response) {
        loginSuccess(response);
    }

    protected void loginSuccess(Train12306UserModel response) {
        // When a record was present at start, every stored Train12306UserBean row is deleted
        // first, so the save below leaves only the new one.
        if(has12306Login.equals("1")){//如果12306账号已经登录了
            DataSupport.deleteAll(Train12306UserBean.class);//删除之前保存的12306用户数据
        }
        Train12306UserBean train12306UserBean = new Train12306UserBean();
        train12306UserBean.setUserToken12306(response.getData().getUserToken12306());
        train12306UserBean.setAccountNo(response.getData().getAccountNo());//12306账号
        train12306UserBean.setMobileStatus(response.getData().getMobileStatus());
        train12306UserBean.setPhone(response.getData().getPhone());//12306登录的手机号码
        // Marks the new record as online, which set12306AccountStatus reads as "1" the next time
        // this screen opens.
        train12306UserBean.setIsOnLine("1");//在线状态
        train12306UserBean.save();
        Intent intent = new Intent();
        // Other screens can listen for this action to learn that the 12306 login changed, before
        // this screen finishes.
        intent.setAction("OnkeyLogin12306Receiver.action.login");
        sendBroadcast(intent);
        finish();
    }

    //判断12306账号是否已经登录
    private void set12306AccountStatus() {
        // Both the online ("1") and offline ("0") states set has12306Login to "1"; only the
        // offline case fills in the account field, and any other stored value counts as no login.
        if(train12306UserBean!=null&&train12306UserBean.getIsOnLine().equals("1")){//如果已经在线的话
            has12306Login = "1";
        }else if(train12306UserBean!=null&&train12306UserBean.getIsOnLine().equals("0")){//存在用户对象，但是已经下线
            etAccountNum.setText(train12306UserBean.getAccountNo());
            has12306Login = "1";
        }else {
            has12306Login = "0";
        }
    }

    private void register() {
        TrainRegisterActivity.newIntent(this);
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed here only when it is still showing, so that it does not outlive
        // the activity.
        if(dialogBuilder!=null&&dialogBuilder.isShowing()){
            dialogBuilder.dismiss();
            dialogBuilder=null;
        }
    }

    /**
     * Starts this screen from the given context with a plain explicit intent that carries no
     * extras.
     */
    public static void newIntent(Context mContext){
        Intent intent = new Intent(mContext,TrainOneKeyLoginActivity.class);
        mContext.startActivity(intent);
    }
}
