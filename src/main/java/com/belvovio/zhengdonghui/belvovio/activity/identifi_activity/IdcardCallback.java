/*
 * Submits the saved user's real name and ID-card number and forwards the server's message text to
 * bindResultHandler. getParams builds a query string from activity.idCard and activity.realName,
 * which SubmitIdClickListener fills, and encrypts it into one "param" field. The reply is read
 * with a streaming JsonReader instead of Gson, and only its first key is checked. On error the
 * commit button's normal background is restored and the loading dialog is closed.
 */
package com.belvovio.zhengdonghui.belvovio.activity.identifi_activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.google.gson.stream.JsonReader;
import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.bean.User;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

class IdcardCallback implements ApiClient.ParamCallback {

    final IdentifiCardActivity activity;

    IdcardCallback(IdentifiCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object object) {
        String result=(String)object;
        DebugLog.d("getIdcardForVolley: return ok==" + result);
        Message msg=Message.obtain();
        String message = "";
        JsonReader reader = new JsonReader(new StringReader(result));
        try {
            // beginObject throws an IOException if the reply is not a JSON object; the catch below
            // logs it and nothing is sent.
            reader.beginObject();
            String name;
            name = reader.nextName();
            // A message is forwarded only when the first key is "message". Any other first key
            // sends nothing to bindResultHandler.
            if (name.equals("message")) {
                message = reader.nextString();
                msg.obj = message;
                activity.bindResultHandler.sendMessage(msg);
            }
            reader.endObject();
            reader.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public Map<String, String> getParams() {
        User user= AppPrefs.getSavedUser(activity);
        // For example, user u, idcard 123 and realname Li give
        // "username=u&idcard=123&realname=Li".
        String s="username="+user.getUsername()+"&idcard="+activity.idCard+"&realname="+activity.realName;
        Map<String,String> params=new HashMap<String,String>();
        // The whole string is encrypted as one value and placed in the single "param" entry.
        params.put("param",ApiClient.encryptWithTokenKeys(activity, s));
        return params;
    }

    @Override
    public void onError(VolleyError error) {
        // Undoes the in-progress image that SubmitIdClickListener sets on the commit button.
        activity.commitButton.setBackgroundResource(R.mipmap.identifi_commit);
        activity.loadingDialog.dismissProgress();
        DialogHelper.showDialogMessage(activity,ErrorMessages
                .getErrorMessage(error, activity));
    }

}
