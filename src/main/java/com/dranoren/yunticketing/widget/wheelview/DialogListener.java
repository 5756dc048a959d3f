/*
 * Click callback that hands the clicked view to the dialog.
 */
package com.dranoren.yunticketing.widget.wheelview;

import android.view.View;

public interface DialogListener {

	void onClick(View view);
}
