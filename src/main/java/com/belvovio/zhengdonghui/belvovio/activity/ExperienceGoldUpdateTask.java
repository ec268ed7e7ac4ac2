/*
 * Updates ExperienceGoldActivity's list view: it enables pull-loading again, hides the no-more
 * text and tells the adapter its data changed.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

class ExperienceGoldUpdateTask implements Runnable {
    final ExperienceGoldActivity activity;

    ExperienceGoldUpdateTask(ExperienceGoldActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.listView.setPullLoadEnable(true);
        activity.noMoreText.setVisibility(View.GONE);
        activity.adapter.notifyDataSetChanged();
    }
}
