/*
 * Shows a centred dialog with a price, cabin, discount and caption for one item, plus a reserve
 * button. The button posts a DialogAlertModel carrying the item's position on the default
 * EventBus. The full constructor inflates the layout, fills the text views, wires the button and
 * sizes the window. The shorter themed constructor forwards to it with WRAP_CONTENT for both
 * sizes.
 */
package com.dranoren.yunticketing.ui.AirTicket.custom_controls;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.AirTicket.model.DialogAlertModel;

import org.greenrobot.eventbus.EventBus;

public class CustomDialog extends Dialog {
    private TextView priceShow;
    private TextView cabinShow;
    private TextView discountShow;
    private TextView reverseRightNow;
    private TextView dialoglayoutshowtext;
    private ImageView deleteDialog;
    private int positionRecord;
    /**
     * These static defaults are used only by the seven-argument constructor; the nine-argument one
     * takes explicit sizes.
     */
    private static int default_width = WindowManager.LayoutParams.WRAP_CONTENT; // 默认宽度
    private static int default_height = WindowManager.LayoutParams.WRAP_CONTENT; // 默认高度

    /**
     * Does not inflate the layout, so a dialog built this way has none of the text views or the
     * reserve button.
     */
    public CustomDialog(Context context) {
        super(context);
    }
    public CustomDialog(Context context,String textShow, String price,String cabin,int position,String discount, int theme){
        // position and discount appear in opposite orders in the two signatures, so this
        // forwarding call swaps them to match the target.
        this(context,textShow,price,cabin,discount,position, default_width, default_height,theme);
    }
    public CustomDialog(Context context,String textShow, String price,String cabin,String discount,int position, int width, int height, int theme) {

        super(context,theme);
        // Kept in a field so the click listener posts the position given at construction.
        positionRecord=position;
        View layout = ((LayoutInflater) context.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.dialog_layout, null);
        this.setContentView(layout);
        priceShow=(TextView)layout.findViewById(R.id.dialog_layout_price);
        cabinShow=(TextView)layout.findViewById(R.id.dialog_layout_cabin);
        discountShow=(TextView)layout.findViewById(R.id.dialog_layout_discount);
        reverseRightNow=(TextView)layout.findViewById(R.id.dialog_layout_reverse_right_now);
        dialoglayoutshowtext=(TextView)layout.findViewById(R.id.dialog_layout_showtext);
        // Price gets a string-resource prefix and discount a string-resource suffix, so both
        // arrive as preformatted strings.
        priceShow.setText(context.getResources().getString(R.string.dollar)+price); // dollar
        cabinShow.setText(cabin);
        discountShow.setText(discount+context.getResources().getString(R.string.discount));
        dialoglayoutshowtext.setText(textShow);
        reverseRightNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Subscribers recognise this event by its "reverseRightNow" tag and use
                // positionRecord to find the item.
                EventBus.getDefault().post(new DialogAlertModel("reverseRightNow",positionRecord));
            }
        });
        Window window = this.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        getDensity(context);
        // 设置显示位置
        wl.gravity= Gravity.CENTER;
        wl.width = width;
        wl.height = height;
        window.setAttributes(wl);
    }


    /**
     * Returns the display's logical density factor, for example 2.0 on a 320 dpi screen, where one
     * dp equals two pixels.
     */
    public float getDensity(Context context) {
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        return dm.density;
    }
}
