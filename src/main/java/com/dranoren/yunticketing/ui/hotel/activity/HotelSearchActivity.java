/*
 * Lets the user type a hotel name or keyword and sends it, with the area from the launching
 * intent, to the place search endpoint. The matches are listed on screen. Tapping a match either
 * posts it on the EventBus or returns it to the caller as a result, then closes the screen.
 * initView binds the views and sets up the adapter, toolbar, text watcher and item-click listener.
 * initData reads the intent extras, prefills the box and later opens the keyboard. The search
 * response switches the screen between the result list and the no-result text.
 */
package com.dranoren.yunticketing.ui.hotel.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;
import com.dranoren.yunticketing.network.OkHttpClientManagerL2;
import com.dranoren.yunticketing.ui.hotel.adapter.HotelSearchResAdapter;
import com.dranoren.yunticketing.ui.hotel.modle.SearchResModel;
import com.dranoren.yunticketing.ui.hotel.utils.DateTimeTool;
import com.dranoren.yunticketing.utils.ToastUtil;
import com.dranoren.yunticketing.utils.Tools;
import com.javon.loaderrecyclerview.LoaderRecyclerView;
import com.squareup.okhttp.Request;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class HotelSearchActivity extends BaseActivity {

    @BindView(R.id.iv_city_toolbar_left)
    ImageView mIvCityToolbarLeft;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.iv_search_clear)
    ImageView mIvSearchClear;
    @BindView(R.id.city_search)
    LinearLayout mCitySearch;
    @BindView(R.id.search_tv)
    TextView mSearchTv;
    @BindView(R.id.city_toolbar)
    Toolbar mCityToolbar;
    @BindView(R.id.search_des_ll)
    LinearLayout mSearchDesLl;
    @BindView(R.id.lrv_search_result)
    LoaderRecyclerView mLrvSearchResult;

    /**
     * Holds the current search results shown in mSearchResultLv; it is replaced only through
     * setGroup when a search returns data.
     */
    private HotelSearchResAdapter adapter;

    @BindView(R.id.search_result_lv)
    ListView mSearchResultLv;
    /**
     * Keyword passed in by the caller under "searchName"; it is used only to prefill the box and
     * is exposed through the getter.
     */
    private String searchName;

    public String getSearchName() {
        return searchName;
    }

    @BindView(R.id.tv_noting)
    TextView mTvNoting;
    /**
     * Area filter from the intent; it reaches the request only when non-empty.
     */
    private String areaId;
    private String areaName;
    /**
     * Both start at "0.0" and are never reassigned in this class.
     */
    private String lat = "0.0";
    private String lng = "0.0";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hotel_search;
    }

    @Override
    protected void init(Bundle saveInstanceState) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initView() {
        // Binding must come first: every line below touches a bound view, and an unbound field
        // would be null.
        ButterKnife.bind(this);
        adapter = new HotelSearchResAdapter(this);
        mSearchResultLv.setAdapter(adapter);
        initToolBar();
        mEtSearch.addTextChangedListener(mWatcher);
        mEtSearch.setHint("请输入酒店名/关键字");
        // The intent decides where the chosen result goes. Without a "type" extra it is posted on
        // the EventBus. With one, it goes back to the caller as "searchKey" in a RESULT_OK intent,
        // which requires the item to be Parcelable. The screen closes either way.
        mSearchResultLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (!getIntent().getExtras().containsKey("type")) {
                    EventBus.getDefault().post(adapter.getItem(i));
                } else {
                    Intent intent = new Intent(mContext, HotelListActivity.class);
                    intent.putExtra("searchKey", (Parcelable) adapter.getItem(i));
                    setResult(Activity.RESULT_OK, intent);
                }
                finish();
            }
        });
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        areaId = intent.getStringExtra("areaId");
        areaName = intent.getStringExtra("areaName");
        searchName = intent.getStringExtra("searchName");
        // The cursor is placed after the prefilled text; for example, "Hilton" puts the selection
        // at index 6.
        if (!TextUtils.isEmpty(searchName)) {
            mEtSearch.setText(searchName);
            mEtSearch.setSelection(searchName.length());
        }
        // The focus and keyboard request runs 300 ms later on this thread's looper. The box is
        // made focusable before focus is requested, so requestFocus can succeed and the keyboard
        // can attach to it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //设置可获得焦点
                mEtSearch.setFocusable(true);
                mEtSearch.setFocusableInTouchMode(true);
                //请求获得焦点
                mEtSearch.requestFocus();
                //调用系统输入法
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mEtSearch, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 300);
    }

    /**
     * The toolbar becomes the support action bar with a back-arrow icon and no title; actionbar is
     * a field inherited from the base activity.
     */
    private void initToolBar() {
        setSupportActionBar(mCityToolbar);
        actionbar = getSupportActionBar();
        actionbar.setHomeAsUpIndicator(R.mipmap.ic_back_arrow_bg);
        actionbar.setDisplayHomeAsUpEnabled(true);
        actionbar.setDisplayShowTitleEnabled(false);
    }
    //根据输入内容显示或隐藏清除按钮
    TextWatcher mWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The clear icon is shown only while the box holds text, so it disappears both when
            // the box is cleared by hand and when it is cleared through the icon.
            mIvSearchClear.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @OnClick({R.id.iv_search_clear, R.id.search_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_search_clear:
                if (mEtSearch.getText() != null) {
                    mEtSearch.setText("");
                }
                break;
            case R.id.search_tv:
                // Whitespace-only input counts as empty: a toast is shown and no request is sent.
                if (TextUtils.isEmpty(mEtSearch.getText().toString().trim())) {
                    ToastUtil.showToast(mContext, "请输入位置/酒店名/关键字！");
                    return;
                }
                // The wait dialog is shown before the request, and each callback path hides it
                // first.
                showWaitDialog();
                sendHotelPalceSearchRequest(new OkHttpClientManagerL2.ResultCallback<SearchResModel>() {
                    @Override
                    public void onError(Request request, String errorMsg) {
                        hideWaitDialog();
                        showToast(errorMsg);
                    }

                    @Override
                    public void onResponse(SearchResModel response) {
                        hideWaitDialog();
                        // A null response, null data or an empty list all count as no results. In
                        // that case only the no-result text is shown; the search description area
                        // is hidden in both branches.
                        if (response != null && response.getData() != null && response.getData().size() > 0) {
                            Log.e("66666", ""+ response.getData().size());
                            // The keyword is read from the box again when the response arrives, so
                            // it may differ from the one that was sent if the user edited the text
                            // meanwhile.
                            adapter.setKeyWorld(mEtSearch.getText().toString().trim());
                            adapter.setGroup(response.getData());
                            mTvNoting.setVisibility(View.GONE);
                            mSearchResultLv.setVisibility(View.VISIBLE);
                            mSearchDesLl.setVisibility(View.GONE);
                        } else {
                            mTvNoting.setVisibility(View.VISIBLE);
                            mSearchResultLv.setVisibility(View.GONE);
                            mSearchDesLl.setVisibility(View.GONE);
                        }
                    }
                }, mEtSearch.getText().toString().trim(), areaId, areaName, lat, lng);
                break;
        }

    }
    /**
     * 按关键字搜索位置/酒店
     *
     * @param eHotelResultCallback
     * @param searchName
     */
    public static void sendHotelPalceSearchRequest(OkHttpClientManagerL2.ResultCallback<SearchResModel> eHotelResultCallback, String searchName, String areaId, String areaName, String lat, String lng) {
        // The request is static and takes all its inputs as arguments, with the context coming
        // from Tools. The request carries a timestamp, the screen width, the app version and the
        // keyword. areaId and areaName are added only when they are non-empty, so a missing area
        // searches without that filter.
        HashMap<String, String> params = new HashMap<>();
        params.put("timestamp", DateTimeTool.getCurrentTime() + "");
        params.put("screen", "" + Tools.getScreenWidth(Tools.getContext()));
        params.put("version", "" + Tools.getVersion(Tools.getContext()));
        params.put("searchName", searchName);
        if (!TextUtils.isEmpty(areaId)) {
            params.put("areaId", areaId);
        }
        if (!TextUtils.isEmpty(areaName)) {
            params.put("areaName", areaName);
        }
        // The POST is asynchronous; the result arrives later through the callback's onResponse or
        // onError.
        OkHttpClientManagerL2.postAsyn2("/app/placeSearch", params, eHotelResultCallback);
    }
    @Override
    protected void onPause() {
        super.onPause();
        // The keyboard is hidden only when the input method is active and some view has focus. The
        // window token comes from mEtSearch, which shares the activity's window with whichever
        // view holds focus.
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm.isActive() && getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(mEtSearch.getWindowToken(), 0); //隐藏键盘
        }
    }

}
