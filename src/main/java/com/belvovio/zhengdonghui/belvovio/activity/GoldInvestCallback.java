/*
 * Callback for the first load of the gold investment list in ExperienceProfitActivity. A success
 * parses the JSON reply with Gson into a NewExperGoldBean and hands it to loadHandler in a
 * Message. A failure shows the empty view instead of the list, closes the loading dialog and shows
 * the error text.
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

/** 黄金投资回调*/
class GoldInvestCallback implements ApiClient.ResultCallback{
    final ExperienceProfitActivity activity;

    GoldInvestCallback(ExperienceProfitActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        String goldinvest=(String)response;
        Gson gson = new Gson();//使用谷歌的解析方式获取json对象展示出来
        DebugLog.d("getInvestForVolley: return ok==" + goldinvest);
        // Gson maps the JSON fields onto NewExperGoldBean by name; reply fields with no matching
        // bean field are ignored.
        NewExperGoldBean experGoldBean = gson.fromJson(goldinvest, NewExperGoldBean.class);
        Message msg1 = Message.obtain();
        msg1.obj = experGoldBean;
        activity.loadHandler.sendMessage(msg1);
    }

    @Override
    public void onError(VolleyError error) {
        // On failure the empty view is shown and the list hidden, so stale rows are not left on
        // screen.
        activity.emptyTextView.setVisibility(View.VISIBLE);
        activity.listView.setVisibility(View.GONE);
        activity.dialog.dismissAnimDialog();
        String errorMessage = ErrorMessages.getErrorMessage(
                error, activity);
        DialogHelper.showDialogMessage(activity,
                errorMessage);
    }
}
