/*
 * On a throttled click, starts NewAboutUsActivity from NewMoreActivity with no extras, so the
 * target screen receives nothing from the caller.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class OpenAboutUsClickListener extends ThrottledClickListener {
    final NewMoreActivity activity;

    OpenAboutUsClickListener(NewMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        Intent aboutUsIntent = new Intent();
        aboutUsIntent.setClass(activity, NewAboutUsActivity.class);
        activity.startActivity(aboutUsIntent);
    }
}
