/*
 * A three-column cascading picker inflated from R.layout.merge_filter_thread_list, with
 * single-choice left, middle and right lists. A left tap asks OnLeftItemClickListener for the
 * middle list and a tier size that shows or hides the right column. A middle tap asks
 * OnMiddleItemClickListener for the right list and reports the committed left and middle items. A
 * right tap reports the right item. All three adapters must be set through the chained
 * leftAdapter, middleAdapter and rightAdapter calls before the setXList methods or clearSelect are
 * used; until then onItemClick ignores every tap.
 */
package com.dranoren.yunticketing.ui.hotel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.hotel.adapter.SimpleLeftAdapter;
import com.dranoren.yunticketing.ui.hotel.adapter.SimpleTextAdapter;
import com.dranoren.yunticketing.ui.hotel.base.BaseBaseAdapter;
import com.dranoren.yunticketing.ui.hotel.utils.FilterUtil;
import com.dranoren.yunticketing.utils.DisplayMetricsUtils;
import com.dranoren.yunticketing.utils.LogUtil;

import java.util.List;

public class ThreadListView<LEFTD, MIDDLE, RIGHTD> extends LinearLayout implements AdapterView.OnItemClickListener {

    private ListView lv_left;
    private ListView lv_middle;
    private ListView lv_right;

    //记录上次被选中的位置
    private int mLeftLastCheckedPosition;
    /**
     * Middle row chosen by the last middle tap; it is compared with the tapped row before being
     * overwritten, so re-tapping the same row restores the right column's check.
     */
    private int mMiddleLastChecked;

    /**
     * Left row most recently tapped, even if no middle or right row has been picked under it yet;
     * a middle or right tap copies it into mLeftLastCheckedPosition.
     */
    private int mLeftLastPosition;
    /**
     * Right row chosen by the last right tap, restored when the same middle row is tapped again.
     */
    private int mRightLastChecked;

    /**
     * Typed as BaseBaseAdapter so getList, setList and getItem are available, though the setters
     * take the Simple* subclasses.
     */
    private BaseBaseAdapter<LEFTD> mLeftAdapter;
    private BaseBaseAdapter<MIDDLE> mMiddleAdapter;
    private BaseBaseAdapter<RIGHTD> mRightAdapter;

    /**
     * Set through the chained on*ItemClickListener methods; a null left listener makes a left tap
     * only record the position.
     */
    private OnLeftItemClickListener<LEFTD, MIDDLE, RIGHTD> mOnLeftItemClickListener;
    private OnMiddleItemClickListener<LEFTD, MIDDLE, RIGHTD> mOnMiddleItemClickListener;
    private OnRightItemClickListener<RIGHTD> mOnRightItemClickListener;

    private View view;

    public ThreadListView(Context context) {
        this(context, null);
    }

    public ThreadListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public ThreadListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    /**
     * Called from both XML constructors so the children exist before any builder method runs; all
     * three lists route clicks to this view's onItemClick.
     */
    private void init(Context context) {
        setOrientation(VERTICAL);
        // inflate is given this view as the root, so the layout's children are attached here.
        view = inflate(context, R.layout.merge_filter_thread_list, this);

        lv_left = (ListView) findViewById(R.id.lv_left);
        lv_middle = (ListView) findViewById(R.id.lv_middle);
        lv_right = (ListView) findViewById(R.id.lv_right);

        lv_left.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lv_middle.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lv_right.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        lv_left.setOnItemClickListener(this);
        lv_middle.setOnItemClickListener(this);
        lv_right.setOnItemClickListener(this);
    }

    /**
     * 设置ListView高度
     *
     * @param height
     * @return
     */
    public ThreadListView<LEFTD, MIDDLE, RIGHTD> setHeight(float height) {
        // The layout params come from the R.id.root_layout child and are cast to
        // LinearLayout.LayoutParams; the height is converted from dp to pixels and the params
        // object is applied to view.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) findViewById(R.id.root_layout).getLayoutParams();
        lp.height = (int) DisplayMetricsUtils.dp2px(height);
        view.setLayoutParams(lp);

        return this;
    }

    /**
     * 设置左侧列表的适配器
     *
     * @param leftAdapter
     */
    public ThreadListView<LEFTD, MIDDLE, RIGHTD> leftAdapter(SimpleLeftAdapter<LEFTD> leftAdapter) {
        mLeftAdapter = leftAdapter;
        lv_left.setAdapter(leftAdapter);

        return this;
    }

