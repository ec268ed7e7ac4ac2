/*
 * Result callback for an investment-list request made for MyInvestFragment. On success it parses
 * the JSON body into MyInvest_Data and posts it as a Message to the fragment's loadMoreHandler. On
 * failure it closes the fragment's loading indicator and shows the error text in a dialog.
 */
package com.belvovio.zhengdonghui.belvovio.activity.myinvest_activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.new_bean.MyInvest_Data;

class InvestListCallback implements ApiClient.ResultCallback {
    final MyInvestFragment fragment;

    InvestListCallback(MyInvestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object response) {
        // The response is cast to String, so the request must deliver the raw body text.
        String returnString = (String)response;
        Gson gson = new Gson();
        DebugLog.logJson("getOldInvestResultForVolley: return ok=="
                + returnString);
        MyInvest_Data myInvest_Data = gson.fromJson(returnString, MyInvest_Data.class);
        // Message.obtain takes a pooled Message; the parsed data travels in obj to the handler.
        Message msg = Message.obtain();
        msg.obj = myInvest_Data;
        fragment.loadMoreHandler.sendMessage(msg);
    }

    @Override
    public void onError(VolleyError err) {
        fragment.progressHelper.dismissLoading();
        String errorMessage = ErrorMessages.getErrorMessage(err, fragment.getActivity());
        DialogHelper.showMessage(fragment.getActivity(), errorMessage);

    }
}
