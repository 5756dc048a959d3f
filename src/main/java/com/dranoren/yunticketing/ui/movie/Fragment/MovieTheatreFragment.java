/*
 * Shows the cinemas screening one film on one day, as a list the user can refresh and tap. On view
 * creation it reads the film, dates and location from the fragment arguments and the area id from
 * the first locally stored SelectCity. It then requests page 1 of the cinema list and appends the
 * result to the adapter. Pull-to-refresh clears the adapter and repeats the same request, and a
 * sticky MovieDetailTheatreModle event, when delivered, replaces the list wholesale. Tapping a row
 * opens that cinema's detail screen, passing the film and date fields held here.
 */
package com.dranoren.yunticketing.ui.movie.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseFragment;
import com.dranoren.yunticketing.base.CustomeListener;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.ui.home.bean.SelectCity;
import com.dranoren.yunticketing.ui.movie.activity.CinemaDetailListActivity;
import com.dranoren.yunticketing.ui.movie.adapte.MovieTheatreListAdapter;
import com.dranoren.yunticketing.ui.movie.modle.MovieDetailTheatreModle;
import com.javon.loaderrecyclerview.LoaderRecyclerView;
import com.squareup.okhttp.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

/**
 * @Package : com.dranoren.yunticketing.ui.movie.Fragment
 * @Description : 电影详情 影院列表
 */
public class MovieTheatreFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * yeardate is sent with the list request and passed to the detail screen; date only feeds the
     * header label and the detail screen.
     */
    private String yeardate;
    private String date;
    private String filmId;
    private String lng;
    private String lat;
    private String cinemaId;
    private String cinemaName;
    private String cinemaAddr;
    private String cinemaPhone;
    private String cinemaLogo;
    /**
     * Set to 1 before every request and never raised in this class, so each request asks for the
     * first page.
     */
    private int pageNum;

    private TextView detail_sore_ci;
    private LoaderRecyclerView movie_theatre_recycv;
    private MovieTheatreListAdapter adapter;
    private int areaId;
    private int mCurrentPosition;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_movie_theatre, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPageName = "影厅列表";
        detail_sore_ci = (TextView) view.findViewById(R.id.detail_sore_ci);
        movie_theatre_recycv = (LoaderRecyclerView) view.findViewById(R.id.movie_theatre_recycv);
        movie_theatre_recycv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        movie_theatre_recycv.getRecyclerView().setHasFixedSize(true);
        movie_theatre_recycv.setRefreshListener(this);

        adapter = new MovieTheatreListAdapter(getContext());
        movie_theatre_recycv.setAdapter(adapter);

        // Calls getAreaId directly on the first stored SelectCity row, so at least one such row
        // must already be saved.
        areaId = DataSupport.findFirst(SelectCity.class).getAreaId();

        // Without arguments nothing is requested and the list stays empty, but item clicks are
        // still wired below.
        if (getArguments() != null) {
            filmId = getArguments().getString("filmId");
            yeardate = getArguments().getString("yeardate");
            date = getArguments().getString("date");
            lng = getArguments().getString("lng");
            lat = getArguments().getString("lat");
            mCurrentPosition = getArguments().getInt("mCurrentPosition");
            // The header takes the first two characters of date, so date must hold at least two
            // characters.
            detail_sore_ci.setText(date.substring(0, 2) + "场次");
            pageNum = 1;
            // Both callbacks of initData hide this dialog.
            showWaitsDialog();
            initData();
        }

        adapter.setOnmovie_theatre_item(onItemListener);
    }

    /**
     * Copies the tapped item's fields into the cinema fields before opening the detail screen; the
     * two empty strings fill positional parameters of newInstance.
     */
    private CustomeListener onItemListener = new CustomeListener() {
        @Override
        public void onItemListener(View view, int position, Object object) {
            cinemaId = (adapter.getItem(position).getCinemaId());
            cinemaName = (adapter.getItem(position).getCinemaName());
            cinemaAddr = (adapter.getItem(position).getCinemaAdd());
            cinemaPhone = (adapter.getItem(position).getContact());
            cinemaLogo = (adapter.getItem(position).getCinemaLogo());
            double cinemaLat = (adapter.getItem(position).getLat());
            double cinemaLng = (adapter.getItem(position).getLng());
            CinemaDetailListActivity.newInstance(getContext(), cinemaId, date, yeardate,
                    filmId, cinemaName, cinemaAddr, cinemaPhone, cinemaLogo, mCurrentPosition, "", "", cinemaLat, cinemaLng);
        }
    };

    /**
     * Being sticky, an event posted before delivery still reaches this method. Clearing before
     * adding makes the event replace the list rather than extend it, and removing the sticky event
     * keeps the same result from being delivered again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onChooseResult(MovieDetailTheatreModle movieDetailTheatreData) {
        adapter.clear();
        adapter.addAll(movieDetailTheatreData.getData());
        EventBus.getDefault().removeStickyEvent(movieDetailTheatreData);
    }

    private void initData() {
        // areaId and pageNum are sent as strings.
        MovieDetailTheatreModle.sendMovieDetailTheatreData(areaId + "", yeardate, filmId, lng, lat, pageNum + "", new OkHttpClientManagerL.ResultCallback<MovieDetailTheatreModle>() {
            @Override
            public void onError(Request request, String e) {
                hideWaitDialog();
                showShortToast(e);
            }

            @Override
            public void onResponse(MovieDetailTheatreModle response) {
                // An empty first page switches the list to its empty view, while any non-empty
                // page is appended. A null response or null data adds nothing, but the dialog is
                // still closed.
                if (pageNum == 1 && response != null && response.getData() != null && response.getData().isEmpty()) {
                    movie_theatre_recycv.showEmpty();
                } else if (response != null && response.getData() != null) {
                    adapter.addAll(response.getData());
                }
                hideWaitDialog();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Clearing first keeps the refreshed rows from being appended after the old ones.
        pageNum = 1;
        adapter.clear();
        initData();
    }
}
