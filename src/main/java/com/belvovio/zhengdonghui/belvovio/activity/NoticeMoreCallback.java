/*
 * Refreshes the notice list with the same encrypted "type=all&p=" plus current-page request as the
 * load-more callback. A success goes to refreshHandler instead. An error dismisses the animated
 * dialog, ends the list's refresh state and shows a message.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.new_object.NoticeMsgBean;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;

import java.util.HashMap;
import java.util.Map;

class NoticeMoreCallback implements ApiClient.ParamCallback {
    final NoticeActivity activity;

    NoticeMoreCallback(NoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        NoticeMsgBean noticeMsg = (NoticeMsgBean) response;
        // The bean travels in msg.obj so that refreshHandler applies it on its own looper thread.
        Message msg = Message.obtain();
        msg.obj = noticeMsg;
        activity.refreshHandler.sendMessage(msg);
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        String param = "type=all&p=" + activity.page;
        DebugLog.info("Notic  param="
                + ApiClient.encryptParam(activity, param));
        params.put("param",
                ApiClient.encryptParam(activity, param));
        return params;
    }

    @Override
    public void onError(VolleyError error) {
        // Unlike the load-more error path, activity.page is left unchanged here. Only the loading
        // dialog and refresh indicator are cleared before the error is shown.
        activity.dialogUtils.dismissAnimDialog();
        activity.listView.stopRefresh();
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(error, activity));
    }
}
