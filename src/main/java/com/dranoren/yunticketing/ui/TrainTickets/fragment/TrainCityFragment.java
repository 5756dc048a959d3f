/*
 * Fills the station screen in two steps. onViewCreated wires the views, the adapter listeners and
 * the search box, and shows stored history at once. loadStations then asks the server for the hot
 * stations and for the full list in parallel. Only the full-list answer sets cityList, which
 * buildIndex and search both read, so a search made before it arrives finds nothing. Every way of
 * picking a station (a hot row, a list row, a history row or a search hit) ends in chooseStation,
 * which updates the stored history and then closes the activity.
 */
package com.dranoren.yunticketing.ui.TrainTickets.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.ui.TrainTickets.adapter.TrainCityRecyclerAdapter;
import com.dranoren.yunticketing.ui.TrainTickets.model.TrainCityListModel;
import com.dranoren.yunticketing.ui.TrainTickets.model.TrainHistoryCityListBean;
import com.squareup.okhttp.Request;

import org.litepal.crud.DataSupport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Station list of TrainCitySelectActivity: current station, recent stations (kept with LitePal),
 * hot stations, every station grouped by the first letter of its code with a letter index, and a
 * search by name, pinyin or code. The chosen station goes back to the activity's caller as the
 * Serializable extra "hotItemCityInfo" with RESULT_OK.
 */
public class TrainCityFragment extends Fragment {

    /**
     * Caps both how many history rows readHistory shows and how many rows chooseStation leaves in
     * the database after each pick.
     */
    private static final int MAX_HISTORY = 6;

    private EditText etSearch;
    private RecyclerView rvCity;
    private LinearLayout llIndex;
    private ListView lvSearch;
    private TextView tvSearchEmpty;
    private LinearLayoutManager layoutManager;
    private TrainCityRecyclerAdapter adapter;
    /**
     * Null until the full station list arrives; after that it is sorted by the first letter of the
     * code.
     */
    private TrainCityListModel cityList;
    /**
     * Runs parallel to searchAdapter's names: row i of lvSearch is searchResult.get(i). search
     * must therefore refill both together.
     */
    private final List<TrainCityListModel.DataBean> searchResult = new ArrayList<>();
    private ArrayAdapter<String> searchAdapter;

