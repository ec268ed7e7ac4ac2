/*
 * Opens the activity's own keyboard when a touch is released on the bound view. Returning true for
 * every event consumes the whole gesture, so the view's own touch handling never runs.
 */
package com.belvovio.zhengdonghui.belvovio.activity.finance_fixed_activity;

import android.view.MotionEvent;
import android.view.View;

class TouchActionListener implements View.OnTouchListener {

    final FinanceFixedActivity activity;

    TouchActionListener(FinanceFixedActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                activity.showKeyboard();
                break;
            default:
                break;
        }
        return true;
    }
}
