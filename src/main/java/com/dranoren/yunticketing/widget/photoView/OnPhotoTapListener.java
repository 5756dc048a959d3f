package com.dranoren.yunticketing.widget.photoView;

import android.view.View;

/**
 * Callback when the photo is tapped with a single-tap.
 */
public interface OnPhotoTapListener {

    /**
     * Receives the tapped view and the tap position as two float coordinates.
     */
    void onPhotoTap(View view, float x, float y);
}
