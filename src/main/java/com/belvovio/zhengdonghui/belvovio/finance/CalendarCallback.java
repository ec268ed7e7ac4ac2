/*
 * Receives the calendar response as a JSON string and parses it with Gson into a NewCalendarBean.
 * It then posts the bean to the fragment's calendarHandler. On a Volley error it stops the refresh
 * indicator, closes the loading dialog and shows the error text.
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import android.os.Message;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.new_object.NewCalendarBean;

class CalendarCallback implements ApiClient.ResultCallback {

    final AccountFragment fragment;

    CalendarCallback(AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object response) {
        // For this request the response is the raw body string; the typed bean is produced here.
        String result = (String) response;
        Gson gson = new Gson();
        // Logs the full body at debug level before parsing, so malformed JSON can be seen in the
        // log.
        DebugLog.debug("getCalendarForVolley: return ok==" + result);
        NewCalendarBean bean = gson.fromJson(result, NewCalendarBean.class);
        Message msg = Message.obtain();
        msg.obj = bean;
        // The handler receives the bean in msg.obj and uses no what code, so calendarHandler must
        // only be fed by this callback.
        fragment.calendarHandler.sendMessage(msg);
    }

    @Override
    public void onError(VolleyError error) {
        fragment.refreshView.finishRefresh();
        fragment.dialogHelper.dismissAnimDialog();
        DialogHelper.showDialogMessage(fragment.getActivity(), ErrorMessages.getErrorMessage(error, fragment.getActivity()));
    }
}
