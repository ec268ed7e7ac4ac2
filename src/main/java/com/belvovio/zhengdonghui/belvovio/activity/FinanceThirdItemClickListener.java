/*
 * Opens the detail screen for a storage item, passing its id, when a list row is tapped.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belvovio.zhengdonghui.belvovio.bean.StorageDetail;

class FinanceThirdItemClickListener implements AdapterView.OnItemClickListener {

    private final FinanceThirdActivity activity;

    FinanceThirdItemClickListener(FinanceThirdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes storageList directly with no offset. A null entry at that index makes
        // the tap do nothing.
        if (activity.storageList.get(position) != null) {
            Intent intent = new Intent();
            intent.putExtra("id", ((StorageDetail) activity.storageList.get(position)).getId());
            intent.setClass(activity, GuannibaoActivity.class);
            activity.startActivity(intent);
        }
    }
}
