/*
 * Shows a bought movie ticket from intent extras: the order text, phone, booking number,
 * validation code and a QR code. The QR image is encoded on a background thread from the first
 * "|"-separated part of confirmationId. Whether a "tag" extra is present decides the toolbar's
 * right icon and whether leaving the screen also starts MainActivity.
 */
package com.dranoren.yunticketing.ui.movie.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;
import com.dranoren.yunticketing.ui.home.activity.MainActivity;

/**
 * <p/>
 * <dl>
 * <dd>Description:电影票详情</dd>
 * <p/>
 * <dt><span class="strong">类名:</span></dt>
 * <dd>
 * {@link TicketDetailsActivity}
 * </dd>
 * </dl>
 */
public class TicketDetailsActivity extends BaseActivity {


    private TextView ticket_info;
    private String content;
    /**
     * May hold several codes joined by "|"; only the first one goes into the QR code.
     */
    private String confirmationId;
    private String partnerbookingId;
    private String phone;
    private ImageView ic_QR_code;
    private TextView tv_phone;
    private TextView tv_machine_code;
    private TextView tv_validation;
    private String[] ticket_code;
    /**
     * Absent when opened through the four-argument newIntent. Any non-empty value hides the right
     * toolbar button and skips the MainActivity launch on back.
     */
    private String tag;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ticket_details;
    }

    @Override
    protected void init(Bundle saveInstanceState) {

    }

    @Override
    public void initView() {
        mPageName = "电影票详情";
        setTitle("电影票详情");
        ticket_info = (TextView) findViewById(R.id.ticket_info);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_validation = (TextView) findViewById(R.id.tv_validation);
        tv_machine_code = (TextView) findViewById(R.id.tv_machine_code);
        ic_QR_code = (ImageView) findViewById(R.id.ic_QR_code);
    }

    @Override
    public void initData() {
        if (getIntent() != null) {
            content = getIntent().getStringExtra("content");
            confirmationId = getIntent().getStringExtra("confirmationId");
            partnerbookingId = getIntent().getStringExtra("partnerbookingId");
            phone = getIntent().getStringExtra("phone");
            tag = getIntent().getStringExtra("tag");
        }

        // Without a tag the right icon is shown, and tapping it leads to MainActivity with the
        // argument 3 in onClick.
        if (TextUtils.isEmpty(tag)) {
            setBarRightImg(R.mipmap.movie_home_mine);
        } else {
            setBarRightVisible(View.GONE);
        }

        ticket_info.setText(content);
        tv_phone.setText(phone);

        if (!TextUtils.isEmpty(confirmationId)) {
            // split takes a regular expression, so the pipe is escaped. "123|456" yields ["123",
            // "456"] and only "123" is encoded; text made only of pipes, such as "||", yields an
            // empty array, and then the whole string is encoded.
            ticket_code = confirmationId.split("\\|");
            if (ticket_code.length == 0) {
                // The full confirmationId is shown as text in both branches; only the QR content
                // differs.
                tv_validation.setText(confirmationId);
                new createQRCodeTask().execute(confirmationId);
            } else {
                tv_validation.setText(confirmationId);
                new createQRCodeTask().execute(ticket_code[0]);
            }

        }

        tv_machine_code.setText(partnerbookingId);
    }

    @Override
    public void onBackPressed() {
        if (TextUtils.isEmpty(tag)) {
            // MainActivity is launched first, and super.onBackPressed then closes this screen.
            MainActivity.newInstance(this);
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_main_toolbar_right) {
            MainActivity.newInstance(this, 3);
        }
    }

    /**
     * Leaves tag unset, which makes initData show the right icon and onBackPressed open
     * MainActivity.
     */
    public static void newIntent(Context context, String content, String confirmationId, String partnerbookingId, String phone) {
        Intent intent = new Intent(context, TicketDetailsActivity.class);
        intent.putExtra("content", content);
        intent.putExtra("confirmationId", confirmationId);
        intent.putExtra("phone", phone);
        intent.putExtra("partnerbookingId", partnerbookingId);
        context.startActivity(intent);
    }

    public static void newIntent(Context context, String content, String confirmationId, String partnerbookingId, String phone, String tag) {
        Intent intent = new Intent(context, TicketDetailsActivity.class);
        intent.putExtra("content", content);
        intent.putExtra("confirmationId", confirmationId);
        intent.putExtra("phone", phone);
        intent.putExtra("partnerbookingId", partnerbookingId);
        intent.putExtra("tag", tag);
        context.startActivity(intent);
    }

    /**
     * 生成二维码
     */
    class createQRCodeTask extends AsyncTask<String, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(String... params) {
            String data = params[0];
            // The QR side is 120 dp converted to pixels for this device; a null result leads to
            // the failure toast in onPostExecute.
            return QRCodeEncoder.syncEncodeQRCode(data, BGAQRCodeUtil.dp2px(TicketDetailsActivity.this, 120));
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (bitmap != null) {
                ic_QR_code.setImageBitmap(bitmap);
            } else {
                showShortToast("生成取票二维码失败,请联系客服！");
            }
        }
    }
}
