/*
 * Runs a two-pane hotel filter panel: a left list of filter categories and a right list that shows
 * one of three adapters, chosen by the category's type (0 single choice, 1 multi-choice list, 2
 * sectioned three-column grid). Clicks on the right edit pending selections held as position
 * strings in singleMap, multiList and sectionList. The confirm button copies these into the
 * committed singleSelectMap, multiSelectList and sectionSelectList, then reports ids and a count
 * through onSureClickListener. changeState copies committed values back into the pending ones.
 * leftList records which left rows carry an active filter. leftAdapter must run before
 * setLeftList, setRightList, changeState or any click, because it creates all the right-side
 * adapters.
 */
package com.dranoren.yunticketing.ui.hotel.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.hotel.adapter.FilterLeftMuiltAdapter;
import com.dranoren.yunticketing.ui.hotel.adapter.FilterMultilAdapter;
import com.dranoren.yunticketing.ui.hotel.adapter.FilterSectionAdapter;
import com.dranoren.yunticketing.ui.hotel.adapter.FilterSingleAdapter;
import com.dranoren.yunticketing.ui.hotel.bean.BrandMapBean;
import com.dranoren.yunticketing.ui.hotel.bean.DistanceMapBean;
import com.dranoren.yunticketing.ui.hotel.bean.FilterBean;
import com.dranoren.yunticketing.ui.hotel.bean.FilterType;
import com.dranoren.yunticketing.ui.hotel.bean.MySection;
import com.dranoren.yunticketing.ui.hotel.utils.FilterUtil;
import com.dranoren.yunticketing.utils.DisplayMetricsUtils;
import com.dranoren.yunticketing.utils.StringUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the item-click listener for every adapter it shows, and tells left clicks from right
 * clicks by comparing the adapter against mLeftAdapter.
 */
