/*
 * Request callback for the redeem submission. getParams builds the form body from the username,
 * the investment id and the already encoded payment password, then encodes it into a single
 * "param" field. onSuccess reads the JSON reply and forwards a message to RedeemSuccessHandler,
 * and onError closes the progress dialog and shows the error.
 */
package com.belvovio.zhengdonghui.belvovio.activity.myinvest_activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.google.gson.stream.JsonReader;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

class RedeemCallback implements ApiClient.ParamCallback {

    final RedeemMoneyActivity activity;
    /**
     * Used exactly as passed in; submitRedeem receives the output of PasswordEncoder.encode.
     */
    final String payPwd;

    RedeemCallback(RedeemMoneyActivity activity, String payPwd) {
        this.activity = activity;
        this.payPwd = payPwd;
    }

    @Override
    public void onSuccess(Object response) {
        String returnString = (String)response;
        DebugLog.logJson("getStepupRedResultForVolley: return ok==" + returnString);
        Message msg = Message.obtain();
        JsonReader reader = new JsonReader(new StringReader(returnString));
        try {
            reader.beginObject();
            // Only the first key of the response object is read. Only a response whose first key
            // is "message" reaches redeemHandler. For any other first key this method dismisses
            // the progress dialog itself.
            String name = reader.nextName();
            if (name.equals("message")) {
                // The string under "message" becomes msg.obj, and RedeemSuccessHandler shows its
                // fixed success dialog for any non-null text.
                msg.obj = reader.nextString();
                activity.redeemHandler.sendMessage(msg);
            } else {
                activity.loadingHelper.dismissProgress();
                // skipValue consumes the first value so that endObject can follow when that is the
                // only key.
                reader.skipValue();
            }
            reader.endObject();
            reader.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public Map<String, String> getParams() {
        // Example: user u, id 7 and encoded password x give "username=u&invest_id=7&paypwd=x"
        // before encodeParams.
        String param = "username=" + AppPrefs.getUser(activity)
                .getUsername() + "&"
                + "invest_id=" + activity.stepupBean.getId() + "&"
                + "paypwd=" + payPwd;
        Map<String, String> map = new HashMap<String, String>();
        map.put("param", ApiClient.encodeParams(activity, param));

        return map;
    }

    @Override
    public void onError(VolleyError err) {
        activity.loadingHelper.dismissProgress();
        String errorMessage = ErrorMessages.getErrorMessage(err, activity);
        DialogHelper.showMessage(activity, errorMessage);

        return;
    }
}
