/*
 * Handles the reply to a gesture status request. It reads the first key of the JSON object and
 * sets the logged-in flag on the single MyApp instance: true only when that key is gesture_status
 * and its value is "1", false otherwise. A null reply or a network error only shows a toast
 * through the presenter's view and leaves the flag untouched.
 */
package com.belvovio.zhengdonghui.belvovio.activity.login_activity;

import com.android.volley.VolleyError;
import com.google.gson.stream.JsonReader;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.application.MyApp;
import com.belvovio.zhengdonghui.belvovio.request.ResponseListener;

import java.io.IOException;
import java.io.StringReader;

class GestureStatusCallback implements ResponseListener {

  final LoginPresenter presenter;

  GestureStatusCallback(LoginPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onError(Object error) {
    handleError((VolleyError) error);
  }

  @Override
  public void onSuccess(Object response) {
    handleGestureStatus((String) response);
  }

  public void handleGestureStatus(String res) {
    DebugLog.log("return==null:" + (res == null));
    if (res != null) {
      DebugLog.log("novice after login:success");
      // Starts empty, so a different first key or a parse failure leaves it unequal to "1" and the
      // flag is set to false.
      String gesture = "";
      StringReader reader = new StringReader(res);
      JsonReader jr = new JsonReader(reader);
      try {
        jr.beginObject();
        String name = jr.nextName();
        if (name.equals("gesture_status")) {
          gesture = jr.nextString();
        }
        jr.endObject();
        jr.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
      if (gesture != null && gesture.equals("1")) {
        MyApp.getInstance().setLoggedIn(true);
      } else {
        MyApp.getInstance().setLoggedIn(false);
      }
    } else {
      presenter.view.showToast("返回为空");
    }
  }

  public void handleError(VolleyError error) {
    presenter.view.showToast("联网获取失败:" + ErrorMessages.getErrorMessage(error, presenter.view.getContext()));
  }
}
