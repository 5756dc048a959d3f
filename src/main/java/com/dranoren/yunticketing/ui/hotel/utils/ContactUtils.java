/*
 * Reads contact details through the content resolver of the application context from Tools.
 * getContactId turns a picked contact URI into its contact id, and getPhoneNumber and getPhoneName
 * query the phone data table for that id and return the first row's number or display name. Each
 * method closes its cursor in a finally block and returns null when the resolver gives no cursor.
 * When no phone row matches, the two phone lookups show a Toast and return an empty string.
 */
package com.dranoren.yunticketing.ui.hotel.utils;

import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.Log;
import android.widget.Toast;

import com.dranoren.yunticketing.utils.Tools;

public class ContactUtils {
    /*
        * 根据contactUri得到联系人名字和id
        * @return string 联系人id
        * */
    public static String getContactId(Uri contactUri) {
        String contactId;
        // The projection order matters: column 0 is read as the name and column 1 as the id below.
        String[] queryFields = new String[]{
                ContactsContract.Contacts.DISPLAY_NAME,
                ContactsContract.Contacts._ID
        };

        Cursor c = Tools.getContext().getContentResolver()
                .query(contactUri, queryFields, null, null, null);

        if (c == null) {
            return null;
        }

        try {
            // An empty result returns null, and the finally block still closes the cursor.
            if (c.getCount() == 0) {
                return null;
            }
            c.moveToFirst();

            //取第零项联系人name
            String contactName = c.getString(0);
            Log.d("联系人结果：", contactName);
            //取第一项联系人contactId
            contactId = c.getString(1);
            Log.d("联系人contactId：", contactId);

        } finally {
            c.close();
        }
        return contactId;
    }

    /*
        * 根据contact_id，从Phone表中查询电话
        * @return string 电话号码
        * */
    public static String getPhoneNumber(String ContactId) {
        String number = "";
        // Selects every column of the phone rows whose contact id equals the argument, which is
        // bound through the ? placeholder.
        Cursor c = Tools.getContext().getContentResolver().query(ContactsContract.CommonDataKinds.Phone
                        .CONTENT_URI,
                null,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                new String[]{ContactId},
                null);
        if (c == null) {
            return null;
        }
        try {
            if (c.getCount() == 0) {
                // With no phone row, only the Toast is shown and the method falls through to
                // return the empty string.
                Toast.makeText(Tools.getContext(), "联系人信息不完整，请重新选择或者完善联系人信息！", Toast.LENGTH_LONG).show();
            } else {
                //联系人可能的电话有多个，我们先只取第零个
                if (c.moveToFirst()) {
                    c.moveToFirst();
                    // The column is looked up by name, so the result does not depend on the column
                    // order of the phone table.
                    int index = c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    number = c.getString(index);
                    Log.d("number：", number);
                } else {
                    Toast.makeText(Tools.getContext(), "号码为空", Toast.LENGTH_LONG).show();
                }
            }
        } finally {
            c.close();
        }
        return number;
    }
    /*
    * 根据contact_id查询姓名
    * @return string 联系人名字
    * */
    public static String getPhoneName(String ContactId) {
        String name = "";
        // This is the same query as getPhoneNumber. The name comes from the display name on the
        // first phone row, not from the Contacts table, so a contact without a phone number yields
        // an empty string.
        Cursor c = Tools.getContext().getContentResolver().query(ContactsContract.CommonDataKinds.Phone
                        .CONTENT_URI,
                null,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                new String[]{ContactId},
                null);
        if (c == null) {
            return null;
        }
        try {
            if (c.getCount() == 0) {
                // Any matching row is enough to read a name, so the else branch handles only the
                // case where moveToFirst fails.
                Toast.makeText(Tools.getContext(), "choose contact again", Toast.LENGTH_LONG).show();
            } else {
                if (c.moveToFirst()) {
                    int index2 = c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                    name = c.getString(index2);
                    Log.d("name：", name);
                } else {
                    Toast.makeText(Tools.getContext(), "名字为空", Toast.LENGTH_LONG).show();
                }
            }


        } finally {
            c.close();
        }
        return name;
    }
}
