/*
 * Runnable whose run body is empty; posting it has no effect beyond holding the activity
 * reference.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

class FinanceSecondNoopTask implements Runnable {

    private final FinanceSecondActivity activity;

    FinanceSecondNoopTask(FinanceSecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {}
}
