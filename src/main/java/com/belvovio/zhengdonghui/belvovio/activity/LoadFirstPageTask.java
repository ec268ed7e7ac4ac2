/*
 * Runnable for ExperienceProfitActivity that loads the first page, or, if the token has expired,
 * sets pendingAction to 1 and calls requestGoldList instead.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

class LoadFirstPageTask implements Runnable{
    final ExperienceProfitActivity activity;

    LoadFirstPageTask(ExperienceProfitActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.tokenManager.isTokenExpired(activity)) {
            activity.pendingAction = 1;
            activity.requestGoldList();
        } else {
            activity.loadFirstPage();
        }
    }
}
