/*
 * Handles the response to the gesture password check request. On error it hides the loading
 * indicator and treats the drawing as a wrong password. On success it parses the body as a JSON
 * object and reads only its first field. When that field is named "message", its string value goes
 * to passwordHandler, which then acts on the outcome.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.google.gson.stream.JsonReader;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;

import java.io.IOException;
import java.io.StringReader;

class GestureCheckBankCallback implements ApiClient.ResultCallback {
    final GestureActivity activity;

    GestureCheckBankCallback(GestureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(VolleyError error) {
        activity.progressHelper.hideLoading();
        activity.onPasswordError();
    }

    @Override
    public void onSuccess(Object response) {
        String result = (String) response;
        DebugLog.debug("getcheckbankForVolley: return ok==" + result);
        // Message.obtain takes a message from Android's pool, and sending it through the handler
        // moves the rest of the work onto that handler's thread.
        Message msg = Message.obtain();
        JsonReader reader = new JsonReader(new StringReader(result));
        try {
            reader.beginObject();
            String name = reader.nextName();
            // If the first field has any other name, nothing is sent to the handler.
            if (name.equals("message")) {
                String infoMsg = reader.nextString();
                msg.obj = infoMsg;
                activity.passwordHandler.sendMessage(msg);
            }
            reader.endObject();
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
