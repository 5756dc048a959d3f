/*
 * Settings screen that links each row to an action: opening the about, feedback and security
 * screens, switching push messages on or off, clearing the app cache in the background, asking the
 * server for a newer version, and logging out. initData attaches listeners to the views that
 * initView looks up, so it depends on initView having run first. onResume measures the cache
 * folder and keeps it in the file field, and ClearCache measures that same folder again for its
 * prompt. The dialog builder field is replaced by each dialog method. The url field is filled by a
 * version response and read when the user chooses to update.
 */
package com.dranoren.yunticketing.ui.user.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.ui.home.bean.UserBean;
import com.dranoren.yunticketing.ui.home.model.UpdateVersionModel;
import com.dranoren.yunticketing.ui.home.model.UpdateVersionModel2;
import com.dranoren.yunticketing.ui.home.view.UpdateVersionDialog;
import com.dranoren.yunticketing.utils.CacheClearTools;
import com.dranoren.yunticketing.utils.Tools;
import com.dranoren.yunticketing.widget.dialogAnimotion.CustomDialogBuilder;
import com.squareup.okhttp.Request;
import com.umeng.message.IUmengCallback;
import com.umeng.message.PushAgent;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.DataSupport;

//设置
public class SettingActivity extends BaseActivity {

    private RelativeLayout tv_view_version;
    private TextView tv_feedback;
    private TextView tv_about_us;
    private TextView tv_clear_cache;
    private TextView tv_version;
    private RelativeLayout rl_clear_cache;
    private Button btn_exit_the_current_account;
    /**
     * Each dialog method stores its dialog here, and that dialog's buttons dismiss it through this
     * field rather than through a local variable.
     */
    private CustomDialogBuilder customDialogBuilder;
    /**
     * Cache folder set in onResume; ClearCache measures it again when building its prompt.
     */
    private File file;
    private TextView tvSecurity;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void init(Bundle saveInstanceState) {

    }

    @Override
    public void initView() {
        mPageName = "设置";
        setTitle("设置");
        // The push toggle is looked up with the other views. Its listener in initData reads
        // isOpenMsg, which starts true on every creation, so the first tap turns messages off.
        ic_message_open = (ImageButton) findViewById(R.id.ic_message_open);
        tv_about_us = (TextView) findViewById(R.id.tv_about_us);
        rl_clear_cache = (RelativeLayout) findViewById(R.id.rl_clear_cache);
        tv_clear_cache = (TextView) findViewById(R.id.tv_clear_cache);
        tv_feedback = (TextView) findViewById(R.id.tv_feedback);
        tv_view_version = (RelativeLayout) findViewById(R.id.tv_view_version);
        btn_exit_the_current_account = (Button) findViewById(R.id.btn_exit_the_current_account);
        tv_version = (TextView) findViewById(R.id.tv_version);
        tvSecurity = findViewById(R.id.tv_security_setting);
    }

