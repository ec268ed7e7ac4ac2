/*
 * Runnable that calls the activity's loadActiveList to fetch the active debt list.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

class FinanceSecondLoadTask implements Runnable {

    private final FinanceSecondActivity activity;

    FinanceSecondLoadTask(FinanceSecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadActiveList();
    }
}
