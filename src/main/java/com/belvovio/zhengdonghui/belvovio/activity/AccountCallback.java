/*
 * Handles the account request for AccountSetActivity. It builds the request headers from the
 * activity's username and token. A successful AccountResult goes to the activity's handler. A
 * failure closes the loading dialog and shows an error message.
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

class AccountCallback implements ApiService.ApiCallback {
    final AccountSetActivity accountSetActivity;

    AccountCallback(AccountSetActivity activity) {
        accountSetActivity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        // The cast is unchecked, so a response of any other type throws ClassCastException here.
        AccountResult accountInfo = (AccountResult) response;
        // Message.obtain takes a Message from the shared pool; the result travels as obj and is
        // handled by accountResultHandler, not by this callback.
        Message message = Message.obtain();
        message.obj = accountInfo;
        accountSetActivity.accountResultHandler.sendMessage(message);
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("source", "2");
        headers.put("username", accountSetActivity.username);
        // oauthToken must already be set on the activity before this request is made, because
        // getToken() is called on it here.
        headers.put("token", accountSetActivity.oauthToken.getToken());

        return headers;
    }

    @Override
    public void onError(VolleyError error) {
        accountSetActivity.dialogHelper.dismissAnimDialog();
        DialogHelper.showDialogMessage(accountSetActivity, ErrorMessages.getErrorMessage(error, accountSetActivity));
    }
}
