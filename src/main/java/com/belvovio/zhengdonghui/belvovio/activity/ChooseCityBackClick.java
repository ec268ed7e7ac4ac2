/*
 * Back button listener that finishes ChooseCityActivity. It is not throttled.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

class ChooseCityBackClick implements View.OnClickListener {

    final ChooseCityActivity activity;

    ChooseCityBackClick(ChooseCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) { // 返回
        activity.finish();
    }
    
}
