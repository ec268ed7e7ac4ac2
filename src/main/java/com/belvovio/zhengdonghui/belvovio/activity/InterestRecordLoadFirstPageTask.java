/*
 * Starts a loadFirstPage call with the stored token, or, if that token has expired, sets loadMode
 * to 1 and calls requestToken instead.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

class InterestRecordLoadFirstPageTask implements Runnable {
    final InterestRecordActivity activity;

    InterestRecordLoadFirstPageTask(InterestRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.tokenManager.isTokenExpired(activity)) {
            activity.loadMode = 1;
            activity.requestToken();
        } else {
            activity.token = activity.tokenManager.getToken(activity);
            activity.loadFirstPage();
        }
    }
}
