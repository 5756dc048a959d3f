/*
 * Shows a payment-failure message passed in the "payResult" extra and fits its single button to
 * that message. initData sets the button label from three known messages, with a retry label for
 * any other. onClick acts on the same message: it opens pay-password setup, goes to the main
 * screen at index 0, or just closes. Every click on the button finishes this screen.
 */
package com.dranoren.yunticketing.ui.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;
import com.dranoren.yunticketing.ui.home.activity.MainActivity;

/**
 * 支付失败的界面,显示传入的错误信息
 */
public class OrderPayFailActivity extends BaseActivity {

    private Button btn_continue_to_stroll;
    private TextView pay_result;
    private String payResult;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_fail;
    }

    @Override
    protected void init(Bundle saveInstanceState) {

    }

    @Override
    public void initView() {
        mPageName = "支付失败";
        setTitle("支付结果");
        pay_result = (TextView) findViewById(R.id.pay_result);
        btn_continue_to_stroll = (Button) findViewById(R.id.btn_continue_to_stroll);
        btn_continue_to_stroll.setOnClickListener(this);
    }

    @Override
    public void initData() {
        if (getIntent()!=null){
            payResult = getIntent().getStringExtra("payResult");
            pay_result.setText(payResult);
        }

        // If there is no intent, payResult stays null, matches none of these messages and gets the
        // default retry label.
        if ("请先到个人中心设置支付密码".equals(payResult)){
            btn_continue_to_stroll.setText("设置支付密码");
        }else if ("该订单已被系统关闭，请重新下单".equals(payResult)){
            btn_continue_to_stroll.setText("重新下单");
        }else if ("该订单状态为抢票中，不能支付".equals(payResult)){
            btn_continue_to_stroll.setText("返回首页");
        }else{
            btn_continue_to_stroll.setText("重新支付");
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_continue_to_stroll) {

            if ("请先到个人中心设置支付密码".equals(payResult)){
                // Opens pay-password setup with two empty strings and the mode string
                // "paytoreset".
                SetPayPasswordActivity.newIntent(this,"设置支付密码","","","paytoreset");
            }else if ("该订单已被系统关闭，请重新下单".equals(payResult)){
                MainActivity.newInstance(this,0);
            }else{
                // The third message is recognised here by the label initData gave the button, not
                // by payResult. The default retry case only finishes, which returns to the
                // previous screen.
                if (btn_continue_to_stroll.getText().toString().equals("返回首页")){

                    MainActivity.newInstance( this,0);
                }
            }


            // Runs after every branch, so this failure screen is never left in the back stack once
            // the button is tapped.
            finish();
        }
    }


    public static void newIntent(Context context,String payResult) {

        Intent intent = new Intent(context, OrderPayFailActivity.class);
        intent.putExtra("payResult",payResult);
        context.startActivity(intent);
    }


}
