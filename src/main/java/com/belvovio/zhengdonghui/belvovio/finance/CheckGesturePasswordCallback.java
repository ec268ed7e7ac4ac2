/*
 * Receives the gesture-password check result for AccountFragment2. It casts the response to
 * CheckGesturePasswordResult and posts it as a Message to the fragment's gesturePasswordHandler,
 * which decides whether to show the setup dialog. onError is empty, so on failure the handler
 * never runs and no prompt appears. getHeaders sends a fixed "source" value and the fragment's
 * current username.
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import android.os.Message;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.ApiService;
import com.belvovio.zhengdonghui.belvovio.new_bean.CheckGesturePasswordResult;

import java.util.HashMap;
import java.util.Map;

class CheckGesturePasswordCallback implements ApiService.ApiCallback {
    final AccountFragment2 fragment;

    CheckGesturePasswordCallback(AccountFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object result) {
        CheckGesturePasswordResult checkGesturePasswordResult = (CheckGesturePasswordResult) result;
        Message message = Message.obtain();
        message.obj = checkGesturePasswordResult;
        fragment.gesturePasswordHandler.sendMessage(message);
    }

    @Override
    public void onError(VolleyError error) {

    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("source", "2");
        headers.put("username", fragment.username);
        return headers;
    }
}
