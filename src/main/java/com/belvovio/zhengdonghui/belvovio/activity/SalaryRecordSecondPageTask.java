/*
 * Loads the next record page when the stored token is still valid; otherwise it sets requestType 2
 * and fetches a new token first.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

class SalaryRecordSecondPageTask implements Runnable {
    final SalaryRecordActivity activity;

    SalaryRecordSecondPageTask(SalaryRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        boolean expired = activity.tokenStore.isExpired(activity);
        if (!expired) {
            activity.token = activity.tokenStore.load(activity);
            activity.loadNextPage();
        } else {
            // The value 2 marks the next-page load as the one pending, as opposed to 1 in the
            // first-page task.
            activity.requestType = 2;
            activity.fetchToken();
        }
    }
}
