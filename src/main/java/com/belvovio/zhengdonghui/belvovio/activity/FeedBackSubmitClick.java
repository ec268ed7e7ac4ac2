/*
 * Throttled handler for the feedback submit button. It checks that text was entered, shows a
 * progress dialog, then either submits directly or fetches user info first when the session token
 * has expired.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class FeedBackSubmitClick extends ThrottledClickListener {

    private final FeedBackActivity activity;

    FeedBackSubmitClick(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        String contact = activity.feedbackEdit.getText().toString();
        // Only an exactly empty string is rejected; whitespace-only input counts as text and is
        // submitted.
        if (!contact.equals("")) {
            // The progress dialog opens before either branch, so each path's error callback must
            // dismiss it.
            activity.dialogUtils.showProgress(activity);
            // An expired token sends control through fetchUserInfo instead of submitFeedback.
            if (!activity.sessionManager.isTokenExpired(activity)) {
                activity.submitFeedback();
            } else {
                activity.fetchUserInfo();
            }
        } else {
            DialogHelper.showDialogMessage(activity, "请输入反馈意见!");
        }
    }
}
