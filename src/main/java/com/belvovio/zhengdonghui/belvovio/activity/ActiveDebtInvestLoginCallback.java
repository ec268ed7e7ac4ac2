/*
 * Logs in for the invest screen. getHeaders sends source, username and login password taken from
 * the activity. onSuccess posts the returned Oauth to tokenHandler for processing. onError
 * dismisses the loading dialog and shows the mapped error.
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
 * 登录请求回调。
 *
 * <p>成功时通过 Handler 转发，由 {@link ActiveDebtInvestActivity#loginHandler} 处理。
 */
class ActiveDebtInvestLoginCallback implements ApiService.ApiCallback {

    final ActiveDebtInvestActivity activity;

    ActiveDebtInvestLoginCallback(ActiveDebtInvestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        Oauth oauth = (Oauth) response;
        Message msg = Message.obtain();
        msg.obj = oauth;
        activity.tokenHandler.sendMessage(msg);
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> params = new HashMap<>();
        params.put("source", "2");
        // userName and loginPwd are read when the request is built, so they must be set on the
        // activity first.
        params.put("username", activity.userName);
        params.put("login_pwd", activity.loginPwd);
        return params;
    }

    @Override
    public void onError(VolleyError error) {
        activity.dialogHelper.dismiss();
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(error, activity));
    }
}
