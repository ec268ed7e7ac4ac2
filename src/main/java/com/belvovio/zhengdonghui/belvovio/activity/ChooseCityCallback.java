/*
 * Receives the city-list reply for ChooseCityActivity. It logs the raw JSON, maps it into a
 * NewCityBean with Gson, and posts that bean to cityHandler, so the list is built on the handler's
 * thread. onError closes the loading dialog and shows a readable error instead.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.new_object.NewCityBean;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;

class ChooseCityCallback implements ApiClient.ResultCallback {

    final ChooseCityActivity activity;

    ChooseCityCallback(ChooseCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        String response = (String) result;
        Gson gson = new Gson();
        DebugLog.d("getCityForVolley: return ok==" + response);
        // Gson maps the JSON reply onto NewCityBean. A malformed reply throws JsonSyntaxException
        // here, and the handler is never reached, so the loading dialog is not closed by this
        // path.
        NewCityBean cityResponse = gson.fromJson(response, NewCityBean.class);
        Message message = Message.obtain();
        message.obj = cityResponse;
        activity.cityHandler.sendMessage(message);
    }

    @Override
    public void onError(VolleyError error) {
        activity.loadingDialog.dismissLoading();
        DialogHelper.showMessage(activity, ErrorMessages.fromError(error, activity));
    }

}
