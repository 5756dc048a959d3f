/*
 * Shows one system message whose title, send time and content arrive as intent extras written by
 * newIntent. initData reads the extras after initView has bound the three text views. A missing
 * title or content leaves the layout text as is, while the time is always formatted.
 */
package com.dranoren.yunticketing.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;
import com.dranoren.yunticketing.utils.Tools;

public class MsgSysDetailActivity extends BaseActivity {
    private TextView tv_Detail_msg_title;//标题
    private TextView tv_detail_msg_time;//时间
    private TextView tv_detail_msg_content;//内容
    private String title,content;
    private long time;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg_sys_detail;
    }

    @Override
    protected void init(Bundle saveInstanceState) {

    }

    @Override
    public void initView() {
        mPageName = "系统消息";
        setTitle("系统消息");
        tv_Detail_msg_title = (TextView) findViewById(R.id.tv_Detail_msg_title);
        tv_detail_msg_time = (TextView) findViewById(R.id.tv_detail_msg_time);
        tv_detail_msg_content = (TextView) findViewById(R.id.tv_detail_msg_content);
    }

    @Override
    public void initData() {
        if (getIntent() != null) {
            title = getIntent().getStringExtra("title");
            // A missing time extra defaults to 0, which is still passed to the formatter.
            time = getIntent().getLongExtra("time",0L);
            content = getIntent().getStringExtra("content");
        }
        if (!TextUtils.isEmpty(title))tv_Detail_msg_title.setText(title);
        // The long time is rendered with the "yyyy-MM-dd HH:mm" pattern by Tools.DataForString.
        tv_detail_msg_time.setText(Tools.DataForString("yyyy-MM-dd HH:mm", time));
        if (!TextUtils.isEmpty(content)) tv_detail_msg_content.setText(content);
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * The extra keys here must match the ones read in initData.
     */
    public static void newIntent(Context mContext, String title, long time, String content) {
        Intent intent = new Intent(mContext,MsgSysDetailActivity.class);
        intent.putExtra("title",title);
        intent.putExtra("time",time);
        intent.putExtra("content",content);
        mContext.startActivity(intent);
    }
}
