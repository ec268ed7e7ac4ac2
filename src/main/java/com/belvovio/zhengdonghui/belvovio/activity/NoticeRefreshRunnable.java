/*
 * Wraps NoticeActivity.loadMore in a Runnable so that the next-page load can be run later.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

class NoticeRefreshRunnable implements Runnable {
    final NoticeActivity activity;

    NoticeRefreshRunnable(NoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadMore();
    }
}
