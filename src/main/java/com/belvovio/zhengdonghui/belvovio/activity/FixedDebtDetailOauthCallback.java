/*
 * Requests an OAuth token for the detail screen by sending the username, with the activity's
 * sessionKey as login_pwd. The Oauth reply goes to activityHandler, and a failure closes the
 * loading animation and shows the mapped error message.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.ApiService;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth;

import java.util.HashMap;
import java.util.Map;

class FixedDebtDetailOauthCallback implements ApiService.ApiCallback {
    final FixedDebtDetailActivity activity;

    FixedDebtDetailOauthCallback(FixedDebtDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        Oauth oauth = (Oauth) result;
        Message message = Message.obtain();
        // Only obj is filled; the other message fields keep their defaults.
        message.obj = oauth;
        this.activity.activityHandler.sendMessage(message);
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> params = new HashMap();
        params.put("source", "2");
        params.put("username", this.activity.username);
        // sessionKey is sent under the login_pwd header name.
        params.put("login_pwd", this.activity.sessionKey);
        return params;
    }

    @Override
    public void onError(VolleyError error) {
        this.activity.loadingHelper.dismissAnimDialog();
        DialogHelper.showDialogMessage(this.activity, ErrorMessages.getErrorMessage(error, this.activity));
    }
}
