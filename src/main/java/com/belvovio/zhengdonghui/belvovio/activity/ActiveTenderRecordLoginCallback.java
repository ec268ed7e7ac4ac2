/*
 * Logs in for the tender record screen. getHeaders sends source, username and password from the
 * activity. onSuccess posts the returned Oauth to tokenHandler. onError runs the cleanup its
 * comment names, then shows the mapped error.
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
 * <p>成功时通过 Handler 转发，由 {@link ActiveTenderRecordActivity#loginHandler} 处理。
 */
class ActiveTenderRecordLoginCallback implements ApiService.ApiCallback {

    final ActiveTenderRecordActivity activity;

    ActiveTenderRecordLoginCallback(ActiveTenderRecordActivity activity) {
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
        Map<String, String> headers = new HashMap<>();
        headers.put("source", "2");
        // userName and loginPwd are read when the request is built, so both must already be set on
        // the activity.
        headers.put("username", activity.userName);
        headers.put("login_pwd", activity.loginPwd);
        return headers;
    }

    @Override
    public void onError(VolleyError error) {
        // Closes the loading indicator and ends a pull's refresh or load-more before showing the
        // error.
        activity.dialogHelper.dismiss();
        activity.finishRefresh();
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(error, activity));
    }
}
