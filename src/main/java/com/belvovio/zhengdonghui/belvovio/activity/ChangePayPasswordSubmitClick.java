/*
 * Throttled save handler for the pay password. It validates the input, saves the trimmed passwords
 * on the activity, shows the loading dialog, and then sends the request or fetches a token first.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class ChangePayPasswordSubmitClick extends ThrottledClickListener {

    final ChangePayPasswordActivity activity;

    ChangePayPasswordSubmitClick(ChangePayPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        if (activity.validateInput()) {
            // These assignments must come before the request, because
            // ChangePayPasswordCallback.getParams reads these fields instead of the edit views.
            // The text " 1234 " is stored as "1234".
            activity.oldPassword = activity.oldPasswordView.getText().toString().trim();
            activity.newPassword = activity.newPasswordView.getText().toString().trim();
            activity.loadingDialog.showLoading(activity);
            // When isTokenExpired returns true, requestChangePassword runs at once. Otherwise
            // fetchToken runs first.
            if (activity.tokenStore.isTokenExpired(activity)) {
                activity.requestChangePassword();
            } else {
                activity.fetchToken();
            }
        }
    }
    
}
