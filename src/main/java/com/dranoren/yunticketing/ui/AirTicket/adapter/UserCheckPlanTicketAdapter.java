/*
 * Binds a list of flight offers to RecyclerView rows and, for flights with stops, fetches the stop
 * list and shows it in a dialog. Each bound row gets its route, times, airline and model, adult
 * price, discount or cabin text, seat count and logo. The row's position goes into its tag so the
 * one adapter-wide click listener can report it through MyItemClickListener. Tapping the stop
 * label puts the hosting PlanTicketListShowActivity into its wait state and calls getStartnum, so
 * the context passed in must be that activity.
 */
package com.dranoren.yunticketing.ui.AirTicket.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.ui.AirTicket.activity.PlanTicketListShowActivity;
import com.dranoren.yunticketing.ui.AirTicket.bean.AirStopNumBean;
import com.dranoren.yunticketing.ui.AirTicket.bean.PlanTicketLoadBean;
import com.dranoren.yunticketing.ui.AirTicket.viewholder.MyItemClickListener;
import com.dranoren.yunticketing.ui.AirTicket.viewholder.UserCheckPlanTicketViewHolder;
import com.dranoren.yunticketing.utils.FrescoTool;
import com.dranoren.yunticketing.utils.MD5Util;
import com.dranoren.yunticketing.utils.ToastUtil;
import com.dranoren.yunticketing.utils.Tools;
import com.dranoren.yunticketing.utils.log.Log;
import com.dranoren.yunticketing.widget.dialogAnimotion.CustomDialogBuilder;
import com.squareup.okhttp.Request;

import java.text.DecimalFormat;
import java.util.List;

public class UserCheckPlanTicketAdapter extends RecyclerView.Adapter<UserCheckPlanTicketViewHolder> implements View.OnClickListener {
    private CustomDialogBuilder dialogBuilder;
    private Context mContext;
    /**
     * Flight offers indexed by adapter position; their count drives getItemCount.
     */
    private List<PlanTicketLoadBean.DataBean> dates;
    private String startPlaceName;
    private String arrivelPlaceName;
    /**
     * Route names and departure date shared by every row; depDate is also sent with each stop-list
     * request.
     */
    private String depDate;

    private MyItemClickListener mItemClickListener = null;

    public UserCheckPlanTicketAdapter(Context context, List<PlanTicketLoadBean.DataBean> dataBeanList, String startPlaceName, String arrivelPlaceName, String depDate) {
        this.mContext = context;
        this.dates = dataBeanList;
        this.startPlaceName = startPlaceName;
        this.arrivelPlaceName = arrivelPlaceName;
        this.depDate = depDate;
    }

