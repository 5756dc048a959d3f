/*
 * Full-screen pager for a list of stills or posters. The intent carries a TestPicListBean and a
 * starting index as a decimal string, a fragment adapter shows one picture per page, and each page
 * change updates the toolbar counter "positionTag/total", the caption line and savePosition. The
 * download button reads the URL at savePosition, has Fresco fetch and decode the image, and writes
 * the bitmap into a folder under the public DCIM directory. It reports the outcome through
 * handler, whose message codes 0 to 3 choose the toast and hide the wait dialog. savePosition is
 * the only link between paging and saving.
 */
package com.dranoren.yunticketing.ui.movie.activity;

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
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;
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

/**
 * <dl>
 * <dd>Description:海报及剧照viewpager查看界面</dd>
 * <p/>
 */
public class StillsViewPagerActivity extends BaseActivity {
    private MultiTouchViewPager custom_multi_touch_viewpager;
    private TestPicListBean testPicListBean;
    /**
     * Starting index as received in the intent, a decimal string such as "4"; parsed with
     * Integer.valueOf each time it is used.
     */
    private String positionCache;
    private TextView tv_pic_sort;
    /**
     * Index of the page on screen; set from positionCache at start and by onPageSelected, and read
     * by the download listener to pick the picture.
     */
    private int savePosition;
    private ImageView iv_download;
    // 信息栏
    private Toolbar hotal_pic_toolbar;
    // 左标题轨道
    private TextView tv_hotal_pic_toolbar_left;
    // 左图片轨道
    private ImageView iv_hotal_pic_toolbar_left;
    // 中间标题轨道
    private TextView tv_hotal_pic_toolbar_title;
    // 右标题轨道
    private TextView tv_hotal_pic_toolbar_right;
    // 右图片轨道
    private ImageView iv_hotal_pic_toolbar_right;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_stills_viewpager;
    }

    @Override
    protected void init(Bundle saveInstanceState) {

    }

    @Override
    public void initView() {
        // setStatusBarColor exists only from API 21, so older devices keep the theme's status bar.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.pickerview_topbar_title));
        }
        initActionBar();
        custom_multi_touch_viewpager = (MultiTouchViewPager) findViewById(R.id.custom_multi_touch_viewpager);
        tv_pic_sort = (TextView) findViewById(R.id.tv_pic_sort);
        iv_download = (ImageView) findViewById(R.id.iv_download);
    }

    @Override
    protected void initActionBar() {
        // Any failure while binding the toolbar is caught and only logged, so the screen still
        // opens without the up arrow.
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
            // The page counter goes into tv_hotal_pic_toolbar_title instead of the action bar's
            // own title, which is hidden here.
            actionbar.setDisplayShowTitleEnabled(false);
        } catch (Exception e) {
            Log.i("cesi", "actionbar is null");
        }
    }

    @Override
    public void initData() {
        if (getIntent() != null) {
            positionCache = getIntent().getStringExtra("position");
            // Both extras come from newInstance; the rest of initData assumes both are present.
            testPicListBean = (TestPicListBean) getIntent().getSerializableExtra("testPicListData");
        }
        TestFragmentPicAdapter testFragmentPicAdapter = new TestFragmentPicAdapter(getSupportFragmentManager(),
                testPicListBean);
        custom_multi_touch_viewpager.setAdapter(testFragmentPicAdapter);
        custom_multi_touch_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Counter text is built from the bean's own fields, not computed from position;
                // e.g. positionTag "3" and total "10" give "3/10".
                tv_hotal_pic_toolbar_title.setText(testPicListBean.getBeans().get(position).getPositionTag() + "/" +
                        testPicListBean.getBeans().get(position).getSortTotalNum());
                tv_pic_sort.setText(testPicListBean.getBeans().get(position).getDescribeSort());
                // Keeps the download button in step with the page the user swiped to.
                savePosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // positionCache must be a decimal index inside the bean list; Integer.valueOf throws on
        // null or non-numeric text, and get throws outside the range.
        savePosition = Integer.valueOf(positionCache);
        // The first page's counter and caption are set directly because setCurrentItem to the item
        // already shown, such as index 0 on a fresh adapter, does not call onPageSelected.
        tv_hotal_pic_toolbar_title.setText(testPicListBean.getBeans().get(Integer.valueOf(positionCache)).
                getPositionTag() + "/" + testPicListBean.getBeans().get(Integer.valueOf(positionCache)).
                getSortTotalNum());
        tv_pic_sort.setText(testPicListBean.getBeans().get(Integer.valueOf(positionCache)).getDescribeSort());
        custom_multi_touch_viewpager.setCurrentItem(Integer.valueOf(positionCache));

        iv_download.setOnClickListener(mOnDownloadListener);
    }

    /**
     * position is the zero-based page index as a string, e.g. "0" for the first picture.
     */
    public static void newInstance(Context context, String position, TestPicListBean testPicListData) {
        Intent intent = new Intent(context, StillsViewPagerActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("testPicListData", testPicListData);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
    }

    private View.OnClickListener mOnDownloadListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // An empty URL stops the download with a toast before any request is made or wait
            // dialog shown.
            if (TextUtils.isEmpty(testPicListBean.getBeans().get(savePosition).getPicUrl())) {
                showShortToast("该图片不存在");
            } else {
                showWaitDialog();
                Uri uri = Uri.parse(testPicListBean.getBeans().get(savePosition).getPicUrl());
                // Resize options ask Fresco to decode to about the screen size, so the saved file
                // is this decoded bitmap re-encoded, not the original bytes from the server.
                ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri)
                        .setAutoRotateEnabled(true).setLocalThumbnailPreviewsEnabled(true).setProgressiveRenderingEnabled(false).
                                setResizeOptions(new ResizeOptions(Tools.getScreenWidth(StillsViewPagerActivity.this),
                                        Tools.getScreenHeight(StillsViewPagerActivity.this))).build();
                ImagePipeline imagePipeline = Fresco.getImagePipeline();
                DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(imageRequest, this);
                // CallerThreadExecutor runs the callbacks on whichever thread delivers the result,
                // so all UI work is passed to handler, which was created on the main thread.
                dataSource.subscribe(new BaseBitmapDataSubscriber() {
                    @Override
                    public void onNewResultImpl(Bitmap bitmap) {
                        // A null bitmap counts as a save error, code 0.
                        if (bitmap == null) {
                            Log.e("cesi", "保存图片失败啦,无法下载图片");
                            handler.sendEmptyMessage(0);
                            return;
                        }
                        File appDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                        "云返票务");
                        if (!appDir.exists()) {
                            appDir.mkdir();
                        }
                        String fileName = "";
                        // The file name comes from the URL: with a slash, the text after the last
                        // slash; without one, the whole URL. ".jpg" is appended unless the URL
                        // contains ".jpg" or ".png" anywhere. E.g. ".../img/still01" gives
                        // "still01.jpg", and ".../img/poster.png" keeps "poster.png".
                        if (!TextUtils.isEmpty(testPicListBean.getBeans().get(savePosition).getPicUrl())
                                && testPicListBean.getBeans().get(savePosition).getPicUrl().contains("/")) {
                            if (!testPicListBean.getBeans().get(savePosition).getPicUrl().contains(".jpg")) {
                                if (!testPicListBean.getBeans().get(savePosition).getPicUrl().contains(".png")) {
                                    fileName = testPicListBean.getBeans().get(savePosition).getPicUrl().substring(testPicListBean.getBeans().get(savePosition)
                                            .getPicUrl().lastIndexOf("/") + 1) + ".jpg";
                                } else {
                                    fileName = testPicListBean.getBeans().get(savePosition).getPicUrl().substring(testPicListBean.getBeans().get(savePosition)
                                            .getPicUrl().lastIndexOf("/") + 1);
                                }
                            } else {
                                fileName = testPicListBean.getBeans().get(savePosition).getPicUrl().substring(testPicListBean.getBeans().get(savePosition)
                                        .getPicUrl().lastIndexOf("/") + 1);
                            }
                        } else {
                            if (!testPicListBean.getBeans().get(savePosition).getPicUrl().contains(".jpg")) {
                                if (!testPicListBean.getBeans().get(savePosition).getPicUrl().contains(".png")) {
                                    fileName = testPicListBean.getBeans().get(savePosition).getPicUrl() + ".jpg";
                                } else {
                                    fileName = testPicListBean.getBeans().get(savePosition).getPicUrl();
                                }
                            } else {
                                fileName = testPicListBean.getBeans().get(savePosition).getPicUrl();
                            }

                        }

                        File file = new File(appDir, fileName);
                        // An existing file with the same name is left untouched.
                        if (file.exists()) {
                            // Code 3 tells the user the picture is already saved; nothing is
                            // written.
                            handler.sendEmptyMessage(3);
                        } else {
                            try {
                                FileOutputStream fos = new FileOutputStream(file);
                                // The encoder follows the name: PNG when it ends in ".png", JPEG
                                // otherwise, both at quality 100; a name that only contains ".png"
                                // in the middle is written as JPEG.
                                bitmap.compress(fileName.endsWith(".png") ? Bitmap.CompressFormat.PNG
                                        : Bitmap.CompressFormat.JPEG, 100, fos);
                                fos.flush();
                                fos.close();
                                // Code 1 carries the absolute path in the bundle so the handler
                                // can ask the media scanner to index the new file.
                                Message msg = Message.obtain();
                                msg.what = 1;
                                Bundle bundle = new Bundle();
                                bundle.putString("img_file", file.getAbsolutePath());
                                msg.setData(bundle);
                                handler.sendMessage(msg);
                            } catch (IOException e) {
                                // A write failure reports code 0, the same as a null bitmap.
                                handler.sendEmptyMessage(0);
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailureImpl(DataSource dataSource) {
                        // Code 2 covers a failed fetch or decode, shown as a missing remote
                        // picture.
                        handler.sendEmptyMessage(2);
                    }
                }, CallerThreadExecutor.getInstance());
            }
        }
    };

    /**
     * Constructed during field initialization on the main thread, so messages from the download
     * callbacks are handled on the main looper.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each message first hides the wait dialog opened by the download listener, whatever
            // the outcome.
            hideWaitDialog();
            switch (msg.what) {
                case 0:
                    showToast("图片保存出错啦...");
                    break;
                case 1:
                    String filePath = msg.getData().getString("img_file");
                    if (!TextUtils.isEmpty(filePath)) {
                        /**
                         * 直接发送通知,将文件插入系统图库
                         */
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                Uri.parse("file://" + filePath)));
                    }
                    // The success toast appears even when the path is empty and no scan was
                    // requested.
                    showToast("图片保存成功");
                    break;
                case 2:
                    showToast("远程图片不存在");
                    break;
                case 3:
                    showShortToast("图片已存在");
                    break;
            }
        }
    };
}
