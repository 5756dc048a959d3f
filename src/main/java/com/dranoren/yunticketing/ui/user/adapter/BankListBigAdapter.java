/*
 * Multi-type adapter for bank cards. Each item reports type BANKCARD_0 or BANKCARD_1 to the
 * library, which picks the layout registered in the constructor. Type 0 rows show the bank name,
 * the card's last four digits and a swipe-out delete button. Type 1 rows are a tap target for
 * adding a card. Delete and add taps go to listeners stored through the two setters, and the
 * delete button carries the card's bind id as its tag.
 */
package com.dranoren.yunticketing.ui.user.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.user.model.BankCardListModel;
import com.dranoren.yunticketing.widget.SwipeMenuLayout.SwipeMenuLayout;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class BankListBigAdapter extends BaseMultiItemQuickAdapter<BankCardListModel.DataBean.BindBankNoListBean, BaseViewHolder> {


    /**
     * Item type values. The constructor maps each one to a layout, and convert switches on them to
     * choose the binding.
     */
    public final static int BANKCARD_0 = 0;
    public final static int BANKCARD_1 = 1;
    private View.OnClickListener mOnDeleteListener;
    private View.OnClickListener mOnAddBankListener;

    public void setmOnDeleteListener(View.OnClickListener mOnDeleteListener) {
        this.mOnDeleteListener = mOnDeleteListener;
    }

    public void setmOnAddBankListener(View.OnClickListener mOnAddBankListener) {
        this.mOnAddBankListener = mOnAddBankListener;
    }

    public BankListBigAdapter() {
        // The adapter starts with no data; the list is supplied later through the library's data
        // methods.
        super(null);
        addItemType(BANKCARD_0, R.layout.layout_banklist_item);
        addItemType(BANKCARD_1, R.layout.layout_banklist_item02);
    }

    @Override
    protected void convert(BaseViewHolder helper, BankCardListModel.DataBean.BindBankNoListBean item) {

        // The row's view type picks the binder: card rows get the delete wiring and add rows get a
        // whole-row click.
        switch (helper.getItemViewType()) {
            case BANKCARD_0:
                contentClick(helper, item);
                break;
            case BANKCARD_1:
                addBankClick(helper, item);
                break;
        }
    }

    private void contentClick(BaseViewHolder helper, BankCardListModel.DataBean.BindBankNoListBean item) {
        SwipeMenuLayout smlLayout = helper.getView(R.id.sml_layout);
        TextView tvBankname = helper.getView(R.id.tv_bankname);
        TextView tvBanknum = helper.getView(R.id.tv_banknum);
        Button btnDelete = helper.getView(R.id.btn_delete);

        // Both branches set the bank name. For rows other than the last, a null or empty name
        // becomes "".
        if (helper.getAdapterPosition() == getData().size() - 1) {
            tvBankname.setText(item.getBankName());
        } else {
            tvBankname.setText(TextUtils.isEmpty(item.getBankName()) ? "" : item.getBankName());
        }
        // For a cardNo ending in "5678" this reads "尾号5678", two spaces, then the card type. The
        // cardNo must have at least four characters or substring throws.
        tvBanknum.setText("尾号" + item.getCardNo().substring(item.getCardNo().length() - 4) + "  " + item.getBankCardType());

        // The bind id travels on the button so the delete listener can tell which card to remove.
        btnDelete.setTag(item.getBindId());
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The swipe menu is closed before forwarding, so the row is not left open after
                // the delete tap.
                smlLayout.smoothClose();
                mOnDeleteListener.onClick(v);
            }
        });
    }

    private void addBankClick(BaseViewHolder helper, BankCardListModel.DataBean.BindBankNoListBean item) {
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole row is the add target. The listener must be set first, or this call
                // throws a NullPointerException.
                mOnAddBankListener.onClick(v);
            }
        });
    }


}
