/*
 * Handles the reply to a bank-card status request. onSuccess casts the reply to a String and reads
 * it as a JSON object. When the object's first key is bank_card_status, its string value goes to
 * the view's showError, which LoginViewImpl stores with AppPrefs.saveStatus. A null reply shows a
 * fixed toast, and a network error shows a toast built from ErrorMessages.
 */
package com.belvovio.zhengdonghui.belvovio.activity.login_activity;

import com.android.volley.VolleyError;
import com.google.gson.stream.JsonReader;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.request.ResponseListener;

import java.io.IOException;
import java.io.StringReader;

class BankCardStatusCallback implements ResponseListener {

  final LoginPresenter presenter;

  BankCardStatusCallback(LoginPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onError(Object error) {
    // The cast requires the request layer to report failures as a VolleyError.
    handleError((VolleyError) error);
  }

  @Override
  public void onSuccess(Object response) {
    handleBankCardStatus((String) response);
  }

  public void handleBankCardStatus(String res) {
    DebugLog.log("return==null:" + (res == null));
    if (res != null) {
      DebugLog.log("idcard after login:success");
      StringReader reader = new StringReader(res);
      JsonReader jr = new JsonReader(reader);
      try {
        jr.beginObject();
        String name = jr.nextName();
        // Only the first key of the object is examined; if it is any other key, no status reaches
        // the view.
        if (name.equals("bank_card_status")) {
          String bank = jr.nextString();
          presenter.view.showError(bank);
        }
        jr.endObject();
        jr.close();
      } catch (IOException e) {
        // Malformed JSON ends up here: the stack trace is printed and the user sees no message.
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
