/*
 * Reuses the 12306 one-key login screen as a phone-number check. initData runs the parent setup,
 * then hides the description, registration and second forgot-password controls and relabels the
 * login button. After the parent has handled a successful 12306 login, the returned mobile status
 * picks the next screen. The account and password the user typed are forwarded to that screen.
 */
package com.dranoren.yunticketing.ui.TrainTickets.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.TrainTickets.model.Train12306UserModel;
import com.dranoren.yunticketing.widget.dialogAnimotion.CustomDialogBuilder;

/**
 * 12306手机号核验
 */
public class MobileNumVerifiActivity extends TrainOneKeyLoginActivity {

    private CustomDialogBuilder dialogBuilder;

    @Override
    public void initData(){
        super.initData();
        mPageName = "手机号核验";
        setTitle("手机号核验");
        setVerifiUI();
    }

    private void setVerifiUI() {
        tvDescribe1.setVisibility(View.GONE);
        tvForgetPwd1.setVisibility(View.VISIBLE);
        btnLoginYfpw.setVisibility(View.GONE);
        btnFastRegister.setVisibility(View.GONE);
        tvForgetPwd2.setVisibility(View.GONE);
        tvDescribe2.setVisibility(View.GONE);
        btnOnekeyLogin12306.setBackgroundResource(R.drawable.purple_round_selector);
        btnOnekeyLogin12306.setText("登录核验");
    }


    @Override
    protected void TrainOneKeyLoginSuccess(Train12306UserModel passersDetailModel) {
        super.TrainOneKeyLoginSuccess(passersDetailModel);
        // A mobileStatus of "1" opens the success page with the phone number from the response.
        // Any other value opens the screen where the user types a phone number.
        if(passersDetailModel.getData().getMobileStatus().equals("1")){
            PhoneNumVerificationSuccessActivity.newIntent(this,passersDetailModel.getData().getPhone(),etAccountNum.getText().toString().trim(),etPassword.getText().toString().trim());
        }else{
            PhoneNumVerificationActivity2.newIntent(this, etAccountNum.getText().toString().trim(),etPassword.getText().toString().trim());
        }
    }


    public static void newIntent(Context mContext){
        Intent intent = new Intent(mContext, MobileNumVerifiActivity.class);
        mContext.startActivity(intent);
    }
}
