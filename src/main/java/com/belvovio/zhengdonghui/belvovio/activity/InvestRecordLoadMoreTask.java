package com.belvovio.zhengdonghui.belvovio.activity;

/**
 * Same token check as the first-page task; loadMode 2 marks a next-page load.
 */
class InvestRecordLoadMoreTask implements Runnable {
    final InvestRecordActivity activity;

    InvestRecordLoadMoreTask(InvestRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.tokenStore.isTokenExpired(activity)) {
            activity.loadMode = 2;
            activity.fetchRecords();
        } else {
            activity.token = activity.tokenStore.getToken(activity);
            activity.fetchNextPage();
        }
    }
}
