/*
 * Runnable that reloads the first commission page, requesting a token first when the current one
 * expires soon.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

class CommissionRecordRefreshTask implements Runnable {

    final CommissionRecordActivity activity;

    CommissionRecordRefreshTask(CommissionRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.tokenHelper.isTokenExpiringSoon(activity)) {
            // Stored before fetchToken starts, so the mode is already set when the token reply
            // arrives.
            activity.requestType = 1;
            activity.fetchToken();
        } else {
            activity.loadFirstPage();
        }
    }
}
