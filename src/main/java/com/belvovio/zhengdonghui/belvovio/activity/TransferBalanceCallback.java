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

    TransferBalanceCallback(TransferToAvailableBlanceActivity transfertoavailableblanceactivity)
    {
        activity = transfertoavailableblanceactivity;
    }

    @Override
    public void onSuccess(Object obj)
    {
        String s = (String)obj;
        DebugLog.debug("getWithWageForVolley: return ok==" + s);
        Message message = Message.obtain();
        JsonReader jsonreader = new JsonReader(new StringReader(s));
        try
        {
            jsonreader.beginObject();
            if (jsonreader.nextName().equals("message"))
            {
                message.obj = jsonreader.nextString();
                activity.transferHandler.sendMessage(message);
            }
            jsonreader.endObject();
            jsonreader.close();
        }
        catch (IOException ioexception)
        {
            ioexception.printStackTrace();
        }
    }

    @Override
    public Map<String, String> getParams()
    {
        HashMap<String, String> hashmap = new HashMap<String, String>();
        String s = activity.amountInput.getText().toString().trim();
        s = "username=" + activity.username + "&money=" + s;
        hashmap.put("param", ApiClient.encryptWithTokenKeys(activity, s));
        return hashmap;
    }

    @Override
    public void onError(VolleyError volleyerror)
    {
        activity.loadingDialog.dismiss();
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(volleyerror, activity));
    }
}
