/*
 * Applies a filter picked from the message popup. It shows the item in selectText, starts the
 * loading view, reloads the first page, then closes the popup.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;
import android.widget.AdapterView;

class MessageFilterItemSelectListener implements AdapterView.OnItemClickListener {

    final MessageActivity activity;

    MessageFilterItemSelectListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // selectText is set first because MessageFilterCallback.getParams reads it to choose the
        // status.
        activity.selectText.setText(activity.popupItems.get(position));
        activity.helper.showLoading(activity);
        // Refresh the token first when it has expired, otherwise reuse the stored one
        if (activity.tokenStore.isTokenExpired(activity)) {
            activity.loadMode = MessageActivity.MODE_LOAD_FIRST;
            activity.loadMessages();
        } else {
            activity.token = activity.tokenStore.loadToken(activity);
            activity.loadFirstPage();
        }
        // The popup is dismissed on both paths, after the reload has been started.
        if (activity.popupWin != null) {
            activity.popupWin.dismiss();
        }
    }
}
