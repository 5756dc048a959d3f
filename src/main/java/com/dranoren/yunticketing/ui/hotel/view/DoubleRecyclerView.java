/*
 * Shows a two-column filter: a left list of filter categories and a right list of their attribute
 * options, inflated into two vertically scrolling RecyclerViews. Callers chain leftAdapter and
 * rightAdapter, then call setLeftList and setRightList, and clicks from both adapters come back to
 * onItemClick. Clicking a left item loads its options on the right and restores that category's
 * recorded right choice. Clicking a right item toggles that choice in filterMap. The positions and
 * filterMap are static, so every instance shares them and they outlive the view.
 */
package com.dranoren.yunticketing.ui.hotel.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.hotel.adapter.FilterLeftAdapter;
import com.dranoren.yunticketing.ui.hotel.adapter.FilterRightAdapter;
import com.dranoren.yunticketing.ui.hotel.bean.RoomFilterBean;
import com.dranoren.yunticketing.ui.hotel.utils.FilterUtil;
import com.dranoren.yunticketing.utils.DisplayMetricsUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Double RecyclerView
 */
public class DoubleRecyclerView extends LinearLayout implements BaseQuickAdapter.OnItemClickListener {
    /**
     * The left position whose options are currently shown on the right. It becomes -1 when that
     * category has no options, and then right clicks record nothing.
     */
    public static int mLeftLastCheckedPosition;
    /**
     * The last clicked right position, compared on the next right click.
     */
    public static int mRightLastChecked;
    public static int  mLeftLastPosition;
    private RecyclerView rv_left, rv_right;
    private FilterLeftAdapter mLeftAdapter;
    private FilterRightAdapter mRightAdapter;
    private View view;
    /**
     * Maps a left position to the chosen right position. put replaces an earlier choice, so each
     * category holds at most one choice.
     */
    public static Map<Integer, Integer> filterMap = new HashMap<>();
    public DoubleRecyclerView(Context context) {
        this(context, null);
    }

    public DoubleRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DoubleRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Only redraws the left list. No checked state or map entry is changed.
     */
    public void setChangeState(){
        mLeftAdapter.notifyDataSetChanged();
    }

    private void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        // Inflating with this view as the root attaches the layout's children, so the findViewById
        // calls below search inside this view.
        view = inflate(context, R.layout.merge_filter_recycler, this);
        rv_left = (RecyclerView) findViewById(R.id.rv_left);
        rv_right = (RecyclerView) findViewById(R.id.rv_right);

