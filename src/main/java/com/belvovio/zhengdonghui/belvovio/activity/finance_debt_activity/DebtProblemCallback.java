/*
 * Receives the debt-detail response that DebtProblemFragment.loadDebtDetail requests and parses
 * the JSON string into a NewDebtBean with Gson. It hands the bean to the fragment's debtHandler
 * rather than touching views itself. A failed request shows an error dialog instead.
 */
package com.belvovio.zhengdonghui.belvovio.activity.finance_debt_activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.new_object.NewDebtBean;

/**
 * 债权详情页(DebtProblemFragment)的债权数据回调
 */
class DebtProblemCallback implements ApiClient.ResultCallback {
    final DebtProblemFragment fragment;

    DebtProblemCallback(DebtProblemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object result) {
        // The success payload must be the response string; any other type throws
        // ClassCastException here.
        String info = (String) result;
        DebugLog.d("getDebtProblemForVolley: return ok==" + info);
        NewDebtBean debtBean = new com.google.gson.Gson().fromJson(info, NewDebtBean.class);
        Message msg = Message.obtain();
        // The bean travels in obj, and what stays at its default, since the handler reads only
        // obj.
        msg.obj = debtBean;
        fragment.debtHandler.sendMessage(msg);
    }

    @Override
    public void onError(VolleyError error) {
        // The fragment may already be detached when the request fails; getActivity is then null
        // and no dialog is shown.
        if (fragment.getActivity() != null) {
            DialogHelper.showDialogMessage(fragment.getActivity(), ErrorMessages.getErrorMessage(error, fragment.getActivity()));
        }
    }
}
