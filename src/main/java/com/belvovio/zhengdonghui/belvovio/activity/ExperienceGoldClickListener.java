/*
 * Opens ExperienceGoldActivity with startActivityForResult and request code 1, passing the
 * username and the user object. A chosen coupon comes back as a RESULT_OK intent with "gold_ID"
 * and "money" extras.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class ExperienceGoldClickListener extends ThrottledClickListener {
    final ExperienceActivity activity;

    ExperienceGoldClickListener(ExperienceActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View view) {
        Intent intent = new Intent(activity, ExperienceGoldActivity.class);
        intent.putExtra("username", activity.user.getUsername());
        intent.putExtra("user", activity.user);
        activity.startActivityForResult(intent, 1);
    }
}
