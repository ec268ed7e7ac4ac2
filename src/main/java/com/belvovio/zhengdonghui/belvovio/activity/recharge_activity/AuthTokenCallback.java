/*
 * Supplies the parameters and result handling for a token request made from RechargeOrderActivity.
 * getParams builds an encrypted username and login-password pair. onSuccess forwards the token to
 * the activity's authHandler, and onError closes the progress dialog and shows the error. Saving
 * the token and moving on to the pay certification request happen in the handler, not here.
 */
package com.belvovio.zhengdonghui.belvovio.activity.recharge_activity;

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

class AuthTokenCallback implements ApiClient.ParamCallback {

    final RechargeOrderActivity activity;

    AuthTokenCallback(RechargeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object tokenResult) {
        // The result is cast without a check, so a null token is still posted; AuthTokenHandler
        // treats null as failure and only dismisses the progress dialog.
        Oauth_Token mToken = (Oauth_Token) tokenResult;

        // Posting through authHandler runs the follow-up on the handler's looper rather than
        // inside the network callback.
        Message msgResult = Message.obtain();
        msgResult.obj = mToken;
        activity.authHandler.sendMessage(msgResult);
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();

        User user = AppPrefs.getSavedUser(activity);
        String loginPwd = AppPrefs.getLoginPassword(activity);

        String message = "username=" + user.getUsername() + "&login_pwd="
                + loginPwd;

        // Only the encrypted string is sent, under the single key "param"; this uses encryptParam,
        // while PayCertificationCallback uses encryptWithTokenKeys.
        params.put("param", ApiClient.encryptParam(activity, message));

        return params;
    }

    @Override
    public void onError(VolleyError e) {
        // No handler message follows an error, so the progress shown by
        // SubmitRechargeClickListener has to be closed here.
        activity.loadingHelper.dismissProgress();

        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(e, activity));
    }

}
