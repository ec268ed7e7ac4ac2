/*
 * Submits a new pay password for SetPayPasswordActivity and reads the reply as a message-only JSON
 * object. getParams builds the request from the saved username, a fixed ctl=pay action and the
 * encoded new password, then encrypts it into one "param" value. onSuccess streams the reply with
 * JsonReader and sends the message text to payHandler when the first field is "message". onError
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

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

class SetPayPasswordCallback implements ApiClient.ParamCallback {
    final SetPayPasswordActivity activity;

    SetPayPasswordCallback(SetPayPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        String jsonstring = (String) result;
        DebugLog.d("getSetPwdForVolley: return ok==" + jsonstring);

        Message msg = Message.obtain();
        String name;
        String message;
        // The reader walks the response tokens in order, so only a reply whose first key is
        // "message" produces a result.
        JsonReader jsonReader = new JsonReader(new StringReader(jsonstring));
        try {
            // Only the first field of the response object is read
            jsonReader.beginObject();
            name = jsonReader.nextName();
            // Example: {"message":"done"} sends "done" to payHandler; a reply that starts with any
            // other key sends nothing, and the activity gets no result.
            if (name.equals("message")) {
                message = jsonReader.nextString();
                msg.obj = message;
                activity.payHandler.sendMessage(msg);
            }
            jsonReader.endObject();
            jsonReader.close();
        } catch (IOException e) {
            // A parsing IOException is only printed, so the dialog shown on submit stays open on
            // this path.
            e.printStackTrace();
        }
    }

    @Override
    public Map<String, String> getParams() {
        // activity.password was set from the input by the submit click listener before this
        // request was started, and it is encoded here before being joined.
        String raw = "username=" + AppPrefs.getSavedUser(activity).getUsername() + "&ctl=pay" +
                "&password=" + PasswordEncoder.encode(activity.password) + "&oldpassword=";
        // Encrypted with encryptWithTokenKeys, like the withdrawal requests, rather than with
        // encryptParam.
        String param = ApiClient.encryptWithTokenKeys(activity, raw);
        Map<String, String> params = new HashMap<String, String>();
        params.put("param", param);
        return params;
    }

    @Override
    public void onError(VolleyError error) {
        activity.dialogs.dismiss();
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(error, activity));
    }
}
