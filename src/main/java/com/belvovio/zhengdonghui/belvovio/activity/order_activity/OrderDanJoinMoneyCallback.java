/*
 * Sends the same debt invest request as OrderDanInvestCallback, with the same encrypted "param",
 * but reads only one value from the reply. It streams the JSON with JsonReader, looks only at the
 * first field of the top-level object and posts that field's text to successHandler when its name
 * is join_money. An error dismisses loadingDialog and shows the error text in a dialog.
 */
package com.belvovio.zhengdonghui.belvovio.activity.order_activity;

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

/**
 * 读取返回结果中 join_money 的回调
 */
class OrderDanJoinMoneyCallback implements ApiClient.ParamCallback {
    final OrderDanActivity activity;

    OrderDanJoinMoneyCallback(OrderDanActivity orderDanActivity) {
        activity = orderDanActivity;
    }

    @Override
    public void onSuccess(Object response) {
        String stringResponse = (String) response;
        DebugLog.d("getInvestForVolley: return ok==" + stringResponse);
        // The message is obtained before parsing but is sent only when join_money is found.
        Message message = Message.obtain();
        //声明Reader
        StringReader sr = new StringReader(stringResponse);
        //Json的解析类对象
        JsonReader jsonReader = new JsonReader(sr);
        // Streaming with JsonReader avoids building a bean for a single field.
        try {
            // 只检查对象中的第一个字段
            jsonReader.beginObject();
            // Reads only the first name in the object; a join_money field that appears later is
            // never reached.
            String tagName = jsonReader.nextName();
            // If the first name is anything else, no message is posted and successHandler is not
            // called.
            if (tagName.equals("join_money")) {
                // nextString returns the value as text, so a number such as 500.00 arrives as the
                // string "500.00".
                message.obj = jsonReader.nextString();
                activity.successHandler.sendMessage(message);
            }
            jsonReader.endObject();
            jsonReader.close();
        } catch (IOException e) {
            // A read error is only printed: nothing reaches successHandler and the loading dialog
            // is not dismissed here.
            e.printStackTrace();
        }
    }

    @Override
    public Map<String, String> getParams() {
        User user = AppPrefs.getUser(activity);
        // Builds the same string as OrderDanInvestCallback: type=debt, username, debt_id and
        // money, taken from debt and amount.
        String readyParam = "type=debt&username=" + user.getUsername() + "&debt_id=" + activity.debt.getId() + "&money=" + activity.amount;
        Map<String, String> params = new HashMap<String, String>();
        params.put("param", ApiClient.encryptWithTokenKeys(activity, readyParam));
        return params;
    }

    @Override
    public void onError(VolleyError error) {
        activity.loadingDialog.dismiss();
        // The loading dialog is hidden before the error text is shown.
        DialogHelper.show(activity, ErrorMessages.getMessage(error, activity));
    }
}
