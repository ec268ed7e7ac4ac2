/*
 * Runnable that calls the activity's loadFixedList to fetch the first page of fixed debt items.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

class FinanceFirstLoadTask implements Runnable {

    private final FinanceFirstActivity activity;

    FinanceFirstLoadTask(FinanceFirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadFixedList();
    }
}
