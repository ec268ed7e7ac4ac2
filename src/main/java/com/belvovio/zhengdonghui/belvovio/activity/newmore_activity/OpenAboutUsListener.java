/*
 * Opens the about-us screen on a click by sending an explicit Intent to NewAboutUsActivity.
 */
package com.belvovio.zhengdonghui.belvovio.activity.newmore_activity;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.activity.NewAboutUsActivity;
import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class OpenAboutUsListener extends ThrottledClickListener {
    final NewMoresActivity activity;

    OpenAboutUsListener(NewMoresActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View view) {

        // setClass makes the Intent explicit, so Android starts exactly that class from the host
        // activity's context.
        Intent intent = new Intent();
        intent.setClass(activity, NewAboutUsActivity.class);
        activity.startActivity(intent);

    }
}
