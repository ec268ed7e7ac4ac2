/*
 * Runnable that refreshes the record list, taking the fetchRecordsLoggedIn path when the token
 * expires soon.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

class ExpBuyRecordLoadTask implements Runnable {

    final ExpBuyRecordActivity activity;

    ExpBuyRecordLoadTask(ExpBuyRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.sessionHelper.isTokenExpiringSoon(activity)) {
            // Mode 1 marks the refresh path; the load-more task stores 2.
            activity.loadMode = 1;
            activity.fetchRecordsLoggedIn();
        } else {
            activity.oauthToken = activity.sessionHelper.loadToken(activity);
            activity.fetchRefreshedRecords();
        }
    }
}
