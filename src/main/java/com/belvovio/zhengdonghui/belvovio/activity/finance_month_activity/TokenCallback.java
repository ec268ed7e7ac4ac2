/*
 * Request callback that fetches an OAuth token for MonthRoseActivity. getParams joins the saved
 * username and the stored login password, encrypts the string with ApiClient.encryptParam and
 * sends it as the single "param" field. onSuccess passes the returned Oauth_Token to tokenHandler.
 * onError clears the loading state and shows the error.
 */
package com.belvovio.zhengdonghui.belvovio.activity.finance_month_activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.bean.User;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth_Token;

import java.util.HashMap;
import java.util.Map;

class TokenCallback implements ApiClient.ParamCallback {
    final MonthRoseActivity activity;

    TokenCallback(MonthRoseActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onSuccess(Object object) {
        // Unlike the other callbacks here, the payload is cast to an Oauth_Token, so ApiClient
        // must parse this reply before calling back.
        Oauth_Token oauth_token = (Oauth_Token) object;
        Message message = Message.obtain();
        message.obj = oauth_token;
        activity.tokenHandler.sendMessage(message);
    }
    @Override
    public Map<String, String> getParams() {
        Map<String, String> map = new HashMap<String, String>();
        User user = AppPrefs.getSavedUser(activity);
        String mUsername = user.getUsername();
        String loginPwd = AppPrefs.getLoginPassword(activity);
        String param = "username=" + mUsername
                + "&login_pwd=" + loginPwd;
        // Uses encryptParam, whereas PayPasswordCallback uses encryptWithTokenKeys.
        String encryptParam = ApiClient.encryptParam(activity, param);
        map.put("param", encryptParam);

        return map;
    }
    @Override
    public void onError(VolleyError error) {
        // Calls both stopLoading and dismissDialog; each other callback in this package calls only
        // one of them.
        activity.loadingHelper.stopLoading();
        activity.loadingHelper.dismissDialog();
        String errorMessage = ErrorMessages.getErrorMessage(error, activity);
        DialogHelper.showDialogMessage(activity, errorMessage);

    }
}
