/*
 * Back button listener that finishes ChangePhoneSecondActivity and returns to the first step
 * beneath it.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

class ChangePhoneSecondBackClick implements View.OnClickListener {

    final ChangePhoneSecondActivity activity;

    ChangePhoneSecondBackClick(ChangePhoneSecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
