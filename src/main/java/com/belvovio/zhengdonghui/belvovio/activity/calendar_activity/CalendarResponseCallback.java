/*
 * Handles the calendar request's reply. A successful body is parsed with Gson into a
 * NewCalendarBean and posted to the activity's calendarHandler, so the screen is filled on the
 * main thread. A failure ends loading, redraws from any earlier data and shows an error dialog.
 */
package com.belvovio.zhengdonghui.belvovio.activity.calendar_activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.new_object.NewCalendarBean;

class CalendarResponseCallback implements ApiClient.ResultCallback {
    final CalendarCardActivity activity;

    CalendarResponseCallback(CalendarCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        String response = (String) data;
        Gson gson = new Gson();
        DebugLog.d("getCalendarForVolley: return ok==" + response);

        // Parsing happens here, before the handler; a body Gson cannot parse throws from fromJson
        // instead of reaching the handler.
        NewCalendarBean bean = gson.fromJson(response, NewCalendarBean.class);
        Message message = Message.obtain();
        message.obj = bean;
        // The handler, not this callback, stores the bean and builds the pager.
        activity.calendarHandler.sendMessage(message);
    }

    @Override
    public void onError(VolleyError error) {
        // After a failed request, if calendar data was loaded before, the labels and pager are still
        // set up for today before the error dialog appears.
        activity.loadingDialog.dismissAnimDialog();
        int year = CalendarUtils.currentYear();
        int month = CalendarUtils.currentMonth();
        int day = CalendarUtils.currentDay();

        CustomDate date = new CustomDate(year, month, day);
        if (activity.calendarBean != null) {
            activity.onDateSelected(date);
            activity.onMonthChanged(date);
            activity.setupPager();
        }
        // The dialog text comes from ErrorMessages, chosen for this Volley error.
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(error, activity));
    }
}
