/*
 * Request callback for the final registration step in RegisterSecondActivity. getParams joins the
 * invitation code, phone, encoded password and market channel into one query string and encrypts
 * it under the key "param". A success posts the RegisterCofirmBean to confirmHandler. A failure
 * logs the error, dismisses the progress dialog and shows an error dialog.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.new_object.RegisterCofirmBean;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.AppInfo;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.api.PasswordEncoder;

import java.util.HashMap;
import java.util.Map;

class RegisterCallback implements ApiClient.ParamCallback {
    final RegisterSecondActivity activity;

    RegisterCallback(RegisterSecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        RegisterCofirmBean registerCofirmBean = (RegisterCofirmBean) response;
        Message msg = Message.obtain();
        msg.obj = registerCofirmBean;
        activity.confirmHandler.sendMessage(msg);
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        // The values are read when params are requested. invitationCode and phone must therefore
        // already be set, and password must already have been stored by
        // RegisterSubmitClickListener. Only the password goes through PasswordEncoder.encode; the
        // other values go in as they stand.
        String param = "invitationcode=" + activity.invitationCode + "&cellphone="
                + activity.phone + "&password=" + PasswordEncoder.encode(activity.password)
                + "&market_source=" + AppInfo.getChannel(activity);
        params.put("param",
                ApiClient.encryptParam(activity, param));
        return params;
    }

    @Override
    public void onError(VolleyError error) {
        DebugLog.error("error=" + error.toString());
        activity.dialogUtils.dismissProgress();
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(error, activity));
    }
}
