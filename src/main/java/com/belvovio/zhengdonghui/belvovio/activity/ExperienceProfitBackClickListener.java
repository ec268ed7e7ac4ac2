/*
 * Finishes ExperienceProfitActivity when the attached view is clicked, without setting a result.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

class ExperienceProfitBackClickListener implements View.OnClickListener {
    final ExperienceProfitActivity activity;

    ExperienceProfitBackClickListener(ExperienceProfitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
