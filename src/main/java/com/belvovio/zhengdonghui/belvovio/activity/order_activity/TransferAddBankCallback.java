/*
 * Request callback for OrderTransferActivity that sends the saved username, the selected bankId
 * and the amount totalMoney exceeds the available balance by. getParams encrypts that query string
 * with the token keys into the "param" field. A successful reply is parsed with Gson into a
 * PayCertification and posted to payCertHandler. An error clears progress and shows a dialog built
 * from the Volley error.
 */
package com.belvovio.zhengdonghui.belvovio.activity.order_activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.api.InputUtils;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.bean.PayCertification;
import com.belvovio.zhengdonghui.belvovio.bean.User;

import java.util.HashMap;
import java.util.Map;

class TransferAddBankCallback implements ApiClient.ParamCallback {

    final OrderTransferActivity activity;

    TransferAddBankCallback(OrderTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        String response = (String) result;
        DebugLog.d("getAddBankForVolley: return ok==" + response);
        Gson gson = new Gson();
        // The response string must be JSON matching PayCertification; the parsed object rides in
        // msg.obj with the default what of 0.
        PayCertification mPayCertResult = gson.fromJson(response, PayCertification.class);
        Message msg = Message.obtain();
        msg.obj = mPayCertResult;

        activity.payCertHandler.sendMessage(msg);
    }

    @Override
    public Map<String, String> getParams() {
        User user = AppPrefs.getSavedUser(activity);
        // Shortfall uses totalMoney, not money; e.g. totalMoney "200" with available "50.25" gives
        // 149.75. A null or non-numeric string makes parseDouble throw, and a balance above the
        // total yields a negative amount that is sent unchanged.
        double moreMoney = Double.parseDouble(activity.totalMoney) - Double.parseDouble(activity.account.getAvailable_money());
        // The double is turned into text with string concatenation before formatting, so
        // formatTwoDecimals always receives a string, e.g. "149.75".
        String xml = "username=" + user.getUsername() + "&bankid=" + activity.bankId + "&money=" + InputUtils.formatTwoDecimals(moreMoney + "");
        Map<String, String> params = new HashMap<>();
        params.put("param",ApiClient.encryptWithTokenKeys(activity, xml));
        return params;
    }

    @Override
    public void onError(VolleyError error) {
        activity.progressHelper.dismissProgress();
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(error, activity));
    }
}
