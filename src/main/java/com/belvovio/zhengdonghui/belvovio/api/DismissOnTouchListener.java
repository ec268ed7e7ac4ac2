/*
 * Touch handler that closes the share popup on any touch event, if one exists.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import android.view.MotionEvent;
import android.view.View;

class DismissOnTouchListener implements View.OnTouchListener {

    private final DialogHelper dialog;

    DismissOnTouchListener(DialogHelper dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (dialog.sharePopup != null) {
            dialog.sharePopup.dismiss();
        }
        // Returning false leaves the event unconsumed, so the touched view still handles it
        // normally.
        return false;
    }
}
