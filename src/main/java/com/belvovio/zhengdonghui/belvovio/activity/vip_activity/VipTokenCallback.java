/*
 * Token request callback for the VIP page. getParams supplies the request body, and onSuccess
 * forwards the returned Oauth_Token to tokenHandler. onError ends loading with an error message.
 */
package com.belvovio.zhengdonghui.belvovio.activity.vip_activity;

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

/**
 * Fetches a token for the VIP page; tokenHandler then asks for the VIP data.
 */
class VipTokenCallback implements ApiClient.ParamCallback {

    final NewsVipActivity activity;

    VipTokenCallback(NewsVipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object obj) {
        Message message = Message.obtain();
        // A null result is passed on; tokenHandler treats it as failure and closes the dialog.
        message.obj = (Oauth_Token) obj;
        activity.tokenHandler.sendMessage(message);
    }

    @Override
    public Map<String, String> getParams() {
        // A single "param" entry carries the username and login password as one query-style
        // string, encrypted by ApiClient.encryptParam.
        Map<String, String> params = new HashMap<>();
        // getUsername is called without a null check, so a saved user must exist.
        User user = AppPrefs.getSavedUser(activity);
        String param = "username=" + user.getUsername() + "&login_pwd=" + AppPrefs.getLoginPassword(activity);
        params.put("param", ApiClient.encryptParam(activity, param));
        return params;
    }

    @Override
    public void onError(VolleyError error) {
        // Same as VipDataCallback.onError, so a failure at either step ends loading the same way.
        activity.loadingDialog.dismiss();
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(error, activity));
    }
}
