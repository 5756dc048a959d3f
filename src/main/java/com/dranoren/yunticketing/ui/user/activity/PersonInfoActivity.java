/*
 * Lets the stored user view their profile and change the avatar or nickname. initData loads the
 * first UserBean through LitePal and fills the avatar, nickname, sex and phone views. Tapping the
 * avatar row offers camera or album; the image is saved as a PNG by a background task, cropped by
 * the system crop screen to a 96x96 square, Base64-encoded and uploaded. On success the new
 * picture path is written to the stored users, shown again and posted as a sticky EventBus event,
 * while a returning nickname editor only triggers a reload.
 */
package com.dranoren.yunticketing.ui.user.activity;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;
import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.ui.home.bean.UserBean;
import com.dranoren.yunticketing.ui.user.model.UploadAvatarModel;
import com.dranoren.yunticketing.utils.Base64Code;
import com.dranoren.yunticketing.utils.FrescoTool;
import com.dranoren.yunticketing.utils.Tools;
import com.dranoren.yunticketing.widget.dialogAnimotion.CustomDialogBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.okhttp.Request;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.DataSupport;

public class PersonInfoActivity extends BaseActivity {
    private RelativeLayout headxiugai, msg_user_sex;
    /**
     * The request codes 0 to 3 must stay distinct, because onActivityResult picks its branch by
     * this value alone.
     */
    private static final int CAMERA_REQUEST_CODE = 1;// 相机拍照
    private static final int IMAGE_REQUEST_CODE = 0;// 手机相册
    private static final int CROP_REQUEST_CODE = 2;// 相册裁剪
    private SimpleDraweeView iv_user_logo;
    private TextView tv_photograph, tv_album, tv_nickname,
            tv_user_sex, tv_user_phone;
    private TextView btn_save,sex_choose_boy,sex_choose_girl;
    /**
     * Passed to NickEditActivity.newInstance and matched again in onActivityResult, where a
     * RESULT_OK reloads the profile.
     */
    private static final int MODIFY_NICK_NAME = 3;
    private UserBean userBean;
    /**
     * Copied from the stored user in initData and sent with the avatar upload.
     */
    private String UserLoginName,UserPassWord;
    // 相机、读写权限
    private boolean rwPermission, cameraPermission;
    private CustomDialogBuilder customDialogBuilder;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personinfo;
    }

    @Override
    protected void init(Bundle saveInstanceState) {

    }

    @Override
    public void initView() {
        mPageName = "个人信息";
        setTitle("个人信息");

        // Permissions are checked only here, and the flags are never refreshed, so a permission
        // granted while this screen is open counts only once initView runs again.
        int permissionCheck = ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA);
        int permissionReadCheck = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int permissionWriteCheck = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // rwPermission is true only when both storage checks report PERMISSION_GRANTED.
        rwPermission = permissionReadCheck == PackageManager.PERMISSION_GRANTED
                && permissionWriteCheck == PackageManager.PERMISSION_GRANTED;
        cameraPermission = permissionCheck == PackageManager.PERMISSION_GRANTED;

        headxiugai = (RelativeLayout) findViewById(R.id.headxiugai);
        msg_user_sex = (RelativeLayout) findViewById(R.id.msg_user_sex);
        iv_user_logo = (SimpleDraweeView) findViewById(R.id.iv_user_logo);
        tv_nickname = (TextView) findViewById(R.id.tv_nickname);
        tv_user_sex = (TextView) findViewById(R.id.tv_user_sex);
        tv_user_phone = (TextView) findViewById(R.id.tv_user_phone);
    }

    @Override
    public void initData() {
        // Reads the first UserBean row. The cached credentials and setPersonInfoData both read it,
        // so it must be loaded first.
        userBean = DataSupport.findFirst(UserBean.class);
        UserLoginName = userBean.getLoginName();
        UserPassWord = userBean.getPsw();
        setPersonInfoData();
        setListener();
    }

    private void setPersonInfoData() {
        // The URL is Constants.PAYWAY_ICON_URL followed by the stored picHead path, loaded at 50dp
        // square here and at 70dp after an upload.
        FrescoTool.loadImage(iv_user_logo, Constants.PAYWAY_ICON_URL + userBean.getPicHead(),
                Tools.dip2px(this, 50), Tools.dip2px(this, 50));
        tv_nickname.setText(userBean.getNickName().toString().trim());
        // -1 shows the unknown label and 0 the female label. Every other value, for example 1,
        // falls to the male label.
        switch (userBean.getSex()){
            case -1:
                tv_user_sex.setText("未知");
                break;
            case 0:
                tv_user_sex.setText("女");
                break;
            default:
                tv_user_sex.setText("男");
                break;
        }

        tv_user_phone.setText(userBean.getMoblie());
    }

    private void setListener() {

        headxiugai.setOnClickListener
                (new View.OnClickListener() {
                    public void onClick(View v) {
                        // A new dialog view is inflated on every tap, and the two option fields
                        // are pointed at its text views.
                        View view = View.inflate(PersonInfoActivity.this, R.layout.dialog_modify_avatar, null);
                        tv_photograph = (TextView) view.findViewById(R.id.tv_photograph);
                        tv_album = (TextView) view.findViewById(R.id.tv_album);
                        customDialogBuilder = CustomDialogBuilder.getInstance(PersonInfoActivity.this)
                                .withCancelDialog(true)
                                .withDuration(400)
                                .withTitle("修改头像")
                                .withMessageMiss(View.GONE)
                                .withCustomContentView(view);
                        tv_photograph.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // A photo needs both the camera flag and the storage flag. Without
                                // them a toast asks for the permissions and the dialog closes
                                // without launching anything.
                                if (!cameraPermission || !rwPermission) {
                                    showShortToast("请到设置界面为应用打开相机和读写权限");
                                    customDialogBuilder.dismiss();
                                    return;
                                }
                                // With no output Uri, ACTION_IMAGE_CAPTURE returns a small bitmap
                                // in the result's "data" extra, which the CAMERA_REQUEST_CODE
                                // branch reads.
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                startActivityForResult(intent, CAMERA_REQUEST_CODE);
                                customDialogBuilder.dismiss();
                            }
                        });
                        tv_album.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (!rwPermission) {
                                    showShortToast("请到设置界面为应用打读写权限");
                                    customDialogBuilder.dismiss();
                                    return;
                                }
                                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                                intent.setType("image/*");
                                startActivityForResult(intent, IMAGE_REQUEST_CODE);
                                customDialogBuilder.dismiss();
                            }
                        });
                        customDialogBuilder.show();
                    }
                });
        findViewById(R.id.msg_nick_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NickEditActivity.newInstance(PersonInfoActivity.this, MODIFY_NICK_NAME);
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every branch requires RESULT_OK, so a cancelled result for any request code falls
        // through and is ignored.
        if (requestCode == CAMERA_REQUEST_CODE && resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            Bundle extras = data.getExtras();
            if (extras != null) {
                // The camera bitmap is saved and then cropped by SaveHeaderAlbumTask. A null
                // extras bundle is ignored silently, but a missing bitmap shows a toast.
                Bitmap bm = extras.getParcelable("data");
                if (bm != null) {
                    new SaveHeaderAlbumTask().execute(bm);
                } else {
                    showShortToast("获取照片失败");
                }
            }
        } else if (requestCode == IMAGE_REQUEST_CODE
                && resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            Uri uri = data.getData();
            if (uri != null) {
                // The album image goes to SaveHeaderTask, which decodes it and saves it again
                // before cropping.
                new SaveHeaderTask().execute(uri);
            } else {
                showShortToast("获取照片失败");
            }
        } else if (requestCode == CROP_REQUEST_CODE && resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            Bundle extras = data.getExtras();
            if (extras == null) {
                return;
            }
            // The crop was asked for return-data, so the 96x96 result comes back as a bitmap extra
            // and not as a file.
            Bitmap bm = extras.getParcelable("data");
            final String head_portrait = Base64Code.bitmapToBase64(bm);
            showWaitDialog();
            // The wait dialog shown above is hidden in both callbacks. The request carries the
            // cached login name and password, the Base64 image, the literal "1" and the stored
            // device id.
            UploadAvatarModel.sendUploadAvatarRequest(UserLoginName, UserPassWord, head_portrait, "1",
                    userBean.getDeviceId(), new OkHttpClientManagerL.ResultCallback<UploadAvatarModel>() {
                @Override
                public void onError(Request request, String e) {
                    hideWaitDialog();
                    showShortToast(e);
                }

                @Override
                public void onResponse(UploadAvatarModel response) {
                    hideWaitDialog();
                    showShortToast(response.getMsg());
                    ContentValues values=new ContentValues();
                    values.put("picHead",response.getData().getPicHead());
                    // updateAll with no conditions writes the new picHead to every UserBean row,
                    // so the findFirst below already sees it.
                    DataSupport.updateAll(UserBean.class,values);
                    FrescoTool.loadImage(iv_user_logo, Constants.PAYWAY_ICON_URL + response.getData().getPicHead(),
                            Tools.dip2px(iv_user_logo.getContext(), 70),
                            Tools.dip2px(iv_user_logo.getContext(), 70));
                    // Posted as sticky so that subscribers which register later still receive the
                    // updated user.
                    EventBus.getDefault().postSticky(DataSupport.findFirst(UserBean.class));
                }
            });
        } else if (requestCode == MODIFY_NICK_NAME && resultCode == RESULT_OK) {
            // The user is read again from LitePal, so the views show only what the nickname screen
            // stored there.
            userBean = DataSupport.findFirst(UserBean.class);
            setPersonInfoData();
        }

    }

    /**
     * Decodes the whole picked image and writes it again through saveBitmap. An unreadable stream
     * or an undecodable image, which gives a null bitmap that saveBitmap catches, ends as null,
     * and the task turns that into a toast.
     */
    private Uri convertUri(Uri uri) {
        try {
            InputStream is = this.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            is.close();
            return saveBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Always writes the same yunfan.png in a fixed folder under external storage, so each new pick
     * overwrites the last one. The folder is created if it is absent, and any write error returns
     * null.
     */
    private Uri saveBitmap(Bitmap bm) {
        File tmpDir = new File(Environment.getExternalStorageDirectory()
                + "/com.dranoren.yunfu");
        if (!tmpDir.exists()) {
            tmpDir.mkdir();
        }
        File img = new File(tmpDir.getAbsolutePath() + "/yunfan.png");
        try {
            FileOutputStream fs = new FileOutputStream(img);
            bm.compress(Bitmap.CompressFormat.PNG, 80, fs);
            fs.flush();
            fs.close();
            return Uri.fromFile(img);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Runs convertUri off the main thread for album picks. The wait dialog covers the work, and a
     * null Uri shows a toast in place of the crop.
     */
    class SaveHeaderTask extends AsyncTask<Uri, Void, Uri> {
        @Override
        protected void onPreExecute() {
            showWaitDialog();
        }

        @Override
        protected Uri doInBackground(Uri... params) {
            return convertUri(params[0]);
        }

        @Override
        protected void onPostExecute(Uri uri) {
            hideWaitDialog();
            if (uri != null) {
                startImageZoom(uri);
            } else {
                showShortToast("照片压缩失败");
            }
        }
    }

    /**
     * Same flow for the camera bitmap, which only needs saving.
     */
    class SaveHeaderAlbumTask extends AsyncTask<Bitmap, Void, Uri> {
        @Override
        protected void onPreExecute() {
            showWaitDialog();
        }

        @Override
        protected Uri doInBackground(Bitmap... params) {
            return saveBitmap(params[0]);
        }

        @Override
        protected void onPostExecute(Uri uri) {
            hideWaitDialog();
            if (uri != null) {
                startImageZoom(uri);
            } else {
                showShortToast("照片压缩失败");
            }
        }
    }

    /**
     * 通过URI跳转并裁剪图片
     *
     * @param uri
     */
    private void startImageZoom(Uri uri) {
        // Asks for a 1:1 aspect and 96x96 output. The result returns inline to the
        // CROP_REQUEST_CODE branch.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 96);
        intent.putExtra("outputY", 96);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, CROP_REQUEST_CODE);
    }

    public static void newIntent(Context context) {
        Intent intent = new Intent(context, PersonInfoActivity.class);
        context.startActivity(intent);
    }
}
