/*
 * Shows the activity_tkt_out layout, whose only behavior is that the top_back view, wired in
 * initView, acts as the back key; init and initData do nothing.
 */
package com.dranoren.yunticketing.ui.tkt;

import android.os.Bundle;
import android.view.View;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;

public class TktOutActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tkt_out;
    }

    @Override
    protected void init(Bundle saveInstanceState) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void initView() {
        findViewById(R.id.top_back).setOnClickListener(this);
    }

    @Override
    public void initData() {

    }
}
