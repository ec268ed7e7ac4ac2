/*
 * Handles the reply to the invitation-code check for RegisterFirstActivity. On success, the raw
 * JSON string is streamed with a Gson JsonReader, and only the invitation_code_status value is
 * posted to invitationHandler, as a String. On error, the progress dialog is dismissed and a
 * message dialog is shown.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.google.gson.stream.JsonReader;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;

import java.io.IOException;
import java.io.StringReader;

class InvitationCodeCallback implements ApiClient.ResultCallback {
    final RegisterFirstActivity activity;

    InvitationCodeCallback(RegisterFirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        String result = (String) response;
        DebugLog.debug("getcheckbankForVolley: return ok==" + result);
        Message msg = Message.obtain();
        StringReader sr = new StringReader(result);
        JsonReader reader = new JsonReader(sr);
        try {
            // only the invitation_code_status field of the response object is inspected
            reader.beginObject();
            // Every other field is skipped. If invitation_code_status is missing, no message is
            // posted and the activity never receives a status.
            while (reader.hasNext()) {
                String name = reader.nextName();
                if (name.equals("invitation_code_status")) {
                    // nextString also accepts a JSON number and returns its text, so a numeric
                    // status still arrives as a String.
                    msg.obj = reader.nextString();
                    activity.invitationHandler.sendMessage(msg);
                } else {
                    reader.skipValue();
                }
            }
            reader.endObject();
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(VolleyError error) {
        activity.dialogUtils.dismissProgress();
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(error, activity));
    }
}
