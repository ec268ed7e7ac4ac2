/*
 * Callback for the active debt list. getHeaders sends a sign computed from an empty string plus
 * the source header, and onSuccess posts the ActiveDebtInvestResult to refreshHandler. onError
 * closes the loading animation and shows the error text.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.ApiService;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.PasswordEncoder;
import com.belvovio.zhengdonghui.belvovio.bean.ActiveDebtInvestResult;

import java.util.HashMap;
import java.util.Map;

class FinanceSecondListCallback implements ApiService.ApiCallback {

    private final FinanceSecondActivity activity;

    FinanceSecondListCallback(FinanceSecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        ActiveDebtInvestResult activeResult = (ActiveDebtInvestResult) result;
        Message msgSuc = Message.obtain();
        msgSuc.obj = activeResult;
        activity.refreshHandler.sendMessage(msgSuc);
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> map = new HashMap<>();
        // No page number is signed or sent, unlike the fixed debt callbacks, which sign and send
        // "p".
        String sign = PasswordEncoder.encode("");
        map.put("sign", sign);
        map.put("source", "2");
        return map;
    }

    @Override
    public void onError(VolleyError error) {
        // Only the loading animation is closed before the error dialog; list views are left as
        // they were.
        activity.loadingHelper.dismissAnimDialog();
        String strMsg = ErrorMessages.getErrorMessage(error, activity);
        DialogHelper.showDialogMessage(activity, strMsg);
    }
}