    @Override
    public void initData() {
        // Every row except the push toggle uses this activity's onClick, which picks the action by
        // view id.
        tvSecurity.setOnClickListener(this);
        tv_view_version.setOnClickListener(this);
        tv_feedback.setOnClickListener(this);
        tv_about_us.setOnClickListener(this);
        btn_exit_the_current_account.setOnClickListener(this);
        tv_version.setText(Tools.getVersion(this));
        rl_clear_cache.setOnClickListener(this);

        ic_message_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag, toast and icon change at once, before the push agent reports back.
                // Both callbacks ignore the outcome, so the icon shows the last tap, not a
                // confirmed state.
                if (isOpenMsg) {
                    showShortToast("关闭消息提醒");
                    isOpenMsg = false;
                    ic_message_open.setBackgroundResource(R.mipmap.ic_msg_close);
                    PushAgent.getInstance(SettingActivity.this).disable(new IUmengCallback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onFailure(String s, String s1) {

                        }
                    });
                } else {
                    showShortToast("开启消息提醒");
                    isOpenMsg = true;
                    ic_message_open.setBackgroundResource(R.mipmap.ic_msg_open);
                    PushAgent.getInstance(SettingActivity.this).enable(new IUmengCallback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onFailure(String s, String s1) {

                        }
                    });
                }
            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        // The folder is measured again on every resume, so the size shown is current after coming
        // back from another screen or after a clear. getFormatSize turns the measured size into
        // the display text.
        file = new File(Tools.getApplicationCache(SettingActivity.this));
        tv_clear_cache.setText(CacheClearTools.getFormatSize(CacheClearTools.getFolderSize(file)));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_exit_the_current_account:
                ExitAccount();
                break;
            case R.id.rl_clear_cache:
                ClearCache();
                break;
            case R.id.tv_about_us:
                AboutUsActivity.newIntent(SettingActivity.this);
                break;
            case R.id.tv_feedback:
                FeedbackActivity.newIntent(SettingActivity.this);
                break;
            case R.id.tv_security_setting:
                SecurityActivity.newIntent(SettingActivity.this);
                break;
            case R.id.tv_view_version:
                // This row uses checkVersionCode2, which compares version codes locally rather
                // than sending the installed code to the server.
                checkVersionCode2();
                break;
            default:
                break;
        }
    }

    /**
     * Logs out after a confirmation that cannot be dismissed by touching outside it. The cancel
     * button only closes the dialog.
     */
    private void ExitAccount() {
        customDialogBuilder = CustomDialogBuilder.getInstance(this)
                .isCancelableOnTouchOutside(false)
                .withDuration(400)
                .withMessage("是否确认退出？")
                .withCancelText("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        customDialogBuilder.dismiss();
                    }
                })
                .withComfirmText("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stored users are deleted before the placeholder is posted, so a
                        // subscriber that reloads from the database on this event finds no user.
                        DataSupport.deleteAll(UserBean.class);
                        UserBean userBean = new UserBean();
                        userBean.setNickName("登录/注册");
                        // A sticky post keeps this placeholder user, whose nickname is the login
                        // prompt, for subscribers that register later, so screens created
                        // afterwards also see the logged-out state.
                        EventBus.getDefault().postSticky(userBean);

                        Intent intent = new Intent();
                        intent.setAction("rednumreceiver.action.nopay");
                        // Sends a fixed action string to any registered receiver, then closes the
                        // dialog and this screen.
                        sendBroadcast(intent);

                        customDialogBuilder.dismiss();
                        finish();
                    }
                });
        customDialogBuilder.show();

    }


    /**
     * Sends the installed version code to the server and picks a dialog by the isForce value. A
     * value of 1 gives a later button and an update button; 2 gives only the update button. Detail
     * text is rendered as HTML, and a default prompt is used when it is empty.
     */
    private void CheckVersionCode() {
        showWaitDialog();
        UpdateVersionModel.sendUpdateVersionRequest(Tools.getVersionCode(this)+"", new OkHttpClientManagerL.ResultCallback<UpdateVersionModel>() {
            @Override
            public void onError(Request request, String e) {
                hideWaitDialog();
                showShortToast(e);
            }

            @Override
            public void onResponse(UpdateVersionModel response) {
                hideWaitDialog();
                // Stored for sendUpdateVersionRequest, which opens this address when the user taps
                // update.
                url = response.getData().getAndroid_url();
                if (response.getData().getIsForce() == 1) {
                    customDialogBuilder = CustomDialogBuilder.getInstance(SettingActivity.this)
                            .withTitle("V" + response.getData().getVersion())
                            .isCancelableOnTouchOutside(false)
                            .withMessage(Html.fromHtml(TextUtils.isEmpty(response.getData().getDetail()) ? "有新版本，是否立即更新？" : response.getData().getDetail()))
                            .withCancelText("下次再说", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    customDialogBuilder.dismiss();
                                }
                            }).withComfirmText("立即更新", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    customDialogBuilder.dismiss();
                                    sendUpdateVersionRequest();
                                }
                            });
                } else if (response.getData().getIsForce() == 2) {
                    customDialogBuilder = CustomDialogBuilder.getInstance(SettingActivity.this)
                            .withTitle("V" + response.getData().getVersion())
                            .isCancelableOnTouchOutside(false)
                            .withMessage(Html.fromHtml(TextUtils.isEmpty(response.getData().getDetail()) ? "新版本有重大更新，是否立即更新？" : response.getData().getDetail()))
                            .withComfirmText("立即更新", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    customDialogBuilder.dismiss();
                                    sendUpdateVersionRequest();
                                }
                            });
                }
                customDialogBuilder.show();
            }
        });
    }

    public static void newIntent(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    private UserBean userBean;
    /**
     * Kept only in memory; it is not read back from the push agent.
     */
    boolean isOpenMsg = true;
    private ImageButton ic_message_open;



    /**
     * Asks the server for its latest version with an empty argument, then compares its integer
     * code with the installed one. The wait dialog is hidden on both error and response. Errors
     * are shown as a toast with the message text.
     */
    private void checkVersionCode2() {
        showWaitDialog();
        UpdateVersionModel2.sendUpdateVersionRequest("", new OkHttpClientManagerL.ResultCallback<UpdateVersionModel2>() {
            @Override
            public void onError(Request request, String e) {
                hideWaitDialog();
                showShortToast(e);
            }

            @Override
            public void onResponse(UpdateVersionModel2 response) {
                hideWaitDialog();
                UpdateVersionModel2.DataBean.VersionBean version = response.getData().getVersion();
                //本地版本
                int versionCodeSelf = Tools.getVersionCode(SettingActivity.this);
                //服务器返回的版本信息
                String apkSat = version.getApkSat();
                String apkVer = version.getApkVer();
                String apkPckSize =   version.getApkPckSize() ;
                List<String> upLogs = version.getUpLogs();
                //强制更新 true 可稍后更新 false
                boolean isForceUpdate = version.getApkUpType() == 1 ? true : false;

                //下载地址
                url = version.getApkPckUrl();
                // apkSat carries the server's version code as text. If it does not parse as an
                // integer, the stack trace is printed and the response ends with no dialog and no
                // toast.
                int versionCode;
                try {
                    versionCode = Integer.valueOf(apkSat);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    return;
                }
                // An update is offered only when the installed code is strictly lower. For
                // example, installed 12 with apkSat "13" shows the dialog, while "12" or "11"
                // shows the up-to-date toast.
                if (versionCodeSelf < versionCode) {
                    StringBuilder stringBuilder = new StringBuilder();
                    // Numbers each log line and joins the lines with a semicolon and a newline,
                    // ending the last line with a full stop. For example, ["A","B"] becomes
                    // "1.A;\n2.B。". An empty list gives an empty message.
                    int size = upLogs.size();
                    for (int i = 0; i < size; i++) {
                        stringBuilder.append(i + 1).append(".").append(upLogs.get(i));
                        if (i == size - 1) {
                            stringBuilder.append("。");
                        }else {
                            stringBuilder.append(";").append("\n");
                        }
                    }
                    UpdateVersionDialog dialog = new UpdateVersionDialog.Builder(SettingActivity.this)
                            .setVersionName(String.format("最新版本：V%s", apkVer))
                            .setApkSize(String.format("新版本大小：%s", apkPckSize))
                            .setMessage(stringBuilder.toString())
                            .setForceUpdate(isForceUpdate)
                            .setOnUpdateClickListener(new UpdateVersionDialog.OnUpdateClickListener() {
                                // Opens the download address but does not dismiss the dialog, so
                                // it is still there when the user returns.
                                @Override
                                public void onUpdateNow(Dialog dialog) {
                                    //更新最新版本
                                    sendUpdateVersionRequest();
                                }

                                @Override
                                public void onNextTime(Dialog dialog) {
                                   // Only an optional update can be postponed. For a forced update
                                   // this button does nothing, and the two settings below block
                                   // back and outside taps, so the dialog stays until the app is
                                   // left.
                                   if(!isForceUpdate){
                                       dialog.dismiss();
                                   }
                                }
                            })
                            .create();
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                } else {
                    showShortToast("已是最新版本");
                }
            }
        });

    }

    private String url;

    /**
     * Hands the stored address to the system as a VIEW intent, so an app that handles it, such as
     * a browser, performs the download.
     */
    private void sendUpdateVersionRequest() {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        startActivity(intent);
    }

    /**
     * Shows the current cache size in the confirmation text, measured at the moment of the tap,
     * and starts the background clear only after the user confirms.
     */
    private void ClearCache() {
        customDialogBuilder = CustomDialogBuilder.getInstance(this)
                .isCancelableOnTouchOutside(false)
                .withTitle("清除缓存")
                .withDuration(400)
                .withMessage("目前缓存共有" + CacheClearTools.getFormatSize(CacheClearTools.getFolderSize(file)) + "\n\n是否确认清除？")
                .withCancelText("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        customDialogBuilder.dismiss();
                    }
                })
                .withComfirmText("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        customDialogBuilder.dismiss();
                        // The activity is passed as the task's context, and doInBackground reads
                        // it as its first parameter.
                        new ClearCacheTask().execute(SettingActivity.this);
                    }
                });
        customDialogBuilder.show();
    }

    /**
     * Inner class, so it can reach the activity's wait dialog, toast and size label. onPreExecute
     * and onPostExecute run on the main thread around the deletion, which runs on a background
     * thread.
     */
    class ClearCacheTask extends AsyncTask<Context, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showWaitDialog();
        }

        @Override
        protected Void doInBackground(Context... params) {
            // Deletes the contents of the same cache path that onResume measures, passing false to
            // deleteFolderFile.
            CacheClearTools.deleteFolderFile(Tools.getApplicationCache(params[0]), false);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            hideWaitDialog();
            showShortToast("缓存清除成功");
            // The label is set to zero directly instead of measuring the folder again; the next
            // onResume replaces it with a fresh measurement.
            tv_clear_cache.setText("0 KB");
        }
    }
}
