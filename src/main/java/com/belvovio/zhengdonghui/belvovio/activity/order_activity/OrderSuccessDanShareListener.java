/*
 * Builds the invitation-share request for the Dan success screen and delivers its result to that
 * activity. getParams encrypts the saved user's name with type=invitation into a single "param"
 * entry. onSuccess forwards the NewShareBean to the activity's handler, and onError closes
 * loadingHelper before showing a dialog.
 */
package com.belvovio.zhengdonghui.belvovio.activity.order_activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.new_object.NewShareBean;

import java.util.HashMap;
import java.util.Map;

class OrderSuccessDanShareListener implements ApiClient.ParamCallback {
    final OrderSuccessDanActivity activity;

    OrderSuccessDanShareListener(OrderSuccessDanActivity activity) {
        this.activity = activity;
    }

    @Override
    public Map<String, String> getParams() {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        String str = "username=" + AppPrefs.getSavedUser(this.activity).getUsername() + "&type=invitation";
        // The same plain string is encrypted twice, once for the log line and once for the map
        // entry.
        DebugLog.log("share  param=" + ApiClient.encryptParam(this.activity, str));
        hashMap.put("param", ApiClient.encryptParam(this.activity, str));
        return hashMap;
    }

    @Override
    public void onError(VolleyError error) {
        this.activity.loadingHelper.dismiss();
        DialogHelper.showDialogMessage(this.activity, ErrorMessages.getErrorMessage(error, this.activity));
    }

    @Override
    public void onSuccess(Object response) {
        // The response is cast, not parsed, so anything other than a NewShareBean throws
        // ClassCastException here.
        NewShareBean newShareBean = (NewShareBean) response;
        Message message = Message.obtain();
        message.obj = newShareBean;
        this.activity.handler.sendMessage(message);
    }
}
