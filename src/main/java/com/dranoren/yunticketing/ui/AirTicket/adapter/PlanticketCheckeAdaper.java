/*
 * Shows one row per cabin fare of a chosen flight, with its price and discount, and handles two
 * actions from each row. Tapping the refund/change label opens a dialog of that cabin's rules. The
 * rules are read from an ACache list keyed by airline prefix, route, date and cabin, or fetched
 * from the server and appended to that list. Tapping the row, or the dialog's reserve button, runs
 * reverse: cabins C, Y, F and W fetch child fare data first, then startNextActivity records the
 * cabin in the shared UserChoiceTripDatas singleton and opens the next screen. The context must be
 * a PlanTicketDetailActivity, because the wait dialog and toasts are reached through a cast to it.
 */
package com.dranoren.yunticketing.ui.AirTicket.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.ui.AirTicket.GlobalData.UserChoiceTripDatas;
import com.dranoren.yunticketing.ui.AirTicket.activity.AirPlaceOrderActivity_copy;
import com.dranoren.yunticketing.ui.AirTicket.activity.PlanTicketDetailActivity;
import com.dranoren.yunticketing.ui.AirTicket.activity.PlanTicketListShowActivity;
import com.dranoren.yunticketing.ui.AirTicket.bean.BackThatChange;
import com.dranoren.yunticketing.ui.AirTicket.bean.BackthatchangeBean;
import com.dranoren.yunticketing.ui.AirTicket.bean.ChildPlanticketInformation;
import com.dranoren.yunticketing.ui.AirTicket.bean.PlanTicketCabinLoadBean;
import com.dranoren.yunticketing.ui.AirTicket.bean.PlanTicketLoadBean;
import com.dranoren.yunticketing.ui.AirTicket.bean.UserCheckedTicketInformation;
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
 * Keeps no copy of the trip data: every action reads and writes the trip at index noChoiceTripID
 * inside UserChoiceTripDatas directly.
 */
public class PlanticketCheckeAdaper extends RecyclerView.Adapter<PlanTicketChekedViewHolder> {

    private UserChoiceTripDatas mInformation;
    /**
     * Backs every row; getItemCount returns its size, and the positions captured by click
     * listeners index into it again when they fire.
     */
    private List<PlanTicketCabinLoadBean.DataBean> dates;
    private Context mContext;
    private CustomDialogBuilder dialogBuilder;
    private View popupview;
    private TextView priceShow;
    private TextView cabinShow;
    private TextView discountShow;
    private TextView reverseRightNow;
    private CustomDialogBuilder dialog;
    private View fatherView;
    private TextView dialoglayoutshowtext;
    /**
     * Whole list of cached refund/change rules, re-read from ACache on each lookup and saved back
     * after a server fetch.
     */
    private BackthatchangeBean mBackthatchangeBean;
    private ACache mACache;
    /**
     * Set by reverse and read inside geiChildPlanTicket's callbacks, which have no position of
     * their own, so it carries the tapped row across the network call.
     */
    private int positionCabin;
    /**
     * Index of the trip, within UserChoiceTripDatas, whose cabin this adapter lets the user pick.
     */
    private int noChoiceTripID;
    /**
     * Rule entry found in the cache; its note fills the dialog on the cached path.
     */
    private BackThatChange mBackThatChage;
    /**
     * Flight whose cabins are listed; its flight number's first two characters and its cities form
     * both the rule key and the rule request.
     */
    private final PlanTicketLoadBean.DataBean planticket;
    private Dialog waitDialog;
    private int positionRecord;

    /**
     * The ACache is obtained once here and shared by every row's rule lookup.
     */
    public PlanticketCheckeAdaper(Context context, List<PlanTicketCabinLoadBean.DataBean> dates, int noChoiceTripNum, PlanTicketLoadBean.DataBean planticket) {
        this.mContext = context;
        this.dates = dates;
        this.noChoiceTripID = noChoiceTripNum;
        this.planticket = planticket;
        mACache = ACache.get(mContext);
    }

