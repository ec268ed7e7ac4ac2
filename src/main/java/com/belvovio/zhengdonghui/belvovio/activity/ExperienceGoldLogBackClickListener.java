/*
 * Finishes ExperienceGoldLogActivity when the attached view is clicked, without setting a result.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

class ExperienceGoldLogBackClickListener implements View.OnClickListener {
    final ExperienceGoldLogActivity activity;

    ExperienceGoldLogBackClickListener(ExperienceGoldLogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
