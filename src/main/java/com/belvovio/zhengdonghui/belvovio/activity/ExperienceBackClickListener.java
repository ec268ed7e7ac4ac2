/*
 * Finishes ExperienceActivity when the attached view is clicked. No result is set.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

class ExperienceBackClickListener implements View.OnClickListener {
    final ExperienceActivity activity;

    ExperienceBackClickListener(ExperienceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
