/*
 * Runnable that reloads the first fans page, choosing between the summary request and
 * loadFirstPage by token validity.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

/**
 * 刷新任务
 */
class FansCenterRefreshTask implements Runnable {

    private final FansCenterActivity activity;

    FansCenterRefreshTask(FansCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // loadType 1 marks a fresh first-page load, in contrast to the value 2 set by the retry
        // task.
        if (activity.sessionManager.isTokenValid(activity)) {
            activity.loadType = 1;
            activity.loadFansSummary();
        } else {
            activity.loadFirstPage();
        }
    }
}
