/*
 * Sends the same encrypted wage-withdrawal parameters as SalaryExtractBeanCallback, but treats the
 * reply as a message-only JSON object. onSuccess streams the response with Gson's JsonReader
 * instead of mapping it to a bean. When the first field is named "message", its string goes to
 * SalaryExtractActivity.messageHandler. getParams builds and encrypts the form fields, and onError
 * dismisses the progress dialog and shows the mapped error.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.google.gson.stream.JsonReader;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.api.PasswordEncoder;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.bean.User;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

class SalaryExtractJsonCallback implements ApiClient.ParamCallback {
    final SalaryExtractActivity activity;

    SalaryExtractJsonCallback(SalaryExtractActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        String jsonstring = (String) result;
        DebugLog.d("getExtractForVolley: return ok==" + jsonstring);
        Message msg = Message.obtain();
        // The streaming reader needs no bean class; it walks the tokens of the response string in
        // order.
        JsonReader jsonReader = new JsonReader(new StringReader(jsonstring));
        String name;
        String message;
        try {
            // Only the first field of the response object is read
            jsonReader.beginObject();
            name = jsonReader.nextName();
            // Example: {"message":"ok"} sends "ok" to messageHandler, while
            // {"code":0,"message":"ok"} starts with another name, so no message is sent for that
            // response.
            if (name.equals("message")) {
                // nextString also returns a JSON number as text, so {"message":5} delivers the
                // string "5".
                message = jsonReader.nextString();
                msg.obj = message;
                activity.messageHandler.sendMessage(msg);
            }
            jsonReader.endObject();
            jsonReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public Map<String, String> getParams() {
        User savedUser = AppPrefs.getSavedUser(activity);
        String strUsername = savedUser.getUsername();
        String money = activity.amountEdit.getText().toString().trim();
        String rawPassword = activity.passwordEdit.getText().toString().trim();
        // Fields are joined in a fixed order (username, cid, money, type=wages, paypwd), and the
        // pay password is encoded before it is added.
        String raw = "username=" + strUsername + "&cid=" + activity.bankId
                + "&money=" + money + "&type=wages&paypwd=" + PasswordEncoder.encode(rawPassword);
        Map<String, String> params = new HashMap<String, String>();
        // The whole joined string is encrypted into the single "param" value sent to the server.
        params.put("param", ApiClient.encryptWithTokenKeys(activity, raw));
        return params;
    }

    @Override
    public void onError(VolleyError error) {
        activity.progressHelper.dismiss();
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(error, activity));
    }
}
