/*
 * Lets the user rate an order with a star bar, write a comment and publish both. The rating
 * listener writes the score into tv_score, and that displayed text is what the request sends as
 * the score. Tapping the toolbar's right action checks that the text is not empty, then sends the
 * stored login name, password, order id, comment, score and device id. On success it sets
 * RESULT_OK and closes, which reaches whoever started it through either newIntent overload with a
 * request code. Pressing back hides the soft keyboard before closing.
 */
package com.dranoren.yunticketing.ui.user.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;
import com.dranoren.yunticketing.base.BaseApplication;
import com.dranoren.yunticketing.base.BaseModle;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.ui.home.bean.UserBean;
import com.dranoren.yunticketing.widget.CanCommentRatingBar;
import com.squareup.okhttp.Request;

import java.text.DecimalFormat;

public class OrderCommentActivity extends BaseActivity implements CanCommentRatingBar.OnRatingBarChangeListener {

    private CanCommentRatingBar ratingBar;
    private TextView tv_score;
    private EditText submit_content;
    private String title;
    private String orderId;
    private UserBean userBean;
    /**
     * Copied from userBean in initData, together with UserPassWord, and passed unchanged as the
     * credentials of the comment request.
     */
    private String UserLoginName;
    private String UserPassWord;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_comment;
    }

    @Override
    protected void init(Bundle saveInstanceState) {

    }

    @Override
    public void initView() {

        mPageName = "评论";

        ratingBar = (CanCommentRatingBar) findViewById(R.id.ratingBar);
        tv_score = (TextView) findViewById(R.id.tv_score);
        submit_content = (EditText) findViewById(R.id.submit_content);
    }

    @Override
    public void initData() {
        setActionBarRight("发布");
        userBean = BaseApplication.getInstance().getUserBean();
        UserLoginName = userBean.getLoginName();
        UserPassWord = userBean.getPsw();
        title = getIntent().getStringExtra("title");
        orderId = getIntent().getStringExtra("orderId");
        // The title is applied only when both extras are present, but orderId is stored either way
        // and is sent in the request even if it is null.
        if (title != null && orderId != null) {
            setTitle(title);
        }
        ratingBar.setOnRatingBarChangeListener(this);
    }

    @Override
    public void onRatingChanged(CanCommentRatingBar simpleRatingBar, float rating, boolean fromUser) {
        // The score is twice the bar value with one decimal: a rating of 3.5 shows "7.0", and 4
        // shows "8.0". Until the first change, tv_score keeps whatever text the layout gives it.
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        String p = decimalFormat.format(rating * 2);
        tv_score.setText(p);
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.tv_main_toolbar_right) {
            // TextUtils.isEmpty only rejects a zero-length string, so text made only of spaces
            // still gets through.
            if (!TextUtils.isEmpty(submit_content.getText().toString())) {

                // The wait dialog opened here is closed in both callbacks of setCommentData.
                showWaitDialog();
                setCommentData();
            } else {
                showShortToast("请输入评论内容");
            }
        }
    }

    private void setCommentData() {

        // The score argument is read back from tv_score, so it is the doubled, formatted value and
        // not the raw bar rating.
        BaseModle.sendcommentRequest(UserLoginName, UserPassWord, orderId, submit_content.getText().toString(), tv_score.getText().toString(), userBean.getDeviceId(), new OkHttpClientManagerL.ResultCallback<BaseModle>() {
            @Override
            public void onError(Request request, String e) {
                hideWaitDialog();
                showShortToast(e);
            }

            @Override
            public void onResponse(BaseModle response) {
                hideWaitDialog();
                showShortToast(response.getMsg());
                // This tells the caller of newIntent that the comment was posted.
                setResult(RESULT_OK);
                finish();

            }
        });

    }

    @Override
    public void onBackPressed() {
        // The keyboard is hidden only when some view has focus, because the window token comes
        // from that view; then normal back handling closes the screen.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = OrderCommentActivity.this.getCurrentFocus();
        if (focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        super.onBackPressed();
    }


    /**
     * Starting from the fragment sends the result to the fragment's onActivityResult rather than
     * its host's; the Activity overload below does the same for an activity.
     */
    public static void newIntent(Fragment fragment, String title, String orderId, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), OrderCommentActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("orderId", orderId);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void newIntent(Activity activity, String title, String orderId, int requestCode) {
        Intent intent = new Intent(activity, OrderCommentActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("orderId", orderId);
        activity.startActivityForResult(intent, requestCode);
    }

}
