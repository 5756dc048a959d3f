/*
 * Lists the cabin fares for a flight being changed and hands the chosen cabin on to the change
 * order screen. Each row shows the cabin name, its price with a trailing ".0" dropped, a discount
 * in tenths, and a child hint for cabins C, Y, F and W. Tapping the rules link opens a dialog of
 * refund and change notes. Those notes come from an ACache-backed list keyed by airline, route,
 * date and cabin, or else from a server request whose reply is then added to that list. Tapping a
 * row, or the dialog's reserve button, goes through reverse. For child-capable cabins, reverse
 * first fetches child fare data; startNextActivity then stores the cabin in the shared
 * ChangedTicketInformation and opens the next activity.
 */
package com.dranoren.yunticketing.ui.AirTicket.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.ui.AirTicket.activity.ChangTicketAirPlaceOrderActivity;
import com.dranoren.yunticketing.ui.AirTicket.activity.PlanTicketChangesTicketDetailActivity;
import com.dranoren.yunticketing.ui.AirTicket.bean.BackThatChange;
import com.dranoren.yunticketing.ui.AirTicket.bean.BackthatchangeBean;
import com.dranoren.yunticketing.ui.AirTicket.bean.ChangedTicketInformation;
import com.dranoren.yunticketing.ui.AirTicket.bean.ChildPlanticketInformation;
import com.dranoren.yunticketing.ui.AirTicket.bean.PlanTicketCabinLoadBean;
import com.dranoren.yunticketing.ui.AirTicket.bean.PlanTicketLoadBean;
import com.dranoren.yunticketing.ui.AirTicket.model.DialogAlertModel;
import com.dranoren.yunticketing.ui.AirTicket.simplecache.ACache;
import com.dranoren.yunticketing.ui.AirTicket.utils.AcackeUtils;
import com.dranoren.yunticketing.ui.AirTicket.viewholder.PlanTicketChekedViewHolder;
import com.dranoren.yunticketing.ui.user.model.BackThatChangeModel;
import com.dranoren.yunticketing.utils.MD5Util;
import com.dranoren.yunticketing.widget.dialogAnimotion.CustomDialogBuilder;
import com.squareup.okhttp.Request;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * The adapter also listens for popup dismissal so it can restore the host window's opacity. Its
 * fields carry per-click state that the nested click listeners and network callbacks share.
 */
public class PlanTicketChangesTicketCabinAdapter extends RecyclerView.Adapter<PlanTicketChekedViewHolder> implements PopupWindow.OnDismissListener {

    private Context mContext;
    private List<PlanTicketCabinLoadBean.DataBean> dates;
    private PlanTicketChekedViewHolder viewHolder;
    private TextView priceShow;
    private TextView cabinShow;
    private TextView discountShow;
    private TextView reverseRightNow;
    private TextView dialoglayoutshowtext;
    private View popupview;

    /**
     * Row index recorded by reverse. The asynchronous child-fare callbacks read it when they
     * finish, so it holds whichever row reverse recorded last.
     */
    private int positionCabin;

    /**
     * Shared order data supplied by the caller. This adapter writes the child fare result and the
     * chosen cabin into it before passing it to ChangTicketAirPlaceOrderActivity.
     */
    private ChangedTicketInformation information;
    private Dialog waitDialog;
    /**
     * Dialog opened by the rules link. The reserve button's listener dismisses it through this
     * field, which is assigned just before show, so it is set by the time the button can be
     * pressed.
     */
    private CustomDialogBuilder dialog;

    /**
     * Working copy of the cached list of rule notes; each entry pairs a lookup key with the note
     * text.
     */
    private BackthatchangeBean mBackthatchangeBean;
    /**
     * Note entry for the tapped cabin, taken from the cache or built from the server reply.
     */
    private BackThatChange mBackThatChage;

    /**
     * Cache handle for this context; AcackeUtils reads and writes the notes list through it.
     */
    private  ACache mACache;
    private int positionRecord;
    private View fatherView;

    /**
     * The context is cast throughout to PlanTicketChangesTicketDetailActivity (wait dialog, toast)
     * and to Activity (window), so it must be an instance of that activity.
     */
    public PlanTicketChangesTicketCabinAdapter(Context context, List<PlanTicketCabinLoadBean.DataBean> dates, ChangedTicketInformation information) {
        this.mContext = context;
        this.dates = dates;
        this.information = information;
        mACache = ACache.get(mContext);

    }

