/*
 * Back button listener that finishes ChooseDistrictActivity. It is not throttled.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

class ChooseDistrictBackClick implements View.OnClickListener {

    final ChooseDistrictActivity activity;

    ChooseDistrictBackClick(ChooseDistrictActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) { // 返回
        activity.finish();
    }

}
