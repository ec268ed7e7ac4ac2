/*
 * Handles the reply to a pay-password status request. The reply String is read as a JSON object.
 * When its first key is paypwd_status, that value goes to the view's setPhone, which LoginViewImpl
 * records through AppPrefs.markPayPwdSet when the value is "1". A null reply or a network error
 * shows a toast instead. Malformed JSON only prints a stack trace.
 */
package com.belvovio.zhengdonghui.belvovio.activity.login_activity;

import com.android.volley.VolleyError;
import com.google.gson.stream.JsonReader;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.request.ResponseListener;

import java.io.IOException;
import java.io.StringReader;

class PayPwdStatusCallback implements ResponseListener {

  final LoginPresenter presenter;

  PayPwdStatusCallback(LoginPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onError(Object error) {
    handleError((VolleyError) error);
  }

  @Override
  public void onSuccess(Object response) {
    handlePayPwdStatus((String) response);
  }

  public void handlePayPwdStatus(String res) {
    DebugLog.log("return==null:" + (res == null));
    if (res != null) {
      DebugLog.log("idcard after login:success");
      StringReader reader = new StringReader(res);
      JsonReader jr = new JsonReader(reader);
      try {
        jr.beginObject();
        String name = jr.nextName();
        // Only the first key is examined; if the object starts with any other key, no status is
        // passed on.
        if (name.equals("paypwd_status")) {
          String paypwd = jr.nextString();
          presenter.view.setPhone(paypwd);
        }
        jr.endObject();
        jr.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
    } else {
      presenter.view.showToast("返回为空");
    }
  }

  public void handleError(VolleyError error) {
    presenter.view.showToast("联网获取失败:" + ErrorMessages.getErrorMessage(error, presenter.view.getContext()));
  }
}
