/*
 * Shows a film's stills in a three-column grid. The intent supplies a film id and title, a network
 * request fetches the list of picture URLs, and a background task wraps them into picture beans.
 * That task stores the bean list in the shared ACache under the key "picDatas" and then hands the
 * URLs to the adapter. Tapping a cell opens TestPicViewPagerActivity at the tapped index, read
 * from the view's tag. The cache entry is removed when this screen is destroyed, so a later visit
 * builds it again.
 */
package com.dranoren.yunticketing.ui.movie.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.ui.AirTicket.simplecache.ACache;
import com.dranoren.yunticketing.ui.movie.adapte.StillsAdapter;
import com.dranoren.yunticketing.ui.movie.modle.StillsModel;
import com.dranoren.yunticketing.ui.user.activity.TestPicViewPagerActivity;
import com.dranoren.yunticketing.ui.user.bean.TestPicListBean;
import com.dranoren.yunticketing.ui.user.bean.TestPictureBean;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * <dl>
 * <dd>Description:电影剧照</dd>
 * <p>
 * <dt><span class="strong">类名:</span></dt>
 * <dd>
 * {@link com.dranoren.yunticketing.ui.movie.activity
 * .StillsActivity}
 * </dd>
 * </dl>
 */
public class StillsActivity extends BaseActivity {

    private RecyclerView rl_stills;
    private StillsAdapter stillsAdapter;
    /**
     * Still image URLs from the last response; read by picEncapsulationTask on a background thread
     * and then passed to the adapter.
     */
    private List<String> picDatas;
    private String filmId;
    private String title;
    private ACache mACache;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_stills;
    }

    @Override
    protected void init(Bundle saveInstanceState) {

    }

    @Override
    public void initView() {
        setTitle("剧照");
        rl_stills = (RecyclerView) findViewById(R.id.rl_stills);
        rl_stills.setHasFixedSize(true);
        rl_stills.setLayoutManager(new GridLayoutManager(this, 3));

        stillsAdapter = new StillsAdapter();
        // Starts with no data; the real list arrives in onPostExecute after the request and the
        // cache step finish.
        stillsAdapter.setData(this,null);
        rl_stills.setAdapter(stillsAdapter);
    }

    @Override
    public void initData() {
        mACache = ACache.get(this);
        if (getIntent() != null) {
            filmId = getIntent().getStringExtra("filmId");
            title = getIntent().getStringExtra("title");
            showWaitDialog();
            StillsModel.sendMovieStillsRequest(filmId, new OkHttpClientManagerL.ResultCallback<StillsModel>() {
                @Override
                public void onError(Request request, String e) {
                    hideWaitDialog();
                    showShortToast(e);
                }

                @Override
                public void onResponse(StillsModel response) {
                    hideWaitDialog();
                    // A null response or null data leaves the grid empty without any message; only
                    // onError shows a toast.
                    if (response != null && response.getData() != null) {
                        picDatas = response.getData();
                        new picEncapsulationTask().execute();
                    }
                }
            });
        }

        // The listener is attached whether or not the intent was present, because initView has
        // already created the adapter.
        stillsAdapter.setmOnStillsItemListener(mOnStillsItemListener);
    }

    @Override
    public void onClick(View v) {

    }

    private View.OnClickListener mOnStillsItemListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag must hold the cell's int index; it is passed on as a decimal string, e.g.
            // index 4 becomes "4".
            int position = (int) v.getTag();
            TestPicViewPagerActivity.newInstance(StillsActivity.this, position + "",2);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mACache.remove("picDatas");
    }

    public static void newIntent(Context mContext, String id, String title) {
        Intent intent = new Intent(mContext, StillsActivity.class);
        intent.putExtra("filmId", id);
        intent.putExtra("title", title);
        mContext.startActivity(intent);
    }

    class picEncapsulationTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            TestPicListBean testPicListBean = new TestPicListBean();
            List<TestPictureBean> beans = new ArrayList<>();
            // Each bean gets an empty first argument, a 1-based index and the total count as
            // strings, the URL and the film title; with three URLs the indexes are "1", "2", "3"
            // and each total is "3".
            for (int i = 0; i < picDatas.size(); i++) {
                TestPictureBean testPictureBean = new TestPictureBean("", i + 1 + "",
                        picDatas.size() + "", picDatas.get(i), title);
                beans.add(testPictureBean);
            }
            TestPicListBean cacheData = (TestPicListBean) mACache.getAsObject("picDatas");
            // Writes the new list only when nothing usable is cached: no entry, a null list or an
            // empty one. A non-empty entry already stored under "picDatas" is kept as it is, and
            // the freshly built beans are dropped.
            if (cacheData == null || (cacheData != null && (cacheData.getBeans() == null || cacheData.getBeans().isEmpty()))) {
                testPicListBean.setBeans(beans);
                mACache.put("picDatas", testPicListBean);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Runs on the main thread after the cache step, so the grid fills only once the list
            // has been stored.
            stillsAdapter.setData(StillsActivity.this, picDatas);
        }
    }
}
