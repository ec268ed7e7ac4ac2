/*
 * Leaves the guide. It calls markGuideShown, opens MainActivity with from "GuideActivity" and
 * finishes the guide. Taps are throttled by the base class.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.activity.main_activity.MainActivity;
import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class GuideEnterMainClickListener extends ThrottledClickListener {
    final GuideActivity activity;

    GuideEnterMainClickListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View itemPosition) {
        // markGuideShown runs before MainActivity is started.
        activity.markGuideShown();
        Intent intent = new Intent();
        intent.putExtra("from", "GuideActivity");
        intent.setClass(activity, MainActivity.class);
        activity.startActivity(intent);
        // Finishing removes the guide from the back stack, so back from MainActivity does not
        // return to it.
        activity.finish();
    }
}
