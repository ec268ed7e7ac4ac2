/*
 * Applies a filter choice from the popup list. It shows the chosen label and the progress
 * indicator, then reloads the records, first requesting a new token if the stored one has expired.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;
import android.widget.AdapterView;

class IncomeRecordItemClickListener implements AdapterView.OnItemClickListener {
    final IncomeRecordActivity activity;

    IncomeRecordItemClickListener(IncomeRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        activity.selectText.setText((CharSequence) activity.filterItems.get(position));
        activity.networkHelper.show(activity);
        // loadMode 1 is the same value IncomeRecordLoadFirstPageTask sets before requestToken. The
        // popup is dismissed only after the load has started.
        if (activity.tokenManager.isTokenExpired(activity)) {
            activity.loadMode = 1;
            activity.requestToken();
        } else {
            activity.token = activity.tokenManager.getToken(activity);
            activity.loadRecords();
        }
        if (activity.popupWindow != null) {
            activity.popupWindow.dismiss();
        }
    }
}
