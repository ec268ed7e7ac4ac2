/*
 * Fetches an auth token with the saved username and login password and posts the Oauth_Token it
 * receives to the activity's tokenHandler. Unlike the other request callbacks here, getParams uses
 * ApiClient.encryptParam instead of encryptWithTokenKeys. onSuccess casts the result directly
 * instead of parsing a JSON string, so ApiClient must deliver an Oauth_Token object.
 */
package com.belvovio.zhengdonghui.belvovio.activity.identifi_activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.bean.User;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth_Token;

import java.util.HashMap;
import java.util.Map;

class TokenCallback implements ApiClient.ParamCallback {

    final IdentifiCardActivity activity;

    TokenCallback(IdentifiCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object object) {
        // The success object already arrives as an Oauth_Token, not as a JSON string.
        Oauth_Token oauth =(Oauth_Token) object;
        Message msg = Message.obtain();
        msg.obj = oauth;
        activity.tokenHandler.sendMessage(msg);
    }

    @Override
    public Map<String, String> getParams() {
        Map<String,String> params=new HashMap<String,String>();
        User user= AppPrefs.getSavedUser(activity);
        String password = AppPrefs.getLoginPassword(activity);
        // For example, user u with password p gives "username=u&login_pwd=p" before encryption.
        String s="username="+user.getUsername()+"&login_pwd="+password;
        params.put("param",ApiClient.encryptParam(activity,s));
        return params;
    }

    @Override
    public void onError(VolleyError error) {
        // A failed token request closes the progress dialog that the submit listeners opened, and
        // shows the error text.
        activity.loadingDialog.dismissProgress();
        DialogHelper.showDialogMessage(activity,ErrorMessages
                .getErrorMessage(error, activity));
    }

}
