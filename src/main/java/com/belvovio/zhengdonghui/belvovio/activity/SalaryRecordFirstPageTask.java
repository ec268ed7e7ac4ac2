/*
 * Loads the first record page when the stored token has not expired; otherwise it records
 * requestType 1 and asks for a new token.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

class SalaryRecordFirstPageTask implements Runnable {
    final SalaryRecordActivity activity;

    SalaryRecordFirstPageTask(SalaryRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        boolean expired = activity.tokenStore.isExpired(activity);
        if (!expired) {
            activity.token = activity.tokenStore.load(activity);
            activity.loadFirstPage();
        } else {
            // requestType tells the token handling which load to resume after fetchToken succeeds;
            // 1 means the first page.
            activity.requestType = 1;
            activity.fetchToken();
        }
    }
}
