/*
 * Binds each chosen passenger to a row with the name, passenger type, certificate type and number,
 * and audit state name. Two switches turn the type codes into Chinese labels; a code outside the
 * cases leaves its label empty. The divider is hidden on the last row, and a question-mark icon
 * appears when the audit state is "-1".
 */
package com.dranoren.yunticketing.ui.TrainTickets.adapter;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.TrainTickets.model.TrainPeopleModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Title: ChooseCommonPassengersAdapter
 * <p>
 * Description: 选中联系人人为提交(订单)
 */

public class ChooseCommonPassengersAdapter extends BaseQuickAdapter<TrainPeopleModel.DataBean, BaseViewHolder> {
    public ChooseCommonPassengersAdapter() {
        // Starts with no data, so rows must be supplied later through the base adapter.
        super(R.layout.layout_trainpeople_common_item, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, TrainPeopleModel.DataBean item) {


        // Both labels default to empty. An unknown certificate code then shows as ":" followed by
        // the number.
        String Type = "";
        String CertificateType = "";
        // A switch on a String needs a non-null value, so the passenger type and certificate type
        // must both be set.
        switch (item.getPassengerType()) {
            case "1":
                Type = "成人";
                break;
            case "2":
                Type = "儿童";
                break;
            case "3":
                Type = "学生";
                break;
            case "4":
                Type = "残军";
                break;
            default:
                break;
        }

        switch (item.getCertType()) {
            case "1":
                CertificateType = "身份证";
                break;
            case "2":
                CertificateType = "护照";
                break;
            case "6":
                CertificateType = "港澳通行证";
                break;
            case "7":
                CertificateType = "台胞证";
                break;
            default:
                break;
        }

        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_name_type, Type);
        helper.setText(R.id.tv_certificates, CertificateType + ":" + item.getCertNumber());
        helper.setText(R.id.tv_status, item.getAuditStateName());

        // Compared with getItemCount, so the divider is hidden only under the final row.
        if (helper.getAdapterPosition() == getItemCount() - 1) {
            helper.setVisible(R.id.line, false);
        } else {
            helper.setVisible(R.id.line, true);
        }

        // getAuditState must be non-null, since equals is called on it.
        if (item.getAuditState().equals("-1")) {
            helper.setVisible(R.id.iv_question_mark, true);
        } else {
            helper.setVisible(R.id.iv_question_mark, false);
        }
    }

}
