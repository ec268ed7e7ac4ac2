/*
 * Requests an OAuth token with the saved login credentials and posts the resulting Oauth_Token to
 * the activity's tokenHandler. On failure it clears the loading state and shows an error dialog.
 */
package com.belvovio.zhengdonghui.belvovio.activity.finance_activity;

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

class FinanceTokenRequestCallback implements ApiClient.ParamCallback {
    final FinanceFengActivity activity;

    FinanceTokenRequestCallback(final FinanceFengActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        // ApiClient delivers an already parsed Oauth_Token here, not a JSON string as in the other
        // callbacks, and the cast depends on that.
        Oauth_Token oauth_token = (Oauth_Token) response;
        Message message = Message.obtain();
        message.obj = oauth_token;
        activity.tokenHandler.sendMessage(message);
    }


    @Override
    public Map<String, String> getParams() {
        Map<String, String> tokenParams = new HashMap<>();
        User user = AppPrefs.getSavedUser(activity);
        String pwd = AppPrefs.getLoginPassword(activity);
        // The username and saved login password are joined into one string, then encrypted with
        // encryptParam and sent as the single "param" field.
        String str = "username=" + user.getUsername() + "&login_pwd=" + pwd;
        tokenParams.put("param", ApiClient.encryptParam(activity, str));
        return tokenParams;
    }



    @Override
    public void onError(VolleyError error) {
        // Both dismissLoading and stopLoading are called, so either kind of loading state is
        // cleared before the error dialog appears.
        activity.loadingHelper.dismissLoading();
        activity.loadingHelper.stopLoading();
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(error, activity));
    }
}
