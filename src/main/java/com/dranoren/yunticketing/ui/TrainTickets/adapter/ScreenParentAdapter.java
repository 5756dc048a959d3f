/*
 * Shows the parent categories of a side filter menu. The row at CurrentChooseParentPos gets a
 * white background and the main text color; every other row gets another background and a lighter
 * text color. A red spot marks each parent whose list of chosen children is non-empty. Both
 * setters redraw the whole list.
 */
package com.dranoren.yunticketing.ui.TrainTickets.adapter;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.TrainTickets.model.ScreenParentModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Title: ScreenParentAdapter
 * <p>
 * Description: 侧滑菜单父菜单适配器
 */

public class ScreenParentAdapter extends BaseQuickAdapter<ScreenParentModel, BaseViewHolder> {

    /**
     * Starts at 0, so the first parent is highlighted before the user picks one.
     */
    private int CurrentChooseParentPos = 0; //标识当前点击的是哪个父item
    private int ShowVioletSpotPos = -1; //当前选中紫铜小红点

    public ScreenParentAdapter() {
        super(R.layout.layout_screen_parent_item, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, ScreenParentModel item) {

        helper.setText(R.id.tv_name, item.getName());

        // Each branch sets both colors, because recycled rows keep the styling of the row they
        // last showed.
        if (helper.getAdapterPosition() == CurrentChooseParentPos) {

            helper.setBackgroundColor(R.id.arl_parent_item, mContext.getResources().getColor(R.color.white))
                    .setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.txt_color));

        } else {

            helper.setBackgroundColor(R.id.arl_parent_item, mContext.getResources().getColor(R.color.windowbackground2))
                    .setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.txt_color_third));
        }

        //父布局是否有红点提示
        if (item.getTagChildHasChoose().size() > 0) {
            // getTagChildHasChoose must not return null, since its size is read.
            helper.setVisible(R.id.iv_red_spot, true);
        } else {
            helper.setVisible(R.id.iv_red_spot, false);
        }

    }

    /**
     * Refreshes every row, so the old highlight is cleared without its position being known.
     */
    public void setCurrentChooseParentPos(int currentChooseParentPos) {
        CurrentChooseParentPos = currentChooseParentPos;

        //刷新
        notifyDataSetChanged();
    }

    /**
     * Stores the position and redraws every row.
     */
    public void setShowVioletSpotPos(int showVioletSpotPos) {
        ShowVioletSpotPos = showVioletSpotPos;
        notifyDataSetChanged();
    }
}