    @Override
    public PlanTicketChekedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the RecyclerView supplies the row's layout params when it
        // attaches the view.
        return new PlanTicketChekedViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_plan_ticket_detail,null));
    }

    @Override
    public void onBindViewHolder(final PlanTicketChekedViewHolder holder, final int position) {
        fatherView = View.inflate(mContext, R.layout.activity_plan_ticket_detail,null);
        if (dates.get(position).getCabinName() != null){
            holder.shippingSpace.setText(dates.get(position).getCabinName());
        }
        if (dates.get(position) != null){
            // Only a fraction strictly below 1 and not 0 is shown as a discount, scaled to tenths:
            // 0.75 becomes 7.5 and shows as （7.5折）, while 1 and 0 show nothing.
            if ((dates.get(position).getDiscount() < 1 ) && (dates.get(position).getDiscount() != 0)){
                DecimalFormat fnum = new DecimalFormat("##0.0");
                String discountshow= fnum.format(dates.get(position).getDiscount()*10);
                // A very small fraction such as 0.004 scales to 0.04, formats to "0.0", and is
                // blanked here rather than shown.
                if (!discountshow.equals("0.0")){
                    holder.discount.setText("（" + discountshow + "折）");
                }else{
                    holder.discount.setText("");
                }
            }else{
                holder.discount.setText("");
            }
        }

        if (dates.get(position) != null){
            // A price ending in ".0" loses that part ("1200.0" shows ￥1200); other decimals keep
            // the whole string ("1200.50" stays ￥1200.50); a price without a dot is shown trimmed.
            if (dates.get(position).getPrice().contains(".")){
                if (dates.get(position).getPrice().trim().split("[.]")[1].equals("0")){
                    holder.price.setText("￥" + dates.get(position).getPrice().trim().split("[.]")[0]);
                }else{
                    holder.price.setText("￥" + dates.get(position).getPrice());
                }
            }else{
                holder.price.setText("￥" + dates.get(position).getPrice().trim());
            }

        }

        // These four cabin codes get the child label here, and the same four trigger the child
        // fare lookup in reverse.
        if (dates.get(position).getCabin().equals("C") || dates.get(position).getCabin().equals("Y") || dates.get(position).getCabin().equals("F") || dates.get(position).getCabin().equals("W")){
            holder.childcanchoice.setText("可携带儿童");
        }else{
            holder.childcanchoice.setText("");
        }



        if (dates.get(position) != null){
        // Resolves the cabin's refund/change rules, first from the cache and otherwise from the
        // server, then shows them with price, cabin and discount in a dialog.
        holder.backThatChangeTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                positionRecord = position;

                // 1 means no cached rule was found for this cabin; 2 means mBackThatChage holds
                // one.
                int flagState = 1;
                UserCheckedTicketInformation userChoiceTripData = UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().get(noChoiceTripID);
                String strshow = dates.get(position).getCabin();
                Log.e("strshow", strshow);
                // Built from the flight number's first two characters, the departure city, the
                // arrival city, the trip's departure date and the cabin code, so each cabin on
                // each route and date has its own cached entry.
                final String ruleKey = planticket.getFlightNo().substring(0, 2) + planticket.getDepartCity() + planticket.getArrivalCity() + userChoiceTripData.getDepartDate() + strshow;
                // Look up refund/change rules already cached for this cabin
                if (AcackeUtils.getInstance().readBackthatchange(mACache) != null){
                    mBackthatchangeBean = AcackeUtils.getInstance().readBackthatchange(mACache);
                    List<BackThatChange> datasBean = mBackthatchangeBean.getBeans();
                    // The loop has no break, so if the same key was stored more than once, the
                    // last match wins.
                    for (int i = 0 ;i<datasBean.size();i++){
                        if (datasBean.get(i).getSignNum().equals(ruleKey)){
                            mBackThatChage = datasBean.get(i);
                            flagState = 2;
                            Log.e("strshow",datasBean.get(i).getSignNum() + " " + dates.get(position).getCabin());
                        }

                    }
                    Log.e("strshow","执行1");
                }else{

                    // Saving an empty list when nothing is cached yet means the read in onResponse
                    // finds a bean whose list it can append to.
                    mBackthatchangeBean = new BackthatchangeBean();
                    List<BackThatChange> datas = new ArrayList<BackThatChange>();
                    mBackthatchangeBean.setBeans(datas);
                    AcackeUtils.getInstance().saveBackthatchange(mACache,mBackthatchangeBean);
                    Log.e("strshow","执行2");

                }
                if (flagState == 2){
                    Log.e("strshow","执行3");

                    popupview = View.inflate(mContext, R.layout.dialog_layout, null);
                    priceShow = (TextView) popupview.findViewById(R.id.dialog_layout_price);
                    cabinShow = (TextView) popupview.findViewById(R.id.dialog_layout_cabin);
                    discountShow = (TextView) popupview.findViewById(R.id.dialog_layout_discount);
                    reverseRightNow = (TextView) popupview.findViewById(R.id.dialog_layout_reverse_right_now);
                    dialoglayoutshowtext = (TextView) popupview.findViewById(R.id.dialog_layout_showtext);
                    // Same price trimming as the row: "1200.0" shows as ￥1200.
                    if (dates.get(position).getPrice().contains(".")){
                        if (dates.get(position).getPrice().trim().split("[.]")[1].equals("0")){
                            priceShow.setText("￥" + dates.get(position).getPrice().trim().split("[.]")[0]);
                        }else{
                            priceShow.setText("￥" + dates.get(position).getPrice());
                        }
                    }else{
                        priceShow.setText("￥" + dates.get(position).getPrice().trim());
                    }
                    cabinShow.setText(dates.get(position).getCabinName());
                    // Dismisses the rules dialog before starting the booking path for this same
                    // row.
                    reverseRightNow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            reverse(position);
                        }
                    });

                    // Unlike the row, a discount that is out of range or rounds to "0.0" leaves
                    // the dialog's discount text as inflated instead of clearing it.
                    if ((dates.get(position).getDiscount() < 1 ) && (dates.get(position).getDiscount() != 0)){
                        DecimalFormat fnum = new DecimalFormat("##0.0");
                        String discountshow= fnum.format(dates.get(position).getDiscount()*10);
                        if (!discountshow.equals("0.0")){
                            discountShow.setText("（" + discountshow + "折）");
                        }
                    }
                    if (!TextUtils.isEmpty(mBackThatChage.getNote())){
                        Log.e("note",mBackThatChage.getNote());
                        // Splitting with limit -1 keeps a trailing empty part, so a note like
                        // "refund@" still yields two elements and noteInfo[1] exists; the first
                        // part is shown as refund notes and the second as change notes.
                        if (mBackThatChage.getNote().contains("@")){
                            String[] noteInfo = mBackThatChage.getNote().split("@", -1);
                            String note = "退票说明:<br/><font color='#202020'>" + noteInfo[0] + "</font><br/>" + "改签说明:<br/><font color='#202020'>" + noteInfo[1] + "</font>";
                            dialoglayoutshowtext.setText(Html.fromHtml(note));
                        }else{
                            dialoglayoutshowtext.setText(mBackThatChage.getNote());
                        }

                    }

                    // A dialog is built from the freshly inflated popup each time; the dialog
                    // field is reassigned, which is the one the reserve button dismisses.
                    dialog = CustomDialogBuilder
                            .getInstance(mContext)
                            .withTopTip(0)
                            .withCustomContentView(popupview)
                            .withCloseImage();
                    dialog.show();
                }else{
                    Log.e("strshow","执行4");
                    ((PlanTicketDetailActivity)mContext).showWaitDialog();

                    // The arguments run airline prefix, arrival city, cabin code, departure city,
                    // then date; this order differs from the ruleKey order.
                    BackThatChangeModel.sendBackThatChangeRequest(planticket.getFlightNo().substring(0, 2), planticket.getArrivalCity(), dates.get(position).getCabin(), planticket.getDepartCity(),userChoiceTripData.getDepartDate(), new OkHttpClientManagerL.ResultCallback<BackThatChangeModel>() {
                        @Override
                        public void onError(Request request, String e) {
                            ((PlanTicketDetailActivity)mContext).hideWaitDialog();

                            ((PlanTicketDetailActivity)mContext).showToast(e);
                        }

                        @Override
                        public void onResponse(BackThatChangeModel response) {
                            ((PlanTicketDetailActivity)mContext).hideWaitDialog();
                            popupview = View.inflate(mContext, R.layout.dialog_layout, null);
                            priceShow = (TextView) popupview.findViewById(R.id.dialog_layout_price);
                            cabinShow = (TextView) popupview.findViewById(R.id.dialog_layout_cabin);
                            discountShow = (TextView) popupview.findViewById(R.id.dialog_layout_discount);
                            reverseRightNow = (TextView) popupview.findViewById(R.id.dialog_layout_reverse_right_now);
                            dialoglayoutshowtext = (TextView) popupview.findViewById(R.id.dialog_layout_showtext);
                            if (dates.get(position).getPrice().contains(".")){
                                if (dates.get(position).getPrice().trim().split("[.]")[1].equals("0")){
                                    priceShow.setText("￥" + dates.get(position).getPrice().trim().split("[.]")[0]);
                                }else{
                                    priceShow.setText("￥" + dates.get(position).getPrice());
                                }
                            }else{
                                priceShow.setText("￥" + dates.get(position).getPrice().trim());
                            }
                            cabinShow.setText(dates.get(position).getCabinName());
                            reverseRightNow.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                    reverse(position);
                                }
                            });

                            if ((dates.get(position).getDiscount() < 1 ) && (dates.get(position).getDiscount() != 0)){
                                DecimalFormat fnum = new DecimalFormat("##0.0");
                                String discountshow= fnum.format(dates.get(position).getDiscount()*10);
                                if (!discountshow.equals("0.0")){
                                    discountShow.setText("（" + discountshow + "折）");
                                }
                            }
                            // An empty response leaves the note text as inflated, yet the empty
                            // result is still cached below under ruleKey.
                            if (!TextUtils.isEmpty(response.getData())){
                                Log.e("note",response.toString());
                                if (response.getData().contains("@")){
                                    String[] noteInfo = response.getData().split("@", -1);
                                    String note = "退票说明:<br/><font color='#202020'>" + noteInfo[0] + "</font><br/><br/>" + "改签说明:<br/><font color='#202020'>" + noteInfo[1] + "</font>";
                                    dialoglayoutshowtext.setText(Html.fromHtml(note));
                                }else{
                                    dialoglayoutshowtext.setText(response.getData());
                                }

                            }
                            dialog = CustomDialogBuilder
                                    .getInstance(mContext)
                                    .withTopTip(0)
                                    .withCustomContentView(popupview)
                                    .withCloseImage();
                            dialog.show();

                            // Re-reads the cached list, appends the fetched note under the same
                            // key used for lookup, and saves it, so the next tap on this cabin
                            // takes the cached path.
                            mBackthatchangeBean = AcackeUtils.getInstance().readBackthatchange(mACache);
                            mBackThatChage = new BackThatChange(ruleKey,response.getData());
                            mBackthatchangeBean.getBeans().add(mBackThatChage);
                            AcackeUtils.getInstance().saveBackthatchange(mACache,mBackthatchangeBean);
                        }
                    });
                }



            }
        });
        }

        // Tapping anywhere on the row books the cabin without showing its rules.
        holder.rlParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                reverse(position);
            }
        });
    }

    /**
     * With no threadMode given, EventBus delivers to it on the posting thread; the body is empty,
     * so a DialogAlertModel event has no effect here.
     */
    @Subscribe
    public void onEventMainThread(DialogAlertModel dialogAlertModel){
    }


    @Override
    public int getItemCount() {
        return dates.size();
    }

    /**
     * Records the tapped row in positionCabin first, because the child fare path only reaches
     * startNextActivity from an async callback.
     */
    public void reverse(int position) {
        positionCabin = position;
        if (dates.get(position).getCabin().equals("C") || dates.get(position).getCabin().equals("Y") || dates.get(position).getCabin().equals("F") || dates.get(position).getCabin().equals("W")){
            ((PlanTicketDetailActivity)mContext).showWaitDialog();
            // Cities and date come from the stored trip, and the flight number from the first
            // entry of that trip's chosen flight data rather than from planticket.
            geiChildPlanTicket(UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().get(noChoiceTripID).getDepartCityCode(),UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().get(noChoiceTripID).getArrivalCityCode(),UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().get(noChoiceTripID).getUserCheckPlanInformation().getData().get(0).getFlightNo(),UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().get(noChoiceTripID).getDepartDate(),dates.get(position).getCabin());
        }else{
            // Other cabins clear any child fare data left from an earlier choice, so later screens
            // do not use data from another cabin.
            UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().get(noChoiceTripID).setChildPlanticketInformation(null);
            startNextActivity(positionCabin);
        }

    }
    public void geiChildPlanTicket(String depCode,String arrCode,String flightNo,String depDate, final String seatClass) {

        // The request signature is MD5Util.up32 of departure code, arrival code, flight number and
        // date concatenated in that order with a fixed suffix; seatClass is sent but not signed.
        final String sign = MD5Util.up32(depCode + arrCode + flightNo + depDate + "SIGN_SALT_PLACEHOLDER");
        ChildPlanticketInformation.sendChildPlanTicketActData(depCode,arrCode,flightNo,depDate,seatClass,sign, new OkHttpClientManagerL.ResultCallback<ChildPlanticketInformation>() {
            @Override
            public void onError(Request request, String e) {
                // A failed lookup still advances with the chosen cabin; child data is set to null
                // after startNextActivity is called, before the new activity can start.
                startNextActivity(positionCabin);
                UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().get(noChoiceTripID).setChildPlanticketInformation(null);
                ((PlanTicketDetailActivity)mContext).hideWaitDialog();
            }

            @Override
            public void onResponse(ChildPlanticketInformation response) {
                // A null response runs nothing here, so the wait dialog stays up and the next
                // screen is not opened.
                if (response != null){
                    UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().get(noChoiceTripID).setChildPlanticketInformation(response);
                    startNextActivity(positionCabin);
                    ((PlanTicketDetailActivity)mContext).hideWaitDialog();
                }
            }
        });
    }

    /**
     * Marks the trip at noChoiceTripID as chosen with this cabin, then routes to whichever trip
     * still needs a choice, or to the order page once every trip has one.
     */
    public void startNextActivity(int position) {
        UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().get(noChoiceTripID).setUserCheckCabin(dates.get(position));
        UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().get(noChoiceTripID).setChecked(true);
        // Choosing a trip again unchecks every later trip, so they must be picked again after this
        // one changes.
        if (noChoiceTripID+1 < UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().size()){
            int setNullNum = noChoiceTripID + 1;
            for (int j = setNullNum;j<UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().size();j++){
                UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().get(j).setChecked(false);
            }

        }
        // Opens the flight list for the first unchecked trip; with three trips and noChoiceTripID
        // 0, trip 1 is unchecked at i = 1, so the list page opens.
        for (int i = 0 ; i<UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().size();i++){
            if (!UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().get(i).getChecked()){
                Intent intent = new Intent(mContext,PlanTicketListShowActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
                break;
            }else{
                // Only reached when every trip up to the last is checked; with a single trip this
                // is true at once and the order page opens directly with the singleton.
                if (i == UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().size()-1 && UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().get(i).getChecked()){
                    //打款页传值
                    mInformation = UserChoiceTripDatas.getInstance();
                    AirPlaceOrderActivity_copy.newInstance(mContext, mInformation);
                    break;
                }
            }
        }

    }
    /**
     * Asks OkHttpClientManagerL to cancel requests filed under the Constants.BASE_URL tag.
     */
    protected void cancelRequest() {
        OkHttpClientManagerL.cancelTag(Constants.BASE_URL);
    }
}
