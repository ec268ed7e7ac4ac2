/*
 * Opens the common-problem screen with an explicit Intent. CommonProblemActivity is not imported,
 * so it resolves from this same package.
 */
package com.belvovio.zhengdonghui.belvovio.activity.newmore_activity;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class OpenCommonProblemListener extends ThrottledClickListener {

    final NewMoresActivity activity;

    OpenCommonProblemListener(NewMoresActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View view) {
        // Starting from the host activity's context keeps the new screen in that activity's task.
        Intent intent = new Intent();
        intent.setClass(activity, CommonProblemActivity.class);
        activity.startActivity(intent);
    }
}
