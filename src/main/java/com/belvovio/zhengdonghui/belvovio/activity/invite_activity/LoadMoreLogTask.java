package com.belvovio.zhengdonghui.belvovio.activity.invite_activity;

/**
 * Runs 1000 ms after pull-up. In MODE_NEXT_PAGE the token handler resumes with loadMoreLogs.
 */
class LoadMoreLogTask implements Runnable{

    final NewCommissionLogActivity activity;

    LoadMoreLogTask(NewCommissionLogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.sessionHelper.isTokenExpiringSoon(activity)) {
            activity.loadMode = NewCommissionLogActivity.MODE_NEXT_PAGE;
            activity.requestToken();
        } else {
            activity.loadMoreLogs();
        }
    }

}
