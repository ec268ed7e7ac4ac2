/*
 * Touch handler that opens the activity's payment dialog when a finger lifts, and consumes every
 * touch event.
 */
package com.belvovio.zhengdonghui.belvovio.activity.extract_activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * 手势监听
 */
class ExtractNewTouchListener implements View.OnTouchListener {

    final ExtractNewActivity activity;

    ExtractNewTouchListener(ExtractNewActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                activity.showPaymentDialog();
                break;
        }
        // Returning true for every event, including ACTION_DOWN, keeps the gesture on this view,
        // so ACTION_UP is delivered here.
        return true;   //拦截当前知道完成为止;
    }
}
