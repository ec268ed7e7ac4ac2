/*
 * Volley callback for the "enable invest" request: it forwards the parsed EnableInvest to the
 * fragment's initHandler. It supplies the source and version request headers. On a network error
 * it closes the progress dialog and shows the mapped message.
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import android.os.Message;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.ApiService;
import com.belvovio.zhengdonghui.belvovio.api.AppInfo;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.new_bean.EnableInvest;

import java.util.HashMap;
import java.util.Map;

class EnableInvestCallback implements ApiService.ApiCallback {
  final NewFinanceFragment fragment;

  EnableInvestCallback(NewFinanceFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onSuccess(Object obj) {
    EnableInvest response = (EnableInvest) obj;
    Message message = Message.obtain();
    message.obj = response;
    // A null response is still sent on to initHandler, so that handler must accept a null msg.obj;
    // here it only changes the log line.
    if (response == null) {
      DebugLog.d("getEnableInvestForVolley: empty string");
    } else {
      DebugLog.d("getEnableInvestForVolley: return ok");
    }

    fragment.initHandler.sendMessage(message);
  }

  @Override
  public Map<String, String> getHeaders() {
    Map<String, String> headers = new HashMap<String, String>();
    // Every request made with this callback carries source "2" and the app version taken from the
    // fragment's activity.
    headers.put("source", "2");
    headers.put("version", AppInfo.getAppVersion(fragment.getActivity()));
    return headers;
  }

  @Override
  public void onError(VolleyError volleyError) {
    fragment.progressHelper.dismissAnimDialog();
    String errorMessage = ErrorMessages.getErrorMessage(volleyError, fragment.getActivity());
    DialogHelper.showDialogMessage(fragment.getActivity(), errorMessage);
  }
}
