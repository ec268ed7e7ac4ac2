/*
 * Request callback that fetches the user's bank card data for OrderActivity. getParams sends only
 * the saved username, encrypted with the token keys in "param". A successful reply is parsed with
 * Gson into a NewBankDataBean and posted to the activity's bankHandler. An error clears progress
 * and shows a dialog built from the Volley error.
 */
package com.belvovio.zhengdonghui.belvovio.activity.order_activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.new_object.NewBankDataBean;

import java.util.HashMap;
import java.util.Map;

class UserBankCallback implements ApiClient.ParamCallback {

    final OrderActivity activity;

    UserBankCallback(OrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        String response = (String)result;
        DebugLog.d("getUserBankResultForVolley: return ok==" + response);
        Gson gson = new Gson();
        // The response must be JSON matching NewBankDataBean; the result travels in msg.obj with
        // what left at 0.
        NewBankDataBean mUserBankResult = gson.fromJson(response, NewBankDataBean.class);
        Message msg = Message.obtain();
        msg.obj = mUserBankResult;

        activity.bankHandler.sendMessage(msg);
    }

    @Override
    public Map<String, String> getParams() {
        // Reads the saved user each time params are built, so a missing saved user fails here
        // rather than when the callback is created.
        String xml = "username=" + AppPrefs.getSavedUser(activity).getUsername();
        Map<String, String> params = new HashMap<>();
        params.put("param", ApiClient.encryptWithTokenKeys(activity, xml));
        return params;
    }

    @Override
    public void onError(VolleyError error) {
        activity.progressHelper.dismissProgress();
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(error, activity));
    }
}
