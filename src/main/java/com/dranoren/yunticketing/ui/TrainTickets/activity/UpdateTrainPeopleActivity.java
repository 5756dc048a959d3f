/*
 * Reuses the add-passenger screen to edit an existing train passenger. After the parent's initData
 * runs, it reads the passenger passed in by newInstance. It then fills in the name, ticket type,
 * document type, document number, birthday and gender. Ticket type and document type codes map to
 * the parent's chooser positions and show or hide the child-instructions, birthday, gender and
 * tvMTP rows, and setBtnStatus is called once every field is filled.
 */
package com.dranoren.yunticketing.ui.TrainTickets.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dranoren.yunticketing.ui.TrainTickets.model.TrainPeopleModel;
import com.dranoren.yunticketing.utils.Tools;

public class UpdateTrainPeopleActivity extends AddTrainPeopleActivity {


    private TrainPeopleModel.DataBean trainPeopleData;

    @Override
    public void initData() {
        // Parent set-up runs first so the views and defaults exist before they are overwritten
        // with the passenger's values.
        super.initData();
        // Extra put under this key by newInstance.
        trainPeopleData = getIntent().getParcelableExtra("trainPeopleData");
        etTrainName.setText(trainPeopleData.getName());
        Tools.setEditTextCursorLocation(etTrainName);
        //设置票种
        switch (trainPeopleData.getPassengerType()) {
            //儿童
            case "0":
            // Codes "0" and "2" both map to the child ticket at chooser position 1 and show the
            // child instructions; "1" maps to the adult ticket at position 0. Any other code keeps
            // the parent's defaults.
            case "2":
                TicketTypeChoosePos = 1;
                tvTicketType.setText("儿童票");
                arlInstructionsForChildren.setVisibility(View.VISIBLE);
                break;
            //成人
            case "1":
                TicketTypeChoosePos = 0;
                tvTicketType.setText("成人票");
                arlInstructionsForChildren.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        //证件类型
        switch (trainPeopleData.getCertType()) {
            // Document code to chooser position: "1" to 0, "2" to 1, "7" to 2, "6" to 3. The ID
            // card case hides birthday, gender and tvMTP; the other three show them, and an
            // unknown code leaves them as the parent set them.
            case "1":
                DocumentTypePos = 0;
                tvDocumentType.setText("身份证");
                arlBirthday.setVisibility(View.GONE);
                arlGender.setVisibility(View.GONE);
                tvMTP.setVisibility(View.GONE);
                break;
            case "2":
                DocumentTypePos = 1;
                tvDocumentType.setText("护照");
                arlBirthday.setVisibility(View.VISIBLE);
                arlGender.setVisibility(View.VISIBLE);
                tvMTP.setVisibility(View.VISIBLE);
                break;
            case "7":
                DocumentTypePos = 2;
                tvDocumentType.setText("台胞证");
                arlBirthday.setVisibility(View.VISIBLE);
                arlGender.setVisibility(View.VISIBLE);
                tvMTP.setVisibility(View.VISIBLE);
                break;
            case "6":
                DocumentTypePos = 3;
                tvDocumentType.setText("港澳通行证");
                arlBirthday.setVisibility(View.VISIBLE);
                arlGender.setVisibility(View.VISIBLE);
                tvMTP.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        etDocumentNum.setText(trainPeopleData.getCertNumber());
        //生日
        tvBirthday.setText(trainPeopleData.getBirthday());
        //性别
        switch (trainPeopleData.getSex()) {
            //女
            case "0":
                rbFemale.setChecked(true);
                break;
            //男
            case "1":
                rbMale.setChecked(true);
                break;
            default:
                break;
        }
        // Called last, after all fields have been filled in.
        setBtnStatus();
    }


    /**
     * Starts for a result with the passenger as a Parcelable extra.
     */
    public static void newInstance( Activity activity, TrainPeopleModel.DataBean trainPeopleData, int requestCode) {
        Intent intent = new Intent(activity, UpdateTrainPeopleActivity.class);
        intent.putExtra("trainPeopleData", trainPeopleData);
        activity.startActivityForResult(intent,requestCode);
    }
}
