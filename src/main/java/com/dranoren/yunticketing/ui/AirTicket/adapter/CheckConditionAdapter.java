/*
 * Shows a list of check conditions, each row with a name, start and end time, and a checkbox whose
 * state the user toggles by tapping the row. Each toggle is posted on the default EventBus as a
 * UserCheckConditionModel carrying the bean's check style, the row position and the new state, so
 * subscribers learn of the change. Row views are looked up in a position-keyed map instead of
 * being taken from convertView.
 */
package com.dranoren.yunticketing.ui.AirTicket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.AirTicket.bean.CheckConditionBean;
import com.dranoren.yunticketing.ui.AirTicket.model.UserCheckConditionModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 验舱条件adapter
 */


public class CheckConditionAdapter extends BaseAdapter {

    private List<CheckConditionBean> beans;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Views keyed by position; getView reuses the stored view for a position when one is present
     * and inflates a fresh row otherwise.
     */
    Map<Integer, View> map = new HashMap<>();

    public CheckConditionAdapter(Context context, List<CheckConditionBean> beans) {
        this.beans = beans;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the bean, so getItem gives an Integer.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final View view;
        ViewHolder viewHolder;
        //先通过map查找，是否已经绘制过
        if (map.get(position) == null) {
            // Inflated without a parent, so the root's layout parameters from XML are not applied.
            view = mLayoutInflater.inflate(R.layout.item_check_condition, null);
            viewHolder = new ViewHolder();
            viewHolder.checkConditionName = (TextView) view.findViewById(R.id.view_checkcondition_morning);
            viewHolder.checkTimestart = (TextView) view.findViewById(R.id.item_check_condition_starttime);
            viewHolder.checkTimeend = (TextView) view.findViewById(R.id.item_check_condition_endtime);
            viewHolder.checkBox = (CheckBox) view.findViewById(R.id.item_checkcondition_CB);
            viewHolder.timeLink = (TextView) view.findViewById(R.id.item_check_condition_textView);
            viewHolder.container = (RelativeLayout) view.findViewById(R.id.tl_check_condition_item);
            // Texts and the initial check state come from the bean only when the row is built.
            viewHolder.checkConditionName.setText(beans.get(position).getCheckConditionName());
            viewHolder.checkTimestart.setText(beans.get(position).getCheckTimestart());
            viewHolder.checkTimeend.setText(beans.get(position).getCheckTimesEnd());
            viewHolder.checkBox.setChecked(beans.get(position).getIscheced());
            // The checkbox ignores direct taps, so every change goes through the container click
            // below, which also posts the event.
            viewHolder.checkBox.setClickable(false);
            viewHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //当checkbox为选中状态时，点击要修改为不选中
                    if (viewHolder.checkBox.isChecked()) {
                        // The event is posted before the box changes, and the bean's stored check
                        // value is left as it was; only the event and the box carry the new state.
                        EventBus.getDefault().post(new UserCheckConditionModel(beans.get(position).getCheckStyle(), position, false));
                        viewHolder.checkBox.setChecked(false);
                    } else {
                        //当checkbox为不选中状态时，点击要修改为选中
                        EventBus.getDefault().post(new UserCheckConditionModel(beans.get(position).getCheckStyle(), position, true));
                        viewHolder.checkBox.setChecked(true);
                    }
                }
            });
            // 查看是否选中时间， 有文字则展示查看时间
            if (!viewHolder.checkTimestart.getText().toString().trim().equals("")) {
                // When the start time is blank, the link keeps the visibility from its layout.
                viewHolder.timeLink.setVisibility(View.VISIBLE);
            }
            view.setTag(viewHolder);
        }else {
            // The stored view already carries its holder as its tag.
            view = map.get(position);
            viewHolder = (ViewHolder) view.getTag();
        }

        return view;
    }

    class ViewHolder {
        RelativeLayout container;
        TextView checkConditionName;
        TextView checkTimestart;
        TextView checkTimeend;
        CheckBox checkBox;
        TextView timeLink;
    }
}
