/*
 * Full-screen pager over the pictures of one album, with a download button that saves the current
 * picture into the public DCIM/DemoPhotos folder. newInstance passes "galId" and "galName";
 * initData shows the name and requests the picture list, and the reply installs the page adapter
 * plus a listener that keeps the "n/total" title and savePosition up to date. saveImageToLocal
 * fetches the picture at savePosition through Fresco's image pipeline, writes it in the pipeline
 * callback, and reports the outcome as a message code to handler, which hides the wait dialog and
 * shows the matching toast.
 */
package com.dranoren.yunticketing.ui.hotel.activity;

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
import com.dranoren.yunticketing.network.OkHttpClientManagerL2;
import com.dranoren.yunticketing.ui.hotel.adapter.AlbumFragmentPicAdapter;
import com.dranoren.yunticketing.ui.hotel.bean.AlbumPicBean;
import com.dranoren.yunticketing.ui.hotel.modle.HotelAlbumPicModel;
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
import com.squareup.okhttp.Request;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

public class HotelAlbumPicPagerActivity extends BaseActivity{

    private MultiTouchViewPager custom_multi_touch_viewpager;
    private TextView tv_hotal_pic_toolbar_left;
    private ImageView iv_hotal_pic_toolbar_left;
    private TextView tv_hotal_pic_toolbar_title;
    private TextView tv_hotal_pic_toolbar_right;
    private ImageView iv_hotal_pic_toolbar_right;
    private TextView tv_pic_sort;
    private Toolbar hotal_pic_toolbar;
    private ActionBar actionbar;
    private ImageView iv_hotal_pic_down;

    /**
     * Starts at 0, which matches the first page shown after loading; onPageSelected is its only
     * writer.
     */
    private int savePosition;   // 保存当前页
    private int tag;


        /**
         * Pictures from the last successful reply; null before it, which saveImageToLocal treats
         * as nothing to save.
         */
        private List<AlbumPicBean> picBeanList;