public class MutilFilterView extends LinearLayout implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Left category list; onItemClick compares the clicked adapter against it, and its row count
     * decides which left index changeState gives each category.
     */
    private FilterLeftMuiltAdapter mLeftAdapter;
    /**
     * The three right-side adapters are created together in leftAdapter(), and only one is
     * attached to rv_right at a time.
     */
    private FilterSingleAdapter mSingleAdapter;
    private FilterMultilAdapter mMultilAdapter;
    private FilterSectionAdapter mSectionAdapter;
    private View view;
    private RecyclerView rv_left, rv_right;
    private Button btn_clear, btn_sure;
    private Context mContext;

    /**
     * Static, so the value is shared by every instance; it holds the left row last clicked and is
     * the key for singleMap and leftList entries made by right-side clicks.
     */
    public static int mLeftLastCheckedPosition = 0;
    /**
     * Set by setRightList and reset to 0 by the clear button.
     */
    public static int mRightLastChecked = 0;
    public static int mLeftLastPosition = 0;

    /**
     * Right-side mode 0, 1 or 2, set by setRightList and by left clicks; it picks the branch taken
     * for right-side clicks.
     */
    private int type = -1;
    public static Map<Integer, Integer> filterMap = new HashMap<>();

    /**
     * Pending single choice, keyed by left row index with the chosen right row as value;
     * singleSelectMap is the copy committed by the confirm button.
     */
    private Map<Integer, Integer> singleMap = new HashMap<>();
    private Map<Integer, Integer> singleSelectMap = new HashMap<>();
    /**
     * Pending multi-choice positions as decimal strings; multiSelectList is the committed copy.
     */
    private List<String> multiList = new ArrayList<>();
    private List<String> multiSelectList = new ArrayList<>();
    /**
     * Committed grid positions; like sectionList, they index the section adapter data, header rows
     * included.
     */
    private List<String> sectionSelectList = new ArrayList<>();
    private List<String> sectionList = new ArrayList<>();
    /**
     * Left row indices, as strings, whose category has a non-default choice; passed to
     * setLeftFilter so those rows can be marked.
     */
    private List<String> leftList = new ArrayList<>();
    private int mSelectedPosition = -1;

    public interface onSureClickListener {

        /**
         * distanceId is the paraKey of the chosen single row or empty, brandIds and filterIds are
         * comma-joined ids, and count is the number of active choices.
         */
        void onSureClick(String distanceId, String brandIds, String filterIds, int count);

        /**
         * Called at the end of the clear button handler, after the pending state has been reset.
         */
        void onClearClick();
    }

    /**
     * Delegates to the two-argument constructor, so every constructor ends in init.
     */
    public MutilFilterView(Context context) {
        this(context, null);
    }

    public MutilFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MutilFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflates the layout, gives both lists a vertical LinearLayoutManager and wires the clear and
     * confirm buttons.
     */
    private void init(Context context) {
        mContext = context;
        setOrientation(LinearLayout.VERTICAL);
        // With this view as root, inflate attaches the layout to it and returns the root, so view
        // refers to this view.
        view = inflate(context, R.layout.filter_multi_recycler, this);
        rv_left = findViewById(R.id.rv_left);
        rv_right = findViewById(R.id.rv_right);
        btn_clear = findViewById(R.id.btn_clear);
        btn_sure = findViewById(R.id.btn_sure);
        rv_left.setLayoutManager(new LinearLayoutManager(context));
        rv_right.setLayoutManager(new LinearLayoutManager(context));
        // Resets only the pending selections and leftList; the committed copies stay as they are.
        // It needs leftAdapter to have run and a listener to be set, since it dereferences
        // mSectionAdapter, mSingleAdapter and mOnSureClickListener.
        btn_clear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                singleMap.clear();
                multiList.clear();
                sectionList.clear();
                leftList.clear();
                mRightLastChecked = 0;
                // sectionList was emptied just above, so this always runs and selects every
                // non-header "不限" cell, putting each grid group back on its default.
                if (sectionList.size() == 0) {
                    List<MySection> data = mSectionAdapter.getData();
                    for (int i = 0; i < data.size(); i++) {
                        if (!data.get(i).isHeader) {
                            if (data.get(i).t.getCustomAttrListBean().getCustomAttrValue().equals("不限")) {
                                sectionList.add(String.valueOf(i));
                            }
                        }
                    }
                }
                mSectionAdapter.setCheckedArray(sectionList);
                mLeftAdapter.notifyDataSetChanged();
                mMultilAdapter.notifyDataSetChanged();
                mSectionAdapter.notifyDataSetChanged();
                // Row 0 of the single list is the no-choice row, so checking it matches the
                // cleared singleMap.
                if (mSingleAdapter.getData().size() > 0) {
                    mSingleAdapter.setItemChecked(0, true);
                }
                mOnSureClickListener.onClearClick();
            }
        });
        // Commits the pending selections, builds the id strings and the count, and reports them.
        btn_sure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                String distanceId = "";
                String brands = "";
                String filters = "";
                multiSelectList.clear();
                multiSelectList.addAll(multiList);
                // Each position maps to a brand id; for multiList ["3","5"] brands becomes
                // "id3,id5". A position 0 empties brands and ends the loop.
                for (int i = 0; i < multiSelectList.size(); i++) {
                    Integer position = Integer.valueOf(multiSelectList.get(i));
                    //品牌离店列表 选0 只算一项 其他算单独项
                    if (position == 0) {
                        brands = "";
                        break;
                    } else {
                        // The first entry starts the string without a comma; later entries append
                        // ",id".
                        if (i == 0) {
                            brands = mMultilAdapter.getData().get(position).getBrandId();
                        } else {
                            brands += "," + mMultilAdapter.getData().get(position).getBrandId();
                        }
                    }
                }
                // Commits the grid choices and turns them into comma-joined customValueIds.
                sectionSelectList.clear();
                sectionSelectList.addAll(sectionList);
                for (int i = 0; i < sectionSelectList.size(); i++) {
                    Integer position = Integer.valueOf(sectionSelectList.get(i));
                    if (position == 0) {
                        filters = "";
                        break;
                    } else {
                        // Entries whose customValueId is "0" are skipped. Testing whether filters
                        // is empty, not whether i is 0, keeps a skipped first entry from leaving a
                        // leading comma: ids "0","12","15" give "12,15".
                        if (StringUtil.isEmpty(filters)) {
                            if (!mSectionAdapter.getData().get(position).t.getCustomAttrListBean().getCustomValueId().equals("0")) {
                                filters = mSectionAdapter.getData().get(position).t.getCustomAttrListBean().getCustomValueId();
                            }
                        } else {
                            if (!mSectionAdapter.getData().get(position).t.getCustomAttrListBean().getCustomValueId().equals("0")) {
                                filters += "," + mSectionAdapter.getData().get(position).t.getCustomAttrListBean().getCustomValueId();
                            }
                        }
                    }
                }
                // The single choice is stored under left position 0. Row 0 means no choice, so
                // distanceId stays empty and singleSelectMap is cleared.
                if (singleMap.containsKey(0)) {
                    if (singleMap.get(0) == 0) { //不选value传空
                        singleSelectMap.clear();
                    } else {
                        singleSelectMap.clear();
                        singleSelectMap.putAll(singleMap);
                        // distanceId is the paraKey of the committed single row, looked up in the
                        // single adapter's current data.
                        distanceId = mSingleAdapter.getData().get(singleSelectMap.get(0)).getParaKey();
                    }
                }
                // The badge count is the single entry unless it is row 0, plus the non-"不限" grid choices, plus the
                // brands. One distance, one grid choice and two brands give 1 + 1 + 2 = 4.
                int count = 0;
                // Each committed grid cell adds one unless it is a "不限" default.
                if (sectionSelectList.size() > 0) {
                    for (int i = 0; i < sectionSelectList.size(); i++) {
                        MySection myType = mSectionAdapter.getData().get(Integer.valueOf(sectionSelectList.get(i)));
                        FilterBean temp = myType.t;
                        if (!temp.customAttrListBean.getCustomAttrValue().equals("不限")) {
                            count += 1;
                        }
                    }
                }
                // Reads the pending singleMap, which matches singleSelectMap at this point because
                // the commit just copied it.
                int singleCount = (singleMap.containsKey(0) && singleMap.get(0) != 0) ? 1 : 0;
                // multiList.size() adds one per chosen brand.
                mOnSureClickListener.onSureClick(distanceId, brands, filters, singleCount + count + multiList.size());
            }
        });
    }

    /**
     * Throws away unconfirmed edits by copying each committed selection back into its pending
     * list, then rebuilds leftList. With three left rows it takes 0 as single, 1 as multi and 2 as
     * grid; with any other count it takes 0 as multi and 1 as grid.
     */
    public void changeState() {
        if (mLeftAdapter.getData().size() == 3) {
            // A committed non-zero single row is restored and rechecked, and left row 0 is marked.
            if (singleSelectMap.containsKey(0) && singleSelectMap.get(0) != 0) {
                singleMap.clear();
                singleMap.putAll(singleSelectMap);
                mSingleAdapter.setItemChecked(singleSelectMap.get(0), true);
                if (!leftList.contains("0")) {
                    leftList.add("0"); //添加到左侧list 刷新
                }
                mLeftAdapter.notifyDataSetChanged();
            } else {
                // Otherwise both single maps are emptied, row 0 (no choice) is checked and the
                // marker on left row 0 is removed.
                singleMap.clear();
                singleSelectMap.clear();
                mSingleAdapter.setItemChecked(0, true);
                if (leftList.contains("0")) {
                    leftList.remove("0");
                }
                mLeftAdapter.notifyDataSetChanged();
            }
        }
        if (mLeftAdapter.getData().size() > 0) {
            if (multiSelectList.size() > 0) { //选过
                // Restores the committed brand positions and marks the multi row, which is left
                // index 1 or 0 depending on the layout.
                multiList.clear();
                multiList.addAll(multiSelectList);
                mMultilAdapter.notifyDataSetChanged();
                if (mLeftAdapter.getData().size() == 3) {   //添加项
                    if (!leftList.contains("1")) {
                        leftList.add("1"); //添加到左侧list 刷新
                    }
                } else {
                    if (!leftList.contains("0")) {
                        leftList.add("0");
                    }
                }
                mLeftAdapter.notifyDataSetChanged();
            } else {
                // Nothing committed, so pending brands are cleared and the multi row's marker is
                // removed.
                multiList.clear();
                mMultilAdapter.notifyDataSetChanged();
                if (mLeftAdapter.getData().size() == 3) {
                    if (leftList.contains("1")) {
                        leftList.remove("1");
                    }
                } else {
                    if (leftList.contains("0")) {
                        leftList.remove("0");
                    }
                }
                mLeftAdapter.notifyDataSetChanged();
            }

            if (sectionSelectList.size() > 0) {  //是否有选择
                // Restores the committed grid cells, then scans them in order: each "不限" cell met
                // first removes the grid row's marker, and the first other cell adds it and stops
                // the scan. For ["1","4"], where cell 1 is "不限" and cell 4 is not, the marker is
                // removed and then added, so the row ends up marked.
                sectionList.clear();
                sectionList.addAll(sectionSelectList);
                mSectionAdapter.notifyDataSetChanged();
                mLeftAdapter.notifyDataSetChanged();
                for (int i = 0; i < sectionList.size(); i++) {
                    MySection myType = mSectionAdapter.getData().get(Integer.valueOf(sectionList.get(i)));
                    FilterBean temp = myType.t;
                    if (temp.customAttrListBean.getCustomAttrValue().equals("不限")) {
                        if (mLeftAdapter.getData().size() == 3) {
                            if (leftList.contains("2")) {
                                leftList.remove("2");
                            }
                        } else {
                            if (leftList.contains("1")) {
                                leftList.remove("1");
                            }
                        }
                    } else {
                        if (mLeftAdapter.getData().size() == 3) {
                            if (!leftList.contains("2")) {
                                leftList.add("2"); //添加到左侧list 刷新
                            }
                        } else {
                            if (!leftList.contains("1")) {
                                leftList.add("1");
                            }
                        }
                        break;
                    }
                }
                mLeftAdapter.notifyDataSetChanged();
            } else {
                // Nothing committed, so the pending grid goes back to every non-header "不限" cell
                // and the grid row's marker is removed.
                sectionList.clear();
                List<MySection> data = mSectionAdapter.getData();
                for (int i = 0; i < data.size(); i++) {
                    if (!data.get(i).isHeader) {
                        if (data.get(i).t.getCustomAttrListBean().getCustomAttrValue().equals("不限")) {
                            sectionList.add(String.valueOf(i));
                        }
                    }
                }
                mSectionAdapter.notifyDataSetChanged();
                if (mLeftAdapter.getData().size() == 3) {
                    if (leftList.contains("2")) {
                        leftList.remove("2");
                    }
                } else {
                    if (leftList.contains("1")) {
                        leftList.remove("1");
                    }
                }
                mLeftAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Converts height from dp to pixels, writes it into the layout params read from root_layout
     * and applies those params to view; returns this for chaining.
     */
    public MutilFilterView setHeight(float height) {
        View v = findViewById(R.id.root_layout);
        LayoutParams Params = (LayoutParams) v.getLayoutParams();
        Params.height = (int) DisplayMetricsUtils.dp2px(height);
        view.setLayoutParams(Params);
        return this;
    }

    /**
     * Must be called first: it attaches the left adapter and creates new right-side adapters,
     * which replaces any data they held before.
     */
    public MutilFilterView leftAdapter(FilterLeftMuiltAdapter leftAdapter) {
        mLeftAdapter = leftAdapter;
        rv_left.setAdapter(mLeftAdapter);
        mLeftAdapter.setOnItemClickListener(this);
        mSingleAdapter = new FilterSingleAdapter();
        mMultilAdapter = new FilterMultilAdapter();
        mSectionAdapter = new FilterSectionAdapter();
        return this;
    }

    /**
     * A checkedPosition of -1 leaves every row unchecked; any other value checks that row and
     * stores it as the last checked left position.
     */
    public void setLeftList(List<FilterType> list, int checkedPosition) {
        mLeftAdapter.setNewData(list);
        if (checkedPosition != -1) {
            mLeftAdapter.setItemChecked(checkedPosition, true);
            mLeftLastCheckedPosition = checkedPosition;
        }
    }

    /**
     * type picks the adapter and layout manager for the right list. For type 1, checkedPosition
     * only controls whether the checked state is taken from multiList.
     */
    public void setRightList(List list, int type, int checkedPosition) {
        this.type = type;
        if (type == 0) {
            rv_right.setLayoutManager(new LinearLayoutManager(mContext));
            mSingleAdapter.setNewData(list);
            rv_right.setAdapter(mSingleAdapter);
            mSingleAdapter.setOnItemClickListener(this);
            if (checkedPosition != -1) {
                mSingleAdapter.setItemChecked(checkedPosition, true);
                mRightLastChecked = checkedPosition;
            }
        } else if (type == 1) {
            rv_right.setLayoutManager(new LinearLayoutManager(mContext));
            mMultilAdapter.setNewData(list);
            rv_right.setAdapter(mMultilAdapter);
            mMultilAdapter.setOnItemClickListener(this);
            if (checkedPosition != -1) {
                mMultilAdapter.setCheckedArray(multiList);
                mRightLastChecked = checkedPosition;
            }
        } else if (type == 2) {
            // The grid uses three columns in a vertical StaggeredGridLayoutManager.
            rv_right.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
            mSectionAdapter.setNewData(list);
            rv_right.setAdapter(mSectionAdapter);
            mSectionAdapter.setOnItemClickListener(this);
        }
    }

    public RecyclerView getLeftListView() {
        return rv_left;
    }

    public RecyclerView getRightListView() {
        return rv_right;
    }

    private onSureClickListener mOnSureClickListener;

    public void setOnSureClickListener(onSureClickListener onSureClickListener) {
        mOnSureClickListener = onSureClickListener;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, final View view, int position) {
        // Ignores the click when FilterUtil.isFastDoubleClick reports true, and ignores every
        // click until leftAdapter has run.
        if (FilterUtil.isFastDoubleClick()) return;
        if (mLeftAdapter == null) return;
        if (adapter == mLeftAdapter) {  //点击左边adapter
            // Passes true only when the clicked row is the one already checked. The stored
            // position is then updated so later right-side clicks are keyed to this row.
            mLeftAdapter.setItemChecked(position, position == mLeftLastCheckedPosition);
            mLeftLastCheckedPosition = position;
            FilterType currentFilterType = mLeftAdapter.getData().get(position);
            type = currentFilterType.type;
            // In this branch the single adapter gets its data but no click listener; that listener
            // is attached only in setRightList.
            if (currentFilterType.type == 0) {
                rv_right.setLayoutManager(new LinearLayoutManager(mContext));
                mSingleAdapter.setNewData(currentFilterType.child);
                rv_right.setAdapter(mSingleAdapter);
            } else if (currentFilterType.type == 1) {
                rv_right.setLayoutManager(new LinearLayoutManager(mContext));
                mMultilAdapter.setNewData(currentFilterType.child);
                mMultilAdapter.setCheckedArray(multiList);
                rv_right.setAdapter(mMultilAdapter);
                mMultilAdapter.setOnItemClickListener(this);
            } else if (currentFilterType.type == 2) {
                rv_right.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
                rv_right.setAdapter(mSectionAdapter);
                // The first time a grid category is opened with no pending choices, its non-header
                // "不限" cells are preselected, so each group starts on its default.
                if (sectionList.size() == 0) {
                    List<MySection> data = currentFilterType.child;
                    for (int i = 0; i < data.size(); i++) {
                        if (!data.get(i).isHeader) {
                            if (data.get(i).t.getCustomAttrListBean().getCustomAttrValue().equals("不限")) {
                                sectionList.add(String.valueOf(i));
                            }
                        }
                    }
                }
                mSectionAdapter.setNewData(currentFilterType.child);
                mSectionAdapter.setCheckedArray(sectionList);
                mSectionAdapter.setOnItemClickListener(this);
            }
        } else { //点击右边不同的adapter
            // Stores the chosen row for the current left row. Row 0 removes that left row's marker
            // and any other row adds it.
            if (type == 0) {   //单选
                mSingleAdapter.setItemChecked(position, true);
                singleMap.put(mLeftLastCheckedPosition, position);
                if (position == 0) {
                    if (leftList.contains(String.valueOf(mLeftLastCheckedPosition))) {
                        leftList.remove(String.valueOf(mLeftLastCheckedPosition));
                    }
                } else {
                    if (!leftList.contains(String.valueOf(mLeftLastCheckedPosition))) {
                        leftList.add(String.valueOf(mLeftLastCheckedPosition));
                    }
                }
                mLeftAdapter.setLeftFilter(leftList);   //左侧列表刷新
            } else if (type == 1) {  //多选
                // Toggles the position. For ["2"], clicking 2 empties the list and removes the
                // marker. Clicking 0 adds "0" and then clears the whole list, so 0 never stays
                // selected.
                if (multiList.contains(String.valueOf(position))) {
                    multiList.remove(String.valueOf(position));
                } else {
                    multiList.add(String.valueOf(position));
                }
                if (position == 0) {  //单独选择 其他取消选择
                    multiList.clear();
                    if (leftList.contains(String.valueOf(mLeftLastCheckedPosition))) {
                        leftList.remove(String.valueOf(mLeftLastCheckedPosition));
                    }
                } else {
                    if (multiList.size() > 0) {
                        if (!leftList.contains(String.valueOf(mLeftLastCheckedPosition))) {
                            leftList.add(String.valueOf(mLeftLastCheckedPosition));
                        }
                    } else {
                        leftList.remove(String.valueOf(mLeftLastCheckedPosition));
                    }
                }
                mMultilAdapter.setCheckedArray(multiList);
                mLeftAdapter.setLeftFilter(leftList);
            } else if (type == 2) {  //多选均分布局，点击不限则取消同组其他选项
                // Grid groups are bounded by their "不限" cells. Header clicks are ignored. A
                // selected cell can be unselected only if it is neither "不限" nor isSingle, so
                // defaults and single items stay selected when clicked again.
                List<MySection> child = mLeftAdapter.getData().get(mLeftLastCheckedPosition).child;
                MySection myType = child.get(position);
                if (!myType.isHeader) {
                    if (sectionList.contains(String.valueOf(position))) { //是否选择过了该选项
                        //单独点击取消了该项(如果不是不限或单独项)
                        if (!myType.t.getCustomAttrListBean().getCustomAttrValue().equals("不限") && !myType.isSingle) {
                            sectionList.remove(String.valueOf(position));
                        }
                    } else {
                        sectionList.add(String.valueOf(position));
                        // Selecting a normal cell walks backward, removing isSingle cells, and
                        // stops at the group's "不限" cell after removing it. It then walks forward,
                        // removing isSingle cells, until the next "不限" cell. With child [header,
                        // 不限1, A2, B3, header4, 不限5, C6] and sectionList ["1","5"], clicking 2
                        // gives ["5","2"].
                        if (!myType.t.getCustomAttrListBean().getCustomAttrValue().equals("不限")) {  //取消不限 看有没有单独选择项取消掉
                            for (int i = position - 1; i >= 0; i--) {
                                if (!child.get(i).isHeader && child.get(i).isSingle) {
                                    if (sectionList.contains(String.valueOf(i))) {
                                        sectionList.remove(String.valueOf(i));
                                    }
                                }
                                if (!child.get(i).isHeader && child.get(i).t.getCustomAttrListBean().getCustomAttrValue().equals("不限")) {
                                    if (sectionList.contains(String.valueOf(i))) {
                                        sectionList.remove(String.valueOf(i));
                                    }
                                    break;
                                }
                            }
                            for (int i = position + 1; i < child.size(); i++) {
                                if (!child.get(i).isHeader && child.get(i).t.getCustomAttrListBean().getCustomAttrValue().equals("不限")) {
                                    break;
                                } else if (!child.get(i).isHeader && child.get(i).isSingle) {
                                    if (sectionList.contains(String.valueOf(i))) {
                                        sectionList.remove(String.valueOf(i));
                                    }
                                }
                            }
                        }
                    }
                    // Clicking a "不限" cell unselects every later cell up to the next "不限" cell,
                    // skipping entries whose t is null.
                    if (myType.t.getCustomAttrListBean().getCustomAttrValue().equals("不限")) {
                        for (int i = position + 1; i < child.size(); i++) {
                            if (child.get(i).t != null) {
                                if (child.get(i).t.getCustomAttrListBean().getCustomAttrValue().equals("不限")) {
                                    break;
                                } else {
                                    if (sectionList.contains(String.valueOf(i))) {
                                        sectionList.remove(String.valueOf(i));
                                    }
                                }
                            }
                        }
                    }
                    // Scans pending cells in insertion order: each "不限" cell removes the current
                    // left row's marker, and the first other cell adds it and stops. For ["5","2"]
                    // the row ends up marked.
                    for (int i = 0; i < sectionList.size(); i++) {
                        MySection myType1 = child.get(Integer.valueOf(sectionList.get(i)));
                        FilterBean temp = myType1.t;
                        if (temp.customAttrListBean.getCustomAttrValue().equals("不限")) {
                            if (leftList.contains(String.valueOf(mLeftLastCheckedPosition))) {
                                leftList.remove(String.valueOf(mLeftLastCheckedPosition));
                            }
                        } else {
                            if (!leftList.contains(String.valueOf(mLeftLastCheckedPosition))) {
                                leftList.add(String.valueOf(mLeftLastCheckedPosition));
                            }
                            break;
                        }
                    }
                    mSectionAdapter.setCheckedArray(sectionList);
                    mLeftAdapter.setLeftFilter(leftList);
                }
            }
        }
    }
}
