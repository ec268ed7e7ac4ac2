/*
 * Volley callback for a MyStepupFragment load-more request. On success it logs the raw reply,
 * parses it into a MyStepupBean and posts it to the fragment's loadMoreHandler. On error it ends
 * the list's load-more spinner, closes the loading dialog and shows the error message.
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

class BoandStepupLoggingListener implements ApiClient.ResultCallback {

    final MyStepupFragment owner;

    BoandStepupLoggingListener(MyStepupFragment target) {
        this.owner = target;
    }

    @Override
    public void onSuccess(Object data) {
        // 定义一个Gson
        String jsonData = (String) data;
        Gson gson = new Gson();

        // The raw body is logged before parsing, so it reaches the log even when Gson then fails
        // on it.
        DebugLog.d("getStepupInvestResultForVolley: return ok==" + data);
        MyStepupBean boandBean = gson.fromJson(jsonData, MyStepupBean.class);
        // 修改ListView对应的数据，并且刷新显示
        Message msg = Message.obtain();
        msg.obj = boandBean;
        // Differs from BoandStepupListener only in logging and in sending to loadMoreHandler, not
        // refreshHandler.
        owner.loadMoreHandler.sendMessage(msg);
    }

    @Override
    public void onError(VolleyError error) {
        owner.listView.stopLoadMore();
        owner.progressHelper.dismissAnimDialog();
        DialogHelper.showDialogMessage(owner.getActivity(),
                ErrorMessages.getErrorMessage(error, owner.getActivity()));
    }
}
