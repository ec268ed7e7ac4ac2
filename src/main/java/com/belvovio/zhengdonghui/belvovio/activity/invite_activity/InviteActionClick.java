/*
 * Handles the invite screen's main action. After a throttled click it shows a full-screen loading
 * dialog, then either loads finance data in next-page mode when a session exists, or loads the
 * invite list.
 */
package com.belvovio.zhengdonghui.belvovio.activity.invite_activity;

import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class InviteActionClick extends ThrottledClickListener {
    final NewInviteActivity activity;

    InviteActionClick(NewInviteActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        activity.dialogHelper.showFullScreenLoading(activity);
        if (activity.sessionHelper.isLoggedIn(activity)) {
            // The mode is written to the shared activity field before the load starts. The
            // logged-out branch leaves loadMode as it was.
            activity.loadMode = NewInviteActivity.MODE_NEXT_PAGE;
            activity.loadFinance();
        } else {
            activity.loadInviteList();
        }
    }
}
