/*
 * Requests a fresh OAuth token for the fans center. getParams builds the request body from the
 * saved user name and login password and encrypts it into a single "param" field. onSuccess
 * forwards the Oauth_Token to the activity's tokenHandler as a Message. On failure it stops the
 * loading animation and shows the error text in a dialog.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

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

/**
 * 获取Token回调
 */
class FansCenterTokenCallback implements ApiClient.ParamCallback {

    private final FansCenterActivity activity;

    FansCenterTokenCallback(FansCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        Oauth_Token tResult = (Oauth_Token) result;
        Message msgSuc = Message.obtain();
        msgSuc.obj = tResult;
        // Only the token object is sent on; the handler decides what to load with it.
        activity.tokenHandler.sendMessage(msgSuc);
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> map = new HashMap<>();
        User user = AppPrefs.getSavedUser(activity);
        String trade_pwd = AppPrefs.getLoginPassword(activity);
        // The query-style string is encrypted whole, so the server receives only the single
        // encrypted "param" value.
        String str = "username=" + user.getUsername() + "&login_pwd=" + trade_pwd;
        // This uses encryptParam, while the feedback submit body uses encryptWithTokenKeys.
        map.put("param", ApiClient.encryptParam(activity, str));
        return map;
    }

    @Override
    public void onError(VolleyError error) {
        // Dismisses the animation dialog, the one the fans callbacks also dismiss on failure.
        activity.dialogUtils.dismissAnimDialog();
        String errStr = ErrorMessages.getErrorMessage(error, activity);
        DialogHelper.showDialogMessage(activity, errStr);
    }
}
