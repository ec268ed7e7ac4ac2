/*
 * Runnable that fetches more records, taking the fetchRecordsLoggedIn path with mode 2 when the
 * session token expires soon.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

class ExpBuyRecordLoadMoreTask implements Runnable {

    final ExpBuyRecordActivity activity;

    ExpBuyRecordLoadMoreTask(ExpBuyRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.sessionHelper.isTokenExpiringSoon(activity)) {
            activity.loadMode = 2;
            activity.fetchRecordsLoggedIn();
        } else {
            // The token is reloaded from sessionHelper before each fetch, so fetchMoreRecords uses
            // the stored value.
            activity.oauthToken = activity.sessionHelper.loadToken(activity);
            activity.fetchMoreRecords();
        }
    }
}
