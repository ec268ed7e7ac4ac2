/*
 * Replaces the default touch handling of the debt input: only lifting the finger opens the pay
 * keyboard.
 */
package com.belvovio.zhengdonghui.belvovio.activity.finance_debt_activity;

import android.view.MotionEvent;
import android.view.View;

/**
 *债权输入框点击监听
 */
class DebtTouchListener implements View.OnTouchListener {
    final FinanceDebtActivity activity;

    DebtTouchListener(FinanceDebtActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                activity.showPayKeyboard();
                break;
            default:
                break;
        }
        // Returning true for every action consumes the event, so the view's own touch handling,
        // such as raising the system keyboard, does not run.
        return true;
    }
}
