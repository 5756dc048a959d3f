/*
 * Lists alternative trains, each with stations, times, train number, duration, price, up to three
 * seat labels and a marker when getPullInByIdCard is "1". A tap on a row flips both its check box
 * and the item's check flag, so the caller can read the chosen trains from the data. A checked
 * item at position 0 gets a fixed background and a disabled row.
 */
package com.dranoren.yunticketing.ui.TrainTickets.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.TrainTickets.model.TrainSearchListChildModel;
import com.dranoren.yunticketing.ui.TrainTickets.model.TrainSearchListParentModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zhy.autolayout.AutoLinearLayout;

/**
 * Title: TrainAlternateTrafficAdapter
 * <p>
 * Description: 车次详情 适配器
 */

public class TrainAlternateTrafficAdapter extends BaseQuickAdapter<TrainSearchListParentModel.DataBean, BaseViewHolder> {

    private String tvAppointTrainInfo;

    public TrainAlternateTrafficAdapter(String tvAppointTrainInfo) {
        super(R.layout.layout_train_alternatetraffic, null);
        this.tvAppointTrainInfo = tvAppointTrainInfo;
    }

    @Override
    protected void convert(BaseViewHolder helper, final TrainSearchListParentModel.DataBean item) {


        final AutoLinearLayout allParent = helper.getView(R.id.all_parent);
        final CheckBox cbAlternate = helper.getView(R.id.cb_alternate);

        helper.setText(R.id.tv_out_city, item.getFromStation());
        helper.setText(R.id.tv_out_time, item.getFromTime());
        helper.setText(R.id.train_number, item.getTrainNo());
        // getPullInByIdCard must be non-null, since equals is called on it.
        if (item.getPullInByIdCard().equals("1")) {
            helper.setVisible(R.id.iv_pullin_byidcard, true);
        } else {
            helper.setVisible(R.id.iv_pullin_byidcard, false);
        }
        helper.setText(R.id.tv_time_interval, item.getDuration());
        helper.setText(R.id.tv_in_city, item.getToStation());
        helper.setText(R.id.tv_in_time, item.getToTime());

        // There are three cases. A checked item below the top row shows a ticked box. A checked
        // item at position 0 is disabled and drawn with a fixed image, so taps cannot clear it.
        // Anything else shows an unticked box. Each branch sets the enabled state, because a
        // recycled row may have been the disabled top row.
        if (item.isCheck() && helper.getAdapterPosition() != 0) {
            allParent.setEnabled(true);
            cbAlternate.setChecked(true);
            cbAlternate.setBackgroundResource(R.drawable.checkbox_style_train);
        } else if (item.isCheck() && helper.getAdapterPosition() == 0) {
            allParent.setEnabled(false);
            cbAlternate.setBackgroundResource(R.mipmap.ic_trains_optimal_bg);
        } else {
            allParent.setEnabled(true);
            cbAlternate.setChecked(false);
            cbAlternate.setBackgroundResource(R.drawable.checkbox_style_train);
        }

        // The ticket count picks how many seat labels show: 3 or more shows three, and tickets
        // past index 2 are not shown. An empty list hides all three labels.
        if (item.getTickets().size() >= 3) {
            setBottomTvVisibility(helper, 1, 1, 1);
            setBottomTvText(helper, item, 3);
        } else if (item.getTickets().size() == 2) {
            setBottomTvVisibility(helper, 1, 1, 0);
            setBottomTvText(helper, item, 2);
        } else if (item.getTickets().size() == 1) {
            setBottomTvVisibility(helper, 1, 0, 0);
            setBottomTvText(helper, item, 1);
        } else {
            setBottomTvVisibility(helper, 0, 0, 0);
        }

        // The price string is shown as supplied, with no currency sign added.
        helper.setText(R.id.tv_money, item.getPrice());

        // The tap reads the box's shown state rather than the item flag, then sets both to the
        // opposite. A ticked box therefore clears the flag even if they differ.
        allParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (cbAlternate.isChecked()) {

                    item.setCheck(false);

                    cbAlternate.setChecked(false);

                } else {

                    item.setCheck(true);

                    cbAlternate.setChecked(true);
                }
            }
        });

    }

    /**
     * The three arguments map in order to the tv_second_class_seat, tv_first_class_seat and
     * tv_business_class_seat labels. A 0 hides the label and any other value shows it. For
     * example, (1, 1, 0) shows the first two and hides the third.
     */
    private void setBottomTvVisibility(BaseViewHolder helper, int firstVisibility, int secondVisibility, int thirdVisibility) {

        if (firstVisibility == 0) {
            helper.setVisible(R.id.tv_second_class_seat, false);
        } else {
            helper.setVisible(R.id.tv_second_class_seat, true);
        }

        if (secondVisibility == 0) {
            helper.setVisible(R.id.tv_first_class_seat, false);
        } else {
            helper.setVisible(R.id.tv_first_class_seat, true);
        }

        if (thirdVisibility == 0) {
            helper.setVisible(R.id.tv_business_class_seat, false);
        } else {
            helper.setVisible(R.id.tv_business_class_seat, true);
        }

    }

    /**
     * Fills the first num labels from tickets 0 to num-1, each as seat name, seat count and 张. A
     * ticket named X with 12 seats gives "X12张". The caller must ensure the list holds at least
     * num entries; a num outside 1 to 3 writes nothing.
     */
    private void setBottomTvText(BaseViewHolder helper, TrainSearchListParentModel.DataBean item, int num) {

        if (num == 3) {

            helper.setText(R.id.tv_second_class_seat, item.getTickets().get(0).getSeatName() + item.getTickets().get(0).getSeats() + "张");
            helper.setText(R.id.tv_first_class_seat, item.getTickets().get(1).getSeatName() + item.getTickets().get(1).getSeats() + "张");
            helper.setText(R.id.tv_business_class_seat, item.getTickets().get(2).getSeatName() + item.getTickets().get(2).getSeats() + "张");
        } else if (num == 2) {

            helper.setText(R.id.tv_second_class_seat, item.getTickets().get(0).getSeatName() + item.getTickets().get(0).getSeats() + "张");
            helper.setText(R.id.tv_first_class_seat, item.getTickets().get(1).getSeatName() + item.getTickets().get(1).getSeats() + "张");

        } else if (num == 1) {

            helper.setText(R.id.tv_second_class_seat, item.getTickets().get(0).getSeatName() + item.getTickets().get(0).getSeats() + "张");
        }
    }
}
