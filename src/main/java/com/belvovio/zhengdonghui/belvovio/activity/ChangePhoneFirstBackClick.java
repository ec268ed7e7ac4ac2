/*
 * Back button listener that finishes ChangePhoneFirstActivity. It is not throttled.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

class ChangePhoneFirstBackClick implements View.OnClickListener {

    final ChangePhoneFirstActivity activity;

    ChangePhoneFirstBackClick(ChangePhoneFirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
