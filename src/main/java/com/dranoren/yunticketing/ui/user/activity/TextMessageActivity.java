/*
 * Displays a title and a block of text supplied by the caller. newIntent stores both strings and
 * any Intent flags in the Intent. initData reads them back, puts the title in the toolbar and puts
 * the text in the single text view.
 */
package com.dranoren.yunticketing.ui.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;

public class TextMessageActivity extends BaseActivity {

    private TextView tv_text_message;
    private String title;
    private String data;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_text_message;
    }

    @Override
    protected void init(Bundle saveInstanceState) {

    }

    @Override
    public void initView() {
        tv_text_message = (TextView) findViewById(R.id.tv_text_message);

    }

    @Override
    public void initData() {

        if (getIntent() != null) {

            title = getIntent().getStringExtra("title");
            data = getIntent().getStringExtra("data");
        }

        setTitle(title);
        tv_text_message.setText(data);
    }

    @Override
    public void onClick(View v) {

    }

    public static void newIntent(Context context, String title, String data, int flag) {

        Intent intent = new Intent(context, TextMessageActivity.class);

        intent.putExtra("title",title);
        intent.putExtra("data",data);
        // The caller chooses the flags, for example FLAG_ACTIVITY_NEW_TASK when starting from a
        // non-activity Context; passing 0 adds none.
        intent.addFlags(flag);

        context.startActivity(intent);
    }
}
