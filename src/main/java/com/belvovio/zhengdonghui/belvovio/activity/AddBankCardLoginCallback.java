/*
 * Volley callback for the login request that fetches an oauth token on the add-card screen. Its
 * headers send the username, with deviceId as login_pwd. A success posts the Oauth result to
 * oauthHandler as a Message, and a failure closes the loading dialog and shows the error.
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

class AddBankCardLoginCallback implements ApiService.ApiCallback {
    private final AddBankCardActivity activity;

    AddBankCardLoginCallback(AddBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        Oauth temp = (Oauth) result;
        Message msg = Message.obtain();
        msg.obj = temp;
        activity.oauthHandler.sendMessage(msg);
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("source", "2");
        headers.put("username", activity.username);
        // The value sent as login_pwd is the activity's deviceId field, read at the moment the
        // headers are built, so it has to be set before this request goes out.
        headers.put("login_pwd", activity.deviceId);
        return headers;
    }

    @Override
    public void onError(VolleyError error) {
        activity.dialogHelper.dismissAnimDialog();
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(error, activity));
    }
}
