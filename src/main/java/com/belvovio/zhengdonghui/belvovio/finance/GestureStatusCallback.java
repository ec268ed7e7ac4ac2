/*
 * Reads the gesture-status response with a streaming JsonReader, not a full Gson bind. The value
 * of a leading "gesture_status" property is posted as a String to the fragment's gestureHandler.
 * Errors stop the refresh indicator, close the dialog and show the error text.
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import android.os.Message;

import com.android.volley.VolleyError;
import com.google.gson.stream.JsonReader;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;

import java.io.IOException;
import java.io.StringReader;

class GestureStatusCallback implements ApiClient.ResultCallback {

    final AccountFragment fragment;

    GestureStatusCallback(AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object response) {
        String result = (String) response;
        DebugLog.debug("getcheckForVolley: return ok==" + result);
        Message msg = Message.obtain();
        JsonReader reader = new JsonReader(
                new StringReader(result));
        try {
            reader.beginObject();
            // Only the first property name is checked; if another key comes first, no message is
            // posted.
            if (reader.nextName().equals("gesture_status")) {
                // nextString also accepts a JSON number and returns its text, so the handler
                // always gets a String, such as "1" for either 1 or "1".
                msg.obj = reader.nextString();
                fragment.gestureHandler.sendMessage(msg);
            }
            reader.endObject();
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(VolleyError error) {
        fragment.refreshView.finishRefresh();
        fragment.dialogHelper.dismissAnimDialog();
        DialogHelper.showDialogMessage(fragment.getActivity(), ErrorMessages.getErrorMessage(error, fragment.getActivity()));
    }
}
