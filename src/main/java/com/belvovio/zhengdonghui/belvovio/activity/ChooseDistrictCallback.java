/*
 * Handles the district lookup reply for ChooseDistrictActivity: on success the JSON body becomes a
 * NewDistrictBean posted to the activity's handler, and on failure the activity hands its already
 * chosen province and city back to its caller and closes. Both outcomes hand off to the activity,
 * and this class keeps only the activity reference.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient.ResultCallback;
import com.belvovio.zhengdonghui.belvovio.new_object.NewDistrictBean;

class ChooseDistrictCallback implements ResultCallback {

    final ChooseDistrictActivity activity;

    ChooseDistrictCallback(ChooseDistrictActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object object) {
        String response = (String) object;
        com.google.gson.Gson gson = new com.google.gson.Gson();
        DebugLog.d("getDistrictForVolley: return ok==" + response);
        NewDistrictBean district = gson.fromJson(response, NewDistrictBean.class);
        Message message = Message.obtain();
        message.obj = district;
        activity.handler.sendMessage(message);
    }

    @Override
    public void onError(VolleyError error) {
        // The progress indicator is hidden first so it is not left showing while the activity
        // finishes.
        activity.progressHelper.hide();
        Intent intent = new Intent();
        // The province and city chosen on earlier screens still go back, so the caller keeps those
        // choices.
        intent.putExtra("province", activity.selectedProvince);
        intent.putExtra("city", activity.selectedCity);
        intent.putExtra("district", new NewDistrictBean.DistrictBean());
        // A failed lookup ends like a success, with an empty district bean.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
