/*
 * Runnable whose run does nothing; it holds the activity reference but never reads it.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

class EggBabyRecordNoopTask implements Runnable {

    final EggBabyRecordActivity activity;

    EggBabyRecordNoopTask(EggBabyRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
    }
}
