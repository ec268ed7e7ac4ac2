/*
 * Callback for the check that runs before an extract in ExperienceSignActivity. It sends the same
 * username, availableInterest amount and token headers as the extract itself. A success goes as a
 * Message to extractCheckHandler, which decides the next step; a failure closes the loading dialog
 * and shows the error text.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.ApiService;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.bean.ExpExtractCheckResult;

import java.util.HashMap;
import java.util.Map;

/** 检查是否能提取回调*/
class ExpExtractCheckCallback implements ApiService.ApiCallback{
    final ExperienceSignActivity activity;

    ExpExtractCheckCallback(ExperienceSignActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        // The cast assumes the request layer produced an ExpExtractCheckResult for this call.
        ExpExtractCheckResult extractCheckResult = (ExpExtractCheckResult) response;
        Message message = Message.obtain();
        message.obj = extractCheckResult;
        activity.extractCheckHandler.sendMessage(message);
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("source", "2");
        headers.put("username", activity.username);
        // The amount sent is availableInterest, so this check and the later extract are made for
        // the same value as long as that field is unchanged between them.
        headers.put("money", activity.availableInterest);
        // activity.token must be set before this request; a null token makes header building
        // throw.
        headers.put("token", activity.token.getToken());
        return headers;
    }

    @Override
    public void onError(VolleyError error) {
        activity.dialogHelper.dismissAnimDialog();
        String errorMessage = ErrorMessages.getErrorMessage(error, activity);
        DialogHelper.showDialogMessage(activity, errorMessage);
    }
}
