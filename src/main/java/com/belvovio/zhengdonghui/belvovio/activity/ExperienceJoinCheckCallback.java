/*
 * Sends a gold-type check for ExperienceActivity and posts the parsed JoinBidCheck to joinHandler
 * with what = 0. ExperienceJoinGoldCallback builds the identical parameters but posts a DoJoinGold
 * with what = 1 to the same handler. That what code is how joinHandler tells the two replies
 * apart. On error the loading dialog is dismissed and the error text shown.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.new_bean.JoinBidCheck;

import java.util.HashMap;
import java.util.Map;

class ExperienceJoinCheckCallback implements ApiClient.ParamCallback {
    final ExperienceActivity activity;

    ExperienceJoinCheckCallback(ExperienceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        String s = (String) o;
        DebugLog.d("getInvestForVolley: return ok==" + s);
        Gson gson = new Gson();
        JoinBidCheck check = gson.fromJson(s, JoinBidCheck.class);
        Message message = Message.obtain();
        message.obj = check;
        message.what = 0;
        activity.joinHandler.sendMessage(message);
    }

    @Override
    public Map<String, String> getParams() {
        // The username comes from the user saved in AppPrefs, while productId, money and couponId
        // come from the activity. For "u1", 5, "100" and "9" this gives
        // "type=gold&username=u1&gold_id=5&money=100&coupon_id=9", joined unescaped before
        // encryption.
        String s = "type=gold&username=" + AppPrefs.getSavedUser(activity).getUsername() + "&gold_id=" + activity.productId + "&money=" + activity.money + "&coupon_id=" + activity.couponId;
        Map<String, String> map = new HashMap<>();
        // Unlike the token request, this is encrypted with encryptWithTokenKeys.
        map.put("param", ApiClient.encryptWithTokenKeys(activity, s));
        return map;
    }

    @Override
    public void onError(VolleyError e) {
        activity.loadingDialog.dismiss();
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(e, activity));
    }
}
