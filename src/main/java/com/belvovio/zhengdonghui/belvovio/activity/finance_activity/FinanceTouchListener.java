/*
 * Shows the activity's custom keyboard when a touch on the bound view ends.
 */
package com.belvovio.zhengdonghui.belvovio.activity.finance_activity;

import android.view.MotionEvent;
import android.view.View;

class FinanceTouchListener implements View.OnTouchListener {
    final FinanceFengActivity activity;

    FinanceTouchListener(final FinanceFengActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                activity.showKeyboard();
                break;
        }
        // Returning true consumes every touch event, so the view's own touch handling does not run
        // and only showKeyboard reacts.
        return true;
    }


}
