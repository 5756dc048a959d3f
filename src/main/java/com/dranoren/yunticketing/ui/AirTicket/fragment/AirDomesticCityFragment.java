/*
 * Builds the city picker from a layout, two asynchronous server lists and the LitePal history,
 * then returns the picked city to the hosting activity. onViewCreated finds the views, hooks the
 * click listeners and the search box to the adapter, loads this tab's recent cities and starts
 * loadCities. The full-list reply is sorted and stored in cityList, and it then drives buildIndex
 * and search. Every pick is first recorded with saveHistory and then ends in finishWith.
 * searchResult keeps the same order as the rows of searchAdapter, so a tapped row index finds its
 * city.
 */
package com.dranoren.yunticketing.ui.AirTicket.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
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
import com.dranoren.yunticketing.ui.AirTicket.adapter.AirDomesticCityRecyclerAdapter;
import com.dranoren.yunticketing.ui.AirTicket.bean.AirAboardHistoryCityListBean;
import com.dranoren.yunticketing.ui.AirTicket.bean.AirDemesticHistoryCityListBean;
import com.dranoren.yunticketing.ui.AirTicket.model.AirHotCityListModel;
import com.dranoren.yunticketing.ui.AirTicket.model.AirSelectCityListModel;
import com.dranoren.yunticketing.widget.CharacterParser;
import com.squareup.okhttp.Request;

import org.litepal.crud.DataSupport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * City list of one AirCityActivity tab (argument isDomestic: domestic, or international and
 * HK/Macao/Taiwan): current city, recent cities (kept with LitePal, one table per tab), hot
 * cities, all cities by pinyin with a letter index, and a search by name, pinyin or three-letter
 * code. The choice goes back with RESULT_OK: a hot city as isHotCity=true and the Parcelable
 * "hotItemCityInfo", any other city as isHotCity=false and "itemCityInfo".
 */
public class AirDomesticCityFragment extends Fragment {

    /**
     * The same limit is used when reading history (recent) and when trimming stored rows
     * (saveHistory).
     */
    private static final int MAX_HISTORY = 6;

    private boolean isDomestic;
    private EditText etSearch;
    private LinearLayout llIndex;
    private ListView lvSearch;
    private TextView tvSearchEmpty;
    private LinearLayoutManager layoutManager;
    private AirDomesticCityRecyclerAdapter adapter;
    private final CharacterParser characterParser = CharacterParser.getInstance();
    /**
     * Null until the full-list reply arrives. search checks for that, and buildIndex runs only
     * after this is set.
     */
    private AirSelectCityListModel cityList;
    /**
     * Has the same order as the rows of searchAdapter; onItemClick uses the row position as the
     * index here.
     */
    private final List<AirSelectCityListModel.DataBean> searchResult = new ArrayList<>();
    private ArrayAdapter<String> searchAdapter;

