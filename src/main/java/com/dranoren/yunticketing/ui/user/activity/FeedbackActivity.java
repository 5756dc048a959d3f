/*
 * Collects free-text feedback and submits it with the stored user's credentials. The toolbar's
 * right-hand "提交" button triggers onClick, which rejects empty input, builds a JSON payload,
 * DES-encrypts it with the key from shared preferences, and sends it. A server reply shows its
 * message and closes the screen, while a network error keeps the screen and the typed text. Back
 * hides the soft keyboard before finishing.
 */
package com.dranoren.yunticketing.ui.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;
import com.dranoren.yunticketing.base.BaseModle;
import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.ui.home.bean.UserBean;
import com.dranoren.yunticketing.utils.DesUtil;
import com.dranoren.yunticketing.utils.SharepreferenceUtil;
import com.dranoren.yunticketing.utils.Tools;
import com.dranoren.yunticketing.widget.fireWorkEditView.FireworkView;
import com.squareup.okhttp.Request;

import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class FeedbackActivity extends BaseActivity {

    private EditText submit_content;
    private TextView btn_commit;
    /**
     * Copied from the first stored UserBean in initData and inserted into each submission.
     */
    private String UserPassWord;
    private String UserLoginName;
    private UserBean userBean;
    private FireworkView fire_work;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void init(Bundle saveInstanceState) {

    }

    @Override
    public void initView() {
        mPageName = "意见反馈";
        setTitle("意见反馈");
        setActionBarRight("提交");
        submit_content = (EditText) findViewById(R.id.submit_content);
        fire_work = (FireworkView) findViewById(R.id.fire_work);
        // Ties the firework view to the feedback input field.
        fire_work.bindEditText(submit_content);
    }

    @Override
    public void initData() {

        userBean = DataSupport.findFirst(UserBean.class);
        UserLoginName = userBean.getLoginName();
        UserPassWord = userBean.getPsw();
    }

    /**
     * 意见反馈提交
     */
    @Override
    public void onClick(View v) {
        // Only the toolbar's right-hand button is acted on; other ids fall through with no effect.
        switch (v.getId()){
            case R.id.tv_main_toolbar_right:
                String feedback = submit_content.getText().toString();
                // TextUtils.isEmpty checks only for null or zero length, so whitespace-only
                // feedback is still sent.
                if (TextUtils.isEmpty(feedback)){
                    showShortToast("请输入您宝贵的意见");
                }else {
                    // The wait dialog is shown before the payload is built, so the encryption
                    // failure branch below must hide it again. JSONObject.quote adds its own
                    // surrounding quotes, which is why the content field has none in the template,
                    // while login name and password go through jsonEscape.
                    showWaitDialog();
                    /****************************** portocol data start *************************************/
                    String data = "{\"loginName\":\"" + BaseModle.jsonEscape(UserLoginName) + "\",\"password\":\"" + BaseModle.jsonEscape(UserPassWord) +"\",\"content\":"+ JSONObject.quote(submit_content.getText().toString())+ ",\"identification\":\""+userBean.getDeviceId() + "\"}";

                    // Uses the same preference file, key and DES encryption as the other requests
                    // that send user credentials.
                    try {
                        String dese = SharepreferenceUtil.getSharePreString(Tools.getContext(),Constants.DES_KEY_DATE,"keydate2","");
                        data = DesUtil.encrypt(data,dese);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Hides the dialog and returns without sending anything.
                        hideWaitDialog();
                        return;
                    }
                    /****************************** portocol data end *************************************/

                    BaseModle.sendFeedBackRequest(data, new OkHttpClientManagerL.ResultCallback<BaseModle>() {
                        @Override
                        public void onError(Request request, String e) {
                            hideWaitDialog();
                            showShortToast(e);
                        }

                        @Override
                        public void onResponse(BaseModle response) {
                            // Any server reply, whatever its message, closes the screen after
                            // showing the message.
                            hideWaitDialog();
                            showShortToast(response.getMsg());
                            finish();
                        }
                    });
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        // The focus check is needed because the window token comes from the focused view, and
        // getCurrentFocus can return null.
        if (imm.isActive()&&getCurrentFocus()!=null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),0);
        }
        // Calls finish directly instead of the default back handling.
        finish();
    }

    /**
     * Starts the screen with no extras, since initData reads the user from the database.
     */
    public static void newIntent(Context context) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        context.startActivity(intent);
    }

}
