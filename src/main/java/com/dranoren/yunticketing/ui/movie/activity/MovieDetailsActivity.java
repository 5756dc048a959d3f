/*
 * Shows the details of one film, found by the "filmId" extra, then fills in its poster, blurred
 * backdrop, ratings, cast, synopsis, stills strip and first few comments. initData sends the
 * detail and comment requests together; the stills request starts only once the detail reply has
 * arrived, so the stills task can read the film name from dataBean. A background task turns the
 * still URLs into a picture-list bean, which is kept for the full-screen viewer. The wait dialog
 * opened in initData is closed by the comment callback or by an error callback, not by a
 * successful detail reply. Clicks lead to the trailer, stills, schedule and all-comments screens.
 */
package com.dranoren.yunticketing.ui.movie.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.ui.home.bean.SelectCity;
import com.dranoren.yunticketing.ui.movie.adapte.MovieDetailHorizontalAdapter;
import com.dranoren.yunticketing.ui.movie.listener.BitmapListener;
import com.dranoren.yunticketing.ui.movie.modle.MovieCommentModle;
import com.dranoren.yunticketing.ui.movie.modle.MovieDetailModle;
import com.dranoren.yunticketing.ui.movie.modle.MovieOrdinaryCommentModle;
import com.dranoren.yunticketing.ui.movie.modle.StillsModel;
import com.dranoren.yunticketing.ui.user.bean.TestPicListBean;
import com.dranoren.yunticketing.ui.user.bean.TestPictureBean;
import com.dranoren.yunticketing.utils.CpuUtils;
import com.dranoren.yunticketing.utils.FrescoTool;
import com.dranoren.yunticketing.utils.Tools;
import com.dranoren.yunticketing.widget.SimpleRatingBar;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import net.qiujuer.genius.blur.StackBlur;

import org.litepal.crud.DataSupport;

/**
 * 电影详情页面
 */
public class MovieDetailsActivity extends BaseActivity {

    private String UserLoginName;
    private String UserPassWord;

    /**
     * 可折叠TextView
     */
    private ExpandableTextView expandableTextView;

    /**
     * 电影分数
     */
    private SimpleRatingBar simpleRatingBar;

    /**
     * 电影海报
     */
    private SimpleDraweeView simpleDraweeView;

    /**
     * 电影名
     */
    private TextView movie_detail_title_txt_title;

    /**
     * 电影名2
     */
    private TextView movie_detail_title_txt_title2;

    /**
     * 电影主题
     */
    private TextView movie_detail_title_txt_type;

    /**
     * 电影产地
     */
    private TextView movie_detail_title_txt_area;

    /**
     * 电影上映时间
     */
    private TextView movie_detail_title_txt_time;

    /**
     * 电影评分
     */
    private TextView movie_detail_title_txt_fens;

    /**
     * 电影演员
     */
    private TextView movie_detail_title_txt_aouth;

    private int pageNum = 1;

    /**
     * Type string with each "|" swapped for a space, set in setMovieInfo.
     */
    private String catalogDatas;//电影类型数据
    private String cityId;//城市Id
    private String filmId = "";//影片id
    /**
     * Sent as the comment query's starting review id; nothing in this class changes it, so the
     * request carries "0".
     */
    private int maxReviewId = 0;
    /**
     * 评论数据条数
     */
    private int pageRow = 3;//评论数据条数
    //页面所有评论
    private List<MovieCommentModle.DataBean> dataBeanPL;

    private LinearLayout movie_detail_pinlun_layout;
    private TextView movie_detail_pinlun_null;
    private TextView expandable_text;
    /**
     * Stays null until the detail request succeeds; the click listeners and the stills task check
     * for null before using it.
     */
    private MovieDetailModle.DataBean dataBean;
    /**
     * Comments from the ordinary-comment reply; only the first three become rows on this page.
     */
    private List<MovieOrdinaryCommentModle.DataBean.DataBean2> dataBeanOrdinaryPL;

    private RelativeLayout ll_genius_bluring;
    private RelativeLayout rl_detail_title_pic;
    private TextView movie_detail_theatre;
    private RelativeLayout rlMovieDetailTheatre;

    /**
     * 影片导演
     */
    private TextView txtDirector;

    /**
     * 剧照
     */
    private RecyclerView lrlStills;
    private MovieDetailHorizontalAdapter movieDetailHorizontalAdapter;
    /**
     * Still image URLs from the stills reply; null until it arrives. The adapter gets them only
     * after the background task has built testPicListData.
     */
    private List<String> stillsData;
    private TextView tvMore;

