/*
 * Opens the investment record list for the product shown, passing its id as storage_id. Taps are
 * throttled by the base class.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class GuannibaoStorageRecordClickListener extends ThrottledClickListener {
    final GuannibaoActivity activity;

    GuannibaoStorageRecordClickListener(GuannibaoActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View itemPosition) {
        Intent intent = new Intent();
        // The id comes from the loaded storageDetail, so that object must be set before this tap.
        intent.putExtra("storage_id", activity.storageDetail.getId());
        intent.setClass(activity, StorageInvstRecordActivity.class);
        activity.startActivity(intent);
    }
}
