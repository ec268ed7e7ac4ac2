/*
 * Lets a signed-in user change the login password in two asynchronous steps. onCreate reads the
 * User from the launching intent and wires the buttons, and validateInput checks the three fields.
 * requestChangePassword asks ApiClient for an access token; ChangeLoginPasswordTokenHandler stores
 * a non-null token through tokenStore and calls fetchToken, which sends resetPassword.
 * ChangeLoginPasswordResultHandler then dismisses loadingDialog and shows a dialog asking the user
 * to log in again. Both handlers reach the activity only through a weak reference and read its
 * loadingDialog and tokenStore, so those fields must be set before any message arrives.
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

public class ChangeLoginPasswordActivity extends AppCompatActivity {

    private ImageButton backButton;
    private TextView titleView;
    private ImageButton rightButton;
    private EditText confirmPasswordEdit;
    private Button changeButton;
    private Button confirmButton;
    /**
     * Read by validateInput, which trims the text before every check.
     */
    EditText oldPasswordEdit;
    EditText newPasswordEdit;
    // The trimmed inputs, kept for the password request.
    String oldPassword;
    String newPassword;
    private RequestQueue requestQueue;
    /**
     * Taken from the "user" intent extra, and onCreate calls getUsername on it at once, so the
     * activity cannot start without that extra.
     */
    private User user;
    private String username,deviceId;
    String olduserpwd,newuserpwd;

    /**
     * Shared with both handlers, which dismiss its progress indicator whether the flow ends in
     * success or failure.
     */
    DialogHelper loadingDialog;

    /**
     * Handles the outcome of resetPassword, which msg.obj carries as a String. It always dismisses
     * the progress indicator, and only a non-null string leads to the success dialog; a null
     * payload ends the flow with no message to the user.
     */
    static class ChangeLoginPasswordResultHandler extends Handler{
        /**
         * The activity is held weakly so a pending message does not keep a finished activity in
         * memory; once it has been collected, messages are dropped.
         */
        WeakReference<ChangeLoginPasswordActivity> outerClass;
        ChangeLoginPasswordResultHandler(ChangeLoginPasswordActivity activity){
            outerClass = new WeakReference<ChangeLoginPasswordActivity>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            ChangeLoginPasswordActivity outerActivity = outerClass.get();
            if (outerActivity == null) {
                return;
            }
            String jsonString = (String) msg.obj;
            outerActivity.loadingDialog.dismissProgress();
            if (jsonString != null) {
                // The text goes into a custom TextView so that padding, centring and size can be
                // set; the dialog's own message area is not used.
                TextView msgView = new TextView(outerActivity);
                msgView.setText("\n登录密码修改成功，请重新登录!\n");
                msgView.setPadding(0, 30, 0, 10);
                msgView.setGravity(Gravity.CENTER);
                msgView.setTextSize(16);
                // Themed through a ContextThemeWrapper with the Material light alert style; the
                // confirm button's listener receives both this handler and the activity.
                Dialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(outerActivity,android.R.style.Theme_Material_Light_Dialog_Alert)).setView(msgView).setPositiveButton("确认", new ChangeLoginPasswordDialogClick(this,outerActivity)).create();
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
        }
    }
    /**
     * First asynchronous stage, which expects msg.obj to be an Oauth_Token. A non-null token is
     * saved before fetchToken runs, so the reset request goes out after the token is stored; a
     * null token only dismisses the progress indicator and the flow stops.
     */
    static class ChangeLoginPasswordTokenHandler extends Handler {
        WeakReference<ChangeLoginPasswordActivity> outerClass;
        ChangeLoginPasswordTokenHandler(ChangeLoginPasswordActivity activity){
            outerClass = new WeakReference<ChangeLoginPasswordActivity>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            ChangeLoginPasswordActivity outerActivity = outerClass.get();
            if (outerActivity == null) {
                return;
            }
            Oauth_Token token = (Oauth_Token)msg.obj;
            if (token != null) {
                outerActivity.tokenStore.saveToken(outerActivity,token);
                outerActivity.fetchToken();
            }else {
                outerActivity.loadingDialog.dismissProgress();
            }
        }
    }

    /**
     * Created during construction, before onCreate runs; they read loadingDialog and tokenStore
     * only when a message is handled, so those fields must be set by then.
     */
    ChangeLoginPasswordTokenHandler tokenHandler = new ChangeLoginPasswordTokenHandler(this);
    ChangeLoginPasswordResultHandler resultHandler = new ChangeLoginPasswordResultHandler(this);
    TokenPreferences tokenStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_login_password);
        // Replaces the action bar content with the shared title bar layout; the title view and
        // right button looked up below live in that custom view.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.titlebar_normal_new);
        PushAgent.getInstance(this).onAppStart();

        titleView = (TextView)findViewById(R.id.title_name);
        rightButton = (ImageButton)findViewById(R.id.right_btn);
        titleView.setText("修改登录密码");
        rightButton.setVisibility(View.GONE);

        oldPasswordEdit = (EditText)findViewById(R.id.change_login_password_edittxt1);
        newPasswordEdit = (EditText)findViewById(R.id.change_login_password_edittxt2);
        confirmPasswordEdit = (EditText)findViewById(R.id.change_login_password_edittxt3);
        changeButton = (Button)findViewById(R.id.change_login_password_btn1);
        confirmButton = (Button)findViewById(R.id.change_login_btn2);
        loadingDialog = new DialogHelper();
        requestQueue = Volley.newRequestQueue(this);

        // Required extra: a missing or null "user" makes the next line throw and the screen fails
        // to open.
        user = (User)getIntent().getSerializableExtra("user");
        username = user.getUsername();
        deviceId = AppPrefs.getLoginPassword(this);
        tokenStore = new TokenPreferences();

        backButton = (ImageButton)findViewById(R.id.back_btn);
        backButton.setOnClickListener(new ChangeLoginPasswordBackClick(this));
        changeButton.setOnClickListener(new ChangeLoginPasswordSubmitClick(this));
        confirmButton.setOnClickListener(
                new ChangeLoginPasswordForgotClick(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The same page label is passed to onPageEnd in onPause, so each time the screen is
        // visible it is counted as one page visit.
        MobclickAgent.onPageStart("修改登录密码");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("修改登录密码");
        MobclickAgent.onPause(this);
    }

    /**
     * Returns true only when every check passes. The checks run in a fixed order and only the
     * first failure is shown as a dialog. All fields are trimmed, so "  abc123  " counts as the
     * six-character "abc123", while a new password "abc12" stops at the length check even when the
     * confirmation matches.
     */
    final boolean validateInput() {
        String op = oldPasswordEdit.getText().toString().trim();
        String np = newPasswordEdit.getText().toString().trim();
        String cp = confirmPasswordEdit.getText().toString().trim();
        boolean result = false;
        if (op.equals("")) {
            DialogHelper.showDialogMessage(this,"请输入原登录密码!");
        } else if (np.equals("")) {
            DialogHelper.showDialogMessage(this,"请输入新登录密码!");
        } else if (np.length() < 6 || np.length() > 20) {
            DialogHelper.showDialogMessage(this,"密码必须为6-20位的数字或字母组成!");
        } else if (!np.equals(cp)) {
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
        // Any exception while building or queueing the token request is printed and swallowed, so
        // the user sees nothing.
        try {
            new ApiClient().accessToken(this, requestQueue, new ChangeLoginPasswordTokenCallback(this));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // Submits the password change.
    final void fetchToken() {
        // Called from the token handler after the token is saved; exceptions are printed and
        // swallowed here as well.
        try {
            new ApiClient().resetPassword(this, requestQueue, new ChangeLoginPasswordCallback(this));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press finishes the screen; repeats from a held key and all other
        // keys fall through to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
