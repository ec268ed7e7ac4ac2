/*
 * Opens AboutUsActivity from the More screen on a throttled click, without passing any extras.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class MoreAboutUsClickListener extends ThrottledClickListener {

    final MoreActivity activity;

    MoreAboutUsClickListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, AboutUsActivity.class);
        activity.startActivity(intent);
    }
}
