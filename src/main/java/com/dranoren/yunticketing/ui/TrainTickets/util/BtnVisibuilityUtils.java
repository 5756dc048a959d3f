/*
 * Sets the text, visibility and colours of order buttons through one shared instance. initUtils
 * stores a Context and the left and right TextViews, and setBottomBtnInfo then styles those stored
 * views, so initUtils must run first. A later initUtils call replaces the stored views for every
 * caller. setInsureBtnInfo uses only the view passed to it and maps an insurance state string to
 * VISIBLE or GONE.
 */
package com.dranoren.yunticketing.ui.TrainTickets.util;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dranoren.yunticketing.R;

public class BtnVisibuilityUtils {

    /**
     * Used only to look up colour resources in setBottomBtnInfo.
     */
    private Context context;
    private TextView tvOrderLeft;
    private TextView tvOrderRight;

    private BtnVisibuilityUtils() {
    }

    public static BtnVisibuilityUtils getInstance() {
        return BtnVisibuilityUtils.SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static BtnVisibuilityUtils instance = new BtnVisibuilityUtils();
    }
    /**
     * 用于BtnVisibuilityUtils单例类初始化
     */
    public void initUtils(Context context, TextView tvOrderLeft, TextView tvOrderRight) {
        this.context = context;
        this.tvOrderLeft = tvOrderLeft;
        this.tvOrderRight = tvOrderRight;
    }


    /**
     * 设置底部下单button
     */
    public void setBottomBtnInfo(String textLeftDes, int visbleLeft, int btnLeftColor, String textRightDes, int visbleRight, int btnRightColor) {
        // Before initUtils has run, the stored views are null and this throws
        // NullPointerException. The visibility arguments go straight to setVisibility, so they
        // should be View.VISIBLE, View.INVISIBLE or View.GONE.
        tvOrderLeft.setText(textLeftDes);
        tvOrderLeft.setVisibility(visbleLeft);
        tvOrderRight.setText(textRightDes);
        tvOrderRight.setVisibility(visbleRight);
        //0表示默认情况
        if (btnLeftColor == 0) {
            // Any non-zero btnLeftColor is treated as a colour resource ID. For example, passing
            // R.color.white gives txt_color text on a white background.
            tvOrderLeft.setTextColor(context.getResources().getColor(R.color.white));
            tvOrderLeft.setBackgroundColor(context.getResources().getColor(R.color.colorAccent));
        } else {
            tvOrderLeft.setTextColor(context.getResources().getColor(R.color.txt_color));
            // A value that is not a valid colour resource ID makes getColor throw
            // Resources.NotFoundException.
            tvOrderLeft.setBackgroundColor(context.getResources().getColor(btnLeftColor));
        }
        // The right button follows the same rule on its own, so one side can use the default style
        // while the other is custom.
        if (btnRightColor == 0) {
            tvOrderRight.setTextColor(context.getResources().getColor(R.color.white));
            tvOrderRight.setBackgroundColor(context.getResources().getColor(R.color.colorAccent));
        } else {
            tvOrderRight.setTextColor(context.getResources().getColor(R.color.txt_color));
            tvOrderRight.setBackgroundColor(context.getResources().getColor(btnRightColor));
        }
    }

    /**
     * 设置保险
     * 状态 "1" 和 "4" 仅在 isCanShowInsureBtn 为 true 时显示按钮，其余状态隐藏
     */
    public void setInsureBtnInfo(TextView btnViewInsurance, String insureState, boolean isCanShowInsureBtn) {
        // A null insureState throws NullPointerException here. A value other than "0" to "4"
        // matches no case and leaves the visibility unchanged.
        switch (insureState){
            // States "0", "2" and "3" hide the button whatever isCanShowInsureBtn is.
            case "0":
                btnViewInsurance.setVisibility(View.GONE);
                break;
            case "1":
                // For example, state "1" with isCanShowInsureBtn false hides the button, the same
                // as state "0".
                if (isCanShowInsureBtn){
                    btnViewInsurance.setVisibility(View.VISIBLE);
                }else {
                    btnViewInsurance.setVisibility(View.GONE);
                }
                break;
            case "2":
                btnViewInsurance.setVisibility(View.GONE);
                break;
            case "3":
                btnViewInsurance.setVisibility(View.GONE);
                break;
            case "4":
                if (isCanShowInsureBtn){
                    btnViewInsurance.setVisibility(View.VISIBLE);
                }else {
                    btnViewInsurance.setVisibility(View.GONE);
                }
                break;
        }
    }

}
