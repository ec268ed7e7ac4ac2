/*
 * Callback for the first page of the fixed debt list. getHeaders resets the page counter to 1 and
 * signs it. onSuccess posts the FixedDebtInvestResult to the activity's refreshHandler. onError
 * closes the loading animation and shows the error text.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.ApiService;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.PasswordEncoder;
import com.belvovio.zhengdonghui.belvovio.bean.FixedDebtInvestResult;

import java.util.HashMap;
import java.util.Map;

class FinanceFirstListCallback implements ApiService.ApiCallback {

    private final FinanceFirstActivity activity;

    FinanceFirstListCallback(FinanceFirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        FixedDebtInvestResult fixedResult = (FixedDebtInvestResult) result;
        Message msgSuc = Message.obtain();
        msgSuc.obj = fixedResult;
        activity.refreshHandler.sendMessage(msgSuc);
    }

    @Override
    public Map<String, String> getHeaders() {
        // getHeaders has a side effect: it resets the shared page counter to 1, so the load-more
        // callback goes on from page 2.
        activity.page = 1;
        Map<String, String> map = new HashMap<>();
        // The sign is computed from the page number as text, here "1".
        String sign = PasswordEncoder.encode("" + activity.page);
        map.put("sign", sign);
        map.put("source", "2");
        // "p" carries the same page number that was signed, so the two headers must stay in step.
        map.put("p", "" + activity.page);
        return map;
    }

    @Override
    public void onError(VolleyError error) {
        // Only the loading animation is closed; the page counter stays at 1 after a failure.
        activity.loadingHelper.dismissAnimDialog();
        String strMsg = ErrorMessages.getErrorMessage(error, activity);
        DialogHelper.showDialogMessage(activity, strMsg);
    }
}
