/*
 * Edits the user's nickname. The field is filled from the stored UserBean, and the toolbar save
 * action sends the trimmed name with the stored login, password, sex and device id to the server.
 * On success, the local UserBean rows get the new nickName and the refreshed bean is posted as a
 * sticky EventBus event. The activity then finishes with RESULT_OK. The close icon clears the
 * field and is shown only while the field holds text.
 */
package com.dranoren.yunticketing.ui.user.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;
import com.dranoren.yunticketing.base.BaseModle;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.ui.home.bean.UserBean;
import com.dranoren.yunticketing.utils.KeyboardUtil;
import com.dranoren.yunticketing.utils.Tools;
import com.squareup.okhttp.Request;

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.DataSupport;

public class NickEditActivity extends BaseActivity {
    private EditText etNick;
    private ImageView ivClose;
    private UserBean userBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nick_edit;
    }

    @Override
    protected void init(Bundle saveInstanceState) {
        // Title and right toolbar text are set here; a tap on that toolbar text is handled in
        // onClick as tv_main_toolbar_right.
        setTitle("设置昵称");
        setActionBarRight("保存");
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_edit_nickname_close:
                etNick.setText("");
                break;
            case R.id.tv_main_toolbar_right:
                sendModifyNameRequest();
                break;
            default:
                break;
        }
    }

    @Override
    public void initView() {
        etNick = (EditText) findViewById(R.id.et_nickname);
        ivClose = (ImageView) findViewById(R.id.iv_edit_nickname_close);
        ivClose.setOnClickListener(this);
        etNick.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Keeps the clear icon hidden whenever the field is empty, including right after
                // the icon itself clears the text.
                if(TextUtils.isEmpty( editable )){
                    ivClose.setVisibility( View.GONE );
                }else{
                    ivClose.setVisibility( View.VISIBLE );
                }
            }
        });
    }

    @Override
    public void initData() {
        userBean = DataSupport.findFirst(UserBean.class);
        // Only a non-empty stored nickname is filled in, after which the helper positions the
        // cursor in the field.
        if (!TextUtils.isEmpty(userBean.getNickName())){
            etNick.setText(userBean.getNickName());
            Tools.setEditTextCursorLocation(etNick);
        }
    }


    /**
     * 修改昵称接口
     */
    private void sendModifyNameRequest() {
            // Trimmed so a name made only of spaces counts as empty and is not sent.
            final String nickName = etNick.getText().toString().trim();
            if (!TextUtils.isEmpty(nickName) ) {
                showWaitDialog();
                BaseModle.sendUpdateUserInfoRequest(userBean.getLoginName(), userBean.getPsw(), nickName,
                        userBean.getSex()+"", userBean.getDeviceId(), new OkHttpClientManagerL.ResultCallback<BaseModle>() {
                            @Override
                            public void onError(Request request, String e) {
                                hideWaitDialog();
                                showShortToast(e);
                            }

                            @Override
                            public void onResponse(BaseModle response) {
                                hideWaitDialog();
                                showShortToast(response.getMsg());
                                //同步数据库
                                ContentValues values = new ContentValues();
                                // updateAll with no conditions sets nickName on every stored
                                // UserBean row. The first row is then reread so the posted event
                                // carries the new name.
                                values.put("nickName", nickName);
                                DataSupport.updateAll(UserBean.class, values);
                                // Sticky posting lets subscribers that register later still
                                // receive the latest user.
                                EventBus.getDefault().postSticky(DataSupport.findFirst(UserBean.class));
                                setResult(Activity.RESULT_OK);
                                finish();
                            }
                        });

            }else {
                showShortToast("请先填写您的昵称");
            }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Closes the soft keyboard after super has handled the back press.
        KeyboardUtil.closeKeyboard(etNick);
    }

    public static void newInstance(Activity activity,int request) {
        // Started for result so the caller learns of a saved change through RESULT_OK.
        Intent intent = new Intent(activity, NickEditActivity.class);
        activity.startActivityForResult(intent,request);
    }
}