    /**
     * 设置中间列表的适配器
     *
     * @param middleAdapter
     */
    public ThreadListView<LEFTD, MIDDLE, RIGHTD> middleAdapter(SimpleTextAdapter<MIDDLE> middleAdapter) {
        mMiddleAdapter = middleAdapter;
        lv_middle.setAdapter(mMiddleAdapter);

        return this;
    }

    /**
     * 设置右侧列表的适配器
     *
     * @param rightAdapter
     */
    public ThreadListView<LEFTD, MIDDLE, RIGHTD> rightAdapter(SimpleTextAdapter<RIGHTD> rightAdapter) {
        mRightAdapter = rightAdapter;
        lv_right.setAdapter(rightAdapter);

        return this;
    }

    /**
     * 设置左侧适配器数据
     *
     * @param list
     */
    public void setLeftList(List<LEFTD> list, int leftLastCheckedPosition) {
        // A position of -1 leaves the check state as it is; any other value checks that row after
        // the data is replaced.
        mLeftAdapter.setList(list);
        if (leftLastCheckedPosition != -1) {
            lv_left.setItemChecked(leftLastCheckedPosition, true);
        }
    }

    /**
     * 设置中间适配器数据
     *
     * @param list
     */
    public void setMiddleList(List<MIDDLE> list, int middleLastChecked) {
        mMiddleAdapter.setList(list);
        if (middleLastChecked != -1) {
            lv_middle.setItemChecked(middleLastChecked, true);
        }
    }

    /**
     * 设置右侧适配器数据
     *
     * @param list
     */
    public void setRightList(List<RIGHTD> list, int rightLastChecked) {
        // The right column is hidden while its list is empty, so a checked position passed with an
        // empty list has no visible effect.
        mRightAdapter.setList(list);
        if (list.size() > 0) {
            lv_right.setVisibility(VISIBLE);
        } else {
            lv_right.setVisibility(GONE);
        }

        if (rightLastChecked != -1) {
            lv_right.setItemChecked(rightLastChecked, true);
        }
    }

    /**
     * 左侧Item点击回调
     *
     * @param onLeftItemClickListener
     * @return
     */
    public ThreadListView<LEFTD, MIDDLE, RIGHTD> onLeftItemClickListener(OnLeftItemClickListener<LEFTD, MIDDLE, RIGHTD> onLeftItemClickListener) {
        mOnLeftItemClickListener = onLeftItemClickListener;
        return this;
    }

    /**
     * 中间Item点击回调
     *
     * @param onMiddleItemClickListener
     * @return
     */
    public ThreadListView<LEFTD, MIDDLE, RIGHTD> onMiddleItemClickListener(OnMiddleItemClickListener<LEFTD, MIDDLE, RIGHTD> onMiddleItemClickListener) {
        mOnMiddleItemClickListener = onMiddleItemClickListener;
        return this;
    }

    /**
     * 右侧Item点击回调
     *
     * @param onRightItemClickListener
     * @return
     */
    public ThreadListView<LEFTD, MIDDLE, RIGHTD> onRightItemClickListener(OnRightItemClickListener<RIGHTD> onRightItemClickListener) {
        mOnRightItemClickListener = onRightItemClickListener;
        return this;
    }

    /**
     * 获取左侧ListView
     *
     * @return
     */
    public ListView getLeftListView() {
        return lv_left;
    }

    /**
     * 获取中间ListView
     *
     * @return
     */
    public ListView getMiddleListView() {
        return lv_middle;
    }

    /**
     * 获取右侧ListView
     *
     * @return
     */
    public ListView getRightListView() {
        return lv_right;
    }

