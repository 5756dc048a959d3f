/*
 * Screen that searches the cinemas showing one film as the user types. newIntent passes the film
 * id, a day offset and coordinates, which initData reads before it builds a short display date and
 * a full request date for that day. Each edit of the search box sends one search scoped by the
 * stored city's area id. Replies for text the user has since changed are dropped, and a non-empty
 * reply replaces the list with a fresh adapter. Tapping a row opens the cinema detail screen with
 * the same film, both dates and the offset.
 */
package com.dranoren.yunticketing.ui.movie.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;
import com.dranoren.yunticketing.base.CustomeListener;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.ui.home.bean.SelectCity;
import com.dranoren.yunticketing.ui.movie.adapte.MovieTheatreListAdapter;
import com.dranoren.yunticketing.ui.movie.modle.MovieDetailTheatreModle;
import com.dranoren.yunticketing.utils.KeyboardUtil;
import com.javon.loaderrecyclerview.LoaderRecyclerView;
import com.squareup.okhttp.Request;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.litepal.crud.DataSupport;

public class MovieCinemaSearchActivity extends BaseActivity {

    private LoaderRecyclerView lrv_search_result;
    private EditText et_search;
    private TextView tv_noting;
    private MovieTheatreListAdapter movieTheatreListAdapter;
    private ImageView iv_search_clear;
    /**
     * Film whose cinemas are searched; it is sent with every search and passed on to the detail
     * screen.
     */
    private String filmId;
    private TextView tv_ciname_cancel;
    private SelectCity selectCity;
    /**
     * Page number sent with each search; initData sets it to 1 and nothing here changes it
     * afterwards.
     */
    private int pageNum;
    /**
     * Display label, "MM-dd" optionally prefixed with a day word; passed to the detail screen.
     */
    private String date;
    /**
     * Day offset from today taken from the intent, 0 when absent; it picks the date and the label
     * prefix.
     */
    private int currentPosition;
    /**
     * Full "yyyy-MM-dd" form of the same day, used as the request parameter and also passed on.
     */
    private String yeardate;
    private String lat;
    private String lng;
    private TextView tv_searchinfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ciname_search;
    }

    @Override
    protected void init(Bundle saveInstanceState) {

    }

    @Override
    public void initView() {
        lrv_search_result = (LoaderRecyclerView) findViewById(R.id.lrv_search_result);
        lrv_search_result.getRecyclerView().setHasFixedSize(true);
        lrv_search_result.setLayoutManager(new LinearLayoutManager(this));
        tv_noting = (TextView) findViewById(R.id.tv_noting);
        et_search = (EditText) findViewById(R.id.et_search);
        iv_search_clear = (ImageView) findViewById(R.id.iv_search_clear);
        tv_ciname_cancel = (TextView) findViewById(R.id.tv_ciname_cancel);
        tv_searchinfo = (TextView) findViewById(R.id.tv_searchinfo);

        movieTheatreListAdapter = new MovieTheatreListAdapter(this);
        lrv_search_result.setAdapter(movieTheatreListAdapter);

    }

    @Override
    public void initData() {
        mPageName = "影厅搜索界面";
        pageNum = 1;
        // First stored SelectCity row; its area id scopes every search request.
        selectCity = DataSupport.findFirst(SelectCity.class);

        if (getIntent() != null) {
            filmId = getIntent().getStringExtra("filmId");
            currentPosition = getIntent().getIntExtra("currentPosition", 0);
            lat = getIntent().getStringExtra("lat");
            lng = getIntent().getStringExtra("lng");

        }

        Calendar calendar = Calendar.getInstance();
        // Calendar.add rolls over month and year, so offset 2 from the 30th of a 30-day month
        // gives the 2nd of the next month in both formats.
        calendar.add(Calendar.DATE, currentPosition);
        SimpleDateFormat sDateFormat = new SimpleDateFormat("MM-dd");
        date = sDateFormat.format(calendar.getTime());

        SimpleDateFormat YearsFormat = new SimpleDateFormat("yyyy-MM-dd");
        /**用来上送*/
        yeardate = YearsFormat.format(calendar.getTime());
        // Offsets 0 to 2 get a relative-day word, 3 gets a weekday name from getWeek, and any
        // larger offset keeps the bare "MM-dd".
        switch (currentPosition) {
            case 0:
                date = "今天" + date;
                break;
            case 1:

                date = "明天" + date;
                break;
            case 2:
                date = "后天" + date;
                break;
            case 3:
                date = getWeek(calendar.get(Calendar.DAY_OF_WEEK)) + date;
                break;
        }

        // Deferred by 300 ms so the field can take focus first; showSoftInput does nothing for a
        // view that does not hold focus.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                /**设置弹出*/
                et_search.setFocusable(true);
                et_search.setFocusableInTouchMode(true);
                et_search.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(et_search, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 300);


        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Captured as final so both callbacks can compare the reply's keyword with
                // whatever the box holds when the reply arrives.
                final String keyword = s.toString();
                // Empty text shows the hint, hides the results and the empty view, and sends no
                // request.
                if (TextUtils.isEmpty(keyword)) {
                    /**显示影院搜索提示语*/
                    tv_searchinfo.setVisibility(View.VISIBLE);
                    iv_search_clear.setVisibility(View.GONE);
                    tv_noting.setVisibility(View.GONE);
                    lrv_search_result.setVisibility(View.GONE);
                } else {
                    /**隐藏电影搜索的提示语*/
                    tv_searchinfo.setVisibility(View.GONE);
                    iv_search_clear.setVisibility(View.VISIBLE);
                    // One request goes out per edit with no delay or cancellation, so several can
                    // be in flight at once.
                    MovieDetailTheatreModle.sendCinameSearchData(filmId, "" + selectCity.getAreaId(), keyword, yeardate, pageNum + "", lng, lat, new OkHttpClientManagerL.ResultCallback<MovieDetailTheatreModle>() {
                        @Override
                        public void onError(Request request, String e) {
                            hideWaitDialog();
                            // Stale-reply guard: if the user typed "ab" and then "abc", an error
                            // or reply for "ab" is ignored once the box reads "abc".
                            if (!keyword.equals(et_search.getText().toString())) {
                                return;
                            }
                            showShortToast(e);
                            // Only this exact server message switches to the empty view; any other
                            // error only shows a toast and leaves the list as it was.
                            if ("未查询到影院信息".equals(e)) {
                                lrv_search_result.setVisibility(View.GONE);
                                tv_noting.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onResponse(MovieDetailTheatreModle response) {
                            hideWaitDialog();
                            if (!keyword.equals(et_search.getText().toString())) {
                                return;
                            }
                            if (response.getData().isEmpty()) {
                                lrv_search_result.setVisibility(View.GONE);
                                tv_noting.setVisibility(View.VISIBLE);
                            } else {
                                lrv_search_result.setVisibility(View.VISIBLE);
                                tv_noting.setVisibility(View.GONE);
                                // A new adapter is built for each result so the highlighted
                                // keyword matches this reply; the item listener must be set again
                                // because it belongs to the adapter.
                                movieTheatreListAdapter = new MovieTheatreListAdapter(MovieCinemaSearchActivity.this);
                                movieTheatreListAdapter.setKeyWord(keyword);
                                movieTheatreListAdapter.addAll(response.getData());
                                lrv_search_result.setAdapter(movieTheatreListAdapter);
                                movieTheatreListAdapter.setOnmovie_theatre_item(onItemListener);
                            }
                        }
                    });
                }
                // Runs after every edit, including one that empties the box, to keep the keyboard
                // shown.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(et_search, InputMethodManager.SHOW_FORCED);
            }
        });
        iv_search_clear.setOnClickListener(this);
        tv_ciname_cancel.setOnClickListener(this);
    }

    /**
     * Maps Calendar's SUNDAY..SATURDAY constants to weekday labels; any other value returns an
     * empty string.
     */
    public String getWeek(int dayOfWeek) {
        String week = "";
        switch (dayOfWeek) {
            case Calendar.SUNDAY:
                week = "周日";
                break;
            case Calendar.MONDAY:
                week = "周一";
                break;
            case Calendar.TUESDAY:
                week = "周二";
                break;
            case Calendar.WEDNESDAY:
                week = "周三";
                break;
            case Calendar.THURSDAY:
                week = "周四";
                break;
            case Calendar.FRIDAY:
                week = "周五";
                break;
            case Calendar.SATURDAY:
                week = "周六";
                break;
        }
        return week;
    }


    /**
     * Reads the cinema fields from the row at position in the current adapter and opens the detail
     * screen with them, the dates, film id and offset, two empty strings and the cinema's
     * coordinates.
     */
    private CustomeListener onItemListener = new CustomeListener() {
        @Override
        public void onItemListener(View view, int position, Object object) {
            String cinemaId = movieTheatreListAdapter.getItem(position).getCinemaId();
            String cinemaName = movieTheatreListAdapter.getItem(position).getCinemaName();
            String cinemaAddr = movieTheatreListAdapter.getItem(position).getCinemaAdd();
            String cinemaPhone = movieTheatreListAdapter.getItem(position).getContact();
            String cinemaLogo = movieTheatreListAdapter.getItem(position).getCinemaLogo();
            double cinemaLat = movieTheatreListAdapter.getItem(position).getLat();
            double cinemaLng = movieTheatreListAdapter.getItem(position).getLng();
            CinemaDetailListActivity.newInstance(MovieCinemaSearchActivity.this, cinemaId, date, yeardate, filmId, cinemaName, cinemaAddr, cinemaPhone, cinemaLogo, currentPosition, "", "", cinemaLat, cinemaLng);
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search_clear:
                // Emptying the text also fires afterTextChanged, which shows the hint; the hides
                // below repeat what that branch does.
                et_search.setText("");
                iv_search_clear.setVisibility(View.GONE);
                tv_noting.setVisibility(View.GONE);
                lrv_search_result.setVisibility(View.GONE);
                break;
            case R.id.tv_ciname_cancel:
               finish();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the keyboard whenever the screen loses the foreground, using the clear icon as
        // the view to act on.
        KeyboardUtil.closeKeyboard(iv_search_clear);
    }

    /**
     * Extra keys must match the ones initData reads; a missing currentPosition falls back to 0.
     */
    public static void newIntent(Context context, int currentPosition, String filmId, String lat, String lng) {
        Intent intent = new Intent(context, MovieCinemaSearchActivity.class);
        intent.putExtra("filmId", filmId);
        intent.putExtra("currentPosition", currentPosition);
        intent.putExtra("lat", lat);
        intent.putExtra("lng", lng);
        context.startActivity(intent);
    }
}
