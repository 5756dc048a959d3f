/*
 * Drives the user-area screens under Robolectric against the test server that UserPages talks to,
 * and each test starts from the logged-in user that setUp stores. A test opens an activity, taps
 * views or dialog rows by their label text, then checks toasts, started intents and what
 * getUserInfo on the server reports. Tests that change the nickname set it back to 云票用户 through
 * editUserInfo at their end, so that other tests still find the name they expect.
 */
package com.dranoren.yunticketing.ui.user;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.widget.TextView;

import com.dranoren.yunticketing.AppDriver;
import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.user.activity.AboutUsActivity;
import com.dranoren.yunticketing.ui.user.activity.FeedbackActivity;
import com.dranoren.yunticketing.ui.user.activity.NickEditActivity;
import com.dranoren.yunticketing.ui.user.activity.PersonInfoActivity;
import com.dranoren.yunticketing.ui.user.activity.SecurityActivity;
import com.dranoren.yunticketing.ui.user.activity.SettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import static com.dranoren.yunticketing.ui.user.UserPages.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Profile and avatar, nickname, settings (push, version, cache, log out), about, feedback. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    /**
     * login deletes every UserBean row before it saves its own. Each test therefore starts with
     * exactly one user row, even after the log-out test has left none.
     */
    @Before
    public void setUp() throws Exception {
        login();
    }

    @Test
    public void profileShowsTheUserAndUploadsANewAvatar() throws Exception {
        // Both permissions are granted so that choosing the camera starts the capture intent. The
        // album test below grants none and gets a toast instead.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PersonInfoActivity a = open(PersonInfoActivity.class);
        assertEquals("云票用户", ((TextView) a.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("男", ((TextView) a.findViewById(R.id.tv_user_sex)).getText().toString());
        assertEquals("13800000000", ((TextView) a.findViewById(R.id.tv_user_phone)).getText().toString());

        // tapText finds the 头像 label and clicks its nearest clickable ancestor row, which opens
        // the choice dialog that tapInDialog answers.
        assertTrue(tapText(root(a), "头像"));
        tapInDialog("拍照");
        // nextStarted waits up to 2000 ms for the next started intent. Robolectric does not run
        // another app for it, so the camera's answer is delivered by hand just below.
        Intent camera = AppDriver.nextStarted(a, 2000);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Bitmap photo = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        // A 20x20 bitmap in the "data" extra acts as the camera result. The activity must answer
        // it by starting a crop intent within 5000 ms.
        Shadows.shadowOf(a).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        Intent crop = AppDriver.nextStarted(a, 5000);
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The 96x96 crop result is what gets uploaded. The success toast may take up to 8000 ms
        // because the upload goes through the server.
        Shadows.shadowOf(a).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888)));
        assertTrue(toast("上传成功", 8000));
        // The server's new head picture path must start with head/ and must also have been written
        // into the local UserBean row.
        String pic = ask("/apiPlane/api/user/getUserInfo").getAsJsonObject("data").get("picHead").getAsString();
        assertTrue(pic, pic.startsWith("head/"));
        assertEquals(pic, user().getPicHead());
    }

    @Test
    public void withoutStorageAccessTheAlbumIsNotOpened() throws Exception {
        // No permissions are granted here, so choosing the album must only show the settings hint
        // toast. A 300 ms wait that starts no intent shows that no picker was opened.
        PersonInfoActivity a = open(PersonInfoActivity.class);
        assertTrue(tapText(root(a), "头像"));
        tapInDialog("从相册选择");
        assertEquals("请到设置界面为应用打读写权限", lastToast());
        assertNull(AppDriver.nextStarted(a, 300));
    }

    @Test
    public void nicknameIsSavedAndShownOnTheProfile() throws Exception {
        PersonInfoActivity a = open(PersonInfoActivity.class);
        assertTrue(AppDriver.texts(a.findViewById(R.id.msg_nick_name)).contains("云票用户"));
        assertTrue(tapText(root(a), "昵称"));
        Intent edit = AppDriver.nextStarted(a, 2000);
        assertEquals(NickEditActivity.class.getName(), edit.getComponent().getClassName());
        // The intent the profile started is launched as is, so NickEditActivity gets whatever
        // extras the profile gave it.
        NickEditActivity nick = open(edit);
        type(nick, R.id.et_nickname, "小云");
        // The toolbar's right text is the save button. Saving must toast, finish the page with
        // RESULT_OK and change nickName on the server.
        tap(nick, R.id.tv_main_toolbar_right);
        assertTrue(toast("修改成功", 8000));
        assertTrue(nick.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(nick).getResultCode());
        assertEquals("小云", ask("/apiPlane/api/user/getUserInfo").getAsJsonObject("data").get("nickName").getAsString());
        // Robolectric does not route the edit page's result to the profile by itself, so it is
        // delivered here. The profile must then show the new name.
        Shadows.shadowOf(a).receiveResult(edit, Activity.RESULT_OK, null);
        assertEquals("小云", ((TextView) a.findViewById(R.id.tv_nickname)).getText().toString());
        // Writes the original name back on the server so that later tests see 云票用户 again.
        ask("/apiPlane/api/user/editUserInfo", "nickName", "云票用户");
    }

    @Test
    public void aNicknameWithAQuoteIsSavedAsTyped() throws Exception {
        NickEditActivity nick = open(NickEditActivity.class);
        // The embedded double quote checks that the name reaches the server exactly as typed, with
        // nothing cut off or escaped.
        type(nick, R.id.et_nickname, "小\"云");
        tap(nick, R.id.tv_main_toolbar_right);
        assertTrue(toast("修改成功", 8000));
        assertEquals("小\"云", ask("/apiPlane/api/user/getUserInfo").getAsJsonObject("data").get("nickName").getAsString());
        ask("/apiPlane/api/user/editUserInfo", "nickName", "云票用户");
    }

    @Test
    public void anEmptyNicknameIsRefused() throws Exception {
        NickEditActivity nick = open(NickEditActivity.class);
        // The close icon empties the field, so saving must be refused with a toast and the page
        // must stay open.
        tap(nick, R.id.iv_edit_nickname_close);
        tap(nick, R.id.tv_main_toolbar_right);
        assertEquals("请先填写您的昵称", lastToast());
        assertTrue(!nick.isFinishing());
    }

    @Test
    public void settingsCheckTheVersionClearTheCacheAndLogOut() throws Exception {
        SettingActivity s = open(SettingActivity.class);
        // The push switch toggles. Two taps give the off toast and then the on toast, which leaves
        // the setting as it began.
        tap(s, R.id.ic_message_open);
        assertEquals("关闭消息提醒", lastToast());
        tap(s, R.id.ic_message_open);
        assertEquals("开启消息提醒", lastToast());
        assertTrue(tapText(root(s), "查看最新版本"));
        assertTrue(toast("已是最新版本", 8000));
        assertTrue(tapText(root(s), "清除缓存"));
        tapInDialog("确定");
        assertTrue(toast("缓存清除成功", 5000));
        // After the confirmed clear, the cache size label must read exactly 0 KB.
        assertEquals("0 KB", ((TextView) s.findViewById(R.id.tv_clear_cache)).getText().toString());
        assertTrue(tapText(root(s), "安全设置"));
        assertEquals(SecurityActivity.class.getName(), AppDriver.nextStarted(s, 1000).getComponent().getClassName());

        // Logging out must delete the local UserBean row, so user() gives null, and must close
        // settings. setUp writes the row again for the next test.
        tap(s, R.id.btn_exit_the_current_account);
        tapInDialog("确定");
        assertNull(user());
        assertTrue(s.isFinishing());
    }

    @Test
    public void aboutUsShowsTheServersPage() throws Exception {
        SettingActivity s = open(SettingActivity.class);
        assertTrue(tapText(root(s), "关于我们"));
        // The About page's intent is launched for real so that its WebView loads the page from the
        // server.
        AboutUsActivity about = open(AppDriver.nextStarted(s, 1000));
        assertEquals("关于我们", ((TextView) about.findViewById(R.id.tv_main_toolbar_title)).getText().toString());
        WebView web = about.findViewById(R.id.about_us_webview);
        // The page arrives through loadDataWithBaseURL, so the test polls the shadow for up to
        // 8000 ms until it records a call, then checks the HTML.
        assertTrue(AppDriver.runUntil(8000, () -> Shadows.shadowOf(web).getLastLoadDataWithBaseURL() != null));
        String html = Shadows.shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("关于云票"));
    }

    @Test
    public void feedbackIsSentAndAnEmptyOneRefused() throws Exception {
        SettingActivity s = open(SettingActivity.class);
        assertTrue(tapText(root(s), "意见反馈"));
        FeedbackActivity f = open(AppDriver.nextStarted(s, 1000));
        // Sending with an empty field must only toast. After text is typed, sending must show the
        // thanks toast and close the page.
        tap(f, R.id.tv_main_toolbar_right);
        assertEquals("请输入您宝贵的意见", lastToast());
        type(f, R.id.submit_content, "希望增加夜间模式");
        tap(f, R.id.tv_main_toolbar_right);
        assertTrue(toast("感谢您的反馈", 8000));
        assertTrue(f.isFinishing());
    }
}