    /**
     * Created along with the activity on its thread, so messages sent from the image callback are
     * handled there. Codes: 1 saved, with the path under "img_file"; 2 fetch failed; 0 no bitmap
     * or write error; 3 a file with that name already exists.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Runs for every message, so the dialog opened by saveImageToLocal closes whatever the
            // outcome.
            hideWaitDialog();
            switch (msg.what){
                case 1:

                    String filePath = msg.getData().getString("img_file");
                    if (!TextUtils.isEmpty(filePath)) {
                        // Asks the media scanner to index the new file so that gallery apps list
                        // it.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + filePath)));
                    }
                    showToast("图片保存成功");
                    break;
                case 2:
                    // 远程图片不存在
                    showToast("远程图片不存在");
                    break;
                case 0:
                    showToast("图片保存出错啦...");
                    break;
                case 3:
                    showShortToast("图片已存在");
                    break;
            }
        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.activity_test_pic_viewpager;
    }

    @Override
    protected void init(Bundle saveInstanceState) {

    }

    @Override
    public void initView() {

        if (Build.VERSION.SDK_INT >= 21){
            Window window = getWindow();
            // setStatusBarColor only takes effect when the window draws the system bar
            // backgrounds, hence this flag first.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.pickerview_topbar_title));
        }

        initActionBar();
        custom_multi_touch_viewpager = (MultiTouchViewPager) findViewById(R.id.custom_multi_touch_viewpager);
        tv_pic_sort = (TextView) findViewById(R.id.tv_pic_sort);
        iv_hotal_pic_down = (ImageView) findViewById(R.id.iv_hotal_pic_down);
    }

    @Override
    protected void initActionBar() {
        // Any exception here, such as getSupportActionBar returning null, is only logged, leaving
        // the back arrow unset.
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
            // The built-in title is hidden because the page counter is shown in
            // tv_hotal_pic_toolbar_title.
            actionbar.setDisplayShowTitleEnabled(false);

        } catch (Exception e) {
            Log.i("cesi","actionbar is null");
        }
    }

    @Override
    public void initData() {
        // Uses views found in initView, so initView must have run first.
        iv_hotal_pic_down.setOnClickListener(this);

        if(getIntent() != null){
            // Read with the same keys that newInstance writes; a missing galId is sent as null.
            String galId = getIntent().getStringExtra("galId");

            tv_pic_sort.setText(getIntent().getStringExtra("galName"));

            getAlbumPic(galId);
        }
    }

    /**
     * 获取图片
     * @param galId
     */
    private void getAlbumPic(String galId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("galId",galId);
        HotelAlbumPicModel.sendHotelAlbumPicRequest(params, new OkHttpClientManagerL2.ResultCallback<HotelAlbumPicModel>() {
            @Override
            public void onError(Request request, String e) {

            }

            @Override
            public void onResponse(HotelAlbumPicModel response) {
                if(response != null){
                    if(response.getIs().equals("1")){
                        picBeanList = response.getData();

                        // The counter starts at the first page, for example 8 pictures give "1/8".
                        tv_hotal_pic_toolbar_title.setText("1/" + picBeanList.size());

                        custom_multi_touch_viewpager.setCurrentItem(0);
                        AlbumFragmentPicAdapter testFragmentPicAdapter = new AlbumFragmentPicAdapter(getSupportFragmentManager(),picBeanList);
                        // Each successful reply installs a new adapter and a new listener,
                        // replacing any earlier ones.
                        custom_multi_touch_viewpager.setAdapter(testFragmentPicAdapter);

                        custom_multi_touch_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                            }

                            @Override
                            public void onPageSelected(int position) {
                                // Position is 0-based, so selecting index 2 of 8 shows "3/8";
                                // savePosition then names the picture to download.
                                tv_hotal_pic_toolbar_title.setText(position + 1 + "/" + picBeanList.size());
                                savePosition = position;
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {

                            }
                        });

                    }
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.iv_hotal_pic_down){
            // 保存图片到本地

            saveImageToLocal();

        }

    }

    /**
     * 保存图片到本地
     */
    private void saveImageToLocal() {
        // No picture list yet (not loaded or failed), or an empty image path, means no download and no file.
        if(picBeanList == null || TextUtils.isEmpty(picBeanList.get(savePosition).getImgPath())){
            showShortToast("该图片不存在");
        }else {
            // Hidden again by handler on every result code, including the no-bitmap, exists and
            // failure paths.
            showWaitDialog();

            // The stored image path is used directly as the pipeline's source URI.
            final Uri uri = Uri.parse(picBeanList.get(savePosition).getImgPath());

            com.facebook.imagepipeline.request.ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri)
                    .setAutoRotateEnabled(true)
                    .setLocalThumbnailPreviewsEnabled(true)
                    .setProgressiveRenderingEnabled(false)
                    .setResizeOptions(new ResizeOptions(Tools.getScreenWidth(this),Tools.getScreenHeight(this)))
                    .build();
            ImagePipeline imagePipeline = Fresco.getImagePipeline();
            // The request is resized to the screen's width and height, so the file written below
            // is the decoded, possibly downscaled bitmap re-encoded, not the server's original
            // bytes.
            DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(imageRequest, this);
            dataSource.subscribe(new BaseBitmapDataSubscriber() {
                @Override
                public void onNewResultImpl(Bitmap bitmap) {
                    // A result without a bitmap counts as a save error, code 0.
                    if (bitmap == null) {
                        Log.e("cesi", "保存图片失败啦,无法下载图片");
                        handler.sendEmptyMessage(0);
                        return;
                    }

                    //获取到时候保存
                    File appDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "DemoPhotos");
                    // The folder is created only when it is missing; mkdir creates just this last
                    // level.
                    if (!appDir.exists()) {
                        //目录不存在就新建一个文件
                        appDir.mkdir();
                    }

                    // The name is the path's last segment, or the whole path when it has no "/";
                    // ".jpg" is added only when neither ".jpg" nor ".png" occurs anywhere in the
                    // path. For example "pics/room1" gives "room1.jpg", "pics/pool.png" gives
                    // "pool.png" and "room1" gives "room1.jpg".
                    String fileName;
                    if( !TextUtils.isEmpty(picBeanList.get(savePosition).getImgPath())
                            && picBeanList.get(savePosition).getImgPath().contains("/")){
                        if(!picBeanList.get(savePosition).getImgPath().contains(".jpg")){
                            if(!picBeanList.get(savePosition).getImgPath().contains(".png")){
                                fileName = picBeanList.get(savePosition).getImgPath().substring(picBeanList.get(savePosition).getImgPath().lastIndexOf("/") + 1) + ".jpg";
                            }else{
                                fileName = picBeanList.get(savePosition).getImgPath().substring(picBeanList.get(savePosition).getImgPath().lastIndexOf("/") + 1);
                            }
                        }else {
                            fileName = picBeanList.get(savePosition).getImgPath().substring(picBeanList.get(savePosition).getImgPath().lastIndexOf("/") + 1);
                        }
                    }else {
                        if(!picBeanList.get(savePosition).getImgPath().contains(".jpg")){
                            if(!picBeanList.get(savePosition).getImgPath().contains(".png")){
                                fileName = picBeanList.get(savePosition).getImgPath() + ".jpg";
                            }else {
                                fileName = picBeanList.get(savePosition).getImgPath();
                            }
                        }else {
                            fileName = picBeanList.get(savePosition).getImgPath();
                        }
                    }

                    File file = new File(appDir, fileName);
                    // An existing file with the same name is left as is and reported with code 3,
                    // so saving the same picture twice writes nothing the second time.
                    if (file.exists()) {
                        handler.sendEmptyMessage(3);
                    } else {
                        //如果文件不存在，才去写入文件
                        try {
                            FileOutputStream fos = new FileOutputStream(file);
                            // The data is PNG when the name ends in ".png", else JPEG at quality 100.
                            bitmap.compress(fileName.endsWith(".png") ? Bitmap.CompressFormat.PNG
                                    : Bitmap.CompressFormat.JPEG, 100, fos);
                            fos.flush();
                            fos.close();

                            // The absolute path travels in the message so that handler can pass it
                            // on to the media scanner.
                            Message msg = Message.obtain();
                            msg.what = 1;
                            Bundle bundle = new Bundle();
                            bundle.putString("img_file", file.getAbsolutePath());
                            msg.setData(bundle);
                            handler.sendMessage(msg);
                        } catch (IOException e) {
                            // Failures while opening or writing the file report code 0.
                            handler.sendEmptyMessage(0);
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailureImpl(DataSource dataSource) {
                    // Any pipeline failure, such as a missing remote image, reports code 2.
                    handler.sendEmptyMessage(2);
                }
            }, CallerThreadExecutor.getInstance());// 分线程执行回调
        }
    }




    /**
     * Starts the viewer for one album; galName is shown in tv_pic_sort and galId selects the
     * pictures to load.
     */
    public static void newInstance(Context context,String galId,String galName) {
        Intent intent = new Intent(context,HotelAlbumPicPagerActivity.class);
        intent.putExtra("galId",galId);
        intent.putExtra("galName",galName);
        context.startActivity(intent);


    }


}
