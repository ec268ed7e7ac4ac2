/*
 * Drives the token request for CommissionRecordActivity. Before sending, the client asks getParams
 * for the body, which is built from the saved user name and login password and encrypted into a
 * single param field. A returned Oauth_Token goes to the activity's tokenHandler, and a failure
 * dismisses the progress helper and shows an error dialog.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient.ParamCallback;
import com.belvovio.zhengdonghui.belvovio.bean.User;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth_Token;

import java.util.HashMap;
import java.util.Map;

class CommissionRecordAuthCallback implements ParamCallback {

    final CommissionRecordActivity activity;

    CommissionRecordAuthCallback(CommissionRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object responseObj) {
        // This callback is given an already parsed Oauth_Token, so the cast fails if the client
        // passes anything else.
        Oauth_Token response = (Oauth_Token) responseObj;
        Message message = Message.obtain();
        message.obj = response;
        activity.tokenHandler.sendMessage(message);
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();

        // A saved user is required; with none, getUsername throws NullPointerException.
        User user = AppPrefs.getSavedUser(activity);
        String password = AppPrefs.getLoginPassword(activity);
        // For user u1 with password p1 the plaintext is username=u1&login_pwd=p1 before
        // encryption.
        String plaintext = "username=" + user.getUsername() + "&login_pwd=" + password;
        String encryption = ApiClient.encryptParam(activity, plaintext);
        params.put("param", encryption);

        return params;
    }

    @Override
    public void onError(VolleyError error) {
        activity.progressHelper.dismiss();

        DialogHelper.showDialogMessage(activity,
                ErrorMessages.getErrorMessage(error, activity));
    }
}
