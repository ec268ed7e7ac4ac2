/*
 * Sends a profit request for the current user and handles its reply. getParams builds a username
 * query from the saved user and encrypts it with the token keys into one "param" field. onSuccess
 * streams the JSON reply, and when the reply's first field is "message" it forwards that string to
 * the activity's exitHandler. Errors close the loading animation and show a dialog.
 */
package com.belvovio.zhengdonghui.belvovio.activity.invite_activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.google.gson.stream.JsonReader;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.bean.User;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

class InviteProfitCallback implements ApiClient.ParamCallback {
    final NewInviteActivity activity;

    InviteProfitCallback(NewInviteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object body) {
        String result = (String) body;
        DebugLog.debug("getFinanceProfitForVolley: return ok==" + result);
        Message msg = Message.obtain();
        // A streaming JsonReader reads only the first name-value pair; no bean is built.
        JsonReader jr = new JsonReader(new StringReader(result));
        try {
            jr.beginObject();
            // Only the first key is examined. When it is "message", the string is sent to
            // exitHandler before endObject runs.
            if (jr.nextName().equals("message")) {
                msg.obj = jr.nextString();
                activity.exitHandler.sendMessage(msg);
            }
            jr.endObject();
            jr.close();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();
        // The saved user is read each time parameters are requested, not when this callback is
        // constructed.
        User user = AppPrefs.getSavedUser(activity);
        String content = "username=" + user.getUsername();
        // This uses encryptWithTokenKeys, whereas the token request in this package uses
        // encryptParam. The map holds only the encrypted string, never the plain username.
        params.put("param", ApiClient.encryptWithTokenKeys(activity, content));
        return params;
    }

    @Override
    public void onError(VolleyError error) {
        // The loading animation is closed before the error dialog appears.
        activity.dialogHelper.dismissAnimDialog();
        DialogHelper.showDialogMessage(activity,
                ErrorMessages.getErrorMessage(error, activity));
    }

}
