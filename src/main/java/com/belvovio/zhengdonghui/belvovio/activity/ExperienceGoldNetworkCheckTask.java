/*
 * Chooses how ExperienceGoldActivity requests its coupons. With an expired token it calls
 * requestCouponsWithToken. Otherwise it calls requestCoupons directly.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

class ExperienceGoldNetworkCheckTask implements Runnable {
    final ExperienceGoldActivity activity;

    ExperienceGoldNetworkCheckTask(ExperienceGoldActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if(this.activity.sessionManager.isTokenExpired(this.activity)) {
            this.activity.requestCouponsWithToken();
        } else {
            this.activity.requestCoupons();
        }

    }
}
