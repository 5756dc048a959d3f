/*
 * Shows the available payment methods in a dialog three quarters of the screen wide, built from
 * the method list and balance data passed to the constructor. OrderPayWayAdapter renders the rows.
 * A row click is forwarded to whatever listener setOnWayListener holds at the time of the click,
 * so the listener may be attached after construction.
 */
package com.dranoren.yunticketing.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.movie.modle.MoviePayMentModel;
import com.dranoren.yunticketing.ui.user.adapter.OrderPayWayAdapter;
import com.dranoren.yunticketing.ui.user.model.MoneyModel;
import com.dranoren.yunticketing.utils.Tools;

import java.util.List;

public class OrderPayWayDialog extends Dialog {
    private Context context;
    private OrderPayWayAdapter adapter;
    private View.OnClickListener onWayListener;
    private MoviePayMentModel.DataBean payWay;

    public OrderPayWayDialog(Context context, List<MoviePayMentModel.DataBean> infoList, MoneyModel.DataBean moneyData) {
        super(context);
        this.context = context;
        init(infoList,moneyData);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Three quarters of the screen width: 1080 px gives 810 px. Multiplying first keeps the
        // integer division from turning 3/4 into 0.
        lp.width = Tools.getScreenWidth(context) * 3 / 4;
        getWindow().setAttributes(lp);
        setCanceledOnTouchOutside(false);
    }

    public void setOnWayListener(View.OnClickListener onWayListener) {
        this.onWayListener = onWayListener;
    }

    private void init(List<MoviePayMentModel.DataBean> infoList, MoneyModel.DataBean moneyData) {
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        // Has to precede setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View root = getLayoutInflater().inflate(R.layout.dialog_pay_way, null);

        RecyclerView rv = (RecyclerView) root.findViewById(R.id.dialog_way_recyclerview);
        TextView tvTitle = (TextView) root.findViewById(R.id.tv_pay_way_title);
        rv.setLayoutManager(new LinearLayoutManager(context));
        adapter = new OrderPayWayAdapter(infoList, moneyData);
        rv.setAdapter(adapter);
        // Looking up onWayListener at click time lets it be set later; a click with no listener
        // set does nothing.
        adapter.setOnItemListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onWayListener != null) {
                    onWayListener.onClick(view);
                }
            }
        });
        tvTitle.setText("请选择支付方式");
        setContentView(root);
    }
}
