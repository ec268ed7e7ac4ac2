/*
 * Runnable that calls requestRecords on StorageInvstRecordActivity when run; it holds only the
 * activity reference.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

class StorageRecordRefreshTask implements Runnable {
    final StorageInvstRecordActivity activity;

    StorageRecordRefreshTask(StorageInvstRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.requestRecords();
    }
}
