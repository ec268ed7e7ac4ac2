/*
 * Android implementation of the LoginView contract, called by the presenter and by the login
 * callbacks. It reads the typed credentials and stores the values the callbacks pass in, using
 * AppPrefs, TokenPreferences and a paypwd SharedPreferences file. It shows and hides progress
 * through DialogHelper and starts other activities. The value of sourceActivity decides where
 * setAutoLogin sends the user when the login screen closes. showLoading, hideLoading and
 * clearInput each perform navigation.
 */
package com.belvovio.zhengdonghui.belvovio.activity.login_activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.belvovio.zhengdonghui.belvovio.activity.FindPasswordFirstActivity;
import com.belvovio.zhengdonghui.belvovio.activity.RegisterFirstActivity;
import com.belvovio.zhengdonghui.belvovio.activity.login_activity.contract.LoginView;
import com.belvovio.zhengdonghui.belvovio.activity.main_activity.contract.MainPresenter.Credentials;
import com.belvovio.zhengdonghui.belvovio.activity.main_activity.MainActivity;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.crash.report.ErrorReporter;
import com.belvovio.zhengdonghui.belvovio.lib.TokenPreferences;
import com.belvovio.zhengdonghui.belvovio.new_bean.Account;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth_Token;
import com.belvovio.zhengdonghui.belvovio.new_object.NewIdCardBean;

public class LoginViewImpl implements LoginView {

  LoginActivity loginActivity;
  /**
   * Cached last credentials. checkLogin(false) returns this field without reading the inputs, so
   * it is null until checkLogin(true) has run.
   */
  private Credentials loginRequest;
  /**
   * setAutoLogin compares this with equals, so it must be non-null whenever that method runs.
   */
  private String sourceActivity;
  private EditText usernameInput;
  private EditText passwordInput;
  DialogHelper navigator;
  TokenPreferences tokenStore;

  public LoginViewImpl(LoginViewDependencies dependencies) {
    this.loginActivity = dependencies.activity;
    this.sourceActivity = dependencies.sourceActivity;
    this.usernameInput = dependencies.usernameInput;
    this.passwordInput = dependencies.passwordInput;
    this.navigator = dependencies.navigator;
    this.tokenStore = dependencies.tokenStore;
  }

  public void setSourceActivity(String sourceActivity) {
    this.sourceActivity = sourceActivity;
  }

  @Override
  public Credentials checkLogin(boolean needParams) {
    Credentials loginReq;
    if (needParams) {
      String username = usernameInput.getText().toString().trim();
      String password = passwordInput.getText().toString().trim();
      loginRequest = new Credentials(username, password);
      loginReq = loginRequest;
    } else {
      loginReq = loginRequest;
    }
    return loginReq;
  }

  @Override
  public void showLoading() {
    // StatusCheckCallback calls this at the end of a successful status check; it takes the true
    // branch of setAutoLogin.
    setAutoLogin(true);
  }

