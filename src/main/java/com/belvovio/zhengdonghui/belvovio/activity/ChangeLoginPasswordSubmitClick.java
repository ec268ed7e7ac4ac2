/*
 * Throttled save handler. Once validateInput passes, it shows the loading dialog and then either
 * sends the change request right away or fetches a token first.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class ChangeLoginPasswordSubmitClick extends ThrottledClickListener {

    final ChangeLoginPasswordActivity activity;

    ChangeLoginPasswordSubmitClick(ChangeLoginPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) { // 保存
        if (activity.validateInput()) {
            activity.loadingDialog.showLoading(activity);
            // When isTokenExpired returns true, requestChangePassword runs directly. Otherwise
            // fetchToken runs, and the loading dialog stays up in both cases.
            if (activity.tokenStore.isTokenExpired(activity)) {
                activity.requestChangePassword();
            } else {
                activity.fetchToken();
            }
        }
    }

}
