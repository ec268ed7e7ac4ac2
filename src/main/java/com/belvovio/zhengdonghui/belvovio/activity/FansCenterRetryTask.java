/*
 * Runnable that loads further fans data. With a valid token it sets loadType 2 and reloads the
 * summary; otherwise it calls loadNextPage.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

class FansCenterRetryTask implements Runnable {

    private final FansCenterActivity activity;

    FansCenterRetryTask(FansCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.sessionManager.isTokenValid(activity)) {
            activity.loadType = 2;
            activity.loadFansSummary();
        } else {
            activity.loadNextPage();
        }
    }
}
