/*
 * Request callback that fetches the user's bank card data for OrderTransferActivity. getParams
 * sends only the saved username, encrypted with the token keys in the "param" field. A successful
 * reply is parsed with Gson into a NewBankDataBean and posted to bankHandler. An error dismisses
 * the progress display and shows a dialog from the Volley error.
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
import com.belvovio.zhengdonghui.belvovio.bean.User;
import com.belvovio.zhengdonghui.belvovio.new_object.NewBankDataBean;

import java.util.HashMap;
import java.util.Map;

class TransferBankCallback implements ApiClient.ParamCallback {

    final OrderTransferActivity activity;

    TransferBankCallback(OrderTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        String response = (String)result;
        DebugLog.d("getUserBankResultForVolley: return ok==" + response);
        Gson gson = new Gson();
        // The response string must be JSON matching NewBankDataBean; the parsed object is carried
        // in msg.obj with the default what of 0.
        NewBankDataBean mUserBankResult = gson.fromJson(response, NewBankDataBean.class);
        Message msg = Message.obtain();
        msg.obj = mUserBankResult;

        activity.bankHandler.sendMessage(msg);
    }

    @Override
    public Map<String, String> getParams() {
        User user = AppPrefs.getSavedUser(activity);
        String xml = "username=" + user.getUsername();
        Map<String, String> params = new HashMap<>();
        // Only the username goes in, so the reply depends on which user is saved in AppPrefs when
        // the request is built.
        params.put("param", ApiClient.encryptWithTokenKeys(activity, xml));
        return params;
    }

    @Override
    public void onError(VolleyError error) {
        activity.progressHelper.dismissProgress();
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(error, activity));
    }
}
