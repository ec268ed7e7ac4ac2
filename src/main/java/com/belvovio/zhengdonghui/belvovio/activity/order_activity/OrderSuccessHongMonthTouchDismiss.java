/*
 * Closes the HongMonth activity's sharePopup, if one exists, on any touch. Returning false leaves
 * the event unconsumed, so the touched view still handles it normally.
 */
package com.belvovio.zhengdonghui.belvovio.activity.order_activity;

import android.view.MotionEvent;
import android.view.View;

class OrderSuccessHongMonthTouchDismiss implements View.OnTouchListener {
    final OrderSuccessHongMonthActivity activity;

    OrderSuccessHongMonthTouchDismiss(OrderSuccessHongMonthActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (this.activity.sharePopup != null)
            this.activity.sharePopup.dismiss();
        return false;
    }
}
