/*
 * Requests a fresh token for MessageActivity using the saved username and login password.
 * getParams encrypts them with encryptParam, not with the token-key encryption the other message
 * calls use, because this call is what supplies the token. onSuccess posts the Oauth_Token to
 * tokenHandler. onError clears both loading indicators and shows the error.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import static com.belvovio.zhengdonghui.belvovio.api.ApiClient.encryptParam;

import android.os.Message;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.bean.User;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth_Token;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient.ParamCallback;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;

import java.util.HashMap;
import java.util.Map;

class MessageTokenCallback implements ParamCallback {

    final MessageActivity activity;

    MessageTokenCallback(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        Oauth_Token mToken = (Oauth_Token) data;
        Message msg = Message.obtain();
        msg.obj = mToken;
        activity.tokenHandler.sendMessage(msg);
    }

    @Override
    public void onError(VolleyError error) {
        activity.helper.hideLoading();
        // Both indicators are cleared because a token request can follow either the list loading
        // view or the row-detail progress dialog.
        activity.helper.dismissProgress();
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(error, activity));
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> map = new HashMap<String, String>();
        User mUser = AppPrefs.getSavedUser(activity);
        String loginPwd = AppPrefs.getLoginPassword(activity);
        String params = "username=" + mUser.getUsername() + "&login_pwd=" + loginPwd;
        DebugLog.log("Token  param prepared");
        map.put("param", encryptParam(activity, params));
        return map;
    }
}
