/*
 * Runnable that calls reloadRecords on StorageInvstRecordActivity when run; it holds only the
 * activity reference.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

class StorageRecordLoadMoreTask implements Runnable {
    final StorageInvstRecordActivity activity;

    StorageRecordLoadMoreTask(StorageInvstRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.reloadRecords();
    }
}
