/*
 * Finishes StorageProductDetailActivity on each click, with no throttling and no confirmation
 * step.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

class StorageProductDetailCloseListener implements View.OnClickListener {
    final StorageProductDetailActivity activity;

    StorageProductDetailCloseListener(StorageProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
