/*
 * Click handler that only finishes ExperienceSignActivity, with no other side effect when the view
 * is tapped.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener{
    final ExperienceSignActivity activity;

    FinishClickListener(ExperienceSignActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
