/*
 * Pull-to-refresh handler for EggBabyRecordActivity that reloads the first page, fetching a token
 * first when needed, and schedules the refresh indicator to stop.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import com.belvovio.zhengdonghui.belvovio.lib.RefreshableViewNew;
import com.belvovio.zhengdonghui.belvovio.lib.TokenPreferences;

class EggBabyRecordRefreshListener implements RefreshableViewNew.RefreshListener {

    final EggBabyRecordActivity activity;

    EggBabyRecordRefreshListener(EggBabyRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(RefreshableViewNew view) {
        // A fresh TokenPreferences replaces tokenStore on each refresh, and the load tasks read
        // this same instance later.
        activity.tokenStore = new TokenPreferences();

        if (activity.tokenStore.isTokenExpiringSoon(activity)) {
            activity.loadMode = EggBabyRecordActivity.MODE_FIRST_PAGE;
            activity.requestToken();
        } else {
            activity.loadFirstPage();
        }

        //2秒后发出消息，停止刷新
        activity.stopRefreshHandler.sendEmptyMessageDelayed(1, 2000);
    }
}
