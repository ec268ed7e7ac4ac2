/*
 * Serves the coupon screen's token request. getParams builds the request body, onSuccess passes
 * the Oauth_Token on to tokenHandler, and onError closes the loading dialog and shows the error.
 */
package com.belvovio.zhengdonghui.belvovio.activity.coupon_activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth_Token;

import java.util.HashMap;
import java.util.Map;

/**
 * 选择优惠券页面获取Token的回调
 */
class CouponNewTokenCallback implements ApiClient.ParamCallback {
    final CouponNewActivity activity;

    CouponNewTokenCallback(CouponNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        Message msg = Message.obtain();
        // The cast checks the type before the result leaves this callback; a null result passes
        // the cast and reaches tokenHandler as null.
        msg.obj = (Oauth_Token) result;
        activity.tokenHandler.sendMessage(msg);
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        // The saved username and login password are joined as one query string, e.g.
        // username=u&login_pwd=p, and ApiClient.encryptParam then encrypts it as a whole.
        String param = "username=" + AppPrefs.getSavedUser(activity).getUsername()
                + "&login_pwd=" + AppPrefs.getLoginPassword(activity);
        // The server gets a single field, param, holding the encrypted string rather than separate
        // fields.
        params.put("param", ApiClient.encryptParam(activity, param));
        return params;
    }

    @Override
    public void onError(VolleyError error) {
        activity.loadingDialog.dismiss();
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(error, activity));
    }
}
