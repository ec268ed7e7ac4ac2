package com.belvovio.zhengdonghui.belvovio.activity.invite_activity;

/**
 * Runs 1000 ms after pull-down. Mode 1 is MODE_FIRST_PAGE, so a token fetch resumes with page 1.
 */
class RefreshLogTask implements Runnable {
    final NewCommissionLogActivity activity;

    RefreshLogTask(NewCommissionLogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.sessionHelper.isTokenExpiringSoon(activity)) {
            // first page mode
            activity.loadMode = 1;
            activity.requestToken();
        } else {
            activity.loadFirstPage();
        }
    }
}
