/*
 * Shows a shared goods item in a dialog: its image, its title and a "shared from" line. A handler
 * text view forwards its click to a listener set by the caller, and a cancel icon dismisses the
 * dialog. The layout is inflated in the constructor, so setData can run before show, and onCreate
 * then sets the window to four fifths of the screen width. The item is stored as the handler
 * view's tag, so the forwarded listener can read it from the clicked view.
 */
package com.dranoren.yunticketing.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.home.model.GoodsShareModel;
import com.dranoren.yunticketing.utils.FrescoTool;
import com.dranoren.yunticketing.utils.Tools;
import com.facebook.drawee.view.SimpleDraweeView;

public class GoodsShareDialog extends Dialog {
    /**
     * Kept for inflating the layout and for measuring screen width in onCreate.
     */
    private Context context;
    /**
     * May stay null; handler clicks are then ignored.
     */
    private View.OnClickListener onOpenGoodsListener;
    private SimpleDraweeView ivGoods;
    private TextView tvName;
    private TextView tvShareTip;
    private TextView tvHandler;
    private ImageView ivCancel;

    public GoodsShareDialog(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public void setOnOpenGoodsListener(View.OnClickListener onOpenGoodsListener) {
        this.onOpenGoodsListener = onOpenGoodsListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);

        WindowManager.LayoutParams params = getWindow().getAttributes();//获取对话框当前的参值
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Four fifths of screen width, for example 1080 px gives 864 px; height follows the
        // content.
        params.width = Tools.getScreenWidth(context) * 4 / 5;

        getWindow().setAttributes(params);
        setCanceledOnTouchOutside(false);
    }


    private void init() {
        // Inflated without a parent, so the window size comes from the params set in onCreate.
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_share_goods, null);

        ivGoods = (SimpleDraweeView) contentView.findViewById(R.id.iv_share_goods);
        ivCancel = (ImageView) contentView.findViewById(R.id.iv_share_goods_cancel);
        tvName = (TextView) contentView.findViewById(R.id.tv_share_goods_name);
        tvShareTip = (TextView) contentView.findViewById(R.id.tv_share_goods_tip);
        tvHandler = (TextView) contentView.findViewById(R.id.tv_share_goods_handler);
        setContentView(contentView);
    }

    public void setData(GoodsShareModel.DataBean goodsShareModel) {
        tvName.setText(goodsShareModel.getTitle());
        tvShareTip.setText("来自" + goodsShareModel.getShareFrom() + "的分享");

        // Requests the image at the dialog width and that width divided by 1.7: a 1080 px screen
        // gives 864 by about 508.2. The integer division happens before the cast to double.
        FrescoTool.loadImage(ivGoods, goodsShareModel.getGoodImg(), Tools.getScreenWidth(ivGoods.getContext()) * 4 / 5,
                (double) (Tools.getScreenWidth(ivGoods.getContext()) * 4 / 5) / 1.7);

        // The clicked view carries the item, so the caller's listener gets it without holding the
        // dialog.
        tvHandler.setTag(goodsShareModel);
        tvHandler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checked at click time, so the listener can be set before or after setData.
                if (onOpenGoodsListener != null) {
                    onOpenGoodsListener.onClick(view);
                }
            }
        });

        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

    }
}
