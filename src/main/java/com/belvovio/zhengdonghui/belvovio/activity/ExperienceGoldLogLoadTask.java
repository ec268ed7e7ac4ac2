/*
 * Wraps ExperienceGoldLogActivity.loadMoreRecords as a Runnable, so it can be passed wherever a
 * Runnable is accepted.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

class ExperienceGoldLogLoadTask implements Runnable {
    final ExperienceGoldLogActivity activity;

    ExperienceGoldLogLoadTask(ExperienceGoldLogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadMoreRecords();
    }
}
