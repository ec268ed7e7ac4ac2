/*
 * Consumes every touch on its view and calls the activity's showKeyboard once, when the finger
 * lifts.
 */
package com.belvovio.zhengdonghui.belvovio.activity.finance_activity;

import android.view.MotionEvent;
import android.view.View;

class KeyboardTouchListener implements View.OnTouchListener {
    final FinanceTransferActivity activity;

    KeyboardTouchListener(FinanceTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true for all actions means the view's own touch handling never runs, and down
        // and move events are swallowed without effect.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP /*1*/:
                this.activity.showKeyboard();
                break;
        }
        return true;
    }
}
