/*
 * Runnable for the next load of the exercises screen: logged-in users set loadMode 2 and request a
 * token first, others call loadNextPage directly.
 */
package com.belvovio.zhengdonghui.belvovio.activity.account_activity;

class DataReloadRunnable implements Runnable {
    final NewExerciesActivity activity;

    DataReloadRunnable(NewExerciesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.loginManager.isLoggedIn(activity)) {
            activity.loadMode = 2;
            activity.requestToken();
        } else {
            activity.loadNextPage();
        }
    }
}