    @Override
    public PlanTicketChekedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root means the item root's layout_ attributes get no parent to
        // resolve against. The holder most recently created is also kept in viewHolder.
        viewHolder = new PlanTicketChekedViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_plan_ticket_detail, null));
        return viewHolder;
    }


    @Subscribe
    public void onEventMainThread(DialogAlertModel event) {
    }

    @Override
    public void onBindViewHolder(PlanTicketChekedViewHolder holder, final int position) {
        fatherView = View.inflate(mContext, R.layout.activity_plan_changes_ticket_detail, null);
        // Listeners below capture this final position, so each click acts on the row index it was
        // bound with.
        holder.itemView.setTag(position);
        holder.shippingSpace.setText(dates.get(position).getCabinName());
        if (dates.get(position)!=null){
            float discount = dates.get(position).getDiscount();
            // Only fractional discounts are shown, on a ten-point scale. For example, 0.85 becomes
            // 8.5 and shows "（8.5折）". A value of 1 or more, or exactly 0, clears the label.
            if (discount<1 && discount!=0){
                DecimalFormat fnum  = new DecimalFormat("##0.0");
                String discountshow=fnum.format(10*discount);
                // Very small discounts round to "0.0" under the "##0.0" pattern (for example 0.004
                // becomes 0.04, which formats as "0.0"), and these are hidden rather than shown as
                // zero.
                if (!discountshow.equals("0.0")){
                    holder.discount.setText("（"+discountshow+"折）");
                }else {
                    holder.discount.setText("");
                }
            }else {
                holder.discount.setText("");
            }
        }
        if (dates.get(position)!=null){
            // Whole-yuan prices drop their ".0". For example, "680.0" splits on the literal dot
            // into ["680", "0"] and shows "￥680", while "680.50" is shown unchanged because its
            // second part is "50".
            if (dates.get(position).getPrice().contains(".")){
                if (dates.get(position).getPrice().trim().split("[.]")[1].equals("0")){
                    holder.price.setText("￥"+dates.get(position).getPrice().trim().split("[.]")[0]);
                }else {
                    holder.price.setText("￥"+dates.get(position).getPrice());
                }
            }else {
                holder.price.setText("￥"+dates.get(position).getPrice().trim());
            }

        }
        // The same four cabin codes are the ones for which reverse looks up child fares before
        // moving on.
        if (dates.get(position).getCabin().equals("C")||dates.get(position).getCabin().equals("Y")||
                dates.get(position).getCabin().equals("F")||dates.get(position).getCabin().equals("W")) {
            holder.childcanchoice.setText("可携带儿童");
        }else {
            holder.childcanchoice.setText("");
        }

        holder.backThatChangeTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // m stays 1 when no cached note matches and becomes 2 when one does; it chooses
                // between the cached dialog and the network request.
                int m = 1;
                positionRecord = position;
                String name = dates.get(position).getCabin();
                // The cache key joins the first two characters of the flight number with the
                // depart city, arrival city, depart date and cabin code. For example, flight
                // "CA1234" from "PEK" to "SHA" in cabin "Y" gives "CA" + "PEK" + "SHA" + date +
                // "Y".
                final String key = information.getUserCheckPlanInformation().getData().get(0).getFlightNo().substring(0, 2) + information.getUserCheckPlanInformation().getData().get(0).getDepartCity() + information.getUserCheckPlanInformation().getData().get(0).getArrivalCity() + information.getDepartDate() + dates.get(position).getCabin();
                if (AcackeUtils.getInstance().readBackthatchange(mACache)!=null){
                    mBackthatchangeBean = AcackeUtils.getInstance().readBackthatchange(mACache);
                    List<BackThatChange> datasBean = mBackthatchangeBean.getBeans();
                    // The loop does not break, so if several entries share the key, the last one
                    // in the list wins.
                    for (int i=0;i<datasBean.size();i++){
                        if (datasBean.get(i).getSignNum().equals(key)){
                            mBackThatChage = datasBean.get(i);
                            m = 2;
                        }
                    }
                }else {
                    // An empty list is stored up front. onResponse later rereads the cache and
                    // appends to the stored list, so this gives it a bean to extend.
                    mBackthatchangeBean = new BackthatchangeBean();
                    List<BackThatChange> datas = new ArrayList<>();
                    mBackthatchangeBean.setBeans(datas);
                    AcackeUtils.getInstance().saveBackthatchange(mACache,mBackthatchangeBean);
                }

                // Cached path: the dialog is built straight from the stored note, with no request.
                if (m == 2){
                    popupview = View.inflate(mContext, R.layout.dialog_layout, null);
                    priceShow = (TextView) popupview.findViewById(R.id.dialog_layout_price);
                    cabinShow = (TextView) popupview.findViewById(R.id.dialog_layout_cabin);
                    discountShow = (TextView) popupview.findViewById(R.id.dialog_layout_discount);
                    reverseRightNow = (TextView) popupview.findViewById(R.id.dialog_layout_reverse_right_now);
                    dialoglayoutshowtext = (TextView) popupview.findViewById(R.id.dialog_layout_showtext);
                    if (dates.get(position).getPrice().contains(".")){
                        if (dates.get(position).getPrice().trim().split("[.]")[1].equals("0")){
                            priceShow.setText("￥" + dates.get(position).getPrice().trim().split("[.]")[0]);
                        }else {
                            priceShow.setText("￥" + dates.get(position).getPrice());
                        }
                    }else {
                        priceShow.setText("￥" + dates.get(position).getPrice().trim());
                    }

                    cabinShow.setText(dates.get(position).getCabinName());
                    // Reserving from the dialog closes it first and then follows the same path as
                    // tapping the row.
                    reverseRightNow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            reverse(position);
                        }
                    });

                    float discount = dates.get(position).getDiscount();
                    if (discount<1 && discount!=0){
                        DecimalFormat fnum  = new DecimalFormat("##0.0");
                        String discountshow=fnum.format(10*discount);
                        if (!discountshow.equals("0.0")){
                            discountShow.setText("（"+discountshow+"折）");
                        }
                    }
                    // A note of the form "refund@change" is split into two sections. split with
                    // limit -1 keeps a trailing empty part, so "abc@" still yields two elements,
                    // and noteInfo[1] exists whenever "@" is present. A note without "@" is shown
                    // as plain text.
                    if (!TextUtils.isEmpty(mBackThatChage.getNote()) && mBackThatChage.getNote().contains("@")){
                        String[] noteInfo = mBackThatChage.getNote().split("@", -1);
                        String note = "退票说明:<br/><font color='#202020'>" + noteInfo[0] + "</font><br/><br/>改签说明:<br/><font color='#202020'>" + noteInfo[1] +"</font>";
                        dialoglayoutshowtext.setText(Html.fromHtml(note));
                    }else if (!TextUtils.isEmpty(mBackThatChage.getNote())){
                        dialoglayoutshowtext.setText(mBackThatChage.getNote());
                    }

                    dialog = CustomDialogBuilder.getInstance(mContext)
                            .withCustomContentView(popupview)
                            .withCloseImage();
                    dialog.show();
                }else {
                    ((PlanTicketChangesTicketDetailActivity) mContext).showWaitDialog();
                    // The request takes its arguments in a different order from the cache key:
                    // airline code, arrival city, cabin, depart city, then date.
                    BackThatChangeModel.sendBackThatChangeRequest(information.getUserCheckPlanInformation().getData().get(0).getFlightNo().substring(0, 2), information.getUserCheckPlanInformation().getData().get(0).getArrivalCity(), dates.get(position).getCabin(), information.getUserCheckPlanInformation().getData().get(0).getDepartCity(), information.getDepartDate(), new OkHttpClientManagerL.ResultCallback<BackThatChangeModel>() {
                        @Override
                        public void onError(Request request, String e) {
                            ((PlanTicketChangesTicketDetailActivity) mContext).hideWaitDialog();
                            ((PlanTicketChangesTicketDetailActivity) mContext).showToast(e);
                        }

                        @Override
                        public void onResponse(BackThatChangeModel response) {
                            ((PlanTicketChangesTicketDetailActivity) mContext).hideWaitDialog();
                            popupview = View.inflate(mContext, R.layout.dialog_layout, null);
                            priceShow = (TextView) popupview.findViewById(R.id.dialog_layout_price);
                            cabinShow = (TextView) popupview.findViewById(R.id.dialog_layout_cabin);
                            discountShow = (TextView) popupview.findViewById(R.id.dialog_layout_discount);
                            reverseRightNow = (TextView) popupview.findViewById(R.id.dialog_layout_reverse_right_now);
                            dialoglayoutshowtext = (TextView) popupview.findViewById(R.id.dialog_layout_showtext);
                            if (dates.get(position).getPrice().contains(".")){
                                if (dates.get(position).getPrice().trim().split("[.]")[1].equals("0")){
                                    priceShow.setText("￥" + dates.get(position).getPrice().trim().split("[.]")[0]);
                                }else {
                                    priceShow.setText("￥" + dates.get(position).getPrice());
                                }
                            }else {
                                priceShow.setText("￥" + dates.get(position).getPrice().trim());
                            }
                            cabinShow.setText(dates.get(position).getCabinName());
                            reverseRightNow.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    reverse(position);
                                }
                            });

                            float discount = dates.get(position).getDiscount();
                            if (discount<1 && discount!=0){
                                DecimalFormat fnum  = new DecimalFormat("##0.0");
                                String discountshow=fnum.format(10*discount);
                                if (!discountshow.equals("0.0")){
                                    discountShow.setText("（"+discountshow+"折）");
                                }
                            }
                            // With empty data the text view keeps its layout default; otherwise
                            // the same "@" split as the cached path applies.
                            if (!TextUtils.isEmpty(response.getData())){
                                Log.e("note", response.toString());
                                if (response.getData().contains("@")){
                                    String[] noteInfo = response.getData().split("@", -1);
                                    String note = "退票说明:<br/><font color='#202020'>" + noteInfo[0] + "</font><br/><br/>改签说明:<br/><font color='#202020'>" + noteInfo[1] +"</font>";
                                    dialoglayoutshowtext.setText(Html.fromHtml(note));
                                }else {
                                    dialoglayoutshowtext.setText(response.getData());
                                }
                            }

                            dialog = CustomDialogBuilder.getInstance(mContext)
                                    .withCustomContentView(popupview)
                                    .withCloseImage();
                            dialog.show();
                            // The reply is appended under the same key and saved, so the next tap
                            // on this cabin for this route and date takes the cached path. Entries
                            // are only appended, never replaced.
                            mBackthatchangeBean = AcackeUtils.getInstance().readBackthatchange(mACache);
                            mBackThatChage = new BackThatChange(key,response.getData());
                            mBackthatchangeBean.getBeans().add(mBackThatChage);
                            AcackeUtils.getInstance().saveBackthatchange(mACache,mBackthatchangeBean);
                        }
                    });
                }

            }
        });

        // Tapping anywhere on the row reserves the cabin directly, without showing the rules
        // dialog.
        holder.rlParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reverse(position);
            }
        });

    }

    /**
     * 查询及带儿童票价
     * @param position
     */
    private void reverse(int position) {
        // Stored in a field because getChildPlanTicket's callbacks need the row after the request
        // returns.
        positionCabin = position;
        if (dates.get(position).getCabin().equals("C")||dates.get(position).getCabin().equals("Y")||
                dates.get(position).getCabin().equals("F")||dates.get(position).getCabin().equals("W")) {
            ((PlanTicketChangesTicketDetailActivity) mContext).showWaitDialog();
            getChildPlanTicket(information.getDepartCityCode(), information.getArrivalCityCode(),
            information.getUserCheckPlanInformation().getData().get(0).getFlightNo(), information.getDepartDate(),dates.get(position).getCabin());
        }else {
            // Cabins without child fares clear any child fare data left from an earlier choice
            // before moving on.
            information.setChildPlanticketInformation(null);
            startNextActivity(positionCabin);
        }
    }


    @Override
    public int getItemCount() {
        return dates.size();
    }

    @Override
    public void onDismiss() {

        // Resets the window alpha to fully opaque when a popup is dismissed.
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = 1.0f;
        ((Activity) mContext).getWindow().setAttributes(lp);
    }


    /**
     * 带儿童票
     *
     * @param depCode   出发城市
     * @param arrCode   到达城市
     * @param flightNo  航班号
     * @param depDate   出发日期
     * @param seatClass 座位舱位
     */
    public void getChildPlanTicket(String depCode, String arrCode, String flightNo, String depDate, String seatClass) {

        // The request signature is MD5Util.up32 over depart code, arrival code, flight number,
        // depart date and a fixed suffix. The cabin code is sent but is not part of the signature.
        String sign = MD5Util.up32(depCode + arrCode + flightNo + depDate + "SIGN_SECRET_PLACEHOLDER");
        ChildPlanticketInformation.sendChildPlanTicketActData(depCode, arrCode, flightNo, depDate, seatClass, sign, new OkHttpClientManagerL.ResultCallback<ChildPlanticketInformation>() {
            @Override
            public void onError(Request request, String e) {
                // A failed child fare lookup does not stop the order: child data is cleared and
                // the flow continues.
                information.setChildPlanticketInformation(null);
                ((PlanTicketChangesTicketDetailActivity) mContext).hideWaitDialog();
                startNextActivity(positionCabin);
            }

            @Override
            public void onResponse(ChildPlanticketInformation response) {
                // A non-null response is stored on the shared information and the flow moves on to
                // the order screen.
                if (response != null) {
                    ((PlanTicketChangesTicketDetailActivity) mContext).hideWaitDialog();
                    information.setChildPlanticketInformation(response);
                    startNextActivity(positionCabin);
                }
            }
        });
    }

    /**
     * 跳转到下一界面
     */
    public void startNextActivity(int position) {
        // Records the chosen cabin on the shared information; newIntance then opens the order
        // screen with it.
        information.setUserCheckCabin(dates.get(position));
        ChangTicketAirPlaceOrderActivity.newIntance(mContext, information);
    }


    protected void cancelRequest() {
        // Cancels requests made through OkHttpClientManagerL that are tagged with
        // Constants.BASE_URL.
        OkHttpClientManagerL.cancelTag(Constants.BASE_URL);
    }

}
