/*
 * Runnable for ExperienceProfitActivity that loads the next page, or, if the token has expired,
 * sets pendingAction to 2 and calls requestGoldList instead.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

class LoadSecondPageTask implements Runnable{
    final ExperienceProfitActivity activity;

    LoadSecondPageTask(ExperienceProfitActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.tokenManager.isTokenExpired(activity)) {
            activity.pendingAction = 2;
            activity.requestGoldList();
        } else {
            activity.loadNextPage();
        }
    }
}
