/*
 * Touch listener for RechargeActivity that calls showKeyboard when the finger is lifted.
 */
package com.belvovio.zhengdonghui.belvovio.activity.recharge_activity;

import android.view.MotionEvent;
import android.view.View;

class TouchUpListener implements View.OnTouchListener {
    final RechargeActivity activity;

    TouchUpListener(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP: {
                activity.showKeyboard();

                break;
            }

            default:
                break;
        }

        // Returning true for every action consumes the whole gesture, so the view's own touch
        // handling does not run.
        return true;
    }
}
