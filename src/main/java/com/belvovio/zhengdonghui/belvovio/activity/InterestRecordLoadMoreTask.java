/*
 * Starts a loadNextPage call with the stored token, or, if that token has expired, sets loadMode
 * to 2 and calls requestToken instead, mirroring the first-page task.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

class InterestRecordLoadMoreTask implements Runnable {
    final InterestRecordActivity activity;

    InterestRecordLoadMoreTask(InterestRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.tokenManager.isTokenExpired(activity)) {
            activity.loadMode = 2;
            activity.requestToken();
        } else {
            activity.token = activity.tokenManager.getToken(activity);
            activity.loadNextPage();
        }
    }
}
