/*
 * Volley callback for the account-summary request of the assets screen. Its headers carry the
 * username and the current oauth token. Success posts the AccountResult to accountHandler, and
 * failure closes the loading dialog and shows the error.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.ApiService;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.new_bean.AccountResult;

import java.util.HashMap;
import java.util.Map;

class AssetsStatisticsAccountCallback implements ApiService.ApiCallback {
    private final AssetsStatisticsActivity activity;

    AssetsStatisticsAccountCallback(AssetsStatisticsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        AccountResult temp = (AccountResult) result;
        Message msg = Message.obtain();
        msg.obj = temp;
        activity.accountHandler.sendMessage(msg);
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("source", "2");
        headers.put("username", activity.username);
        // oauthToken must already be loaded or fetched before this request is sent, since getToken
        // is called on it while the headers are built.
        headers.put("token", activity.oauthToken.getToken());
        return headers;
    }

    @Override
    public void onError(VolleyError error) {
        activity.dialogHelper.dismissAnimDialog();
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(error, activity));
    }
}
