/*
 * Requests the withdrawal fee calculation for the activity's selected bank card and delivers the
 * parsed NewExtractWithBean to withdrawHandler. getParams reads activity.bankData, so that field
 * must be set before the request runs. onError closes the progress dialog and shows the error
 * text, as the other callbacks do.
 */
package com.belvovio.zhengdonghui.belvovio.activity.extract_activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.new_object.NewExtractWithBean;

import java.util.HashMap;
import java.util.Map;

//计算提现金额
class ExtractNewCheckCallback implements ApiClient.ParamCallback {
    final ExtractNewActivity activity;
    ExtractNewCheckCallback(ExtractNewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        String response = (String) result;
        DebugLog.d("getExtractCheckResultForVolley: return ok==" + response);
        Gson gson = new Gson();
        NewExtractWithBean withBean = gson.fromJson(response, NewExtractWithBean.class);
        Message msg = Message.obtain();
        msg.obj = withBean;
        activity.withdrawHandler.sendMessage(msg);
    }

    @Override
    public Map<String, String> getParams() {
        // The query string has type=count, while money and paypwd are left empty, and cid is the
        // id of the selected card; for card 7 it reads username=u&cid=7&money=&type=count&paypwd=.
        String param = "username="+AppPrefs.getSavedUser(activity).getUsername()+"&cid="+ activity.bankData.getId()+"&money="+""+"&type="+
                "count"+"&paypwd=";
        Map<String, String> params = new HashMap<>();
        params.put("param",ApiClient.encryptWithTokenKeys(activity,param));
        return params;
    }

    @Override
    public void onError(VolleyError error) {
        activity.loadingDialog.dismissProgress();
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(error, activity));
    }
}
