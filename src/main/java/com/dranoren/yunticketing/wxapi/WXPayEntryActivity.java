/*
 * Receives results that WeChat sends back, from both the launching intent and any later intents.
 * Requests from WeChat are routed to handlers that do nothing. For a response, the error code and
 * command type together pick a toast message. A payment result is also posted as a PayEvent on the
 * default EventBus, so other screens can react. The activity closes after every response.
 */
package com.dranoren.yunticketing.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.utils.ToastUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;
    private Button gotoBtn, regBtn, launchBtn, checkBtn, scanBtn;

    private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, Constants.APP_ID, false);

        try {
            // The handler is this activity, so WeChat calls back into onReq or onResp. Any
            // exception is printed and the activity stays open.
            api.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent stores the new intent, so getIntent() returns the latest one rather than the
        // launch intent.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        switch (req.getType()) {
            case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
                goToGetMsg();
                break;
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                goToShowMsg((ShowMessageFromWX.Req) req);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        // A result of 0 means no message was chosen. This happens when the command type matches
        // none of the cases.
        int result = 0;

        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                switch (resp.getType()) {
                    case ConstantsAPI.COMMAND_SENDAUTH:
                        result = R.string.auth_success;
                        break;
                    case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                        result = R.string.share_success;
                        break;
                    case ConstantsAPI.COMMAND_PAY_BY_WX:
                        // Only a successful payment posts PAY_SUCCESS; every other payment outcome
                        // posts PAY_FAILURE.
                        EventBus.getDefault().post(new PayEvent(PayEvent.PAY_SUCCESS));
                        result = R.string.pay_success;
                        break;
                    default:
                        break;
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                switch (resp.getType()) {
                    case ConstantsAPI.COMMAND_SENDAUTH:
                        result = R.string.auth_deny;
                        break;
                    case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                        result = R.string.share_cancel;
                        break;
                    case ConstantsAPI.COMMAND_PAY_BY_WX:
                        // For example, when the user cancels a payment, PAY_FAILURE is posted and
                        // pay_cancel is shown.
                        EventBus.getDefault().post(new PayEvent(PayEvent.PAY_FAILURE));
                        result = R.string.pay_cancel;
                        break;
                    default:
                        break;
                }
                break;
            // ERR_AUTH_DENIED and any unlisted error code share this branch. A failed payment here
            // shows pay_failure rather than pay_cancel.
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
            default:
                switch (resp.getType()) {
                    case ConstantsAPI.COMMAND_SENDAUTH:
                        result = R.string.auth_deny;
                        break;
                    case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                        result = R.string.share_cancel;
                        break;
                    case ConstantsAPI.COMMAND_PAY_BY_WX:
                        EventBus.getDefault().post(new PayEvent(PayEvent.PAY_FAILURE));
                        result = R.string.pay_failure;
                        break;
                    default:
                        break;
                }
                break;
        }

        // A toast appears only when a string resource was chosen.
        if (result != 0){
            ToastUtil.showToast(this,getString(result));
        }
        // The activity finishes whether or not a message was shown, so it never stays visible
        // after a response.
        finish();
    }

    private void goToGetMsg() {
    }

    private void goToShowMsg(ShowMessageFromWX.Req showReq) {
    }
}
