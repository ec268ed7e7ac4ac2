/*
 * Callback for further pages of the fixed debt list. getHeaders advances the shared page counter
 * and signs the new number. onSuccess posts the result to loadMoreHandler. onError rolls the
 * counter back and stops the list's load-more state.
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

class FinanceFirstPageCallback implements ApiService.ApiCallback {

    private final FinanceFirstActivity activity;

    FinanceFirstPageCallback(FinanceFirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        FixedDebtInvestResult fixedResult = (FixedDebtInvestResult) result;
        Message msgSuc = Message.obtain();
        msgSuc.obj = fixedResult;
        activity.loadMoreHandler.sendMessage(msgSuc);
    }

    @Override
    public Map<String, String> getHeaders() {
        // The counter advances before signing: with page 3 the headers carry sign of "4" and p=4.
        activity.page++;
        Map<String, String> map = new HashMap<>();
        String sign = PasswordEncoder.encode("" + activity.page);
        map.put("sign", sign);
        map.put("source", "2");
        map.put("p", "" + activity.page);
        return map;
    }

    @Override
    public void onError(VolleyError error) {
        // The counter is undone on failure, so from 4 it returns to 3 and the next attempt asks
        // for page 4 again.
        activity.page--;
        // Ends the list's load-more state so the list can start another load.
        activity.listView.stopLoadMore();
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(error, activity));
    }
}
