/*
 * Callback for the user's bank-card request on BalanceExtractActivity. It sends the username and
 * current token as headers and forwards a successful UserBankCardResult to bankCardHandler.
 * onError closes the animated dialog and shows a readable error.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.bean.UserBankCardResult;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.ApiService;

import java.util.HashMap;
import java.util.Map;

/** 回调 */
class UserBankCardCallback implements ApiService.ApiCallback {

    final BalanceExtractActivity activity;

    UserBankCardCallback(BalanceExtractActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onSuccess(Object result) {
        // The cast assumes ApiService parsed the reply into a UserBankCardResult. Any other type
        // throws ClassCastException.
        UserBankCardResult cardResult = (UserBankCardResult) result;

        Message message = Message.obtain();
        message.obj = cardResult;
        activity.bankCardHandler.sendMessage(message);
    }

    @Override
    public void onError(VolleyError error) {
        activity.dialogHelper.dismissAnimDialog();
        DialogHelper.showMessage(activity, ErrorMessages.fromError(error, activity));
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("source", "2");
        headers.put("username", activity.username);
        // oauthToken must be set before this request is built. A null token makes getHeaders throw
        // NullPointerException.
        headers.put("token", activity.oauthToken.getToken());
        return headers;
    }
    
}
