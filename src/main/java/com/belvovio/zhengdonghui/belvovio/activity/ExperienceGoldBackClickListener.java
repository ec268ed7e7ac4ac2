/*
 * Reports RESULT_CANCELED and finishes ExperienceGoldActivity. The caller waiting on request code
 * 1 therefore gets no "gold_ID" or "money" extras.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.app.Activity;
import android.view.View;

class ExperienceGoldBackClickListener implements View.OnClickListener {
    final ExperienceGoldActivity activity;

    ExperienceGoldBackClickListener(ExperienceGoldActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