    /**
     * The adapter sets the view tag to the hot-city bean. The cast to Parcelable succeeds at
     * runtime only if that bean implements it; otherwise putExtra is never reached.
     */
    private final View.OnClickListener onHotCityClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AirHotCityListModel.DataBean hot = (AirHotCityListModel.DataBean) v.getTag();
            saveHistory(hot.getCityName(), hot.getThree(), hot.getCountryCode(), hot.getAirportName());
            Intent intent = new Intent();
            intent.putExtra("isHotCity", true);
            intent.putExtra("hotItemCityInfo", (Parcelable) hot);
            finishWith(intent);
        }
    };

    private final View.OnClickListener onCityListClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            chooseCity((AirSelectCityListModel.DataBean) v.getTag());
        }
    };

    /**
     * History rows are turned into a list-city bean with toCity, so they leave through chooseCity
     * like any list pick, under the key itemCityInfo.
     */
    private final View.OnClickListener onDemesticHistoryClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AirDemesticHistoryCityListBean h = (AirDemesticHistoryCityListBean) v.getTag();
            chooseCity(toCity(h.getCityName(), h.getThree(), h.getCountryCode(), h.getAirportName()));
        }
    };

    private final View.OnClickListener onAboardHistoryClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AirAboardHistoryCityListBean h = (AirAboardHistoryCityListBean) v.getTag();
            chooseCity(toCity(h.getCityName(), h.getThree(), h.getCountryCode(), h.getAirportName()));
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_air_domestic_city, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        // Missing arguments, or a missing flag, mean the domestic tab.
        isDomestic = args == null || args.getBoolean("isDomestic", true);
        String currentCityName = args == null ? null : args.getString("currentCityName");

        etSearch = (EditText) view.findViewById(R.id.et_air_city_search);
        RecyclerView rvCity = (RecyclerView) view.findViewById(R.id.rv_air_city);
        llIndex = (LinearLayout) view.findViewById(R.id.ll_air_city_index);
        lvSearch = (ListView) view.findViewById(R.id.lv_air_city_search);
        tvSearchEmpty = (TextView) view.findViewById(R.id.tv_air_city_search_empty);

        layoutManager = new LinearLayoutManager(getActivity());
        rvCity.setLayoutManager(layoutManager);
        adapter = new AirDomesticCityRecyclerAdapter(getActivity());
        adapter.setOnHotCityItemListener(onHotCityClick);
        adapter.setOnCityListItemListener(onCityListClick);
        adapter.setOnDemesticHistoryCityItemListener(onDemesticHistoryClick);
        adapter.setOnAboardHistoryCityItemListener(onAboardHistoryClick);
        rvCity.setAdapter(adapter);
        adapter.setCurrentCityName(currentCityName);
        // Only this tab's table is read, and the adapter receives at most MAX_HISTORY rows, newest
        // first.
        if (isDomestic) {
            adapter.setDemesticHistoryCityData(recent(DataSupport.findAll(AirDemesticHistoryCityListBean.class)), true);
        } else {
            adapter.setAboardHistoryCityData(recent(DataSupport.findAll(AirAboardHistoryCityListBean.class)), false);
        }

        // Starts with an empty list; search fills it.
        searchAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        lvSearch.setAdapter(searchAdapter);
        lvSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                chooseCity(searchResult.get(position));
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
                // Each edit re-runs the whole search on the trimmed text, so text made only of
                // spaces counts as empty.
                search(s.toString().trim());
            }
        });

        // Runs only after the views and the adapter exist, because both callbacks use them.
        loadCities();
    }

    /**
     * type "1" asks for domestic cities, "2" for international and HK/Macao/Taiwan ones.
     */
    private void loadCities() {
        String type = isDomestic ? "1" : "2";
        AirHotCityListModel.sendAirHotCityListRequest(type, new OkHttpClientManagerL.ResultCallback<AirHotCityListModel>() {
            @Override
            public void onError(Request request, String e) {
                showToast(e);
            }

            @Override
            public void onResponse(AirHotCityListModel response) {
                // isAdded drops a reply that arrives after the fragment has left its activity.
                if (isAdded() && response != null && response.getData() != null) {
                    adapter.setHotCityData(response.getData());
                }
            }
        });
        AirSelectCityListModel.sendAirSelectCityListRequest(type, new OkHttpClientManagerL.ResultCallback<AirSelectCityListModel>() {
            @Override
            public void onError(Request request, String e) {
                showToast(e);
            }

            @Override
            public void onResponse(AirSelectCityListModel response) {
                if (!isAdded() || response == null || response.getData() == null) {
                    return;
                }
                // Letter headers appear where the first pinyin letter changes, so the list is
                // ordered by pinyin.
                Collections.sort(response.getData(), new Comparator<AirSelectCityListModel.DataBean>() {
                    @Override
                    public int compare(AirSelectCityListModel.DataBean a, AirSelectCityListModel.DataBean b) {
                        return pinyin(a).compareTo(pinyin(b));
                    }
                });
                // Set before buildIndex and search, which both read cityList.
                cityList = response;
                adapter.setCityListData(response, characterParser);
                adapter.notifyDataSetChanged();
                buildIndex();
                // Applies any text typed before the list arrived, since search found nothing while
                // cityList was null.
                search(etSearch.getText().toString().trim());
            }
        });
    }

    private String pinyin(AirSelectCityListModel.DataBean city) {
        // Upper-cased with a fixed locale, so sorting and prefix matching do not depend on the
        // device language.
        return characterParser.getSelling(city.getCityName()).toUpperCase(Locale.US);
    }

    private String letterOf(AirSelectCityListModel.DataBean city) {
        String p = pinyin(city);
        // A city with empty pinyin goes under "#". Because the empty string sorts before every
        // other string, such cities come first in the sorted list.
        return p.isEmpty() ? "#" : p.substring(0, 1);
    }

    /**
     * One index letter for each group; a tap scrolls the group's first city to the top.
     */
    private void buildIndex() {
        // Clears the old letters so a second reply does not duplicate the index.
        llIndex.removeAllViews();
        List<AirSelectCityListModel.DataBean> data = cityList.getData();
        for (int i = 0; i < data.size(); i++) {
            String letter = letterOf(data.get(i));
            // This works only on the sorted list: a letter is added where it differs from the
            // previous city's letter. For letters A, A, B the loop adds A at i=0 and B at i=2,
            // which gives positions 3 and 5.
            if (i > 0 && letter.equals(letterOf(data.get(i - 1)))) {
                continue;
            }
            // The three header rows come before the first city.
            final int position = i + 3;
            TextView tv = new TextView(getActivity());
            tv.setText(letter);
            tv.setTextSize(12);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(0, 2, 0, 2);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Offset 0 puts the target row at the top of the list.
                    layoutManager.scrollToPositionWithOffset(position, 0);
                }
            });
            llIndex.addView(tv);
        }
    }

    /**
     * Matches the city or airport name, the pinyin or the three-letter code; an empty key shows
     * the full list again.
     */
    private void search(String key) {
        if (TextUtils.isEmpty(key)) {
            lvSearch.setVisibility(View.GONE);
            tvSearchEmpty.setVisibility(View.GONE);
            return;
        }
        searchResult.clear();
        List<String> names = new ArrayList<>();
        String upper = key.toUpperCase(Locale.US);
        if (cityList != null) {
            for (AirSelectCityListModel.DataBean city : cityList.getData()) {
                // Names are matched with contains on the raw key, so case is as typed, while
                // pinyin and code are matched as upper-cased prefixes. For the key "sh", the
                // prefix "SH" is checked against the pinyin and the code.
                boolean match = (city.getCityName() != null && city.getCityName().contains(key))
                        || (city.getAirportName() != null && city.getAirportName().contains(key))
                        || pinyin(city).startsWith(upper)
                        || (city.getThree() != null && city.getThree().toUpperCase(Locale.US).startsWith(upper));
                if (match) {
                    searchResult.add(city);
                    // Shows the airport in brackets when there is one; otherwise only the city
                    // name.
                    names.add(TextUtils.isEmpty(city.getAirportName()) ? city.getCityName()
                            : city.getCityName() + "    (" + city.getAirportName() + ")");
                }
            }
        }
        searchAdapter.clear();
        searchAdapter.addAll(names);
        searchAdapter.notifyDataSetChanged();
        // Either the result list or the empty note is visible, never both.
        lvSearch.setVisibility(searchResult.isEmpty() ? View.GONE : View.VISIBLE);
        tvSearchEmpty.setVisibility(searchResult.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Walks from the end of the list, so later findAll rows count as newer. With 9 rows it returns
     * rows 8 down to 3; with 4 rows it returns all 4, reversed.
     */
    private static <T> List<T> recent(List<T> all) {
        List<T> recent = new ArrayList<>();
        for (int i = all.size() - 1; i >= 0 && recent.size() < MAX_HISTORY; i--) {
            recent.add(all.get(i));
        }
        return recent;
    }

    private void chooseCity(AirSelectCityListModel.DataBean city) {
        // A null city is ignored, and the screen stays open.
        if (city == null) {
            return;
        }
        // History is written before the result is sent, so the pick is stored even though the
        // activity then finishes.
        saveHistory(city.getCityName(), city.getThree(), city.getCountryCode(), city.getAirportName());
        Intent intent = new Intent();
        intent.putExtra("isHotCity", false);
        intent.putExtra("itemCityInfo", (Parcelable) city);
        finishWith(intent);
    }

    /**
     * Builds a bare list-city bean from history fields; only these four values are set.
     */
    private static AirSelectCityListModel.DataBean toCity(String cityName, String three, String countryCode, String airportName) {
        AirSelectCityListModel.DataBean city = new AirSelectCityListModel.DataBean();
        city.setCityName(cityName);
        city.setThree(three);
        city.setCountryCode(countryCode);
        city.setAirportName(airportName);
        return city;
    }

    /**
     * Makes the city the most recent entry of this tab's history (one entry per city code) and
     * keeps at most MAX_HISTORY entries.
     */
    private void saveHistory(String cityName, String three, String countryCode, String airportName) {
        if (isDomestic) {
            // Removing any earlier row with the same code first keeps one row per city and makes
            // the new save the last row. A null code is bound as the empty string because the
            // selection argument is a String.
            DataSupport.deleteAll(AirDemesticHistoryCityListBean.class, "three = ?", three == null ? "" : three);
            AirDemesticHistoryCityListBean h = new AirDemesticHistoryCityListBean();
            h.setCityName(cityName);
            h.setThree(three);
            h.setCountryCode(countryCode);
            h.setAirportName(airportName);
            h.save();
            List<AirDemesticHistoryCityListBean> all = DataSupport.findAll(AirDemesticHistoryCityListBean.class);
            // Deletes the first all.size() - MAX_HISTORY rows of the findAll list, the same end
            // that recent treats as oldest. With 8 rows, i runs 0 and 1; with 6 rows or fewer the
            // loop does not run.
            for (int i = 0; i < all.size() - MAX_HISTORY; i++) {
                all.get(i).delete();
            }
        } else {
            // Same steps as the domestic branch, on the international table.
            DataSupport.deleteAll(AirAboardHistoryCityListBean.class, "three = ?", three == null ? "" : three);
            AirAboardHistoryCityListBean h = new AirAboardHistoryCityListBean();
            h.setCityName(cityName);
            h.setThree(three);
            h.setCountryCode(countryCode);
            h.setAirportName(airportName);
            h.save();
            List<AirAboardHistoryCityListBean> all = DataSupport.findAll(AirAboardHistoryCityListBean.class);
            for (int i = 0; i < all.size() - MAX_HISTORY; i++) {
                all.get(i).delete();
            }
        }
    }

    private void finishWith(Intent intent) {
        Activity activity = getActivity();
        // When the fragment is detached there is no activity, so the pick returns no result and
        // closes nothing.
        if (activity != null) {
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }

    private void showToast(String msg) {
        // Drops empty messages and any message that arrives after the fragment was removed.
        if (isAdded() && !TextUtils.isEmpty(msg)) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }
}
