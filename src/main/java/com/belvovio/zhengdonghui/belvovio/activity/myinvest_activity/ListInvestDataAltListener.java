/*
 * Volley callback for an InvestListFragment request. On success it logs the raw reply, parses it
 * into MyInvest_Data and sends it to the fragment's dataHandler in a Message. On error it closes
 * the loading dialog and shows the error text in a dialog.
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

class ListInvestDataAltListener implements ApiClient.ResultCallback {
    final InvestListFragment fragment;

    ListInvestDataAltListener(InvestListFragment fragmentIn) {
        this.fragment = fragmentIn;
    }

    @Override
    public void onSuccess(Object data) {
        // 定义一个Gson
        String jsonData = (String) data;
        Gson gson = new Gson();

        DebugLog.d("getSteInvestResultForVolley: return ok==" + data);
        // Gson returns null for an empty body, so the handler may receive a null msg.obj.
        MyInvest_Data bean = gson.fromJson(jsonData, MyInvest_Data.class);
        // 修改ListView对应的数据，并且刷新显示
        Message msg = Message.obtain();
        msg.obj = bean;
        // Posting to dataHandler rather than refreshHandler is the only difference from
        // ListInvestDataListener.
        fragment.dataHandler.sendMessage(msg);
    }

    @Override
    public void onError(VolleyError error) {
        fragment.loadingHelper.dismissAnimDialog();
        DialogHelper.showDialogMessage(fragment.getActivity(),
                ErrorMessages.getErrorMessage(error, fragment.getActivity()));
    }
}
