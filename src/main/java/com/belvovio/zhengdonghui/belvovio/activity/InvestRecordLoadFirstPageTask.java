/*
 * Starts a records load. With a valid stored token it calls fetchRecordsWithToken; otherwise it
 * sets loadMode to LOAD_FIRST_PAGE and calls fetchRecords, the same branching the type picker
 * uses.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

class InvestRecordLoadFirstPageTask implements Runnable {
    final InvestRecordActivity activity;

    InvestRecordLoadFirstPageTask(InvestRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.tokenStore.isTokenExpired(activity)) {
            activity.loadMode = InvestRecordActivity.LOAD_FIRST_PAGE;
            activity.fetchRecords();
        } else {
            activity.token = activity.tokenStore.getToken(activity);
            activity.fetchRecordsWithToken();
        }
    }
}
