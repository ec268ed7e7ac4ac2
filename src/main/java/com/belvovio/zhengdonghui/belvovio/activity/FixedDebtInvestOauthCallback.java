/*
 * Requests an OAuth token for the invest screen by sending the username, with loginPassword as
 * login_pwd. The Oauth reply is posted to oauthHandler, and a failure closes the loading animation
 * and shows the mapped error message.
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

class FixedDebtInvestOauthCallback implements ApiService.ApiCallback {
    final FixedDebtInvestActivity activity;

    FixedDebtInvestOauthCallback(FixedDebtInvestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        Oauth oauth = (Oauth) data;
        Message message = Message.obtain();
        message.obj = oauth;
        // Only obj is set; the handler gets the raw Oauth object to process on its own thread.
        this.activity.oauthHandler.sendMessage(message);
    }

    @Override
    public void onError(VolleyError error) {
        this.activity.dialogHelper.dismissAnimDialog();
        DialogHelper.showDialogMessage(this.activity, ErrorMessages.getErrorMessage(error, this.activity));
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> params = new HashMap();
        params.put("source", "2");
        params.put("username", this.activity.username);
        // loginPassword must be set before the request is built.
        params.put("login_pwd", this.activity.loginPassword);
        return params;
    }
}
