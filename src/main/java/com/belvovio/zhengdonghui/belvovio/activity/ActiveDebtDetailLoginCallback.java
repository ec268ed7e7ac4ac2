/*
 * Carries the login request for the debt detail page. getHeaders supplies source, username and
 * password from the activity. onSuccess posts the returned Oauth to the activity's oauthHandler,
 * so it is processed on that handler's thread. onError closes the loading animation and shows a
 * readable error.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.ApiService;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth;

import java.util.HashMap;
import java.util.Map;

/**
 * 活动债权详情页的登录请求回调，成功时把 {@link Oauth} 通过 Handler 转发。
 */
class ActiveDebtDetailLoginCallback implements ApiService.ApiCallback {

    final ActiveDebtDetailActivity activity;

    ActiveDebtDetailLoginCallback(ActiveDebtDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        Oauth oauth = (Oauth) response;
        // Message.obtain takes a message from the platform pool instead of allocating a new one
        // for each response.
        Message msg = Message.obtain();
        msg.obj = oauth;
        activity.oauthHandler.sendMessage(msg);
    }

    /**
     * Login parameters. login_pwd is filled from activity.loginPwd as it stands.
     */
    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("source", "2");
        params.put("username", activity.username);
        params.put("login_pwd", activity.loginPwd);
        return params;
    }

    @Override
    public void onError(VolleyError error) {
        activity.dialogHelper.dismissAnimDialog();
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(error, activity));
    }
}
