/*
 * Wraps ExperienceGoldLogActivity.requestRecords as a Runnable, so the refresh request can be
 * passed wherever a Runnable is accepted.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

class ExperienceGoldLogRefreshTask implements Runnable {
    final ExperienceGoldLogActivity activity;

    ExperienceGoldLogRefreshTask(ExperienceGoldLogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.requestRecords();
    }
}
