/*
 * Back button listener that finishes ChangeLoginPasswordActivity. Unlike this screen's other
 * buttons, it is not throttled.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

class ChangeLoginPasswordBackClick implements View.OnClickListener {

    final ChangeLoginPasswordActivity activity;

    ChangeLoginPasswordBackClick(ChangeLoginPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) { // 返回
        activity.finish();
    }

}
