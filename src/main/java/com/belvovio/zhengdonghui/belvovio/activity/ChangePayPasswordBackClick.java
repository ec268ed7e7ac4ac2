/*
 * Back button listener that finishes ChangePayPasswordActivity. It is not throttled.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

class ChangePayPasswordBackClick implements View.OnClickListener {

    final ChangePayPasswordActivity activity;

    ChangePayPasswordBackClick(ChangePayPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
    
}
