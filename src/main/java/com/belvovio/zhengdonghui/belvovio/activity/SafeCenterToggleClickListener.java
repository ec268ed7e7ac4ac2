/*
 * Switches push notifications on or off to match the safety center's checkbox, calling enable on
 * pushAgent when it is checked and disable when it is not.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class SafeCenterToggleClickListener extends ThrottledClickListener {

    final SafeCenterActivity activity;

    SafeCenterToggleClickListener(SafeCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        // The checkbox is read at the time of the click.
        if(activity.safeCheckBox.isChecked()){
            activity.pushAgent.enable();
        }else{
            activity.pushAgent.disable();
        }
    }
}