        rv_left.setLayoutManager(new LinearLayoutManager(context));
        rv_right.setLayoutManager(new LinearLayoutManager(context));
    }

    /**
     * Sets the dp height, converted to pixels, on the layout params object of root_layout, and
     * assigns that same object to the inflated view. Returns this for chaining.
     */
    public DoubleRecyclerView setHeight(float height) {
        LinearLayout.LayoutParams Params = (LinearLayout.LayoutParams) findViewById(com.dranoren.yunticketing.R.id.root_layout).getLayoutParams();
        Params.height = (int) DisplayMetricsUtils.dp2px(height);
        view.setLayoutParams(Params);
        return this;
    }

    /**
     * This must be set before setLeftList or any click. It registers this view as the click
     * listener for the left adapter.
     */
    public DoubleRecyclerView leftAdapter(FilterLeftAdapter leftAdapter) {
        mLeftAdapter = leftAdapter;
        rv_left.setAdapter(leftAdapter);
        mLeftAdapter.setOnItemClickListener(this);
        return this;
    }

    public DoubleRecyclerView rightAdapter(FilterRightAdapter rightAdapter) {
        mRightAdapter = rightAdapter;
        rv_right.setAdapter(rightAdapter);
        mRightAdapter.setOnItemClickListener(this);
        return this;
    }
    public void setLeftList(List<RoomFilterBean> list,int checkedPosition) {
        mLeftAdapter.setNewData(list);
        // A checkedPosition of -1 means no default choice and leaves the stored left position
        // unchanged.
        if(checkedPosition!=-1){
            mLeftAdapter.setItemChecked(checkedPosition, true);
            mLeftLastCheckedPosition = checkedPosition;
        }

    }

    /**
     * @param list
     * @param checkedPosition 默认的选中项
     */
    public void setRightList(List<RoomFilterBean.AttrListBean> list, int checkedPosition) {
        mRightAdapter.setNewData(list);
        if (checkedPosition != -1) {
            mRightAdapter.setItemChecked(checkedPosition, true);
            mRightLastChecked = checkedPosition;
        }
    }

    /**
     * 返回左边的ListView
     *
     * @return
     */
    public RecyclerView getLeftListView() {
        return rv_left;
    }

    /**
     * 返回右边的ListView
     *
     * @return
     */
    public RecyclerView getRightListView() {
        return rv_right;
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Clicks that arrive too soon after the previous one are dropped.
        if (FilterUtil.isFastDoubleClick())
            return;

        // Clicks are ignored until both adapters have been set.
        if (mLeftAdapter != null && mRightAdapter != null) {
            if (adapter == mLeftAdapter) { //left
                //第一次初始化，mLeftLastCheckedPosition == position = 0
                //如果是第一次点击，为position的Item设置选中状态
                mLeftAdapter.setItemChecked(position, position == mLeftLastCheckedPosition);
                //如果是第一次点击，mLastCheckedPosition == (position = 0)
                mLeftLastCheckedPosition = position;
                RoomFilterBean item = mLeftAdapter.getData().get(position);
                //一级选中展示其对应的二级分类数据，二级数据为空，数据没有添加触发
                mRightAdapter.setNewData(item.getAttrList());

                if(FilterUtil.isEmpty(item.getAttrList())){  //右边没有数据
                    mLeftLastCheckedPosition = -1;
                }

                // This class only puts non-negative keys into the map, so after the -1 reset above
                // the else branch clears the right-hand checks.
                if(filterMap.containsKey(mLeftLastCheckedPosition)){  //果有对应的右边已选中的
                    mRightAdapter.setItemChecked(filterMap.get(mLeftLastCheckedPosition), true);
                }else {
                    //无选中数据：去掉选中状态
                    mRightAdapter.setItemChecked(-1,true);
                }

            } else { //right
                mRightAdapter.setItemChecked(position, mRightLastChecked == position);
                mRightLastChecked = position;

                // Example: with category 2 shown and filterMap {2=1}, clicking right item 1
                // removes the entry and clears the right-hand checks, while clicking item 3
                // changes the map to {2=3}.
                if(mLeftLastCheckedPosition != -1){
                    if(filterMap.containsKey(mLeftLastCheckedPosition) && filterMap.get(mLeftLastCheckedPosition).equals(position)){
                        filterMap.remove(mLeftLastCheckedPosition);
                        mLeftAdapter.notifyDataSetChanged();
                        //如果选中的是一个已经选中的二级分类数据，则去掉选中状态
                        mRightAdapter.setItemChecked(-1, true);
                    }else {
                        filterMap.put(mLeftLastCheckedPosition,position);
                        mLeftAdapter.setItemChecked(mLeftLastCheckedPosition,false);
                    }
                }
            }
        }
    }

    /**
     * A generic callback that supplies the right-hand items for a clicked left item and its
     * position.
     */
    public interface OnLeftItemClickListener<LEFTD, RIGHTD> {  //左右点击接口
        List<RIGHTD> provideRightList(LEFTD item, int leftPosition);
    }

    /**
     * A generic callback that receives a left item together with the right item chosen for it.
     */
    public interface OnRightItemClickListener<LEFTD, RIGHTD> {  //左右点击接口
        void onRightItemClick(LEFTD LEFTD, RIGHTD RIGHTD);
    }


}
