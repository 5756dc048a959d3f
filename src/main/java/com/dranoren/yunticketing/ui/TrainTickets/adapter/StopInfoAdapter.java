/*
 * Lists a train's stops in order, one row per station with its times and stay time. The first and
 * last rows are found using the stopSize passed in. They get the accent color, show the stay time
 * with no unit, and replace one time with a station label. Other rows use the normal color and add
 * the minute character to the stay time.
 */
package com.dranoren.yunticketing.ui.TrainTickets.adapter;

import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.TrainTickets.model.StopInfoModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Title: StopInfoAdapter
 * <p>
 * Description: 车次经停站
 */

public class StopInfoAdapter extends BaseQuickAdapter<StopInfoModel.DataBean, BaseViewHolder> {
    /**
     * Should equal the number of stops in the data; any other value moves the last-stop styling to
     * a different row or drops it.
     */
    private final int stopSize;

    public StopInfoAdapter(int stopSize) {
        super(R.layout.layout_stop_info_item, null);

        this.stopSize = stopSize;
    }

    @Override
    protected void convert(BaseViewHolder helper, StopInfoModel.DataBean item) {
        TextView tvStartCity = helper.getView(R.id.tv_start_city);
        TextView tvDepartureTime = helper.getView(R.id.tv_departure_time);
        TextView tvArrivalTime = helper.getView(R.id.tv_arrival_time);
        TextView tvResidenceTime = helper.getView(R.id.tv_residence_time);

        // With stopSize 5, positions 0 and 4 take this branch. With stopSize 1, position 0 is both
        // first and last.
        if (helper.getLayoutPosition() == 0 || helper.getLayoutPosition() == stopSize - 1) {

            tvStartCity.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
            tvDepartureTime.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
            tvArrivalTime.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
            tvResidenceTime.setTextColor(mContext.getResources().getColor(R.color.colorAccent));

            tvResidenceTime.setText(item.getStayTimeSpan());
        } else {
            // All four colors are set again, because recycled rows may still carry the accent
            // color.
            tvStartCity.setTextColor(mContext.getResources().getColor(R.color.txt_color));
            tvDepartureTime.setTextColor(mContext.getResources().getColor(R.color.txt_color));
            tvArrivalTime.setTextColor(mContext.getResources().getColor(R.color.txt_color));
            tvResidenceTime.setTextColor(mContext.getResources().getColor(R.color.txt_color));

            tvResidenceTime.setText(item.getStayTimeSpan() + "分");
        }


        tvStartCity.setText(item.getStation());

        // The first stop has no arrival, so this column shows the start-station label instead of
        // getArrivalTime.
        if (helper.getLayoutPosition() == 0) {
            tvDepartureTime.setText("始发站");
        } else
            tvDepartureTime.setText(item.getArrivalTime());

        // The last stop has no departure, so this column shows the arrival-station label instead
        // of getDepartureTime.
        if (helper.getLayoutPosition() == stopSize - 1) {
            tvArrivalTime.setText("到达站");
        } else
            tvArrivalTime.setText(item.getDepartureTime());

    }
}
