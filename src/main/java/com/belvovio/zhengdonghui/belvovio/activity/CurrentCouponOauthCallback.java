/*
 * Performs the login step for CurrentCouponActivity through ApiService: getHeaders supplies the
 * credentials, a parsed Oauth reply is posted to oauthHandler, and a failure closes the loading
 * dialog and shows the error in a dialog.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.ApiService.ApiCallback;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth;

import java.util.HashMap;
import java.util.Map;

class CurrentCouponOauthCallback implements ApiCallback {

    final CurrentCouponActivity activity;

    CurrentCouponOauthCallback(CurrentCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object object) {

        // ApiService hands over an already parsed Oauth, so no Gson step happens here.
        Oauth response = (Oauth) object;
        Message message = Message.obtain();
        message.obj = response;
        activity.oauthHandler.sendMessage(message);
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<String, String>();

        // Every header is a plain string; source is fixed at "2" while username and login_pwd come
        // from activity fields read at the moment the headers are built.
        headers.put("source", "2");
        headers.put("username", activity.username);
        headers.put("login_pwd", activity.sessionId);

        return headers;
    }

    @Override
    public void onError(VolleyError error) {
        activity.loadingDialog.dismiss();

        DialogHelper.showDialogMessage(activity,
                ErrorMessages.getErrorMessage(error, activity));
    }
}
