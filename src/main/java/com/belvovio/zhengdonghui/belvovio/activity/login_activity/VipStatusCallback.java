/*
 * Handles the reply to a VIP status request. The reply String is read as a JSON object. When its
 * first key is vip_status, that value goes to the view's setPassword, which LoginViewImpl stores
 * through AppPrefs.setVipStatus. A null reply or a network error shows a toast instead. Malformed
 * JSON only prints a stack trace.
 */
package com.belvovio.zhengdonghui.belvovio.activity.login_activity;

import com.android.volley.VolleyError;
import com.google.gson.stream.JsonReader;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.request.ResponseListener;

import java.io.IOException;
import java.io.StringReader;

class VipStatusCallback implements ResponseListener {

  final LoginPresenter presenter;

  VipStatusCallback(LoginPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onError(Object error) {
    handleError((VolleyError) error);
  }

  @Override
  public void onSuccess(Object response) {
    handleVipStatus((String) response);
  }

  public void handleVipStatus(String res) {
    DebugLog.log("return==null:" + (res == null));
    if (res != null) {
      DebugLog.log("vip after login:success");
      StringReader reader = new StringReader(res);
      JsonReader jr = new JsonReader(reader);
      try {
        jr.beginObject();
        String name = jr.nextName();
        // Only the first key is examined; if the object starts with any other key, no status is
        // passed on.
        if (name.equals("vip_status")) {
          String vip = jr.nextString();
          presenter.view.setPassword(vip);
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
