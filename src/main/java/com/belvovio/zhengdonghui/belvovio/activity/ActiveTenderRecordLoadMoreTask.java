/*
 * Runs a load more for tender records. Without a valid login, loadMode is set to 2 before
 * requesting a token; otherwise the stored token is loaded and the next page fetched.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

/**
 * 加载更多任务 - 需要登录则先请求登录（mode=2），否则请求下一页记录。
 */
class ActiveTenderRecordLoadMoreTask implements Runnable {

    final ActiveTenderRecordActivity activity;

    ActiveTenderRecordLoadMoreTask(ActiveTenderRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.tokenStore.needsLogin(activity)) {
            activity.loadMode = 2;
            activity.requestToken();
        } else {
            activity.token = activity.tokenStore.fetchToken(activity);
            activity.fetchMoreRecords();
        }
    }
}
