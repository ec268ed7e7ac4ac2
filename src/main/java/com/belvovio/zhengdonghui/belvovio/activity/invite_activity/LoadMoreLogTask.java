package com.belvovio.zhengdonghui.belvovio.activity.invite_activity;

/**
 * Runs 1000 ms after pull-up. Mode 2 is MODE_NEXT_PAGE, so the token handler resumes with
 * loadMoreLogs.
 */
class LoadMoreLogTask implements Runnable{

    final NewCommissionLogActivity activity;

    LoadMoreLogTask(NewCommissionLogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.sessionHelper.isTokenExpiringSoon(activity)) {
            // next page mode
            activity.loadMode = 2;
            activity.requestToken();
        } else {
            activity.loadMoreLogs();
        }
    }

}
