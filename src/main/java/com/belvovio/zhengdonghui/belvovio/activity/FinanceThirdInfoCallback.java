/*
 * Callback for the storage money info request. getHeaders sends a sign computed from an empty
 * string together with source 2. onSuccess posts the ExMoneyInfoResult to the activity's
 * resultHandler. onError closes the loading animation and shows the error text.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.ApiService;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.PasswordEncoder;
import com.belvovio.zhengdonghui.belvovio.bean.ExMoneyInfoResult;

import java.util.HashMap;
import java.util.Map;

class FinanceThirdInfoCallback implements ApiService.ApiCallback {

    private final FinanceThirdActivity activity;

    FinanceThirdInfoCallback(FinanceThirdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        ExMoneyInfoResult exMoneyResult = (ExMoneyInfoResult) result;
        Message msgSuc = Message.obtain();
        msgSuc.obj = exMoneyResult;
        // resultHandler is the only place the parsed info reaches the screen.
        activity.resultHandler.sendMessage(msgSuc);
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> map = new HashMap<>();
        // As in the active debt list, the signed value is empty and no page header is sent.
        String sign = PasswordEncoder.encode("");
        map.put("sign", sign);
        map.put("source", "2");
        return map;
    }

    @Override
    public void onError(VolleyError error) {
        // The loading animation must be closed here because onSuccess leaves that to
        // resultHandler.
        activity.loadingHelper.dismissAnimDialog();
        String jsonError = ErrorMessages.getErrorMessage(error, activity);
        DialogHelper.showDialogMessage(activity, jsonError);
    }
}
