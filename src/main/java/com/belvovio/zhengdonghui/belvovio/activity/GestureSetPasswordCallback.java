/*
 * Saves a newly confirmed gesture password on the edit screen. getParams builds username,
 * ctl=gesture, the PasswordEncoder-encoded gesture and an empty oldpassword. It encrypts that
 * string with ApiClient.encryptWithTokenKeys, not with the encryptParam used for the token
 * request. On success the first JSON field, if named "message", is posted to saveHandler. On error
 * the screen returns to the first-drawing stage, so the user must draw and confirm again.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Message;
import android.text.Html;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.android.volley.VolleyError;
import com.google.gson.stream.JsonReader;
import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.api.PasswordEncoder;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.bean.User;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

class GestureSetPasswordCallback implements ApiClient.ParamCallback {
    final GestureEditActivity activity;

    GestureSetPasswordCallback(GestureEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(VolleyError error) {
        activity.progressHelper.hideLoading();
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(error, activity));
        // The tip goes back to the first setup prompt, and it shakes while the drawing is cleared
        // after 1300 ms.
        activity.tipText.setText(Html.fromHtml("<font color='#999999'>请设置手势密码</font>"));
        Animation shakeAnim = AnimationUtils.loadAnimation(activity, R.anim.shake);
        activity.tipText.startAnimation(shakeAnim);
        activity.contentView.clearDrawlineState(1300L);
        // Setting canDraw back to true makes GestureEditDrawListener treat the next drawing as a
        // new first pass rather than a confirmation.
        activity.canDraw = true;
    }

    @Override
    public void onSuccess(Object response) {
        String result = (String) response;
        DebugLog.debug("getSetPwdForVolley: return ok==" + result);
        Message msg = Message.obtain();
        JsonReader reader = new JsonReader(new StringReader(result));
        try {
            reader.beginObject();
            String name = reader.nextName();
            // Only a first field named "message" reaches saveHandler; any other first field, or an
            // IOException, sends nothing.
            if (name.equals("message")) {
                String infoMsg = reader.nextString();
                msg.obj = infoMsg;
                activity.saveHandler.sendMessage(msg);
            }
            reader.endObject();
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public Map<String, String> getParams() {
        User user = AppPrefs.getSavedUser(activity);
        // unusedValue is the confirmed drawing that GestureEditDrawListener copied before
        // submitting.
        String param = "username=" + user.getUsername() + "&ctl=gesture&password="
                + PasswordEncoder.encode(activity.unusedValue) + "&oldpassword=";
        Map<String, String> params = new HashMap<>();
        params.put("param", ApiClient.encryptWithTokenKeys(activity, param));
        return params;
    }
}
