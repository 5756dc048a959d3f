/*
 * Shows a home-screen pop-up ad in a dialog and keeps it so it can be checked or closed later. One
 * instance, created when SingletonHolder is first loaded, holds the last CustomDialogBuilder that
 * showAd built; dissmissAd and isShowing act on that stored reference.
 */
package com.dranoren.yunticketing.ui.home.utils;

import android.content.Context;
import android.view.View;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.home.model.IndexStartAndPopupAdModel;
import com.dranoren.yunticketing.utils.FrescoTool;
import com.dranoren.yunticketing.widget.dialogAnimotion.CustomDialogBuilder;
import com.facebook.drawee.view.SimpleDraweeView;

public class ShowAdUtils {
    private CustomDialogBuilder dialogBuilder;
    private ShowAdUtils(){

    }
    /**
     * The holder class loads on the first call, so the JVM creates the instance lazily and only
     * once.
     */
    public static ShowAdUtils getInstance() {
        return ShowAdUtils.SingletonHolder.instance;
    }
    public void showAd(Context context, IndexStartAndPopupAdModel.DataBean.PopupAdBean popupAdBean){
        View view = View.inflate(context, R.layout.dialog_home_ad,null);
        SimpleDraweeView sdvHomeAd = (SimpleDraweeView) view.findViewById(R.id.sdv_home_ad);
        FrescoTool.loadImage(sdvHomeAd, popupAdBean.getPic());
        // A second showAd call overwrites this reference, so dissmissAd and isShowing then see
        // only the newest dialog.
        dialogBuilder = CustomDialogBuilder.getInstance(context)
                .isCancelableOnTouchOutside(false)
                .withDuration(400)
                .withCustomContentView(view)
                .withCloseImage();

        dialogBuilder.show();
    }
    /**
     * Clears the reference only when the dialog is showing; a dialog closed another way stays
     * referenced until the next showAd.
     */
    public void dissmissAd(){
        if(dialogBuilder!=null&&dialogBuilder.isShowing()){
            dialogBuilder.dismiss();
            dialogBuilder=null;
        }
    }
    public boolean isShowing(){
        if(dialogBuilder!=null&&dialogBuilder.isShowing()){
            return true;
        }else {
            return false;
        }
    }
    private static class SingletonHolder {
        private static ShowAdUtils instance = new ShowAdUtils();
    }
}
