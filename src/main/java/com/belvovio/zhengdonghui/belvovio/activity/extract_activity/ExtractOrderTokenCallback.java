/*
 * Fetches a fresh access token for ExtractOrderActivity and passes the Oauth_Token to its
 * tokenHandler, which resumes the pending fee or submit request. getParams sends the saved
 * username and the stored login password through ApiClient.encryptParam. onError closes the
 * activity's progress dialog through loader and shows the error text.
 */
package com.belvovio.zhengdonghui.belvovio.activity.extract_activity;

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

/**提现中获取Token值*/
class ExtractOrderTokenCallback implements ApiClient.ParamCallback {
    final ExtractOrderActivity activity;
    ExtractOrderTokenCallback(ExtractOrderActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        Oauth_Token tokenObj = (Oauth_Token) result;
        Message msg = Message.obtain();
        msg.obj = tokenObj;
        // If the result were null, tokenHandler would receive a null obj and only close the
        // progress dialog.
        activity.tokenHandler.sendMessage(msg);
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();
        User loginUser = AppPrefs.getSavedUser(activity);
        String login_pwd = AppPrefs.getLoginPassword(activity);
        String param = "username=" + loginUser.getUsername() + "&login_pwd=" + login_pwd;
        params.put("param", ApiClient.encryptParam(activity,param));
        return params;
    }

    @Override
    public void onError(VolleyError error) {
        activity.loader.dismissProgress();
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(error, activity));
    }
}
