/*
 * Volley callback for the gesture-password check started from AccountSetActivity. A successful
 * result is wrapped in a Message and handed to the activity's checkGestureHandler, so the result
 * is handled by that handler and not inside the network callback. Request headers carry the source
 * marker, the activity's username and its current OAuth token; on failure the loading animation is
 * dismissed and an error dialog built from the VolleyError is shown.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.ApiService;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.new_bean.CheckGesturePasswordResult;

import java.util.HashMap;
import java.util.Map;

class CheckGesturePasswordCallback implements ApiService.ApiCallback {
    final AccountSetActivity activity;

    CheckGesturePasswordCallback(AccountSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object obj) {
        CheckGesturePasswordResult chekcPwdResult = (CheckGesturePasswordResult) obj;
        Message msg = Message.obtain();
        msg.obj = chekcPwdResult;
        activity.checkGestureHandler.sendMessage(msg);
    }

    @Override
    public Map<String, String> getHeaders() {
        HashMap map = new HashMap();
        map.put("source", "2");
        map.put("username", activity.username);
        map.put("token", activity.oauthToken.getToken());
        return map;
    }

    @Override
    public void onError(VolleyError error) {
        activity.dialogHelper.dismissAnimDialog();
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(error, activity));
    }
}
