/*
 * Callback that hands a View and an arbitrary Object to its implementer.
 */
package com.dranoren.yunticketing.base;

import android.view.View;

public interface PasswordFinshListener {
    void onFinshListener(View v,Object o);
}
