/*
 * Runs a refresh of tender records. Without a valid login, loadMode is set to 1 before requesting
 * a token; otherwise the stored token is loaded and the first page fetched.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

/**
 * 刷新任务 - 需要登录则先请求登录（mode=1），否则请求第一页记录。
 */
class ActiveTenderRecordRefreshTask implements Runnable {

    final ActiveTenderRecordActivity activity;

    ActiveTenderRecordRefreshTask(ActiveTenderRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.tokenStore.needsLogin(activity)) {
            activity.loadMode = 1;
            activity.requestToken();
        } else {
            activity.token = activity.tokenStore.fetchToken(activity);
            activity.fetchRecords();
        }
    }
}
