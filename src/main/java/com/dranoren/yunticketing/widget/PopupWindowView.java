/*
 * Wraps a content view in a full-width, focusable PopupWindow with an overlay background that
 * responds to touches outside it. It offers helpers to place the popup above, below or at the
 * centre of an anchor view. The content is measured once at construction so that the show methods
 * can offset the popup by its natural size.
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
public class PopupWindowView extends PopupWindow {

    private int popupWidth, popupHeight;
    private View parentView;

    public PopupWindowView(Context context, View parentView) {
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
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        //是否获取焦点
        this.setFocusable(true);

        //设置背景色
        ColorDrawable dw = new ColorDrawable(Tools.getColor(R.color.bgColor_overlay));
        this.setBackgroundDrawable(dw);
        //是否处理Touch事件
        this.setOutsideTouchable(true);

        // Measured without constraints before any layout; later changes to the content do not
        // update these sizes.
        parentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        popupHeight = parentView.getMeasuredHeight();
        popupWidth = parentView.getMeasuredWidth();

    }

    public void showUp(View parent) {
        setAnimationStyle(R.style.airPopupAnimation);
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        // The popup's bottom meets the anchor's top edge, and its middle sits on the anchor's left
        // edge. Example: anchor at (100, 800) with 300x120 content gives x = -50, y = 680.
        showAtLocation(parent, Gravity.NO_GRAVITY, location[0] - popupWidth / 2, location[1] - popupHeight);
    }


    public void showUp2(View parent) {
        setAnimationStyle(R.style.airPopupAnimation);
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        // Centres the popup over the anchor: an anchor 200 wide at x 100 with 300-wide content
        // gives 100 + 100 - 150 = 50.
        showAtLocation(parent, Gravity.NO_GRAVITY, location[0] + parent.getWidth() / 2 - popupWidth / 2, location[1] - popupHeight);
    }

    public void showDown(View parent) {
        setAnimationStyle(R.style.PopDownAnimation);
        // Placed directly below the anchor, using the downward animation style.
        showAsDropDown(parent);
    }

    public void showInCenter(View parent) {
        showAtLocation(parent, Gravity.CENTER, 0, 0);
    }


}
