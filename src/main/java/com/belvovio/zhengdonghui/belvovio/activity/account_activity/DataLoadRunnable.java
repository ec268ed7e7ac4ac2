/*
 * Runnable that starts the first load of the exercises screen: logged-in users set loadMode 1 and
 * request a token first, others call loadFirstPage directly.
 */
package com.belvovio.zhengdonghui.belvovio.activity.account_activity;

class DataLoadRunnable implements Runnable {
    final NewExerciesActivity activity;

    DataLoadRunnable(NewExerciesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.loginManager.isLoggedIn(activity)) {
            activity.loadMode = 1;
            activity.requestToken();
        } else {
            activity.loadFirstPage();
        }
    }
}
