/*
 * Reuses the add-passenger form for a child ticket and hands the created passenger back to the
 * caller. newInstance passes the parent's name in the launch intent, and initData reads it back.
 * initData locks the ticket type to child and the document type to ID card, then the inherited
 * completePeopleInfo sends the request. The overridden completeResult builds a
 * TrainPeopleModel.DataBean from the form and returns it as the activity result.
 */
package com.dranoren.yunticketing.ui.TrainTickets.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import com.dranoren.yunticketing.ui.TrainTickets.model.TrainBaseModel;
import com.dranoren.yunticketing.ui.TrainTickets.model.TrainPeopleModel;
import com.dranoren.yunticketing.utils.Tools;

/**
 * 新增儿童
 */
public class AddTrainChildActivity extends AddTrainPeopleActivity {


    private String bandParentName;

    @Override
    public void initData() {
        // super.initData runs first because it loads the stored user records and registers the
        // listeners this form still relies on.
        super.initData();
        bandParentName = getIntent().getStringExtra("bandParentName");

        arlTicketType.setEnabled(false);
        tvTicketType.setText("儿童票");
        arlDocumentType.setEnabled(false);
        ivDown2.setVisibility(View.GONE);
        // Position 1 makes the inherited completePeopleInfo send ticket type "2", and position 0
        // makes it treat the number as an ID card.
        TicketTypeChoosePos = 1;
        DocumentTypePos = 0;
        ivDown1.setVisibility(View.GONE);
        arlInstructionsForChildren.setVisibility(View.VISIBLE);

    }

    @Override
    protected void completeResult(TrainBaseModel response) {
        Intent intent = new Intent();
        String DocumentType = "";
        // Same position-to-code table as completePeopleInfo, so the returned record matches what
        // was sent. Any position outside 0 to 3 leaves the code empty.
        switch (DocumentTypePos) {
            case 0:
                DocumentType = "1";
                break;
            case 1:
                DocumentType = "2";
                break;
            case 2:
                DocumentType = "7";
                break;
            case 3:
                DocumentType = "6";
                break;
        }
        RadioButton radioButton = (RadioButton) findViewById(rgGender.getCheckedRadioButtonId());
        String sex = "";
        // For an ID card the sex comes from the number itself: Tools.getCardSex returning "男"
        // gives "1", and any other result gives "2".
        if (DocumentTypePos == 0) {
            //身份证
            if (Tools.getCardSex(etDocumentNum.getText().toString().trim()).equals("男")) {
                //男
                sex = "1";
            } else {
                sex = "2";
            }
        } else {
            if (radioButton.getText().equals("男")) {
                sex = "1";
            } else {
                sex = "2";
            }
        }

        TrainPeopleModel.DataBean trainPoepleData = new TrainPeopleModel.DataBean();
        trainPoepleData.setBirthday(tvBirthday.getText().toString().trim());
        trainPoepleData.setCertNumber(etDocumentNum.getText().toString().trim());
        trainPoepleData.setCertType(DocumentType);
        trainPoepleData.setName(etTrainName.getText().toString().trim());
        trainPoepleData.setPassengerType("2");
        trainPoepleData.setSex(sex);
        // The id returned by the add request is stored as the passenger's OnlyId.
        trainPoepleData.setOnlyId(response.getData());
        trainPoepleData.setBandParentName(bandParentName);

        intent.putExtra("trainPeopleModel", trainPoepleData);

        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * The bandParentName extra is read back in initData and copied into the returned passenger.
     */
    public static void newInstance(Activity mActivity, String bandParentName, int requestCode) {
        Intent intent = new Intent(mActivity, AddTrainChildActivity.class);
        intent.putExtra("bandParentName", bandParentName);
        mActivity.startActivityForResult(intent, requestCode);
    }
}
