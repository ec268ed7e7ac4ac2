/*
 * Requests an OAuth result for SalaryPlanActivity by sending the username and login password as
 * headers. The decoded Oauth object is sent to oauthHandler in a pooled Message. On failure, the
 * progress indicator is hidden and the mapped error appears in a dialog.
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

class SalaryPlanOauthCallback implements ApiService.ApiCallback {
    final SalaryPlanActivity activity;

    SalaryPlanOauthCallback(SalaryPlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        Oauth oauth = (Oauth) result;
        Message msg = Message.obtain();
        msg.obj = oauth;
        // Processing of the Oauth result happens in oauthHandler on its looper, not in this
        // network callback.
        activity.oauthHandler.sendMessage(msg);
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("source", "2");
        headers.put("username", activity.username);
        // The login password is sent here instead of a token, so this request does not depend on
        // activity.token being set.
        headers.put("login_pwd", activity.loginPassword);
        return headers;
    }

    @Override
    public void onError(VolleyError error) {
        activity.progressHelper.hide();
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(error, activity));
    }
}
