/*
 * Runnable that loads the next commission page, requesting a token first when the current one
 * expires soon.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

class CommissionRecordLoadMoreTask implements Runnable {

    final CommissionRecordActivity activity;

    CommissionRecordLoadMoreTask(CommissionRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.tokenHelper.isTokenExpiringSoon(activity)) {
            // Value 2 marks the load-more path; the refresh task stores 1.
            activity.requestType = 2;
            activity.fetchToken();
        } else {
            activity.loadNextPage();
        }
    }
}
