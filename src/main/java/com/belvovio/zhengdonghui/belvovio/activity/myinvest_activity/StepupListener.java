/*
 * Volley callback for StepupInvestFragment's first-page request. On success it logs the reply,
 * parses it into a MyStepupBean and sends it to refreshHandler, which replaces the list. On error
 * it stops the pull-to-refresh spinner, closes the loader and shows the error text.
 */
package com.belvovio.zhengdonghui.belvovio.activity.myinvest_activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.new_object.MyStepupBean;

class StepupListener implements ApiClient.ResultCallback {
    final StepupInvestFragment fragment;

    StepupListener(StepupInvestFragment fragmentIn) {
        this.fragment = fragmentIn;
    }

    @Override
    public void onSuccess(Object data) {
        // 定义一个Gson
        String jsonData = (String) data;
        Gson gson = new Gson();

        DebugLog.d("getSteInvestResultForVolley: return ok==" + data);
        MyStepupBean bean = gson.fromJson(jsonData, MyStepupBean.class);
        // 修改ListView对应的数据，并且刷新显示
        Message msg = Message.obtain();
        msg.obj = bean;
        // Gson yields null for an empty body; RefreshHandler then keeps the rows already shown.
        fragment.refreshHandler.sendMessage(msg);
    }

    @Override
    public void onError(VolleyError error) {
        fragment.listView.stopRefresh();
        fragment.loadingDialog.dismissAnimDialog();
        DialogHelper.showDialogMessage(fragment.getActivity(),
                ErrorMessages.getErrorMessage(error, fragment.getActivity()));
    }
}
