/*
 * Handles the bank-list reply for ChooseBankActivity. The JSON string becomes a NewBankBean and is
 * posted to the activity's handler. On a Volley error it stops both the loading dialog and the
 * refresh state of refreshView before showing the error text.
 */
package com.belvovio.zhengdonghui.belvovio.activity.identifi_activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.new_object.NewBankBean;

/**
 * ChooseBankActivity 银行列表请求回调
 */
class ChooseBankCallback implements ApiClient.ResultCallback {

    final ChooseBankActivity activity;

    ChooseBankCallback(ChooseBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object object) {
        String result=(String)object;
        Gson gson = new Gson();
        DebugLog.d("getChooseBankResultForVolley: return ok==" + result);
        // A null or empty result gives a null bean, which is still posted.
        NewBankBean bankBean =gson.fromJson(result,NewBankBean.class);
        Message msg=Message.obtain();
        msg.obj=bankBean;
        activity.handler.sendMessage(msg);
    }

    @Override
    public void onError(VolleyError volleyError) {
        activity.loadingDialog.dismissProgress();
        // finishRefresh is called on every error, whether or not a refresh was in progress.
        activity.refreshView.finishRefresh();
        DialogHelper.showDialogMessage(activity,ErrorMessages
                .getErrorMessage(volleyError, activity));
    }
}
