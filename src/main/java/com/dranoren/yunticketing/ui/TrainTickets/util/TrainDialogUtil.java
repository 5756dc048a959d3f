/*
 * Builds and shows the train-ticket dialogs through CustomDialogBuilder: a stop list, a
 * cancel-reason picker, a warning shown before an order is cancelled, a titled info text, and an
 * insurance panel with policy and invoice links. Each show method inflates or configures the
 * content, stores the built dialog in its own field and shows it. The matching dismiss method
 * closes that stored dialog only while it is showing, then clears the field. The cancel and
 * warning dialogs save the caller's callback in a field, and the button listeners at the end
 * report through it, so the show call must come before any of those buttons can fire.
 */
package com.dranoren.yunticketing.ui.TrainTickets.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.TrainTickets.adapter.CancleInfoAdapter;
import com.dranoren.yunticketing.ui.TrainTickets.adapter.StopInfoAdapter;
import com.dranoren.yunticketing.ui.TrainTickets.model.StopInfoModel;
import com.dranoren.yunticketing.widget.dialogAnimotion.CustomDialogBuilder;

import java.util.ArrayList;
import java.util.List;

public class TrainDialogUtil {

    /**
     * Each builder field holds the dialog from the latest matching show call until its dismiss
     * method sets the field to null.
     */
    private CustomDialogBuilder stopInfoDialogBuilder;
    private CustomDialogBuilder cancleDialogBuilder;
    private CustomDialogBuilder threeCancleDialogBuilder;
    private CustomDialogBuilder trainExplainDialogBuilder;
    private CustomDialogBuilder trainInsuranceDialogBuilder;
    /**
     * Callback saved by showCancleInfo and read by both cancel-dialog buttons.
     */
    private CancleAdapter cancleAdapter;
    /**
     * This is the reason last picked in the cancel list. The list callback assigns it and each
     * showCancleInfo call resets it, so it does not carry over into later cancel dialogs.
     */
    private String cbTrainStr="";
    /**
     * Callback saved by showThreeInfo; only the confirm button of the warning calls it.
     */
    private ThreeCancleAdapter2 threeCancleAdapter2;


    private TrainDialogUtil() {
    }

