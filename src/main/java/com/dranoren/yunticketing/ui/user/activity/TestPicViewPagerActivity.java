/*
 * Shows a full-screen, swipeable gallery of cached pictures and lets the user save the current
 * picture into a folder under the public DCIM directory. initData reads a start position and a tag
 * from the launching Intent, loads the picture list cached under the key that tag selects, and
 * attaches the pager adapter. It keeps savePosition in step with the selected page so the toolbar
 * counter and caption match what is on screen. The right toolbar icon decodes the current page's
 * picture through the Fresco pipeline and writes it to a file. Each outcome is sent to the handler
 * as a message code, and the handler hides the wait dialog and shows a toast. initData uses views
 * looked up in initView and initActionBar, so those must run first.
 */
package com.dranoren.yunticketing.ui.user.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;
import com.dranoren.yunticketing.ui.AirTicket.simplecache.ACache;
import com.dranoren.yunticketing.ui.user.adapter.TestFragmentPicAdapter;
import com.dranoren.yunticketing.ui.user.bean.TestPicListBean;
import com.dranoren.yunticketing.ui.user.bean.TestPictureBean;
import com.dranoren.yunticketing.utils.Tools;
import com.dranoren.yunticketing.utils.log.Log;
import com.dranoren.yunticketing.widget.MultiTouchViewPager;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class TestPicViewPagerActivity extends BaseActivity {

    private Toolbar hotal_pic_toolbar;
    private TextView tv_hotal_pic_toolbar_left;
    private ImageView iv_hotal_pic_toolbar_left;
    private TextView tv_hotal_pic_toolbar_title;
    private TextView tv_hotal_pic_toolbar_right;
    private ImageView iv_hotal_pic_toolbar_right;
    private ActionBar actionbar;
    private MultiTouchViewPager custom_multi_touch_viewpager;
    /**
     * Cache opened in initData and read only there, to load the picture list chosen by tag.
     */
    private ACache mACache;
    /**
     * Start page index as the String passed to newInstance, parsed with Integer.valueOf each time
     * it is used.
     */
    private String positionCache;
    private TestPicListBean testPicListBean;
    private TextView tv_pic_sort;
    /**
     * Tag 1 selects the list cached under testData and tag 2 the one under picDatas; it defaults
     * to 0 when the extra is absent.
     */
    private int tag;
    /**
     * Index of the page currently shown; saveImageToLocal reads it to pick which picture's URL to
     * download and name.
     */
    private int savePosition;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test_pic_viewpager;
    }

    @Override
    protected void init(Bundle saveInstanceState) {

    }

    @Override
    public void initView() {

        // setStatusBarColor exists only from API 21, and the color takes effect only once
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // finally change the color
            window.setStatusBarColor(this.getResources().getColor(R.color.pickerview_topbar_title));
        }
        initActionBar();
        custom_multi_touch_viewpager = (MultiTouchViewPager) findViewById(R.id.custom_multi_touch_viewpager);
        tv_pic_sort = (TextView) findViewById(R.id.tv_pic_sort);
    }

    @Override
    protected void initActionBar() {
        // If getSupportActionBar returns null, the setter calls throw, and the catch only logs;
        // the views found above stay assigned either way.
        try {
            hotal_pic_toolbar = (Toolbar) findViewById(R.id.hotal_pic_toolbar);
            tv_hotal_pic_toolbar_left = (TextView) findViewById(R.id.tv_hotal_pic_toolbar_left);
            iv_hotal_pic_toolbar_left = (ImageView) findViewById(R.id.iv_hotal_pic_toolbar_left);
            tv_hotal_pic_toolbar_title = (TextView) findViewById(R.id.tv_hotal_pic_toolbar_title);
            tv_hotal_pic_toolbar_right = (TextView) findViewById(R.id.tv_hotal_pic_toolbar_right);
            iv_hotal_pic_toolbar_right = (ImageView) findViewById(R.id.iv_hotal_pic_toolbar_right);

            setSupportActionBar(hotal_pic_toolbar);
            actionbar = getSupportActionBar();
            actionbar.setHomeAsUpIndicator(R.mipmap.ic_back_arrow_bg);
            actionbar.setDisplayHomeAsUpEnabled(true);
            actionbar.setDisplayShowTitleEnabled(false);
        } catch (Exception e) {
            Log.i("cesi", "actionbar is null");
        }
    }

    @Override
    public void initData() {
        iv_hotal_pic_toolbar_right.setBackgroundResource(R.mipmap.icon_download);

        // Clicks reach this activity's onClick, which routes this icon to saveImageToLocal.
        iv_hotal_pic_toolbar_right.setOnClickListener(this);
        mACache = ACache.get(this);
        if (getIntent() != null) {
            positionCache = getIntent().getStringExtra("position");

            tag = getIntent().getIntExtra("tag", 0);
        }
        // Only 1 and 2 load a list here, and the same bean is then shared by the adapter, the page
        // listener and the save code.
        if (tag == 1) {

            testPicListBean = (TestPicListBean) mACache.getAsObject("testData");
        } else if (tag == 2) {

            testPicListBean = (TestPicListBean) mACache.getAsObject("picDatas");
        }

        TestFragmentPicAdapter testFragmentPicAdapter = new TestFragmentPicAdapter(getSupportFragmentManager(), testPicListBean);
        custom_multi_touch_viewpager.setAdapter(testFragmentPicAdapter);

        custom_multi_touch_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The title shows the page's position tag over the total count, for example 3/20,
                // and the caption below it shows that page's sort description.
                tv_hotal_pic_toolbar_title.setText(testPicListBean.getBeans().get(position).getPositionTag() + "/" + testPicListBean.getBeans().get(position).getSortTotalNum());
                tv_pic_sort.setText(testPicListBean.getBeans().get(position).getDescribeSort());

                // Keeps the save target equal to the page the user is looking at.
                savePosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The title, caption and savePosition are set by hand for the start page, because
        // setCurrentItem fires onPageSelected only when the page changes: with position "0" the
        // pager is already on page 0, so no selection event arrives.
        savePosition = Integer.valueOf(positionCache);
        tv_hotal_pic_toolbar_title.setText(testPicListBean.getBeans().get(Integer.valueOf(positionCache)).getPositionTag() + "/" + testPicListBean.getBeans().get(Integer.valueOf(positionCache)).getSortTotalNum());
        tv_pic_sort.setText(testPicListBean.getBeans().get(Integer.valueOf(positionCache)).getDescribeSort());
        custom_multi_touch_viewpager.setCurrentItem(Integer.valueOf(positionCache));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_hotal_pic_toolbar_right:
                saveImageToLocal();
                break;
        }
    }

    private void saveImageToLocal() {

        // An empty URL is rejected before the wait dialog is shown, so no dialog is left open
        // without a handler message to close it.
        if (TextUtils.isEmpty(testPicListBean.getBeans().get(savePosition).getPicUrl())) {
            showShortToast("该图片不存在");
            return;
        }

        showWaitDialog();
        Uri uri = Uri.parse(testPicListBean.getBeans().get(savePosition).getPicUrl());
        // ResizeOptions asks the pipeline to downsample toward the screen size, so the saved file
        // can be smaller than the remote original.
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(uri)
                .setAutoRotateEnabled(true)
                .setLocalThumbnailPreviewsEnabled(true)
                .setProgressiveRenderingEnabled(false)
                .setResizeOptions(new ResizeOptions(Tools.getScreenWidth(this), Tools.getScreenHeight(this))).build();
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        DataSource<CloseableReference<CloseableImage>>
                dataSource = imagePipeline.fetchDecodedImage(imageRequest, this);
        // Results arrive on whatever thread delivers them, because of CallerThreadExecutor, so all
        // UI work is passed to the handler. The bitmap is only valid inside onNewResultImpl, which
        // is why it is compressed there.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(Bitmap bitmap) {
                if (bitmap == null) {
                    Log.e("cesi", "保存图片失败啦,无法下载图片");
                    handler.sendEmptyMessage(0);
                    return;
                }

                // mkdir creates only this last folder level and relies on DCIM already existing.
                File appDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "云返票务");
                if (!appDir.exists()) {
                    appDir.mkdir();
                }
                String fileName = "";
                if (testPicListBean.getBeans().get(savePosition).getPicUrl() != null && !TextUtils.isEmpty(testPicListBean.getBeans().get(savePosition).getPicUrl()) && testPicListBean.getBeans().get(savePosition).getPicUrl().contains("/")) {

                    if (testPicListBean.getBeans().get(savePosition).getPicUrl().contains(".jpg")) {
                        fileName = testPicListBean.getBeans().get(savePosition).getPicUrl().substring(testPicListBean.getBeans().get(savePosition).getPicUrl().lastIndexOf("/") + 1);
                    } else if (!testPicListBean.getBeans().get(savePosition).getPicUrl().contains(".png")) {
                        fileName = testPicListBean.getBeans().get(savePosition).getPicUrl().substring(testPicListBean.getBeans().get(savePosition).getPicUrl().lastIndexOf("/") + 1) + ".jpg";
                    } else {
                        fileName = testPicListBean.getBeans().get(savePosition).getPicUrl().substring(testPicListBean.getBeans().get(savePosition).getPicUrl().lastIndexOf("/") + 1);
                    }

                } else {
                    // A URL with no slash is used whole as the file name, with the same extension
                    // rule.
                    if (testPicListBean.getBeans().get(savePosition).getPicUrl().contains(".jpg")) {
                        fileName = testPicListBean.getBeans().get(savePosition).getPicUrl();
                    } else if (!testPicListBean.getBeans().get(savePosition).getPicUrl().contains(".png")) {
                        fileName = testPicListBean.getBeans().get(savePosition).getPicUrl() + ".jpg";
                    } else {
                        fileName = testPicListBean.getBeans().get(savePosition).getPicUrl();
                    }
                }
                File file = new File(appDir, fileName);
                // An existing file of that name is never overwritten.
                if (file.exists()) {
                    handler.sendEmptyMessage(3);
                } else {
                    try {
                        FileOutputStream fos = new FileOutputStream(file);
                        // A name ending in .png is written as PNG and every other name as JPEG, at
                        // quality 100, which PNG ignores.
                        bitmap.compress(fileName.endsWith(".png") ? Bitmap.CompressFormat.PNG
                                : Bitmap.CompressFormat.JPEG, 100, fos);
                        fos.flush();
                        fos.close();
                        // 发送消息通知系统图库更新
                        Message msg = Message.obtain();
                        msg.what = 1;
                        Bundle bundle = new Bundle();
                        bundle.putString("img_file", file.getAbsolutePath());
                        msg.setData(bundle);
                        handler.sendMessage(msg);
                    } catch (IOException e) {
                        // A write failure uses code 0, the same code as a null bitmap.
                        handler.sendEmptyMessage(0);
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailureImpl(DataSource dataSource) {
                // A failed fetch or decode is reported as code 2, which is kept apart from local
                // save errors.
                handler.sendEmptyMessage(2);
            }
        }, CallerThreadExecutor.getInstance());
    }

    /**
     * Created on the thread that constructs the activity, so handleMessage runs there. Codes: 0
     * save error, 1 saved, 2 remote fetch failed, 3 file already present. Every code, including
     * unknown ones, first hides the wait dialog.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            hideWaitDialog();
            switch (msg.what) {
                case 0:
                    showToast("图片保存出错啦...");
                    break;
                case 1:
                    String result = msg.getData().getString("img_file");
                    if (!TextUtils.isEmpty(result)) {
                        // 把文件插入到系统图库
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + result)));
                    }
                    showToast("图片保存成功");
                    break;
                case 2:
                    showToast("远程图片不存在");
                    break;
                case 3:
                    showShortToast("图片已存在");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The position travels as a String and is parsed in initData; tag picks which cached list is
     * shown.
     */
    public static void newInstance(Context context, String position, int tag) {

        Intent intent = new Intent(context, TestPicViewPagerActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("tag", tag);
        context.startActivity(intent);
    }
}
