/*
 * Loads the next page through fetchNextPage with the stored token, or, if that token has expired,
 * sets loadMode to LOAD_NEXT_PAGE and goes through fetchRecords instead.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

class InvestRecordLoadMoreTask implements Runnable {
    final InvestRecordActivity activity;

    InvestRecordLoadMoreTask(InvestRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.tokenStore.isTokenExpired(activity)) {
            activity.loadMode = InvestRecordActivity.LOAD_NEXT_PAGE;
            activity.fetchRecords();
        } else {
            activity.token = activity.tokenStore.getToken(activity);
            activity.fetchNextPage();
        }
    }
}
