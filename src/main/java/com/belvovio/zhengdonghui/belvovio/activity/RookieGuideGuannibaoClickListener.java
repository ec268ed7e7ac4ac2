/*
 * Opens GuannibaoActivity for the rookie item currently held by RookieGuideActivity, passing that
 * item's id as the id extra.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class RookieGuideGuannibaoClickListener extends ThrottledClickListener {

    final RookieGuideActivity.RookieGuideHandler owner;
    final RookieGuideActivity activity;

    RookieGuideGuannibaoClickListener(RookieGuideActivity.RookieGuideHandler owner, RookieGuideActivity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        Intent intent = new Intent();
        // activity.rookie must already be loaded when this runs; a null rookie throws
        // NullPointerException here.
        intent.putExtra("id", activity.rookie.getId());
        intent.setClass(activity, GuannibaoActivity.class);
        activity.startActivity(intent);
    }
}