    /**
     * The holder class is loaded, and the single instance created, on the first call to this
     * method.
     */
    public static TrainDialogUtil getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static TrainDialogUtil instance = new TrainDialogUtil();
    }


    //给予三次取消订单的回调
    public interface ThreeCancleAdapter2{
        void threeCancleEvent();
    }

    //取消订单原因的回调
    public interface CancleAdapter{
        /**
         * Receives the chosen reason, or an empty string when the user skips.
         */
        void cancleEvent(String cbTrain);
    }


    //经停信息
    public void showStopInfo(Context context, List<StopInfoModel.DataBean> stopInfoModels){
       View view=View.inflate(context, R.layout.dialog_stop_info,null);
       RecyclerView rlStopList=(RecyclerView)view.findViewById(R.id.rl_stop_list);
       rlStopList.setHasFixedSize(true);
       rlStopList.setLayoutManager(new LinearLayoutManager(context));
       // The adapter gets the stop count in its constructor and the rows separately through
       // setNewData.
       StopInfoAdapter stopInfoAdapter=new StopInfoAdapter(stopInfoModels.size());
       rlStopList.setAdapter(stopInfoAdapter);
       stopInfoAdapter.setNewData(stopInfoModels);
       // isCancelableOnTouchOutside(false) stops a tap outside from closing the dialog; every
       // dialog in this class uses the same settings and duration.
       stopInfoDialogBuilder = CustomDialogBuilder.getInstance(context)
              .isCancelableOnTouchOutside(false)
              .withDuration(400)
              .withCustomContentView(view)
              .withCloseImage();

       stopInfoDialogBuilder.show();
    }

    //取消经停信息dialog
    public void dismissStopInfo(){
        // The isShowing check means a dialog already closed some other way keeps its field; only
        // an open one is dismissed and dropped.
        if (stopInfoDialogBuilder!=null&& stopInfoDialogBuilder.isShowing()){
            stopInfoDialogBuilder.dismiss();
            stopInfoDialogBuilder =null;
        }
    }

    //行程取消信息
    public void showCancleInfo(Context context, ArrayList<String> CancleInfos, CancleAdapter cancleAdapter){
        // Stored in the field because the button listeners read the callback from there, not from
        // this argument.
        this.cancleAdapter = cancleAdapter;
        cbTrainStr = "";
        View view=View.inflate(context, R.layout.dialog_train_cancle_info,null);
        RecyclerView rlCancleList=(RecyclerView)view.findViewById(R.id.rl_cancle_list);
        rlCancleList.setHasFixedSize(true);
        rlCancleList.setLayoutManager(new LinearLayoutManager(context));
        // Each selection in the list overwrites cbTrainStr, so only the last pick is kept; the
        // same list goes to the constructor and to setNewData.
        CancleInfoAdapter cancleInfoAdapter=new CancleInfoAdapter(CancleInfos, new CancleInfoAdapter.CbTrainAdapter() {
            @Override
            public void cbTrain(String cbTrain) {
                cbTrainStr = cbTrain;
            }
        });
        rlCancleList.setAdapter(cancleInfoAdapter);
        cancleInfoAdapter.setNewData(CancleInfos);
        // Skip and submit each close the dialog before calling the saved callback, so the callback
        // runs with the dialog already dismissed.
        cancleDialogBuilder = CustomDialogBuilder.getInstance(context)
                .isCancelableOnTouchOutside(false)
                .withDuration(400)
                .withCustomContentView(view)
                .withCancelText("直接跳过", mOnCancleListener)
                .withComfirmText("提交", mOnCancleComfirmListener)
                .withComfirmTextColor(context.getResources().getColor(R.color.colorAccent))
                .withCloseImage();

       cancleDialogBuilder.show();
    }

    //取消跳过信息dialog
    public void dismissCancleInfo(){
        if (cancleDialogBuilder!=null&&cancleDialogBuilder.isShowing()){
            cancleDialogBuilder.dismiss();
            cancleDialogBuilder=null;
        }
    }

    //三次取消提示
    public void showThreeInfo(Context context,ThreeCancleAdapter2 threeCancleAdapter2){
       this.threeCancleAdapter2 =threeCancleAdapter2;
        // This dialog has no close image and ignores taps outside, so it ends through its two
        // buttons or dismissThreeInfo. "Think again" only closes it; "cancel order" closes it and
        // fires the callback.
        threeCancleDialogBuilder = CustomDialogBuilder.getInstance(context)
                .isCancelableOnTouchOutside(false)
                .withDuration(400)
                .withMessage("根据12306规定，每个账号一天取消3次订单后（包括自动取消），当天不可以进行购票，是否确认取消。")
                .withCancelText("再考虑",mOnThreeCancleListener)
                .withComfirmText("取消订单",mOnThreeCancleComfirmListener)
                .withComfirmTextColor(context.getResources().getColor(R.color.colorAccent));

        threeCancleDialogBuilder.show();
    }

    //取消三次取消提示
    public void dismissThreeInfo(){
        if (threeCancleDialogBuilder!=null&&threeCancleDialogBuilder.isShowing()){
            threeCancleDialogBuilder.dismiss();
            threeCancleDialogBuilder=null;
        }
    }

    //显示购票说明
    public void showTrainExplainInfo(Context context,String title,String info){
        // Title and message come straight from the caller, and the message is left-aligned.
        trainExplainDialogBuilder = CustomDialogBuilder.getInstance(context)
                .isCancelableOnTouchOutside(false)
                .withDuration(400)
                .withTitle(title)
                .withMessage(info)
                .withMessageGravity(Gravity.LEFT)
                .withCloseImage();
        trainExplainDialogBuilder.show();
    }

    //取消购票说明
    public void dismissTrainExplain(){
        if (trainExplainDialogBuilder!=null&&trainExplainDialogBuilder.isShowing()){
            trainExplainDialogBuilder.dismiss();
            trainExplainDialogBuilder=null;
        }
    }

    //显示火车票保险说明
    public void showTrainInsuranceInfo(final Activity activity, final String policyInfo, final String invoiceInfo, final String invoiceMsg){
        View view=View.inflate(activity, R.layout.dialog_train_insurance_info,null);
        TextView tvPolicyInfo=(TextView)view.findViewById(R.id.tv_policy_info);
        TextView tvInvoiceInfo=(TextView)view.findViewById(R.id.tv_invoice_info);
        // The policy label is shown even when policyInfo is empty; the click handler below then
        // does nothing.
        tvPolicyInfo.setText("电子保单:"+policyInfo);
        // With no invoice link, the fallback invoiceMsg is shown in red; otherwise the link itself
        // is shown in the normal text colour. The span starts at 5 because the prefix 电子发票: is
        // five characters long, so only the appended text is coloured. For invoiceMsg "abc" the
        // string has length 8 and the span covers indexes 5 to 8.
        if (TextUtils.isEmpty(invoiceInfo)){
            SpannableString spannableString=new SpannableString("电子发票:"+invoiceMsg);
            //设置文字的前景色
            spannableString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.red)),
                    5,spannableString.length() , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvInvoiceInfo.setText(spannableString);
        }else {
            SpannableString spannableString=new SpannableString("电子发票:"+invoiceInfo);
            //设置文字的前景色
            spannableString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.txt_color)),
                    5,spannableString.length() , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvInvoiceInfo.setText(spannableString);
        }

        // Opens policyInfo as a URL only when it is non-empty.
        tvPolicyInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(policyInfo)){
                    toBrowser(activity,policyInfo);
                }
            }
        });

        // Tests invoiceInfo rather than the shown text, so a row showing invoiceMsg opens nothing.
        tvInvoiceInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(invoiceInfo)){
                    toBrowser(activity,invoiceInfo);
                }
            }
        });

        trainInsuranceDialogBuilder = CustomDialogBuilder.getInstance(activity)
                .isCancelableOnTouchOutside(false)
                .withDuration(400)
                .withCustomContentView(view)
                .withCloseImage();

        trainInsuranceDialogBuilder.show();
    }

    //跳转到浏览器
    private void toBrowser(Activity activity,String url){
        Intent intent = new Intent();
        // The action string equals Intent.ACTION_VIEW; with the parsed URI as data, the system
        // picks an app that can show the link.
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        activity.startActivity(intent);
    }

    //取消保险
    public void dismissTrainInsurance(){
        if (trainInsuranceDialogBuilder!=null&&trainInsuranceDialogBuilder.isShowing()){
            trainInsuranceDialogBuilder.dismiss();
            trainInsuranceDialogBuilder=null;
        }
    }

    /**
     * Skip: closes the dialog and reports an empty reason whatever was selected.
     */
    private View.OnClickListener mOnCancleListener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            cancleDialogBuilder.dismiss();
            cancleAdapter.cancleEvent("");
        }
    };


    /**
     * Submit sends the last picked reason, which is "" if none has been picked in this dialog.
     */
    private View.OnClickListener mOnCancleComfirmListener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            cancleDialogBuilder.dismiss();
            cancleAdapter.cancleEvent(cbTrainStr);
        }
    };

    /**
     * "Think again": closes the warning without calling threeCancleAdapter2.
     */
    private View.OnClickListener mOnThreeCancleListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            threeCancleDialogBuilder.dismiss();
        }
    };

    /**
     * Confirm: closes the warning, then fires the callback saved by showThreeInfo.
     */
    private View.OnClickListener mOnThreeCancleComfirmListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            threeCancleDialogBuilder.dismiss();
            threeCancleAdapter2.threeCancleEvent();
        }
    };


    /**
     * Builds a new list of five fixed reasons on each call, the last being "other", so a caller
     * may change the result without affecting later calls.
     */
    public ArrayList<String> getCancleInfo(){
        ArrayList<String> cancleDatas=new ArrayList<>();
        String str1="余额不足，无法支付";
        String str2="乘车相关信息填写错误";
        String str3="行程有变，不需要这笔订单了";
        String str4="我只是来看看，不想购买了";
        String str5="其他";
        cancleDatas.add(str1);
        cancleDatas.add(str2);
        cancleDatas.add(str3);
        cancleDatas.add(str4);
        cancleDatas.add(str5);
        return cancleDatas;
    }
}
