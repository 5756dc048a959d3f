/*
 * The whole view tree is built in code: a bar with cancel, title and ok, above three equal-width
 * wheels, in a full-width window pinned to the bottom. Each level's areas sit in areas, and the
 * wheels show the names built from them through CityWheelAdapter. loadLevel requests one level
 * under the parent selected a level up, and setLevel fills it and calls loadLevel for the next, so
 * the province load cascades through city and district. Requests carry a per-level number, so a
 * late response for an old parent is dropped, and setCurrentPos leaves ids that each setLevel
 * tries to select.
 */
package com.dranoren.yunticketing.widget.wheelview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.ui.home.model.CountyModel;
import com.dranoren.yunticketing.ui.user.address.model.AddressModel;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet with province, city and district wheels for an address. The areas come from the
 * region list request (CountyModel: area id "0" gives the provinces, a province's id its cities, a
 * city's id its districts); each wheel reloads the ones after it when it stops. "确定" hands the
 * names (short names where the server has them) and the area ids to the listener.
 */
public class LocationSelectorDialogBuilder extends Dialog {
    /**
     * Parent id sent for the top level.
     */
    private static final String ROOT_AREA_ID = "0";

    public interface OnSaveLocationLister {
        void onSaveLocation(String local, String provinceName, String cityName, String regionName,
                            String provinceCode, String cityCode, String regionCode);
    }

    /**
     * Index 0 is province, 1 city and 2 district, in wheels, adapters, areas, wantedCodes and
     * requestSeq alike; row i of a wheel is entry i of its areas list.
     */
    private final WheelView[] wheels = new WheelView[3];
    private final CityWheelAdapter[] adapters = new CityWheelAdapter[3];
    private final List<List<CountyModel.DataBean>> areas = new ArrayList<>();
    /** Area ids to select as the lists arrive (setCurrentPos). */
    private final String[] wantedCodes = new String[3];
    /** Latest request number of each level; older responses are dropped. */
    private final int[] requestSeq = new int[3];
    /**
     * With no listener, save still closes the dialog.
     */
    private OnSaveLocationLister onSaveLocationLister;

    public static LocationSelectorDialogBuilder getInstance(Context context) {
        return new LocationSelectorDialogBuilder(context);
    }

    public LocationSelectorDialogBuilder(Context context) {
        super(context);
        // This must come before setContentView, which the window requires for feature requests.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(0xFFF5F5F5);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = barText(context, "取消", 0xFF808080, Gravity.LEFT | Gravity.CENTER_VERTICAL);
        TextView title = barText(context, "选择地区", 0xFF202020, Gravity.CENTER);
        TextView ok = barText(context, "确定", 0xFFFF6600, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        // Weights 1:2:1 give cancel and ok a quarter of the width each and the title half.
        bar.addView(cancel, new LinearLayout.LayoutParams(0, (int) (46 * density), 1));
        bar.addView(title, new LinearLayout.LayoutParams(0, (int) (46 * density), 2));
        bar.addView(ok, new LinearLayout.LayoutParams(0, (int) (46 * density), 1));
        root.addView(bar);

        LinearLayout wheelRow = new LinearLayout(context);
        for (int i = 0; i < 3; i++) {
            final int level = i;
            // One empty list per level, so areas.get and areas.set work before any response.
            areas.add(new ArrayList<CountyModel.DataBean>());
            adapters[i] = new CityWheelAdapter(context, new AddressModel[0]);
            wheels[i] = new WheelView(context);
            wheels[i].setAdapter(adapters[i]);
            wheels[i].setTextSize(15);
            wheels[i].addScrollingListener(new OnWheelScrollListener() {
                @Override
                public void onScrollingStarted(WheelView wheel) {
                }

                @Override
                public void onScrollingFinished(WheelView wheel) {
                    // Only the province and city wheels have a level below them to reload.
                    if (level < 2) {
                        loadLevel(level + 1);
                    }
                }
            });
            wheelRow.addView(wheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(wheelRow);
        setContentView(root);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });

        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        // The cascade starts as soon as the dialog is built, before any setCurrentPos call.
        loadLevel(0);
    }

    private static TextView barText(Context context, String text, int color, int gravity) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setGravity(gravity);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int pad = (int) (15 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, 0, pad, 0);
        return tv;
    }

    public void setOnSaveLocationLister(OnSaveLocationLister lister) {
        onSaveLocationLister = lister;
    }

    /**
     * Selects these areas (ids as the server gives them) once their lists have loaded.
     */
    public void setCurrentPos(String provinceCode, String cityCode, String regionCode) {
        wantedCodes[0] = provinceCode;
        wantedCodes[1] = cityCode;
        wantedCodes[2] = regionCode;
        // If the provinces have already loaded and hold the id, the province is selected now and
        // cities reload under it; otherwise setLevel selects it when the list arrives.
        if (selectWanted(0)) {
            loadLevel(1);
        }
    }

    /**
     * Selects the wanted area of this level if its list holds it; true when done.
     */
    private boolean selectWanted(int level) {
        List<CountyModel.DataBean> list = areas.get(level);
        for (int i = 0; i < list.size(); i++) {
            // Ids are compared as strings, and a null wanted code never matches.
            if (String.valueOf(list.get(i).getAreaId()).equals(wantedCodes[level])) {
                wheels[level].setCurrentItem(i);
                return true;
            }
        }
        return false;
    }

    /**
     * Loads the areas of this level under the area selected one level up, then the levels below.
     */
    private void loadLevel(final int level) {
        // Example: two quick stops on the province wheel send city requests 1 and 2; if 1 answers
        // after 2, it is dropped at the check below.
        final int seq = ++requestSeq[level];
        String parentId = ROOT_AREA_ID;
        if (level > 0) {
            CountyModel.DataBean parent = selected(level - 1);
            // With no parent (empty upper list or index past its end) this level is emptied, and
            // setLevel passes the emptying down the levels below.
            if (parent == null) {
                setLevel(level, new ArrayList<CountyModel.DataBean>());
                return;
            }
            parentId = String.valueOf(parent.getAreaId());
        }
        CountyModel.sendCountyRequest(parentId, new OkHttpClientManagerL.ResultCallback<CountyModel>() {
            @Override
            public void onError(Request request, String e) {
                // On error the level keeps its old list and the levels below are not reloaded.
                Toast.makeText(getContext(), e, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(CountyModel response) {
                if (seq != requestSeq[level]) {
                    return;
                }
                // A null response or null data is treated as an empty list.
                List<CountyModel.DataBean> list = response == null || response.getData() == null
                        ? new ArrayList<CountyModel.DataBean>() : response.getData();
                setLevel(level, list);
            }
        });
    }

    private void setLevel(int level, List<CountyModel.DataBean> list) {
        areas.set(level, list);
        AddressModel[] models = new AddressModel[list.size()];
        for (int i = 0; i < list.size(); i++) {
            models[i] = new AddressModel();
            models[i].areaName = nameOf(list.get(i));
        }
        adapters[level].setCityList(models);
        // Setting the adapter again makes WheelView wrap the new rows.
        wheels[level].setAdapter(adapters[level]);
        // The first row is selected, then the wanted one if the list holds it; wantedCodes are
        // kept, so any later load that holds the id selects it again.
        wheels[level].setCurrentItem(0);
        selectWanted(level);
        if (level < 2) {
            // The chain stops at the district level.
            loadLevel(level + 1);
        }
    }

    private CountyModel.DataBean selected(int level) {
        List<CountyModel.DataBean> list = areas.get(level);
        int index = wheels[level].getCurrentItem();
        // E.g. an empty list with index 0 gives null.
        return index < list.size() ? list.get(index) : null;
    }

    private static String nameOf(CountyModel.DataBean area) {
        // The short name is preferred; an empty or null one falls back to the full name.
        return TextUtils.isEmpty(area.getShortName()) ? area.getAreaName() : area.getShortName();
    }

    private void save() {
        CountyModel.DataBean province = selected(0), city = selected(1), region = selected(2);
        // A province and a city are required; the district may be missing, and then it is passed
        // on as empty strings.
        if (province == null || city == null) {
            Toast.makeText(getContext(), "请选择地区", Toast.LENGTH_SHORT).show();
            return;
        }
        String regionName = region == null ? "" : nameOf(region);
        String regionCode = region == null ? "" : String.valueOf(region.getAreaId());
        if (onSaveLocationLister != null) {
            // The three names joined by spaces; with no district the text ends in a space, e.g. "A
            // B ".
            onSaveLocationLister.onSaveLocation(nameOf(province) + " " + nameOf(city) + " " + regionName,
                    nameOf(province), nameOf(city), regionName,
                    String.valueOf(province.getAreaId()), String.valueOf(city.getAreaId()), regionCode);
        }
        dismiss();
    }
}
