/*
 * Handles the reply to the first-page investment request: on success it parses the JSON string
 * with Gson into MyInvest_Data and posts it to the fragment's refreshHandler, which replaces the
 * list. On a network error it hides the loading dialog and shows the message from ErrorMessages.
 */
package com.belvovio.zhengdonghui.belvovio.activity.myinvest_activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.new_bean.MyInvest_Data;

/**
 * 获取第一页的数据回调
 */
class MyInvestListCallback implements ApiClient.ResultCallback {
    final MyInvestFragment fragment;

    MyInvestListCallback(MyInvestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object response) {
        String json = (String) response;
        com.google.gson.Gson gson = new com.google.gson.Gson();
        MyInvest_Data result = gson.fromJson(json, MyInvest_Data.class);
        Message msg = Message.obtain();
        msg.obj = result;
        // If Gson returns null, for example on an empty body, the refresh handler keeps the
        // previous rows.
        fragment.refreshHandler.sendMessage(msg);
    }

    @Override
    public void onError(VolleyError volleyError) {
        fragment.progressHelper.dismissAnimDialog();
        DialogHelper.showDialogMessage(fragment.getActivity(), ErrorMessages.getErrorMessage(volleyError, fragment.getActivity()));
    }
}
