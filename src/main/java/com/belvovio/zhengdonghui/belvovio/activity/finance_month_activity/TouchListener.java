/*
 * Touch listener that opens MonthRoseActivity's investment keyboard when a touch is lifted from
 * the view.
 */
package com.belvovio.zhengdonghui.belvovio.activity.finance_month_activity;

import android.view.MotionEvent;
import android.view.View;

class TouchListener implements View.OnTouchListener {
    final MonthRoseActivity activity;

    TouchListener(MonthRoseActivity activity) {
        this.activity = activity;
    }
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                activity.showInvestKeyboard();
                break;
            default:
                break;
        }
        // Returning true consumes every touch event, so the view's own touch handling, such as
        // taking focus, never runs.
        return true;
    }
}
