/*
 * Lets a signed-in user change the payment password, using the same two-step asynchronous flow as
 * the login-password screen. onCreate requires a User in the "user" extra and wires the buttons,
 * and validateInput checks the old, new and confirmation fields. requestChangePassword asks
 * ApiClient for an access token; ChangePayPasswordTokenHandler saves a non-null token and calls
 * fetchToken, which sends resetPassword. ChangePayPasswordResultHandler then closes loadingDialog
 * and shows a success dialog. The handlers hold the activity weakly and read its loadingDialog and
 * tokenStore, which onCreate sets.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.bean.User;
import com.belvovio.zhengdonghui.belvovio.lib.TokenPreferences;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth_Token;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.lang.ref.WeakReference;

public class ChangePayPasswordActivity extends AppCompatActivity {

    private TextView titleView;
    private ImageButton backButton;
    private ImageButton rightButton;
    private TextView confirmPasswordView;
    /**
     * Declared as TextView but looked up as EditText views in onCreate; validateInput reads and
     * trims their text.
     */
    TextView oldPasswordView;
    TextView newPasswordView;
    // The trimmed inputs, kept for the password request.
    String oldPassword;
    String newPassword;
    private Button changeButton;
    private Button confirmButton;
    private RequestQueue requestQueue;
    /**
     * Dismissed by both handlers: on success by the result handler, and on a null token by the
     * token handler.
     */
    DialogHelper loadingDialog;
    private User user;
    private String username,deviceId;
    String olduserpwd,newuserpwd;

    /**
     * Receives the reset outcome as a String in msg.obj. It dismisses the progress indicator
     * first, then shows the success dialog only for a non-null string; a null payload ends the
     * flow silently.
     */
    static class ChangePayPasswordResultHandler extends Handler{
        /**
         * Weak reference, so a queued message neither keeps a finished activity alive nor touches
         * it after it has been collected.
         */
        WeakReference<ChangePayPasswordActivity> outerClass;

        ChangePayPasswordResultHandler(ChangePayPasswordActivity activity){
            outerClass = new WeakReference<ChangePayPasswordActivity>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            ChangePayPasswordActivity outerActivity = outerClass.get();
            if (outerActivity == null) {
                return;
            }
            String jsonString = (String) msg.obj;
            outerActivity.loadingDialog.dismissProgress();
            if (jsonString != null) {
                TextView msgView = new TextView(outerActivity);
                // Unlike the login-password screen, this message does not tell the user to log in
                // again.
                msgView.setText("\n支付密码修改成功!\n");
                msgView.setPadding(0, 30, 0, 10);
                msgView.setGravity(Gravity.CENTER);
                msgView.setTextSize(16);
                // The confirm button's listener gets both the handler and the activity; the
                // Material light alert theme is applied through a ContextThemeWrapper.
                Dialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(outerActivity,android.R.style.Theme_Material_Light_Dialog_Alert)).setView(msgView).setPositiveButton("确认", new ChangePayPasswordDialogClick(this,outerActivity)).create();
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
        }
    }
    /**
     * Expects an Oauth_Token in msg.obj. A token is stored before fetchToken sends the reset
     * request, which keeps that order; without a token only the progress indicator is closed.
     */
    static class ChangePayPasswordTokenHandler extends Handler {
        WeakReference<ChangePayPasswordActivity> outerClass;
        ChangePayPasswordTokenHandler(ChangePayPasswordActivity activity){
            outerClass = new WeakReference<ChangePayPasswordActivity>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            ChangePayPasswordActivity outerActivity = outerClass.get();
            if (outerActivity == null) {
                return;
            }
            Oauth_Token token = (Oauth_Token)msg.obj;
            if (token != null) {
                outerActivity.tokenStore.saveToken(outerActivity,token);
                outerActivity.fetchToken();
            } else {
                outerActivity.loadingDialog.dismissProgress();
            }
        }
    }

    /**
     * Built during construction with this; they use the activity's fields only when handling a
     * message.
     */
    ChangePayPasswordTokenHandler tokenHandler = new ChangePayPasswordTokenHandler(this);
    ChangePayPasswordResultHandler resultHandler = new ChangePayPasswordResultHandler(this);
    TokenPreferences tokenStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pay_password);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.titlebar_normal_new);
        PushAgent.getInstance(this).onAppStart();

        titleView = (TextView)findViewById(R.id.title_name);
        rightButton = (ImageButton)findViewById(R.id.right_btn);
        titleView.setText("修改支付密码");
        rightButton.setVisibility(View.GONE);
        backButton = (ImageButton)findViewById(R.id.back_btn);
        // The fields are declared as TextView; the casts to EditText only need the layout views to
        // be edit fields.
        oldPasswordView = (EditText) findViewById(R.id.change_pay_password_edittxt1);
        newPasswordView = (EditText) findViewById(R.id.change_pay_password_edittxt2);
        confirmPasswordView = (EditText) findViewById(R.id.change_pay_password_edittxt3);
        changeButton = (Button) findViewById(R.id.change_pay_password_btn1);
        confirmButton = (Button) findViewById(R.id.change_pay_btn2);
        loadingDialog = new DialogHelper();
        requestQueue = Volley.newRequestQueue(this);

        // The activity needs a User in the "user" extra; getUsername on the next line throws if it
        // is absent.
        user = (User)getIntent().getSerializableExtra("user");
        username = user.getUsername();
        deviceId = AppPrefs.getLoginPassword(this);
        tokenStore = new TokenPreferences();

        backButton.setOnClickListener(new ChangePayPasswordBackClick(this));
        changeButton.setOnClickListener(new ChangePayPasswordSubmitClick(this));
        confirmButton.setOnClickListener(new ChangePayPasswordForgotClick(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The label matches the one passed to onPageEnd in onPause, so start and end pair up for
        // analytics.
        MobclickAgent.onPageStart("修改支付密码");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("修改支付密码");
        MobclickAgent.onPause(this);
    }

    /**
     * Gives true only if all five checks pass in order: old password present, new password
     * present, length 6 to 20, confirmation equal, new differs from old. Only the first failing
     * check shows a dialog. For example, a trimmed new "123456" with confirmation "1234567" passes
     * the length check and stops at the mismatch message.
     */
    final boolean validateInput() {
        String op = oldPasswordView.getText().toString().trim();
        String np = newPasswordView.getText().toString().trim();
        String cp = confirmPasswordView.getText().toString().trim();
        boolean result = false;
        if (op.equals("")) {
            DialogHelper.showDialogMessage(this,"请输入原支付密码!");
        }
        else if (np.equals("")) {
            DialogHelper.showDialogMessage(this,"请输入新支付密码!");
        }
        else if (np.length() < 6 || np.length() > 20) {
            DialogHelper.showDialogMessage(this,"密码必须为6-20位的数字或字母组成!");
        }
        else if (!np.equals(cp)) {
            DialogHelper.showDialogMessage(this,"两次新密码输入不一致!");
        }
        else if (np.equals(op)) {
            DialogHelper.showDialogMessage(this,"新密码与原密码相同，请修改!");
        }
        else {
            result = true;
        }
        return result;
    }

    // Requests an access token first; the token handler then calls fetchToken().
    final void requestChangePassword() {
        // Exceptions during the token request are printed and not rethrown, so the screen simply
        // stays as it is.
        try {
            new ApiClient().accessToken(this, requestQueue, new ChangePayPasswordTokenCallback(this));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // Submits the password change.
    final void fetchToken() {
        // Runs only from the token handler once a token has been saved; exceptions are printed and
        // swallowed.
        try {
            new ApiClient().resetPassword(this, requestQueue, new ChangePayPasswordCallback(this));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of zero limits this to the first back event, so a held key finishes the
        // screen once.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
