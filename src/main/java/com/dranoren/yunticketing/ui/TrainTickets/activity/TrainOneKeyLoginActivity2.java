/*
 * Variant of the 12306 login screen that keeps the parent's whole login flow and only restyles it:
 * the login button gets a plain label and purple background, the skip option is hidden, and only
 * the first forget-password link is shown.
 */
package com.dranoren.yunticketing.ui.TrainTickets.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dranoren.yunticketing.R;

public class TrainOneKeyLoginActivity2 extends TrainOneKeyLoginActivity{

    @Override
    public void initData() {
        super.initData();
      btnOnekeyLogin12306.setBackgroundResource(R.drawable.purple_round_selector);
        // Replaces the two-size spanned label set by the parent with plain text.
        btnOnekeyLogin12306.setText("一键登录");
        btnFastRegister.setTextColor(getResources().getColor(R.color.txt_color));
        btnFastRegister.setBackgroundResource(R.drawable.border_white_round_selector);
        btnLoginYfpw.setVisibility(View.GONE);
        tvForgetPwd1.setVisibility(View.VISIBLE);
        tvForgetPwd2.setVisibility(View.GONE);
    }


    public static void newIntent(Context mContext){
        Intent intent = new Intent(mContext,TrainOneKeyLoginActivity2.class);
        mContext.startActivity(intent);
    }
}
