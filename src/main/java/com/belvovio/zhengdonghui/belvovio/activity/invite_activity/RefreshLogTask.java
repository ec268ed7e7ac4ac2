package com.belvovio.zhengdonghui.belvovio.activity.invite_activity;

/**
 * Runs 1000 ms after pull-down. In MODE_FIRST_PAGE a token fetch resumes with page 1.
 */
class RefreshLogTask implements Runnable {
    final NewCommissionLogActivity activity;

    RefreshLogTask(NewCommissionLogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.sessionHelper.isTokenExpiringSoon(activity)) {
            activity.loadMode = NewCommissionLogActivity.MODE_FIRST_PAGE;
            activity.requestToken();
        } else {
            activity.loadFirstPage();
        }
    }
}
