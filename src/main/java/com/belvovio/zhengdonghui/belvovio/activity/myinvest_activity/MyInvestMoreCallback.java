/*
 * Handles the reply to a next-page investment request: it logs the raw JSON, parses it with Gson
 * into MyInvest_Data and posts it to loadMoreHandler, which appends the rows or turns pull-up off
 * when no list came back. On a network error it hides the loading dialog and shows the error text.
 */
package com.belvovio.zhengdonghui.belvovio.activity.myinvest_activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.new_bean.MyInvest_Data;

/**
 * 获取下一页的数据回调
 */
class MyInvestMoreCallback implements ApiClient.ResultCallback {
    final MyInvestFragment fragment;

    MyInvestMoreCallback(MyInvestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object response) {
        String json = (String) response;
        com.google.gson.Gson gson = new com.google.gson.Gson();
        DebugLog.d("getStepupInvestResultForVolley: return ok==" + json);
        MyInvest_Data result = gson.fromJson(json, MyInvest_Data.class);
        Message msg = Message.obtain();
        msg.obj = result;
        // A null result, or one without a list, makes the append handler treat this page as the
        // last one.
        fragment.loadMoreHandler.sendMessage(msg);
    }

    @Override
    public void onError(VolleyError volleyError) {
        // Only the dialog is dismissed here; the load-more indicator is stopped only by the append
        // handler.
        fragment.progressHelper.dismissAnimDialog();
        DialogHelper.showDialogMessage(fragment.getActivity(), ErrorMessages.getErrorMessage(volleyError, fragment.getActivity()));
    }
}
