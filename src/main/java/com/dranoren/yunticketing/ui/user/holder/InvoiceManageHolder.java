/*
 * Binds one saved invoice title to a list row: its name, a default badge, a fixed invoice type,
 * and whether the buyer is a person or a company. The flag given at construction decides whether
 * the arrow icon shows. A click goes to the listener the adapter holds, which can read the row's
 * model from the view tag.
 */
package com.dranoren.yunticketing.ui.user.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.user.adapter.InvoiceManageAdapter;
import com.dranoren.yunticketing.ui.user.model.InvoiceManageModel;
import com.javon.loaderrecyclerview.adapter.BaseViewHolder;

public class InvoiceManageHolder extends BaseViewHolder<InvoiceManageModel.DataBean> {
    private final TextView tvName;
    private final TextView tvIsDefault;
    private final TextView tvType;
    private final TextView tvPerOrent;
    private ImageView iv_right;
    /**
     * Set once per holder; true hides the trailing arrow.
     */
    private final boolean isNotFromMine;
    private View itemView;
    private final InvoiceManageAdapter invoiceManageAdapter;

    public InvoiceManageHolder(View itemView, boolean isNotFromMine, InvoiceManageAdapter invoiceManageAdapter) {
        super(itemView);
        this.isNotFromMine = isNotFromMine;
        this.itemView =itemView;
        this.invoiceManageAdapter = invoiceManageAdapter;
        tvName = (TextView) itemView.findViewById(R.id.tv_ina_mana_name);
        tvIsDefault = (TextView) itemView.findViewById(R.id.tv_isDefault);
        tvType = (TextView) itemView.findViewById(R.id.tv_invoice_type);
        tvPerOrent = (TextView) itemView.findViewById(R.id.tv_perOrent);
        iv_right = (ImageView) itemView.findViewById(R.id.iv_right);
    }

    @Override
    public void setData(InvoiceManageModel.DataBean data, int position) {
        super.setData(data, position);
        tvName.setText(data.getName());
        // Only "0" and "1" change the badge; any other value keeps whatever visibility the
        // recycled row had before.
        if ("0".equals(data.getIsDefault())) {//0否
            tvIsDefault.setVisibility(View.GONE);
        } else if ("1".equals(data.getIsDefault())) {//1是
            tvIsDefault.setVisibility(View.VISIBLE);
        }
        tvType.setText("增值税普通发票");

        // Business type "1" shows person and "2" shows company; any other value leaves the
        // previous text.
        if ("1".equals(data.getBusinessType())) {
            tvPerOrent.setText("个人");
        } else if ("2".equals(data.getBusinessType())) {
            tvPerOrent.setText("企业");
        }

        if (isNotFromMine){
            // INVISIBLE keeps the arrow's space in the layout, unlike GONE.
            iv_right.setVisibility(View.INVISIBLE);
        }else {
            iv_right.setVisibility(View.VISIBLE);
        }
        // The adapter's listener receives this view, so the tag is how it finds the clicked
        // invoice.
        itemView.setTag(data);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read from the adapter at click time, not at bind time.
                invoiceManageAdapter.getmOnInvManaItemListener().onClick(view);
            }
        });
    }
}
