package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

class ExperienceGoldBackClickListener implements View.OnClickListener {
    final ExperienceGoldActivity activity;

    ExperienceGoldBackClickListener(ExperienceGoldActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.setResult(0);
        activity.finish();
    }
}
