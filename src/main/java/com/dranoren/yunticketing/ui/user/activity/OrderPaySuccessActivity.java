/*
 * Shows the payment-success result screen. newIntent starts it with a text in the "describe"
 * extra, initView reads that extra and wires the button, and initData shows the text. Both the
 * continue button and the back key open MainActivity with argument 0.
 */
package com.dranoren.yunticketing.ui.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;
import com.dranoren.yunticketing.ui.home.activity.MainActivity;

/**
 * description：订单支付成功结果
 */
public class OrderPaySuccessActivity extends BaseActivity {
    private String describe;
    private Button btn_continue_to_stroll;
    private TextView tvPayDescribe;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_success;
    }

    @Override
    protected void init(Bundle saveInstanceState) {

    }

    @Override
    public void initView() {
        mPageName = "支付成功";
        setTitle("支付结果");
        // initData reads both describe and tvPayDescribe, so initView has to run before it.
        describe = getIntent().getStringExtra("describe");
        btn_continue_to_stroll = (Button) findViewById(R.id.btn_continue_to_stroll);
        tvPayDescribe = (TextView) findViewById(R.id.tv_pay_describe);
        btn_continue_to_stroll.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // A missing extra gives null, and null or empty both show as an empty string.
        tvPayDescribe.setText(TextUtils.isEmpty(describe)?"":describe);
    }

    @Override
    public void onBackPressed() {
        // Back does not return to the previous screen. Like the continue button, it opens
        // MainActivity with argument 0.
        MainActivity.newInstance(this, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_continue_to_stroll:
                MainActivity.newInstance(this, 0);
                break;
        }
    }

    public static void newIntent(Context context,String describe){
        Intent intent=new Intent(context,OrderPaySuccessActivity.class);
        intent.putExtra("describe",describe);
        context.startActivity(intent);
    }
}
