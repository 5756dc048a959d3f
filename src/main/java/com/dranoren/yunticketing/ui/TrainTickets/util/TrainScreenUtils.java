/*
 * Drives a filter popup for train results. A left list shows six categories: train type, departure
 * time, arrival time, departure station, arrival station and special filters; a right list shows
 * the options of the selected category. showScreenPop rebuilds the category models from fixed
 * option arrays, the stored station lists and earlier selections, then wires both RecyclerViews
 * and three buttons. Tapping a category swaps the right list, and tapping an option toggles it in
 * that category's chosen set. Cancel closes the popup, clear-all rebuilds with nothing chosen, and
 * confirm closes and hands the live models to the ITrainScreen caller, which is also told of every
 * dismissal.
 */
package com.dranoren.yunticketing.ui.TrainTickets.util;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.TrainTickets.adapter.ScreenChildAdapter;
import com.dranoren.yunticketing.ui.TrainTickets.adapter.ScreenParentAdapter;
import com.dranoren.yunticketing.ui.TrainTickets.model.ScreenChildModel;
import com.dranoren.yunticketing.ui.TrainTickets.model.ScreenParentModel;
import com.dranoren.yunticketing.ui.TrainTickets.widget.TrainChildClickListener;
import com.dranoren.yunticketing.widget.PopupWindowView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;

/**
 * Singleton, so station lists and earlier selections persist between popups. Each show
 * rebuilds the categories from the stored lists.
 */
public class TrainScreenUtils implements View.OnClickListener, PopupWindow.OnDismissListener {
    /**
     * Caller from the latest showScreenPop; the dismiss listener and the buttons call it.
     */
    private ITrainScreen iTrainScreen;
    /**
     * Models shown in the open popup; option taps change their chosen sets in place, and confirm
     * hands these same objects to the caller.
     */
    private ArrayList<ScreenParentModel> screenParentModels = new ArrayList<>();
    private ScreenParentAdapter ParentAdapter;
    private ScreenChildAdapter childAdapter;
    private PopupWindowView popupWindowView;
    /**
     * Set by tapping a category, and reset to the first category by showScreenPop. clearAllChoose
     * reloads the options at this index.
     */
    public int parentPos = 0;
    /**
     * Station lists and earlier selections as last passed to initScreenData, reused by
     * showScreenPop and clearAllChoose. screenParentDatas is matched by category name.
     */
    private ArrayList<String> DepartureStationData = new ArrayList<>();
    private ArrayList<String> ArriveStationData = new ArrayList<>();
    private ArrayList<ScreenParentModel> screenParentDatas = new ArrayList<>();


    /**
     * A name's index here is the category index given to each child model and the case chosen in
     * initScreenData; timeData serves both departure and arrival time.
     */
    String[] screenParentData = {"车次类型", "出发时间", "到达时间", "出发车站", "到达车站", "特殊筛选"};
    String[] vehicleTypeData = {"D动车", "G/C高铁", "Z/T/K普通", "其他"};
    String[] timeData = {"00:00~06:00", "06:00~12:00", "12:00~18:00", "18:00~24:00"};
    String[] SpecialScreeningData = {"只看车票", "只看始发"};

    private TrainScreenUtils() {
    }

