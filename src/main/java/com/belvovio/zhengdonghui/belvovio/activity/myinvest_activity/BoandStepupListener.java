package com.belvovio.zhengdonghui.belvovio.activity.myinvest_activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.new_object.MyStepupBean;

class BoandStepupListener implements ApiClient.ResultCallback {
    final MyStepupFragment fragment;

    BoandStepupListener(MyStepupFragment fragmentIn) {
        this.fragment = fragmentIn;
    }

    @Override
    public void onSuccess(Object data) {
        // 定义一个Gson
        String jsonData = (String) data;
        // Gson returns null for an empty body, so the bean passed on below may be null.
        Gson gson = new Gson();
        // Parses the reply into a MyStepupBean for a MyStepupFragment refresh request. On success,
        // the bean is sent to the fragment's refreshHandler inside a pooled Message. On error, it
        // stops the pull-to-refresh spinner, closes the loading dialog and shows the error text in
        // a dialog.
        MyStepupBean boandBean = gson.fromJson(jsonData, MyStepupBean.class);
        // 修改ListView对应的数据，并且刷新显示
        Message msg = Message.obtain();
        msg.obj = boandBean;
        // The list is not touched here; the refreshHandler that receives this message applies the
        // bean to the list.
        fragment.refreshHandler.sendMessage(msg);
    }

    @Override
    public void onError(VolleyError error) {
        fragment.listView.stopRefresh();
        fragment.progressHelper.dismissAnimDialog();
        DialogHelper.showDialogMessage(fragment.getActivity(),
                ErrorMessages.getErrorMessage(error, fragment.getActivity()));
    }
}
