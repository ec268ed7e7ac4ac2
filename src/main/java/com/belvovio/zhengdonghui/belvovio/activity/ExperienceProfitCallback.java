/*
 * Callback for the profit request of ExperienceProfitActivity. getParams encrypts the selected
 * gold investment's interest and id into a single "param" entry. onSuccess reads the raw JSON
 * reply as a stream and forwards only the "message" field, as a String, to errorHandler. onError
 * closes the loading dialog and shows the error text.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.google.gson.stream.JsonReader;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.bean.User;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

/**
 * 回调函数之后的解析数据
 * */
class ExperienceProfitCallback implements ApiClient.ParamCallback{
    final ExperienceProfitActivity activity;

    ExperienceProfitCallback(ExperienceProfitActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response){
        String experienceprofit = (String) response;
        DebugLog.d("getexperienceForVolley: return ok==" + experienceprofit);
        Message msg1 = Message.obtain();
        // A streaming JsonReader is used so that only the one field needed is read, without
        // mapping the reply to a class.
        JsonReader reader = new JsonReader(new StringReader(experienceprofit));
        try {
            reader.beginObject();
            String name;
            while(reader.hasNext()){
                // Only a top-level "message" key is forwarded; for a reply such as
                // {"code":0,"message":"ok"}, code is skipped and "ok" is sent.
                if(reader.nextName().equals("message")){
                    name = reader.nextString();
                    msg1.obj = name;
                    activity.errorHandler.sendMessage(msg1);
                } else {
                    // skipValue also skips nested objects or arrays, so the loop keeps moving
                    // through the top-level keys.
                    reader.skipValue();
                }
            }
            reader.endObject();
            reader.close();
        } catch (IOException e) {
            // A read failure is only printed; no Message is sent in that case.
            e.printStackTrace();
        }
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> map = new HashMap<>();
        // The saved user must exist, since its username goes into the content string.
        User user = AppPrefs.getSavedUser(activity);
        // Both fields are set by GoldItemClickListener from the tapped item; if either is empty,
        // the map is returned empty and no "param" is sent.
        if(!activity.emptyText.isEmpty()&&!activity.lastText.isEmpty()) {
            // For example, interest "12.5" and invest id "88" for user u1 give
            // "username=u1&interest=12.5&invest_id=88" before encryption.
            String content = "username=" + user.getUsername()+"&interest="+activity.emptyText+"&invest_id="+ activity.lastText;
            // This is encrypted with the token-based keys, while ProfitTokenCallback uses
            // encryptParam, so a valid token must be stored before this request.
            String param = ApiClient.encryptWithTokenKeys(activity, content);
            map.put("param", param);
        }
        return map;
    }

    @Override
    public void onError(VolleyError error) {
        activity.dialog.dismissAnimDialog();
        String errorMessage = ErrorMessages.getErrorMessage(
                error, activity);
        DialogHelper.showDialogMessage(activity,
                errorMessage);

    }
}