    /**
     * Used for hot rows and list rows, so the adapter must tag those rows with a
     * TrainCityListModel.DataBean. A null tag reaches chooseStation and is ignored; a tag of
     * another type throws ClassCastException.
     */
    private final View.OnClickListener onCityClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            chooseStation((TrainCityListModel.DataBean) v.getTag());
        }
    };

    /**
     * History rows carry a TrainHistoryCityListBean tag, which is turned back into a DataBean
     * before the station is chosen.
     */
    private final View.OnClickListener onHistoryClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            chooseStation(toDataBean((TrainHistoryCityListBean) v.getTag()));
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_train_city, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        etSearch = (EditText) view.findViewById(R.id.et_train_city_search);
        rvCity = (RecyclerView) view.findViewById(R.id.rv_train_city);
        llIndex = (LinearLayout) view.findViewById(R.id.ll_train_city_index);
        lvSearch = (ListView) view.findViewById(R.id.lv_train_city_search);
        tvSearchEmpty = (TextView) view.findViewById(R.id.tv_train_city_search_empty);

        layoutManager = new LinearLayoutManager(getActivity());
        rvCity.setLayoutManager(layoutManager);
        adapter = new TrainCityRecyclerAdapter(getActivity());
        adapter.setOnHotCityItemListener(onCityClick);
        adapter.setOnCityListItemListener(onCityClick);
        adapter.setOnDemesticHistoryCityItemListener(onHistoryClick);
        rvCity.setAdapter(adapter);

        // Without arguments, or without that key, the current station is null.
        String currentCityName = getArguments() == null ? null : getArguments().getString("currentCityName");
        adapter.setCurrentCityName(currentCityName);
        // History is read from the local database, so it shows before any network answer arrives.
        adapter.setTrainHistoryCityData(readHistory());

        searchAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        lvSearch.setAdapter(searchAdapter);
        lvSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This works because searchResult and the list rows share the same positions.
                chooseStation(searchResult.get(position));
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every change. Leading and trailing spaces are dropped, so text made only
                // of spaces counts as empty.
                search(s.toString().trim());
            }
        });

        // Started last, so the adapter and the search views already exist when an answer arrives.
        loadStations();
    }

    /**
     * The two answers may come in either order and don't depend on each other. Each one checks
     * isAdded because the fragment may be detached by the time it arrives.
     */
    private void loadStations() {
        TrainCityListModel.sendTrainHotCityListRequest(new OkHttpClientManagerL.ResultCallback<TrainCityListModel>() {
            @Override
            public void onError(Request request, String e) {
                showToast(e);
            }

            @Override
            public void onResponse(TrainCityListModel response) {
                if (isAdded() && response != null && response.getData() != null) {
                    // Hot stations are shown in the order received, without sorting.
                    adapter.setHotCityData(response.getData());
                }
            }
        });
        TrainCityListModel.sendTrainCityListRequest(new OkHttpClientManagerL.ResultCallback<TrainCityListModel>() {
            @Override
            public void onError(Request request, String e) {
                showToast(e);
            }

            @Override
            public void onResponse(TrainCityListModel response) {
                if (!isAdded() || response == null || response.getData() == null) {
                    return;
                }
                // The rows show a letter header where the code's first letter changes, so the
                // list is ordered by code.
                Collections.sort(response.getData(), new Comparator<TrainCityListModel.DataBean>() {
                    @Override
                    public int compare(TrainCityListModel.DataBean a, TrainCityListModel.DataBean b) {
                        // Compares only the first letter. Collections.sort is stable, so stations
                        // with the same letter keep the server's order.
                        return letterOf(a).compareTo(letterOf(b));
                    }
                });
                // Set before buildIndex and search, because both of them read cityList.
                cityList = response;
                adapter.setCityListData(response);
                adapter.notifyDataSetChanged();
                buildIndex();
                // Reruns the search with the text already typed, since a search made before the
                // list arrived found nothing.
                search(etSearch.getText().toString().trim());
            }
        });
    }

    /**
     * Returns the first character of the code, upper-cased: the code "bjp" gives "B". A null or
     * empty code gives "#", which sorts before every letter because '#' is 35 and 'A' is 65.
     */
    private static String letterOf(TrainCityListModel.DataBean bean) {
        String code = bean.getStationCode();
        return TextUtils.isEmpty(code) ? "#" : code.substring(0, 1).toUpperCase(Locale.US);
    }

    /**
     * One index letter for each group; a tap scrolls the group's first station to the top.
     */
    private void buildIndex() {
        // Cleared first so that a second answer doesn't add every letter twice.
        llIndex.removeAllViews();
        List<TrainCityListModel.DataBean> data = cityList.getData();
        for (int i = 0; i < data.size(); i++) {
            String letter = letterOf(data.get(i));
            // Relies on the sorted order: a letter is added only where it differs from the
            // previous station's letter, so each letter appears once.
            if (i > 0 && letter.equals(letterOf(data.get(i - 1)))) {
                continue;
            }
            // Adapter position of the group's first station, counting three rows ahead of the
            // first station. For example, the first station (i = 0) is row 3.
            final int position = i + 3;
            TextView tv = new TextView(getActivity());
            tv.setText(letter);
            tv.setTextSize(12);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(0, 2, 0, 2);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An offset of 0 puts that row at the top edge of the list.
                    layoutManager.scrollToPositionWithOffset(position, 0);
                }
            });
            llIndex.addView(tv);
        }
    }

    /**
     * Matches the station name, its pinyin or its code; an empty key shows the full list again.
     */
    private void search(String key) {
        // The full list stays underneath the search list, so hiding both shows it again.
        if (TextUtils.isEmpty(key)) {
            lvSearch.setVisibility(View.GONE);
            tvSearchEmpty.setVisibility(View.GONE);
            return;
        }
        searchResult.clear();
        List<String> names = new ArrayList<>();
        // Names match anywhere, case-sensitively, against the key as typed, while pinyin and code
        // match only at the start and ignore case. The key "BJ" becomes "bj" and matches the code
        // "BJP", but a name matches only if it contains "BJ" itself.
        String lower = key.toLowerCase(Locale.US);
        // Before the full list arrives there is nothing to match, so the empty text is shown.
        if (cityList != null) {
            for (TrainCityListModel.DataBean bean : cityList.getData()) {
                if (contains(bean.getStationName(), key) || startsWith(bean.getStationMatch(), lower)
                        || startsWith(bean.getStationCode(), lower)) {
                    searchResult.add(bean);
                    names.add(bean.getStationName());
                }
            }
        }
        searchAdapter.clear();
        searchAdapter.addAll(names);
        searchAdapter.notifyDataSetChanged();
        // For a non-empty key, exactly one of the result list and the empty text is visible.
        lvSearch.setVisibility(searchResult.isEmpty() ? View.GONE : View.VISIBLE);
        tvSearchEmpty.setVisibility(searchResult.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private static boolean contains(String text, String key) {
        return text != null && text.contains(key);
    }

    /**
     * Lower-cases with Locale.US so that matching doesn't change with the device language.
     */
    private static boolean startsWith(String text, String lowerKey) {
        return text != null && text.toLowerCase(Locale.US).startsWith(lowerKey);
    }

    /**
     * Walks the stored rows from the end, so the row saved last comes first, and stops at
     * MAX_HISTORY. With no stored rows the list is empty.
     */
    private List<TrainHistoryCityListBean> readHistory() {
        List<TrainHistoryCityListBean> all = DataSupport.findAll(TrainHistoryCityListBean.class);
        List<TrainHistoryCityListBean> recent = new ArrayList<>();
        for (int i = all.size() - 1; i >= 0 && recent.size() < MAX_HISTORY; i--) {
            recent.add(all.get(i));
        }
        return recent;
    }

    /**
     * Keeps the station as the most recent history entry (one row per station name) and returns
     * it to the caller.
     */
    private void chooseStation(TrainCityListModel.DataBean bean) {
        if (bean == null || getActivity() == null) {
            return;
        }
        // Removes earlier rows with the same station name, so a picked station appears only once
        // and moves to the newest place.
        DataSupport.deleteAll(TrainHistoryCityListBean.class, "stationName = ?", bean.getStationName());
        TrainHistoryCityListBean history = new TrainHistoryCityListBean();
        history.setCityName(bean.getCityName());
        history.setHot(bean.getHot());
        history.setPriority(bean.getPriority());
        history.setStationCode(bean.getStationCode());
        history.setStationId(bean.getStationId());
        history.setStationMatch(bean.getStationMatch());
        history.setStationName(bean.getStationName());
        history.setWordIndex(bean.getWordIndex());
        history.save();
        // Drops the oldest rows beyond MAX_HISTORY, counting from the start of findAll's list.
        // With 8 rows, indices 0 and 1 are deleted and 6 remain; with 6 or fewer rows nothing is
        // deleted.
        List<TrainHistoryCityListBean> all = DataSupport.findAll(TrainHistoryCityListBean.class);
        for (int i = 0; i < all.size() - MAX_HISTORY; i++) {
            all.get(i).delete();
        }

        Intent intent = new Intent();
        intent.putExtra("hotItemCityInfo", bean);
        // The result is set on the host activity before finish, so the activity's caller receives
        // it.
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    /**
     * Copies the same eight fields that chooseStation copies the other way. A new station field
     * must be added to both places.
     */
    private static TrainCityListModel.DataBean toDataBean(TrainHistoryCityListBean history) {
        TrainCityListModel.DataBean bean = new TrainCityListModel.DataBean();
        bean.setCityName(history.getCityName());
        bean.setHot(history.getHot());
        bean.setPriority(history.getPriority());
        bean.setStationCode(history.getStationCode());
        bean.setStationId(history.getStationId());
        bean.setStationMatch(history.getStationMatch());
        bean.setStationName(history.getStationName());
        bean.setWordIndex(history.getWordIndex());
        return bean;
    }

    /**
     * Skips the toast when the fragment is detached or when the error text is null or empty.
     */
    private void showToast(String msg) {
        if (isAdded() && !TextUtils.isEmpty(msg)) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }
}
