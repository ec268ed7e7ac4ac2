package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.google.gson.stream.JsonReader;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.Logger;
import com.belvovio.zhengdonghui.belvovio.api.RequestHelper;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

class TransferBalanceCallback implements RequestHelper.ParamCallback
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
        Logger.debug((new StringBuilder("getWithWageForVolley: return ok==")).append(s).toString());
        Message message = Message.obtain();
        JsonReader jsonreader = new JsonReader(new StringReader(s));
        try
        {
            jsonreader.c();
            if (jsonreader.g().equals("message"))
            {
                message.obj = jsonreader.h();
                activity.transferHandler.sendMessage(message);
            }
            jsonreader.d();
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
        s = (new StringBuilder("username=")).append(activity.username).append("&money=").append(s).toString();
        hashmap.put("param", RequestHelper.decryptParam(activity, s));
        return hashmap;
    }

    @Override
    public void onError(VolleyError volleyerror)
    {
        activity.loadingDialog.dismiss();
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(volleyerror, activity));
    }
}
