/*
 * Requests a fresh token for SalaryRecordActivity. getParams encrypts the saved username and the
 * stored login password into one "param" value. The decoded Oauth_Token goes to tokenHandler. On
 * failure, the dialogs are hidden and the mapped error is shown, so a page load that needed the
 * new token does not proceed.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth_Token;

import java.util.HashMap;
import java.util.Map;

class SalaryRecordTokenCallback implements ApiClient.ParamCallback {
    final SalaryRecordActivity activity;

    SalaryRecordTokenCallback(SalaryRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        Oauth_Token token = (Oauth_Token) result;
        Message msg = Message.obtain();
        msg.obj = token;
        // tokenHandler receives the token and is where the activity can resume the load recorded
        // in requestType.
        activity.tokenHandler.sendMessage(msg);
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();
        String password = AppPrefs.getLoginPassword(activity);
        // Example: saved user alice with login password p gives username=alice&login_pwd=p before
        // encryption.
        String paramjson = "username=" + AppPrefs.getSavedUser(activity).getUsername()
                + "&login_pwd=" + password;
        // This request uses encryptParam rather than the encryptWithTokenKeys call used by the pay
        // and withdrawal requests.
        params.put("param", ApiClient.encryptParam(activity, paramjson));
        return params;
    }

    @Override
    public void onError(VolleyError error) {
        activity.dialogs.hide();
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(error, activity));
    }
}
