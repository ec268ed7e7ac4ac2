/*
 * Callback for the money detail request of ExperienceSignActivity, the request the click listeners
 * fall back on when the token has expired. Headers carry only the username and token, with no
 * amount. A success is wrapped in a Message for moneyDetailHandler; a failure closes the loading
 * dialog and shows the error text.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.ApiService;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.bean.ExpMoneyDetailResult;

import java.util.HashMap;
import java.util.Map;

class ExpMoneyDetailCallback implements ApiService.ApiCallback{
    final ExperienceSignActivity activity;

    ExpMoneyDetailCallback(ExperienceSignActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        // The cast assumes the request layer produced an ExpMoneyDetailResult for this call.
        ExpMoneyDetailResult detailResult = (ExpMoneyDetailResult) response;
        Message message = Message.obtain();
        message.obj = detailResult;
        activity.moneyDetailHandler.sendMessage(message);
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("source", "2");
        headers.put("username", activity.username);
        // No money header is sent, because the amounts used by the buy callbacks come from this
        // reply.
        headers.put("token", activity.token.getToken());
        return headers;
    }

    @Override
    public void onError(VolleyError error) {
        activity.dialogHelper.dismissAnimDialog();
        String errorMessage = ErrorMessages.getErrorMessage(error, activity);
        DialogHelper.showDialogMessage(activity, errorMessage);
    }
}