    /**
     * Picture list built by picEncapsulationTask, one entry per still, handed to the full-screen
     * pager when a still is tapped.
     */
    private TestPicListBean testPicListData;

    /**
     * Layout inflated for this screen by the base activity.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_movie_details;
    }

    @Override
    protected void init(Bundle saveInstanceState) {
    }

    @Override
    public void initView() {
        mPageName = "电影介绍";

        //标题
        setTitle("电影介绍");
        //简介详情
        expandableTextView = (ExpandableTextView) findViewById(R.id.movie_detail_introduce);
        //电影评分
        simpleRatingBar = (SimpleRatingBar) findViewById(R.id.movie_detail_title_txt_grade);
        //电影海报
        simpleDraweeView = (SimpleDraweeView) findViewById(R.id.movie_detail_title_pic);
        //电影名
        movie_detail_title_txt_title = (TextView) findViewById(R.id.movie_detail_title_txt_title);
        movie_detail_title_txt_title2 = (TextView) findViewById(R.id.movie_detail_title_txt_title2);
        //电影主题
        movie_detail_title_txt_type = (TextView) findViewById(R.id.movie_detail_title_txt_type);
        //电影产地
        movie_detail_title_txt_area = (TextView) findViewById(R.id.movie_detail_title_txt_area);
        //电影上映时间
        movie_detail_title_txt_time = (TextView) findViewById(R.id.movie_detail_title_txt_time);
        //电影评分
        movie_detail_title_txt_fens = (TextView) findViewById(R.id.movie_detail_title_txt_fens);
        //电影演员
        movie_detail_title_txt_aouth = (TextView) findViewById(R.id.movie_detail_title_txt_aouth);

        //详情里面的评论List
        movie_detail_pinlun_layout = (LinearLayout) findViewById(R.id.movie_detail_pinlun_layout);
        movie_detail_pinlun_null = (TextView) findViewById(R.id.movie_detail_pinlun_null);//详情里面的评论null

        //影院排期
        this.movie_detail_theatre = (TextView) this.findViewById(R.id.movie_detail_theatre);

        this.ll_genius_bluring = (RelativeLayout) this.findViewById(R.id.ll_genius_bluring);

        //简介
        this.expandable_text = (TextView) this.findViewById(R.id.expandable_text);

        //预告片外部布局
        this.rl_detail_title_pic = (RelativeLayout) this.findViewById(R.id.rl_detail_title_pic);

        //影片导演
        this.txtDirector = (TextView) findViewById(R.id.movie_detail_title_txt_director);

        //影院排期
        this.rlMovieDetailTheatre = (RelativeLayout) this.findViewById(R.id.rl_movie_detail_theatre);

        //剧照列表
        this.lrlStills = (RecyclerView) this.findViewById(R.id.rlv_stills);
        // Each still cell keeps the same size, so the list's own size need not be measured again
        // when data changes.
        this.lrlStills.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.lrlStills.setLayoutManager(linearLayoutManager);
        this.movieDetailHorizontalAdapter = new MovieDetailHorizontalAdapter(this);
        // The strip starts with no data; onPostExecute supplies the URLs once the picture list is
        // ready.
        this.movieDetailHorizontalAdapter.setData(null);
        this.lrlStills.setAdapter(movieDetailHorizontalAdapter);

        //更多评论
        this.tvMore = (TextView) this.findViewById(R.id.tv_movie_detail_more);

        // Must run after the views and the stills adapter above exist, because it registers
        // listeners on them.
        setListener();
    }

    @Override
    public void initData() {

        // Expects at least one SelectCity row stored through LitePal; findFirst gives the first
        // one, and its pinyin is kept as the city id.
        cityId = DataSupport.findFirst(SelectCity.class).getPinYin();

        Intent intent = getIntent();
        if (intent != null) {
            // filmId drives every request below; it is null if the extra was never put.
            filmId = getIntent().getStringExtra("filmId");
        } else {
            showShortToast("传参出错");
        }

        // Three requests share this one dialog; the comment reply and each error callback call
        // hideWaitDialog.
        showWaitDialog();
        //请求电影详情
        MovieDetailModle.sendMovieDetailData(filmId, new OkHttpClientManagerL.ResultCallback<MovieDetailModle>() {
            @Override
            public void onError(Request request, String e) {
                hideWaitDialog();
                showShortToast(e);
            }

            @Override
            public void onResponse(MovieDetailModle response) {
                if (response != null && response.getData() != null) {
                    dataBean = response.getData();
                    // Needs the views found in initView, so initView has to run before initData.
                    setMovieInfo();
                }

                // Runs even when the detail reply was empty, and then each still's film name falls
                // back to "".
                getStillsData();
            }
        });

        // Starts alongside the detail request and does not wait for it.
        getOrdinaryCommandData();//一般电影评论
    }

    /**
     * 设置影片各项数值
     */
    private void setMovieInfo() {

        // An empty or "1" value shows the schedule entry, "2" hides it, and any other value leaves
        // it as the layout set it.
        if (TextUtils.isEmpty(dataBean.getIsshow()) || "1".equals(dataBean.getIsshow())) {
            //可以显示电影排期
            this.rlMovieDetailTheatre.setVisibility(View.VISIBLE);
        } else if ("2".equals(dataBean.getIsshow())) {
            this.rlMovieDetailTheatre.setVisibility(View.GONE);
        }

        //加载图片
        FrescoTool.loadImage(simpleDraweeView, dataBean.getPicaddr(), Tools.dip2px(simpleDraweeView.getContext(), 130), Tools.dip2px(simpleDraweeView.getContext(), 170));

        //加载试看图片模糊背景
        FrescoTool.getBitmap(dataBean.getPicaddr(), this, Tools.getScreenWidth(this), Tools.dip2px(this, 200), new BitmapListener() {

            @Override
            public void onSuccess(final Bitmap bitmap) {

                // The bitmap callback may arrive off the main thread, so the blur and background
                // change are posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Blur radius 40; any exception is swallowed and the header keeps its
                            // old background.
                            Bitmap bitmap_bg = StackBlur.blurNativelyPixels(bitmap, 40, true);

                            Drawable drawable = new BitmapDrawable(bitmap_bg);

                            ll_genius_bluring.setBackgroundDrawable(drawable);
                        } catch (Exception e) {
                        }
                    }
                });
            }

            @Override
            public void onFail() {

            }
        });

        //影片评分
        simpleRatingBar.setRating(Float.valueOf(dataBean.getGrade()) / 2f);
        //对应分数
        movie_detail_title_txt_fens.setText(dataBean.getGrade() + "分");
        //影片名
        movie_detail_title_txt_title.setText(dataBean.getFilmName());
        //影片简介
        if (TextUtils.isEmpty(dataBean.getShortinfo())) {
            expandable_text.setText("");
        } else {
            expandable_text.setText(dataBean.getInfo());
        }

        //标签列表
        if (!TextUtils.isEmpty(dataBean.getType())) {
            // Tags come "|"-separated; "Drama|Comedy" is shown as "Drama Comedy".
            catalogDatas = dataBean.getType().replace("|", " ");
        } else {
            catalogDatas = "";
        }
        movie_detail_title_txt_type.setText(catalogDatas);

        //影片时长和产地
        if (TextUtils.isEmpty(dataBean.getArea())) {
            // Without an area only the length shows, e.g. "120分钟"; with one it reads "USA |
            // 120分钟".
            movie_detail_title_txt_area.setText(dataBean.getLength() + "分钟");
        } else {
            movie_detail_title_txt_area.setText(dataBean.getArea() + " | " + dataBean.getLength() + "分钟");
        }

        //时间
        movie_detail_title_txt_time.setText(dataBean.getReleasedate() + " | " + dataBean.getLanguage());

        //导演
        if (!TextUtils.isEmpty(dataBean.getDirector())) {
            txtDirector.setText(dataBean.getDirector());
        } else {
            txtDirector.setText("");
        }
        //演员
        if (!TextUtils.isEmpty(dataBean.getActors())) {
            // Actor names use the same "|" separator as the tags and are shown space-separated.
            movie_detail_title_txt_aouth.setText(dataBean.getActors().replace("|", " "));
        } else {
            movie_detail_title_txt_aouth.setText("");
        }

        expandableTextView.setOnExpandStateChangeListener(new ExpandableTextView.OnExpandStateChangeListener() {
            @Override
            public void onExpandStateChanged(TextView textView, boolean isExpanded) {
            }
        });

        if (dataBean.getInfo() != null) {
            // HTML tags are stripped, the rest is parsed so entities decode, and joining with ""
            // leaves plain text without spans.
            expandableTextView.setText("" + Html.fromHtml(Tools.delHTMLTag(dataBean.getInfo())));
        }
    }

    /**
     * 获取剧照数据
     */
    private void getStillsData() {
        // Called only from the detail callback, so dataBean is already set when the reply brings
        // data.
        StillsModel.sendMovieStillsRequest(filmId, new OkHttpClientManagerL.ResultCallback<StillsModel>() {
            @Override
            public void onError(Request request, String e) {
                hideWaitDialog();
                showShortToast(e);
            }

            @Override
            public void onResponse(StillsModel response) {
                if (response != null && response.getData() != null) {
                    stillsData = response.getData();

                    // Only a reply with data starts the task, so doInBackground can read
                    // stillsData.
                    new picEncapsulationTask().execute();
                }
            }
        });
    }

    /**
     * 封装剧照图集
     */
    class picEncapsulationTask extends AsyncTask<Void, Void, TestPicListBean> {

        @Override
        protected TestPicListBean doInBackground(Void... param) {
            TestPicListBean testPicListBean = new TestPicListBean();

            List<TestPictureBean> beans = new ArrayList<>();
            // Every entry gets a 1-based index and the total count as strings; with 5 stills the
            // second entry holds "2" and "5".
            for (int i = 0; i < stillsData.size(); i++) {
                //  生成剧照条目
                TestPictureBean testPictureBean = new TestPictureBean("", (i+1)+"", stillsData.size()+"", stillsData.get(i), dataBean != null ? dataBean.getFilmName() : "");
                beans.add(testPictureBean);
            }
            testPicListBean.setBeans(beans);
            return testPicListBean;
        }

        @Override
        protected void onPostExecute(TestPicListBean testPicListBean) {
            // Stored before the adapter gets data, so any still the user can tap already has its
            // list entry.
            testPicListData = testPicListBean;

            // An empty still list hides the strip instead of showing an empty row.
            if (stillsData != null && stillsData.size() > 0) {
                lrlStills.setVisibility(View.VISIBLE);
                movieDetailHorizontalAdapter.setData(stillsData);
            } else {
                lrlStills.setVisibility(View.GONE);
            }
        };
    }

    /**
     * 获取一般电影评论数据
     */
    private void getOrdinaryCommandData() {

        // Sends the film id and maxReviewId as strings; the reply fills dataBeanOrdinaryPL.
        MovieOrdinaryCommentModle.sendMovieOrdinaryCommentRequest(filmId, maxReviewId + "", new OkHttpClientManagerL.ResultCallback<MovieOrdinaryCommentModle>() {
            @Override
            public void onError(Request request, String e) {
                hideWaitDialog();
                showShortToast(e);

                // After a failure the "more" link is hidden, since there are no comments to page
                // through.
                tvMore.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(MovieOrdinaryCommentModle response) {
                // Closes the shared wait dialog whatever the reply holds.
                hideWaitDialog();
                if (response != null && response.getData() != null) {
                    dataBeanOrdinaryPL = response.getData().getData();
                    setOrdinaryCommentData();
                } else {
                    // An empty reply gets the same "no comments" state as an empty list.
                    movie_detail_pinlun_layout.setVisibility(View.GONE);
                    movie_detail_pinlun_null.setVisibility(View.VISIBLE);
                    //底部箭头消失
                    tvMore.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * 评论数据填充
     */
    private void setOrdinaryCommentData() {
        // Reads the list the reply stored; call it only after dataBeanOrdinaryPL has been set.
        int size = dataBeanOrdinaryPL.size();
        if (size == 0) {
            movie_detail_pinlun_layout.setVisibility(View.GONE);
            movie_detail_pinlun_null.setVisibility(View.VISIBLE);
            //底部箭头消失
            tvMore.setVisibility(View.GONE);

        } else {
            movie_detail_pinlun_layout.setVisibility(View.VISIBLE);
            movie_detail_pinlun_null.setVisibility(View.GONE);
            // The "more" link appears only when there are comments beyond the three shown; 7
            // comments give 3 rows plus the link, 2 give 2 rows and no link.
            if (dataBeanOrdinaryPL.size() <= 3) {
                //底部箭头消失
                tvMore.setVisibility(View.GONE);
            } else {
                //底部箭头出现
                tvMore.setVisibility(View.VISIBLE);
            }
            // Caps the loop at three rows; the full list opens from MovieCommentActivity.
            if (dataBeanOrdinaryPL.size() > 3) {
                size = 3;
            } else {
                size = dataBeanOrdinaryPL.size();
            }

            for (int i = 0; i < size; i++) {
                // Each comment inflates its own row, appended to the layout below the rows already
                // there.
                View child = View.inflate(this, R.layout.movie_detail_pinlun_items, null);
                //头像
                SimpleDraweeView movie_detail_pinlun_pic = (SimpleDraweeView) child.findViewById(R.id.movie_detail_pinlun_pic);
                //名字
                TextView movie_detail_pinlun_name = (TextView) child.findViewById(R.id.movie_detail_pinlun_name);
                //评论
                TextView movie_detail_pinlun_conn = (TextView) child.findViewById(R.id.movie_detail_pinlun_conn);
                //评论时间
                TextView movie_detail_pinlun_time = (TextView) child.findViewById(R.id.movie_detail_pinlun_time);
                //点赞个数
                child.findViewById(R.id.movie_detail_pinlun_zan);
                //点赞图标
                child.findViewById(R.id.movie_pinglun_click_pic);
                LinearLayout movie_detail_pinlun_layoutzan = (LinearLayout) child.findViewById(R.id.movie_detail_pinlun_layoutzan);

                // The like section of each row is always hidden here.
                movie_detail_pinlun_layoutzan.setVisibility(View.GONE);
                //头像
                FrescoTool.loadImage(movie_detail_pinlun_pic, dataBeanOrdinaryPL.get(i).getAuthorHeadPic(), Tools.dip2px(this, 40), Tools.dip2px(this, 40));
                //名字
                movie_detail_pinlun_name.setText(dataBeanOrdinaryPL.get(i).getAuthor());
                //评论
                movie_detail_pinlun_conn.setText(dataBeanOrdinaryPL.get(i).getReviewContent());
                //时间
                movie_detail_pinlun_time.setText(DateFormat.format("yyyy.MM.dd   HH:mm", Long.parseLong(dataBeanOrdinaryPL.get(i).getReviewTime())));

                movie_detail_pinlun_layout.addView(child);
            }
        }
    }

    /**
     * The schedule and "more" links route to this activity's onClick; the poster and stills use
     * their own listeners.
     */
    private void setListener() {
        tvMore.setOnClickListener(this);

        movie_detail_theatre.setOnClickListener(this);

        //点击播放电影预告片
        this.rl_detail_title_pic.setOnClickListener(mOnTrailerListener);

        //查看剧照
        movieDetailHorizontalAdapter.setmOnStillsItemListener(mOnStillsItemListener);
        // The stills header opens the stills screen, while single items go through the adapter
        // listener.
        findViewById(R.id.tv_movie_detail_stills).setOnClickListener(mOnStillsListener);
    }

    /**
     * 播放预告片
     */
    private View.OnClickListener mOnTrailerListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Devices whose CPU type string contains "x86" get a message instead of the player.
            if (!CpuUtils.getCpuType02().contains("x86")) {
                //播放预告片
                if (dataBean != null && !TextUtils.isEmpty(dataBean.getVideourl())) {
                    MovieVideoActivity.newIntent(MovieDetailsActivity.this, dataBean.getVideourl());
                } else {
                    showShortToast("该影片暂无视频预告！");
                }
            } else {
                showShortToast("对不起该手机不能观看预告片！");
            }
        }
    };

    /**
     * 剧照全屏显示
     */
    private View.OnClickListener mOnStillsListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opens the stills screen only once the details and at least one still have loaded,
            // since it needs the film name.
            if (dataBean != null && stillsData != null && stillsData.size() > 0) {
                StillsActivity.newIntent(MovieDetailsActivity.this, filmId, dataBean.getFilmName());
            } else {
                showShortToast("该影片暂无剧照！");
            }
        }
    };

    /**
     * 查看剧照
     */
    private View.OnClickListener mOnStillsItemListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Expects the tapped view's tag to hold the still's position as an Integer; the cast
            // unboxes it.
            int pos = (int) view.getTag();
            // Sends the position as a string together with the list built by picEncapsulationTask.
            StillsViewPagerActivity.newInstance(MovieDetailsActivity.this, pos + "",testPicListData);
        }
    };

    /**
     * Handles the views that setListener registered with this activity; other ids do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.movie_detail_theatre:
                //影院排期
                MovieTheatreSoreActivity.newIntent(MovieDetailsActivity.this, filmId);
                break;
            case R.id.tv_movie_detail_more://评论详情
                MovieCommentActivity.newInstance(MovieDetailsActivity.this, "所有评论", filmId);
                break;
        }
    }


    /**
     * Only way shown to start this screen with its required "filmId" extra.
     */
    public static void newIntent(Context context, String filmId) {
        Intent intent = new Intent(context, MovieDetailsActivity.class);
        intent.putExtra("filmId", filmId);
        context.startActivity(intent);
    }

    public static void newIntent(Context context, String filmId, int flag) {
        Intent intent = new Intent(context, MovieDetailsActivity.class);
        intent.putExtra("filmId", filmId);
        // Lets callers add launch flags, such as FLAG_ACTIVITY_NEW_TASK, which Android requires
        // when starting from a context that is not an Activity.
        intent.addFlags(flag);
        context.startActivity(intent);
    }

}