    public static TrainScreenUtils getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static TrainScreenUtils instance = new TrainScreenUtils();
    }

    public void showScreenPop(Context context, View showUpView, ITrainScreen iTrainScreen) {
        this.iTrainScreen = iTrainScreen;
        // Reset so that parentPos agrees with the child list, which is filled from category 0
        // below.
        parentPos = 0;
        View view = View.inflate(context, R.layout.layout_train_screen, null);
        RecyclerView rlParent = (RecyclerView) view.findViewById(R.id.rl_parent);
        RecyclerView rlChild = (RecyclerView) view.findViewById(R.id.rl_child);
        TextView tvCancle = (TextView) view.findViewById(R.id.tv_cancle);
        TextView tvCancleAll = (TextView) view.findViewById(R.id.tv_cancle_all);
        TextView tvSure = (TextView) view.findViewById(R.id.tv_sure);
        // Passing the stored fields back in rebuilds fresh models, with checks restored from the
        // saved selections.
        screenParentModels = initScreenData(DepartureStationData, ArriveStationData, screenParentDatas);
        rlParent.setHasFixedSize(true);
        LinearLayoutManager parentLinearLayoutManager1 = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        rlParent.setLayoutManager(parentLinearLayoutManager1);
        ParentAdapter = new ScreenParentAdapter();
        rlParent.setAdapter(ParentAdapter);
        ParentAdapter.setNewData(screenParentModels);
        ParentAdapter.setOnItemClickListener(mOnParentListener);

        rlChild.setHasFixedSize(true);
        LinearLayoutManager parentLinearLayoutManager2 = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        rlChild.setLayoutManager(parentLinearLayoutManager2);
        childAdapter = new ScreenChildAdapter();
        rlChild.setAdapter(childAdapter);
        // get(0) is always present because initScreenData adds one model for each of the six
        // names.
        childAdapter.setNewData(screenParentModels.get(0).getScreenChildDatas());
        childAdapter.setmOnChildListener(mOnChildListener);

        tvCancle.setOnClickListener(this);
        tvCancleAll.setOnClickListener(this);
        tvSure.setOnClickListener(this);

        popupWindowView = new PopupWindowView(context, view);
        popupWindowView.setOnDismissListener(this);
        popupWindowView.showUp2(showUpView);
    }

    /**
     * 筛选初始化数据
     */
    public ArrayList<ScreenParentModel> initScreenData(ArrayList<String> DepartureStationData, ArrayList<String> ArriveStationData, ArrayList<ScreenParentModel> screenParentDatas) {
        // Saving the arguments lets showScreenPop and clearAllChoose rebuild later without being
        // given them again.
        this.DepartureStationData = DepartureStationData;
        this.ArriveStationData = ArriveStationData;
        this.screenParentDatas = screenParentDatas;
        ArrayList<ScreenParentModel> screenParentModels = new ArrayList<>();
        // Each name passed below equals screenParentData[i], which is what lets earlier selections
        // be found by name. Fixed arrays go through initItemData1, station lists through
        // initItemData2.
        for (int i = 0; i < screenParentData.length; i++) {
            ScreenParentModel ParentModel = new ScreenParentModel(screenParentData[i]);
            switch (i) {
                case 0:
                    initItemData1("车次类型", screenParentModels, vehicleTypeData, i, screenParentDatas, ParentModel);
                    break;
                case 1:
                    initItemData1("出发时间", screenParentModels, timeData, i, screenParentDatas, ParentModel);
                    break;
                case 2:
                    initItemData1("到达时间", screenParentModels, timeData, i, screenParentDatas, ParentModel);
                    break;
                case 3:
                    initItemData2("出发车站", screenParentModels, DepartureStationData, i, screenParentDatas, ParentModel);
                    break;
                case 4:
                    initItemData2("到达车站", screenParentModels, ArriveStationData, i, screenParentDatas, ParentModel);
                    break;
                case 5:
                    initItemData1("特殊筛选", screenParentModels, SpecialScreeningData, i, screenParentDatas, ParentModel);
                    break;
            }
        }
        return screenParentModels;
    }


    /**
     * For each option, a child tagged with category index i is created. If an earlier model with
     * the same category name lists the option as chosen, the child is checked and the option is
     * added to the new parent's chosen set. Example: if an earlier 出发时间 model chose 06:00~12:00,
     * that child in category 1 starts checked.
     */
    private void initItemData1(String parentName, ArrayList<ScreenParentModel> screenParentModels, String[] ParentData, int i, ArrayList<ScreenParentModel> screenParentDatas, ScreenParentModel ParentModel) {
        for (int j = 0; j < ParentData.length; j++) {
            ScreenChildModel ChildModel = new ScreenChildModel(ParentData[j], i);
            for (ScreenParentModel screenParentData : screenParentDatas) {
                if (screenParentData.getName().equals(parentName)) {
                    if (screenParentData.getTagChildHasChoose().contains(ParentData[j])) {
                        ChildModel.setIscheck(true);
                        ParentModel.getTagChildHasChoose().add(ParentData[j]);
                    }
                }
            }
            ParentModel.getScreenChildDatas().add(ChildModel);
        }
        screenParentModels.add(ParentModel);
    }

    /**
     * Same matching as initItemData1, but options come from a list; an empty station list gives a
     * category with no options.
     */
    private void initItemData2(String parentName, ArrayList<ScreenParentModel> screenParentModels, ArrayList<String> ParentData, int i, ArrayList<ScreenParentModel> screenParentDatas, ScreenParentModel ParentModel) {
        for (int j = 0; j < ParentData.size(); j++) {
            ScreenChildModel ChildModel = new ScreenChildModel(ParentData.get(j), i);
            for (ScreenParentModel screenParentData : screenParentDatas) {
                if (screenParentData.getName().equals(parentName)) {
                    if (screenParentData.getTagChildHasChoose().contains(ParentData.get(j))) {
                        ChildModel.setIscheck(true);
                        ParentModel.getTagChildHasChoose().add(ParentData.get(j));
                    }
                }
            }
            ParentModel.getScreenChildDatas().add(ChildModel);
        }
        screenParentModels.add(ParentModel);
    }

    private BaseQuickAdapter.OnItemClickListener mOnParentListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Stored so that clearAllChoose reloads the options of the category on screen.
            parentPos = position;
            ParentAdapter.setCurrentChooseParentPos(position);
            childAdapter.setNewData(screenParentModels.get(position).getScreenChildDatas());
        }
    };

    private TrainChildClickListener mOnChildListener = new TrainChildClickListener() {
        @Override
        public void onTrainChildItemListener(CheckBox childCheckbox, ScreenChildModel item, int tagWhichParent) {
            // tagWhichParent is the index given when the child was built, so it indexes
            // screenParentModels directly. The checkbox's current state decides the toggle: a
            // checked box is cleared and its text (getTime) leaves the chosen set, otherwise it is
            // checked and added.
            ScreenParentModel parentData = screenParentModels.get(tagWhichParent);
            if (childCheckbox.isChecked()) {
                childCheckbox.setChecked(false);
                item.setIscheck(false);
                parentData.getTagChildHasChoose().remove(item.getTime());
            } else {
                childCheckbox.setChecked(true);
                item.setIscheck(true);
                parentData.getTagChildHasChoose().add(item.getTime());
            }
            ParentAdapter.setShowVioletSpotPos(tagWhichParent);
        }
    };

    public void clearAllChoose() {
        // Emptying the saved selections before the rebuild leaves every option unchecked. The list
        // emptied is the one last given to initScreenData, because the field refers to it.
        screenParentDatas.clear();
        screenParentModels = initScreenData(DepartureStationData, ArriveStationData, screenParentDatas);
        ParentAdapter.setNewData(screenParentModels);
        // Uses parentPos so the right list keeps showing the selected category after the reset.
        childAdapter.setNewData(screenParentModels.get(parentPos).getScreenChildDatas());
    }

    @Override
    public void onDismiss() {
        // Runs on every popup dismissal, including those from the cancel and confirm buttons.
        iTrainScreen.onDismiss();
    }

    /**
     * 当前关联popup的回调
     */
    public interface ITrainScreen {
        void onDismiss();

        void clearAllChooseClick();

        void showScreenChooseData(ArrayList<ScreenParentModel> screenParentModels);
    }

    @Override
    public void onClick(View view) {

        // Clear-all keeps the popup open and rebuilds the choices before telling the caller.
        // Confirm passes screenParentModels, which by then holds any clear-all rebuild and later
        // toggles.
        switch (view.getId()) {
            case R.id.tv_cancle:
                popupWindowView.dismiss();
                break;
            case R.id.tv_cancle_all:
                clearAllChoose();
                iTrainScreen.clearAllChooseClick();
                break;
            case R.id.tv_sure:
                popupWindowView.dismiss();
                iTrainScreen.showScreenChooseData(screenParentModels);
                break;
        }
    }
}
