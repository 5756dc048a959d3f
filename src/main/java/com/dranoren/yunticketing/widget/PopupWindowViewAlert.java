/*
 * Offers the same placement helpers as PopupWindowView, for a focusable popup sized to its
 * content. Touches outside it are not handled by it. The content is measured once at construction,
 * and those sizes drive the offsets in showUp and showUp2.
 */
package com.dranoren.yunticketing.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.utils.Tools;

/**
 * @description PopuWindow显示
 */
public class PopupWindowViewAlert extends PopupWindow {

    private int popupWidth, popupHeight;
    private View parentView;

    public PopupWindowViewAlert(Context context, View parentView) {
        super(context);
        this.parentView = parentView;
        setContentView(parentView);
        setPopConfig();
    }

    /**
     * popuwindow基本配置
     */
    private void setPopConfig() {

        //设置弹窗宽高
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        //是否获取焦点
        this.setFocusable(true);

        //设置背景色
        ColorDrawable dw = new ColorDrawable(Tools.getColor(R.color.bgColor_overlay));
        this.setBackgroundDrawable(dw);
        //是否处理Touch事件
        this.setOutsideTouchable(false);
        // Measured without constraints once; since the popup wraps its content, these are the
        // sizes the show methods offset by.
        parentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        popupHeight = parentView.getMeasuredHeight();
        popupWidth = parentView.getMeasuredWidth();

    }

    public void showUp(View parent) {
        setAnimationStyle(R.style.airPopupAnimation);
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        // Anchor at (40, 600) with 200x80 content gives x = -60, y = 520, so the popup ends at the
        // anchor's top edge.
        showAtLocation(parent, Gravity.NO_GRAVITY, location[0] - popupWidth / 2, location[1] - popupHeight);
    }


    public void showUp2(View parent) {
        setAnimationStyle(R.style.airPopupAnimation);
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        // Horizontally centred on the anchor: anchor width 120 at x 40 with 200-wide content gives
        // 40 + 60 - 100 = 0.
        showAtLocation(parent, Gravity.NO_GRAVITY, location[0] + parent.getWidth() / 2 - popupWidth / 2, location[1] - popupHeight);
    }

    public void showDown(View parent) {
        setAnimationStyle(R.style.PopDownAnimation);
        // Dropped just below the anchor with the downward animation style.
        showAsDropDown(parent);
    }

    public void showInCenter(View parent) {
        showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

}
