/*
 * Callback that receives either a finished bitmap or a failure signal that carries no details.
 */
package com.dranoren.yunticketing.ui.movie.listener;

import android.graphics.Bitmap;

public interface BitmapListener {
    void onSuccess(Bitmap bitmap);
    void onFail();
}
