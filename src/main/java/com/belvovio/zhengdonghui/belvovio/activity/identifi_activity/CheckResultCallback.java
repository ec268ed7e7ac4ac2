/*
 * Receives the reply to the ID-card check request. The JSON string is parsed into a NewIdCardBean
 * and posted to the activity's idCardHandler. A Volley error dismisses the loading dialog and
 * shows the error text. It implements ResultCallback rather than ParamCallback, so it supplies no
 * request parameters.
 */
package com.belvovio.zhengdonghui.belvovio.activity.identifi_activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.new_object.NewIdCardBean;

/**
 * 验证身份证是否合法的接口回调
 */
class CheckResultCallback implements ApiClient.ResultCallback {

    final IdentifiCardActivity activity;

    CheckResultCallback(IdentifiCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object object) {
        String result=(String)object;
        DebugLog.d("getCheckResultForVolley: return ok==" + result);
        // Only obj is set on the message; what stays at 0.
        Message msg=Message.obtain();
        Gson gson = new Gson();
        NewIdCardBean  idcardBean=gson.fromJson(result,NewIdCardBean.class);
        msg.obj=idcardBean;
        activity.idCardHandler.sendMessage(msg);
    }

    @Override
    public void onError(VolleyError volleyError) {
        // Only the error path dismisses the progress dialog here; onSuccess leaves it open.
        activity.loadingDialog.dismissProgress();
        DialogHelper.showDialogMessage(activity,ErrorMessages
                .getErrorMessage(volleyError, activity));
    }

}
