/*
 * Requests the active debt detail and hands the result on. getHeaders builds source, debt id,
 * username and token from the activity's fields. onSuccess posts the typed result to
 * messageHandler, where ActiveDebtDetailHandler fills the UI. onError shows the mapped error text
 * in a dialog.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.ApiService;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.bean.ActiveDebtDetailResult;

import java.util.HashMap;
import java.util.Map;

/**
 * 活动债权详情请求回调。
 *
 * <p>成功时把 {@link ActiveDebtDetailResult} 通过 Handler 转发，
 * 由 {@link ActiveDebtDetailHandler} 更新 UI。
 */
class ActiveDebtDetailRequestCallback implements ApiService.ApiCallback {

    final ActiveDebtDetailActivity activity;

    ActiveDebtDetailRequestCallback(ActiveDebtDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        ActiveDebtDetailResult result = (ActiveDebtDetailResult) response;
        Message msg = Message.obtain();
        msg.obj = result;
        activity.messageHandler.sendMessage(msg);
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("source", "2");
        params.put("id", activity.debtId);
        params.put("username", activity.username);
        // The token is read from the activity's oauthToken at build time, so that field must be
        // set before the request builds its parameters.
        params.put("token", activity.oauthToken.getToken());
        return params;
    }

    @Override
    public void onError(VolleyError error) {
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(error, activity));
    }
}
