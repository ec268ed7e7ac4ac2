/*
 * Runnable that calls the activity's loadMoreFixedList to fetch the next fixed debt page.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

class FinanceFirstRefreshTask implements Runnable {

    private final FinanceFirstActivity activity;

    FinanceFirstRefreshTask(FinanceFirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadMoreFixedList();
    }
}
