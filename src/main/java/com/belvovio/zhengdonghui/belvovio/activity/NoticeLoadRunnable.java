/*
 * Wraps NoticeActivity.loadFirstPage in a Runnable so that the first-page load can be run later.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

class NoticeLoadRunnable implements Runnable {
    final NoticeActivity activity;

    NoticeLoadRunnable(NoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadFirstPage();
    }
}
