/*
 * Opens ExperienceGoldLogActivity with plain startActivity, passing productId under the lowercase
 * key "gold_id" and the user object. Nothing is returned to ExperienceActivity.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class ExperienceGoldLogClickListener extends ThrottledClickListener {
    final ExperienceActivity activity;

    ExperienceGoldLogClickListener(ExperienceActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View view) {
        Intent intent = new Intent(activity, ExperienceGoldLogActivity.class);
        intent.putExtra("gold_id", activity.productId);
        intent.putExtra("user", activity.user);
        activity.startActivity(intent);
    }
}
