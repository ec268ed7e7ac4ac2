/*
 * Supplies the login parameters for the access-token request and routes its result. A token is
 * posted to the activity's tokenHandler, which saves it and requests the calendar. An error ends
 * loading and shows a message, and the calendar is not requested.
 */
package com.belvovio.zhengdonghui.belvovio.activity.calendar_activity;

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

class TokenRequestCallback implements ApiClient.ParamCallback {
    final CalendarCardActivity activity;

    TokenRequestCallback(CalendarCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        Oauth_Token bean = (Oauth_Token) data;
        Message message = Message.obtain();
        message.obj = bean;
        // Posting through the handler applies the token on the main thread; a null token there
        // only closes the loading dialog.
        activity.tokenHandler.sendMessage(message);
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        User user = AppPrefs.getSavedUser(activity);
        String password = AppPrefs.getLoginPassword(activity);
        // Username and stored login password are joined as one query string and encrypted as a
        // whole into the single "param" field.
        String sync_original = "username=" + user.getUsername() + "&login_pwd=" + password;
        params.put("param", ApiClient.encryptParam(activity, sync_original));
        return params;
    }

    @Override
    public void onError(VolleyError error) {
        activity.loadingDialog.dismissAnimDialog();
        DialogHelper.showDialogMessage(activity,ErrorMessages.getErrorMessage(error, activity));
    }
}
