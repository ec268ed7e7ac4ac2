/*
 * Handles the account information request for AccountFragment2: it supplies the request headers
 * from the fragment's state, passes a successful result on as a Message to the fragment's
 * accountHandler, and on error closes the fragment's dialog and shows the error text.
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import android.os.Message;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.ApiService;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.new_bean.AccountResult;

import java.util.HashMap;
import java.util.Map;

/**
 * Callback of the account information request.
 */
class AccountInfoCallback implements ApiService.ApiCallback {

    final AccountFragment2 fragment;

    AccountInfoCallback(AccountFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object response) {
        // retryCount is logged before it is incremented, so the first success logs 0 and leaves it
        // at 1.
        DebugLog.debug("call back times:" + fragment.retryCount);
        fragment.retryCount++;
        AccountResult result = (AccountResult) response;
        // The result is handed over as a Message so the fragment processes it in its handler, not
        // inside this callback.
        Message msg = Message.obtain();
        msg.obj = result;
        fragment.accountHandler.sendMessage(msg);
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("source", "2");
        headers.put("username", fragment.username);
        // oauthToken must already be loaded, as PullRefreshListener does before calling
        // requestAccountInfo; a null token throws here.
        headers.put("token", fragment.oauthToken.getToken());
        return headers;
    }

    @Override
    public void onError(VolleyError error) {
        fragment.dialogHelper.dismiss();
        DialogHelper.showDialogMessage(fragment.getActivity(), ErrorMessages.getErrorMessage(error, fragment.getActivity()));

    }
}
