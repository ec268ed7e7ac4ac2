/*
 * Callback for reloading the gold investment list in ExperienceProfitActivity. It parses the reply
 * the same way as GoldInvestCallback, but sends the bean to listHandler instead of loadHandler, so
 * the two handlers can treat a first load and a refresh differently. A failure shows the empty
 * view, hides the list, closes the loading dialog and shows the error text.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Message;
import android.view.View;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.new_object.NewExperGoldBean;

/** 获取黄金列表，刷新回调*/
class GoldInvestRefreshCallback implements ApiClient.ResultCallback{
    final ExperienceProfitActivity activity;

    GoldInvestRefreshCallback(ExperienceProfitActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        String goldinvest=(String)response;
      Gson gson = new Gson();
        DebugLog.d("getInvestForVolley: return ok==" + goldinvest);
        // A reply that does not match the bean's shape makes fromJson throw, and that is not
        // caught here.
        NewExperGoldBean experGoldBean = gson.fromJson(goldinvest, NewExperGoldBean.class);
        Message msg1 = Message.obtain();
        msg1.obj = experGoldBean;
        // listHandler, not loadHandler, receives this result.
        activity.listHandler.sendMessage(msg1);

    }

    @Override
    public void onError(VolleyError error) {
        activity.emptyTextView.setVisibility(View.VISIBLE);
        activity.listView.setVisibility(View.GONE);
        activity.dialog.dismissAnimDialog();
        String errorMessage = ErrorMessages.getErrorMessage(
                error, activity);
        DialogHelper.showDialogMessage(activity,
                errorMessage);
    }
}
