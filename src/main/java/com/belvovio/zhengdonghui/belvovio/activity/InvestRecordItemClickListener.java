/*
 * Applies a type choice from the popup and shows the chosen name and the loading indicator. If the
 * stored token has expired, it loads through fetchRecords with loadMode LOAD_FIRST_PAGE; otherwise
 * it calls fetchRecordsWithToken.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;
import android.widget.AdapterView;

class InvestRecordItemClickListener implements AdapterView.OnItemClickListener {
    final InvestRecordActivity activity;

    InvestRecordItemClickListener(InvestRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        activity.selectText.setText((CharSequence) activity.typeNames.get(position));
        activity.loadingHelper.show(activity);
        if (activity.tokenStore.isTokenExpired(activity)) {
            activity.loadMode = InvestRecordActivity.LOAD_FIRST_PAGE;
            activity.fetchRecords();
        } else {
            activity.token = activity.tokenStore.getToken(activity);
            activity.fetchRecordsWithToken();
        }
        // The popup is dismissed after the load starts; the null check covers a click that arrives
        // when no popup is held.
        if (activity.popupWindow != null) {
            activity.popupWindow.dismiss();
        }
    }
}
