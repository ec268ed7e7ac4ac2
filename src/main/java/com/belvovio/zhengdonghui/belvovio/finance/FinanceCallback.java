/*
 * Receives the reply to a finance request for CouponUnusedFragment. The body is parsed with Gson
 * into a FinanceAllBean and always posted to financeHandler, and a request error only shows an
 * error dialog.
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import android.os.Message;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.new_object.FinanceAllBean;

class FinanceCallback implements ApiClient.ResultCallback {
    final CouponUnusedFragment fragment;

    FinanceCallback(CouponUnusedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object result) {
        String response;
        FinanceAllBean bean;

        response = (String) result;
        Gson mGson = new Gson();
        bean = mGson.fromJson(response, FinanceAllBean.class);

        Message msg = Message.obtain();
        msg.obj = bean;
        // A null bean, which Gson returns for an empty body, is still sent, so financeHandler
        // receives null in obj.
        if (bean == null) {
            DebugLog.d("getEnableInvestForVolley: empty string");
        } else {
            DebugLog.d("getEnableInvestForVolley: return ok");
        }
        fragment.financeHandler.sendMessage(msg);
    }

    @Override
    public void onError(VolleyError error) {
        // No loading view is reset on this path.
        DialogHelper.showDialogMessage(fragment.getActivity(), ErrorMessages.getErrorMessage(error, fragment.getActivity()));
    }
}
