/*
 * Sends the user's feedback text. getParams reads the saved user name and the current feedback
 * text, then encrypts them with encryptWithTokenKeys into one "param" field. onSuccess parses the
 * response into SuggestBack and posts it to the activity's suggestHandler. onError closes the
 * progress dialog that the submit click opened and shows the error text.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.bean.User;
import com.belvovio.zhengdonghui.belvovio.new_bean.SuggestBack;

import java.util.HashMap;
import java.util.Map;

class FeedBackSubmitCallback implements ApiClient.ParamCallback {

    private final FeedBackActivity activity;

    FeedBackSubmitCallback(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        String string = (String) result;
        DebugLog.d("getAddBankForVolley: return ok==" + string);
        SuggestBack sBack = new Gson().fromJson(string, SuggestBack.class);
        Message msgSuc = Message.obtain();
        msgSuc.obj = sBack;
        // suggestHandler receives the parsed SuggestBack and decides how to report success or
        // failure.
        activity.suggestHandler.sendMessage(msgSuc);
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> map = new HashMap<>();
        User user = AppPrefs.getSavedUser(activity);
        // The text is read when getParams runs, so it holds whatever the edit box contains at that
        // moment.
        String contentTxt = activity.feedbackEdit.getText().toString();
        String str = "username=" + user.getUsername() + "&content=" + contentTxt;
        // Unlike the token request, this body is encrypted with encryptWithTokenKeys, which needs
        // the token path to have run first when the token was expired.
        map.put("param", ApiClient.encryptWithTokenKeys(activity, str));
        return map;
    }

    @Override
    public void onError(VolleyError error) {
        // Closes the progress dialog that FeedBackSubmitClick showed before sending.
        activity.dialogUtils.dismissProgress();
        String errStr = ErrorMessages.getErrorMessage(error, activity);
        DialogHelper.showDialogMessage(activity, errStr);
    }
}
