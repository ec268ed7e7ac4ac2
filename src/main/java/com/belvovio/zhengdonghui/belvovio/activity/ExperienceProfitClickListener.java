/*
 * Opens ExperienceProfitActivity through ThrottledClickListener. It passes no extras and expects
 * no result back.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class ExperienceProfitClickListener extends ThrottledClickListener {
    final ExperienceActivity activity;

    ExperienceProfitClickListener(ExperienceActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View view) {
        Intent intent = new Intent(activity, ExperienceProfitActivity.class);
        activity.startActivity(intent);
    }
}
