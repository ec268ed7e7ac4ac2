/*
 * Runnable that loads the next debt page, requesting a token first when the stored one expires
 * soon.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

class EggBabyRecordLoadTask implements Runnable {

    final EggBabyRecordActivity activity;

    EggBabyRecordLoadTask(EggBabyRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.tokenStore.isTokenExpiringSoon(activity)) {
            // Set before requestToken; the refresh listener stores MODE_FIRST_PAGE instead.
            activity.loadMode = EggBabyRecordActivity.MODE_NEXT_PAGE;
            activity.requestToken();
        } else {
            activity.loadNextPage();
        }
    }
}
