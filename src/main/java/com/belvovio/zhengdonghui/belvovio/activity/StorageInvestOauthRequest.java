/*
 * Requests a login token for StorageInvestActivity, sending username plus userKey as login_pwd. It
 * posts the typed Oauth result to oauthHandler, and on failure dismisses uiHelper and shows the
 * error text in a dialog. Unlike the other storage requests, its fields carry login credentials
 * and no token.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth;
import com.belvovio.zhengdonghui.belvovio.api.ApiService;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;

import java.util.HashMap;
import java.util.Map;

class StorageInvestOauthRequest implements ApiService.ApiCallback {
    final StorageInvestActivity activity;

    StorageInvestOauthRequest(StorageInvestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        Oauth oauth = (Oauth) result;
        Message msg = Message.obtain();
        msg.obj = oauth;
        activity.oauthHandler.sendMessage(msg);
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("source", "2");
        map.put("username", activity.username);
        // userKey is read from the activity as it stands, so it must be filled before the request
        // is built.
        map.put("login_pwd", activity.userKey);
        return map;
    }

    @Override
    public void onError(VolleyError error) {
        activity.uiHelper.dismiss();
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(error, activity));
    }

}
