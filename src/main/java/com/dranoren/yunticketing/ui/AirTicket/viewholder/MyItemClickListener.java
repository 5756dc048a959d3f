/*
 * Callback for a click on a list item, giving the clicked view and its position.
 */
package com.dranoren.yunticketing.ui.AirTicket.viewholder;

import android.view.View;

public interface MyItemClickListener {

    void onItemClick(View view , int postion);

}