    /**
     * 清空记录 恢复默认
     */
    public void clearSelect() {
        mLeftLastCheckedPosition = 0;
        mMiddleLastChecked = 0;
        mLeftLastPosition = 0;
        mRightLastChecked = 0;

        lv_left.setItemChecked(0, true);
        if (mMiddleAdapter.getList().size() > 0) {
            lv_middle.setItemChecked(0, true);
        }
        if (mRightAdapter.getList().size() > 0) {
            lv_right.setItemChecked(0, true);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps that FilterUtil treats as a fast double click are dropped before any state changes.
        if (FilterUtil.isFastDoubleClick()) {
            return;
        }

        if (mLeftAdapter == null || mMiddleAdapter == null || mRightAdapter == null) {
            return;
        }

        if (parent == lv_left) {
            mLeftLastPosition = position;
            if (mOnLeftItemClickListener != null) {
                LEFTD item = mLeftAdapter.getItem(position);
                List<MIDDLE> middleList = mOnLeftItemClickListener.provideMiddleList(item, position);
                // The middle column always gets the provider's list, even when it is empty; an
                // empty list marks the left row as uncommitted with -1.
                mMiddleAdapter.setList(middleList);

                if (FilterUtil.isEmpty(middleList)) {
                    mLeftLastCheckedPosition = -1;
                }

                // A tier size of 3 shows the right column; any other value hides it.
                int tierSize = mOnLeftItemClickListener.getTierSize(item, mRightAdapter);

                if (tierSize == 3) {
                    lv_right.setVisibility(VISIBLE);
                } else {
                    lv_right.setVisibility(GONE);
                }

                // Example: the committed left row is 0 and row 2 is tapped, so the middle column,
                // and the right column in three-tier mode, go back to row 0. Tapping row 0 again
                // takes the else branch.
                if (mLeftLastCheckedPosition != position) { // 说明点击了其他的，把Middle恢复到第一条数据的位置
                    if (tierSize == 3) {
                        lv_right.setItemChecked(0, true);
                        lv_middle.setItemChecked(0, true);
                    }

                    lv_middle.setItemChecked(0, true);   // 即使中间的数据源是null，也可以设置setItemChecked(0, true)

                } else { // 说明点击了本身，把Middle和上次点击状态恢复

                    //中间点击之后，根据中间数据带出右侧列表
                    if (tierSize == 3) {
                        // In three-tier mode a re-tap refetches the right list for the remembered
                        // middle row, passing the left position as the second argument.
                        MIDDLE middleBean = mMiddleAdapter.getList().get(mMiddleLastChecked);
                        List<RIGHTD> rightds = mOnMiddleItemClickListener.provideRightList(middleBean, position);
                        mRightAdapter.setList(rightds);
                    }

                    // In this branch the condition is true, so the remembered middle row is
                    // re-checked.
                    lv_middle.setItemChecked(mMiddleLastChecked, mLeftLastCheckedPosition == position);
                }

            }

        } else if (parent == lv_middle) {

            // A middle tap commits the left row last tapped, so later callbacks read the left item
            // from mLeftLastCheckedPosition.
            mLeftLastCheckedPosition = mLeftLastPosition;

            // 中间点击之后，根据中间数据带出右侧列表
            MIDDLE middleBean = mMiddleAdapter.getItem(position);
            List<RIGHTD> rightds = mOnMiddleItemClickListener.provideRightList(middleBean, position);
            LogUtil.e("==========>pppp" + rightds.size());
            mRightAdapter.setList(rightds);

            // Example: mMiddleLastChecked is 1. Tapping row 2 with four right items checks right
            // row 0. Tapping row 1 again with mRightLastChecked at 3 re-checks row 3.
            if (rightds.size() > 0 && mMiddleLastChecked != position) {
                lv_right.setItemChecked(0, true);
            } else {

                // With no right items the remembered right row falls back to 0.
                if (rightds.size() == 0) {
                    mRightLastChecked = 0;
                }

                lv_right.setItemChecked(mRightLastChecked, mMiddleLastChecked == position);
            }

            // Updated only after the comparisons above, which need the previous value.
            mMiddleLastChecked = position;
            if (mOnMiddleItemClickListener != null) {
                mOnMiddleItemClickListener.onMiddleItemClick(mLeftAdapter.getItem(mLeftLastCheckedPosition), mMiddleAdapter.getItem(mMiddleLastChecked));
            }

        } else { // 右侧ListView点击
            // Commits the left row last tapped and records the right row before notifying the
            // listener.
            mLeftLastCheckedPosition = mLeftLastPosition;
            mRightLastChecked = position;

            if (mOnRightItemClickListener != null) {
                mOnRightItemClickListener.onRightItemClick(mRightAdapter.getItem(mRightLastChecked));
            }
        }
    }


    /**
     * Supplies the middle list for a tapped left item and decides, through getTierSize, whether
     * the right column is shown.
     */
    public interface OnLeftItemClickListener<LEFTD, MIDDLE, RIGHTD> {
        int getTierSize(LEFTD leftBean, BaseBaseAdapter<RIGHTD> rightAdapter);

        List<MIDDLE> provideMiddleList(LEFTD leftBean, int position);
    }

    /**
     * provideRightList receives the middle position on a middle tap but the left position when a
     * left row is re-tapped in three-tier mode.
     */
    public interface OnMiddleItemClickListener<LEFTD, MIDDLE, RIGHTD> {
        List<RIGHTD> provideRightList(MIDDLE middleBean, int positionInLeft);

        void onMiddleItemClick(LEFTD leftBean, MIDDLE middleBean);
    }

    public interface OnRightItemClickListener<RIGHTD> {
        void onRightItemClick(RIGHTD rightBean);
    }
}