  // Where to go after leaving the login screen depends on the screen that opened it
  @Override
  public void setAutoLogin(boolean autoLogin) {
    // With autoLogin true there are three outcomes. The listed sources reopen MainActivity with
    // CLEAR_TOP and from=LoginActivity, without finishing this activity. GestureActivityMain
    // starts MainActivity with CLEAR_TASK and finishes this activity. Any other source returns
    // RESULT_OK to the caller and finishes.
    if (autoLogin) {
      if (sourceActivity.equals("AccountSetActivity") || sourceActivity.equals("ChangeLoginPasswordActivity") || sourceActivity.equals("WriteCAPTCHAActivity")
          || sourceActivity.equals("ExperienceActivity") || sourceActivity.equals("登陆失效，请重新登陆") || sourceActivity.equals("GestureActivity")) {
        Intent intent = new Intent();
        intent.putExtra("from", "LoginActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(loginActivity, MainActivity.class);
        loginActivity.startActivity(intent);
      } else if (sourceActivity.equals("GestureActivityMain")) {
        Intent intent = new Intent();
        intent.putExtra("from", "LoginActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.setClass(loginActivity, MainActivity.class);
        loginActivity.startActivity(intent);
        loginActivity.finish();
      } else {
        loginActivity.setResult(loginActivity.RESULT_OK);
        loginActivity.finish();
      }
    } else {
      // With autoLogin false, MainActivity and the other listed sources go back to MainActivity
      // with from=LoginActivityBack and CLEAR_TOP, then finish. Any other source just finishes
      // with the default result.
      if (sourceActivity.equals("MainActivity") || sourceActivity.equals("AccountSetActivity") || sourceActivity.equals("ChangeLoginPasswordActivity")
          || sourceActivity.equals("WriteCAPTCHAActivity") || sourceActivity.equals("ExperienceActivity") || sourceActivity.equals("GestureActivityMain")
          || sourceActivity.equals("登陆失效，请重新登陆") || sourceActivity.equals("GestureActivity")) {
        Intent intent = new Intent();
        intent.putExtra("from", "LoginActivityBack");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(loginActivity, MainActivity.class);
        loginActivity.startActivity(intent);
        loginActivity.finish();
      } else {
        loginActivity.finish();
      }
    }
  }

  @Override
  public void hideLoading() {
    // Opens FindPasswordFirstActivity with the extra ctl=login; the login screen is not finished
    // and stays below it.
    Intent intent = new Intent();
    intent.putExtra("ctl", "login");
    intent.setClass(loginActivity, FindPasswordFirstActivity.class);
    loginActivity.startActivity(intent);
  }

  @Override
  public void clearInput() {
    Intent intent = new Intent();
    intent.setClass(loginActivity, RegisterFirstActivity.class);
    loginActivity.startActivity(intent);
  }

  @Override
  public String getPhone() {
    return AppPrefs.getCid(loginActivity);
  }

  @Override
  public void onTokenLoaded(Oauth_Token result) {
    // Persists the token before TokenLoginCallback saves its keys and moves on to the ID-card
    // request.
    tokenStore.saveToken(loginActivity, result);
  }

  @Override
  public void onIdCardLoaded(NewIdCardBean bean) {
    AppPrefs.saveIdCard(loginActivity, bean);
  }

  @Override
  public void showError(String re) {
    AppPrefs.saveStatus(loginActivity, re);
  }

  @Override
  public void setPhone(String re) {
    // A write happens only for the value "1"; any other value leaves the stored pay-password mark
    // as it was.
    if (re.equals("1")) {
      AppPrefs.markPayPwdSet(loginActivity);
    }
  }

  @Override
  public void setPassword(String re) {
    AppPrefs.setVipStatus(loginActivity, re);
  }

  @Override
  public void showToast2(String re) {
    AppPrefs.setNoviceStatus(loginActivity, re);
  }

  @Override
  public void onAccountLoaded(Account account) {
    // Stores the pay-password status under the key status in the private paypwd file. commit
    // writes synchronously on the calling thread.
    SharedPreferences paypwdMessage = loginActivity.getSharedPreferences("paypwd", loginActivity.MODE_PRIVATE);
    SharedPreferences.Editor editor = paypwdMessage.edit();
    editor.putString("status", account.getApply().getPaypwd_status());
    editor.commit();
  }

  @Override
  public void showProgress() {
    navigator.showProgress(loginActivity);
  }

  @Override
  public void hideProgress() {
    navigator.dismissProgress();
  }

  @Override
  public void showToast(String msg) {
    // ErrorReporter both logs and shows each message, so toasts raised by the callbacks are also
    // logged.
    ErrorReporter.log(msg);
    ErrorReporter.show(loginActivity, msg);
  }

  @Override
  public Context getContext() {
    return loginActivity;
  }

  /**
   * Bundles the constructor arguments into one object; the outer class reads its private fields
   * directly.
   */
  static class LoginViewDependencies {
    private final LoginActivity activity;
    private final String sourceActivity;
    private final EditText usernameInput;
    private final EditText passwordInput;
    private final DialogHelper navigator;
    private final TokenPreferences tokenStore;

    LoginViewDependencies(LoginActivity activity,
        String sourceActivity,
        EditText usernameInput,
        EditText passwordInput,
        DialogHelper navigator,
        TokenPreferences tokenStore) {
      this.activity = activity;
      this.sourceActivity = sourceActivity;
      this.usernameInput = usernameInput;
      this.passwordInput = passwordInput;
      this.navigator = navigator;
      this.tokenStore = tokenStore;
    }
  }

}