    @Override
    public UserCheckPlanTicketViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_plan_ticket_list, parent, false);
        // The adapter itself handles row clicks; onClick reads the position from the tag that
        // onBindViewHolder sets.
        view.setOnClickListener(this);
        return new UserCheckPlanTicketViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final UserCheckPlanTicketViewHolder holder, final int position) {
        // The terminal is appended to the city name when present, otherwise the bare city name is
        // shown.
        if (dates.get(position).getDepartTerminal() != null) {
            holder.startplace.setText(startPlaceName + dates.get(position).getDepartTerminal());
        } else {
            holder.startplace.setText(startPlaceName);
        }
        if (dates.get(position).getArrivalTerminal() != null) {
            holder.arriveplace.setText(arrivelPlaceName + dates.get(position).getArrivalTerminal());
        } else {
            holder.arriveplace.setText(arrivelPlaceName);
        }
        if (dates.get(position).getDepartTime() != null) {
            holder.starttime.setText(dates.get(position).getDepartTime());
        } else {
            holder.starttime.setText("");
        }
        if (dates.get(position).getArrivalTime() != null) {
            holder.arrivetime.setText(dates.get(position).getArrivalTime());
        } else {
            holder.arrivetime.setText("");
        }
        // Airline, flight number and model are shown together only when all three are non-null;
        // otherwise the text is cleared so a recycled row shows nothing stale.
        if (dates.get(position).getAirwaysName() != null && dates.get(position).getFlightNo() != null && dates.get(position).getFlightModel() != null) {
            holder.planModle.setText(dates.get(position).getAirwaysName() + dates.get(position).getFlightNo() + " | " + dates.get(position).getFlightModel());
        } else {
            holder.planModle.setText("");
        }
        if (dates.get(position) != null) {
            holder.planticketprice.setText(dates.get(position).getAdultPrice() + "");
        }

        //如果折扣为0或者大于等于1，则直接显示cabinname
        if (dates.get(position) != null) {
            float discount = dates.get(position).getDiscount();

            // Worked examples: discount 0.85 formats as "8.5", giving the cabin name plus "8.5折";
            // 0.004 formats as "0.0", so only the cabin name shows; 0 or 1.2 skip formatting and
            // show the cabin name.
            if (discount != 0 && discount < 1) {
                DecimalFormat fnum = new DecimalFormat("##0.0");
                String discountshow = fnum.format(discount * 10);

                if (dates.get(position).getCabinName() != null) {
                    if (!discountshow.equals("0.0")) {
                        holder.planticketdiscount.setText(dates.get(position).getCabinName() + discountshow + "折");
                    } else {
                        holder.planticketdiscount.setText(dates.get(position).getCabinName());
                    }
                } else {
                    if (!discountshow.equals("0.0")) {
                        holder.planticketdiscount.setText(discountshow + "折");
                    } else {
                        holder.planticketdiscount.setText("");
                    }
                }
            } else {
                holder.planticketdiscount.setText(dates.get(position).getCabinName());
            }
        }

        if (dates.get(position) != null) {
            // A null seat count, or the value "A", clears the remaining-seat text.
            if (dates.get(position) != null && dates.get(position).getSeatNum() != null && !dates.get(position).getSeatNum().equals("A")) {
                holder.leftcount.setText(mContext.getResources().getString(R.string.left) + dates.get(position).getSeatNum() + mContext.getResources().getString(R.string.leftCompany));
            } else {
                holder.leftcount.setText("");
            }
        }
        // getStopnum must hold a parseable integer string, otherwise parseInt throws
        // NumberFormatException during binding.
        if (Integer.parseInt(dates.get(position).getStopnum()) > 0) {
            //有经停站时显示“共享 经停”
            holder.shareTV.setText("共享 经停");
        } else {
            holder.shareTV.setText("");
        }

        // A new listener replaces the old one on each bind; it checks the label's text rather than
        // the data, so only rows labelled with stops start a request.
        holder.shareTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (holder.shareTV.getText().toString().trim().contains("经停")) {

                    ((PlanTicketListShowActivity) mContext).showWaitDialog();
                    getStartnum(depDate, dates.get(position).getFlightNo(), MD5Util.low32("YOUR_SIGN_SALT"), dates.get(position));

                    Log.e("shareTV", "点击成功");
                }
            }
        });
        // Refreshed on every bind so a recycled view reports its current position to onClick.
        holder.itemView.setTag(Integer.valueOf(position));

        // The logo is loaded at 15dp square; a null logo clears the image so a recycled row does
        // not keep another airline's picture.
        if (dates.get(position).getAirwaysLogo() != null) {
            FrescoTool.loadImage(holder.planPic, dates.get(position).getAirwaysLogo(), Tools.dip2px(holder.planPic.getContext(), 15), Tools.dip2px(holder.planPic.getContext(), 15));
        } else {
            holder.planPic.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        return dates.size();
    }

    @Override
    public void onClick(View v) {
        if (mItemClickListener != null) {
            mItemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }

    public void setOnItemClickListener(MyItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    /**
     * Sends the stop-list request for one flight with MD5Util.low32's result as the data sign.
     * Both callbacks hide the wait dialog first, so it is dismissed whether the call fails or
     * succeeds.
     */
    private void getStartnum(String depDate, String FlightNo, String dataSign, final PlanTicketLoadBean.DataBean dataBean) {
        AirStopNumBean.sendStarNumData(depDate, FlightNo, dataSign, new OkHttpClientManagerL.ResultCallback<AirStopNumBean>() {
            @Override
            public void onError(Request request, String e) {
                ((PlanTicketListShowActivity) mContext).hideWaitDialog();
                ToastUtil.showToast(mContext, e);
            }

            @Override
            public void onResponse(AirStopNumBean response) {
                ((PlanTicketListShowActivity) mContext).hideWaitDialog();
                showInfoDialog(response.getData(), dataBean);
            }
        });
    }

    /**
     * Wraps a ListView of stops in a dialog that touching outside does not dismiss, animated over
     * 400 ms and closed through its close image.
     */
    private void showInfoDialog(List<AirStopNumBean.DataBean> data, PlanTicketLoadBean.DataBean dataBean) {
        View view = View.inflate(mContext, R.layout.dialog_startnum, null);
        ListView startnum = (ListView) view.findViewById(R.id.dialog_show_startnum);
        StartNumAdaper adaper = new StartNumAdaper(mContext, data);
        startnum.setAdapter(adaper);

        dialogBuilder = CustomDialogBuilder.getInstance(mContext)
                .isCancelableOnTouchOutside(false)
                .withDuration(400)
                .withCustomContentView(view)
                .withCloseImage();

        dialogBuilder.show();
    }
}
