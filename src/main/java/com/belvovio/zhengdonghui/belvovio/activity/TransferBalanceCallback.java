/*
 * Request callback that moves an amount into the user's available balance for
 * TransferToAvailableBlanceActivity. getParams reads the amount field when the request is built
 * and encrypts it with the token keys. onSuccess forwards the reply's "message" text to
 * transferHandler, and onError dismisses the loading dialog and shows the error.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.google.gson.stream.JsonReader;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

class TransferBalanceCallback implements ApiClient.ParamCallback
{
    final TransferToAvailableBlanceActivity activity;

    TransferBalanceCallback(TransferToAvailableBlanceActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object obj)
    {
        String response = (String)obj;
        DebugLog.debug("getWithWageForVolley: return ok==" + response);
        Message message = Message.obtain();
        JsonReader reader = new JsonReader(new StringReader(response));
        try
        {
            reader.beginObject();
            // what stays 0 here; only a reply whose first field is "message" reaches the handler.
            if (reader.nextName().equals("message"))
            {
                message.obj = reader.nextString();
                activity.transferHandler.sendMessage(message);
            }
            reader.endObject();
            reader.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public Map<String, String> getParams()
    {
        HashMap<String, String> params = new HashMap<String, String>();
        // The amount is sent as typed after trimming, e.g. input " 100 " for user u1 gives
        // "username=u1&money=100"; no numeric check happens here.
        String param = activity.amountInput.getText().toString().trim();
        param = "username=" + activity.username + "&money=" + param;
        params.put("param", ApiClient.encryptWithTokenKeys(activity, param));
        return params;
    }

    @Override
    public void onError(VolleyError error)
    {
        activity.loadingDialog.dismiss();
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(error, activity));
    }
}
