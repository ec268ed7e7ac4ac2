/*
 * Runs the real-name verification screen: it collects a name and an ID-card number and makes two
 * requests in a chain. submitIdentity asks ApiClient.accessToken for an OAuth token.
 * OauthTokenHandler, on a non-null Oauth_Token, saves it through TokenPreferences and calls
 * queryIdentity, which calls ApiClient.certification. IdentityResultHandler closes the progress
 * dialog and, for a non-null result string, writes the ID-card status, the ID number and the real
 * name to AppPrefs. It then shows that string in an alert whose confirm button gets
 * IdentificationDoneClickListener.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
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
import com.belvovio.zhengdonghui.belvovio.application.MyApp;
import com.belvovio.zhengdonghui.belvovio.bean.User;
import com.belvovio.zhengdonghui.belvovio.lib.TokenPreferences;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth_Token;
import com.belvovio.zhengdonghui.belvovio.new_object.NewIdCardBean;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.lang.ref.WeakReference;

public class IdentificationActivity extends AppCompatActivity{

    private ImageButton backButton;
    private Button submitButton;
    private ImageButton rightButton;
    private TextView titleText;
    EditText realNameInput;
    EditText idCardInput;
    private RequestQueue volleyQueue;

    /**
     * Token storage shared by both steps; the token handler writes to it before certification
     * starts.
     */
    TokenPreferences oauthTokenStore;
    DialogHelper loadingHelper;

    String fromPage;

    OauthTokenHandler oauthHandler = new OauthTokenHandler(this);
    IdentityResultHandler identityHandler = new IdentityResultHandler(this);

    private String userName = "";
    private String currentUsername = "";
    private String password = "";
    private String smsCode = "";
    private String cellphone = "";
    /**
     * IdentityResultHandler saves whatever these two fields hold when the result arrives, so they
     * must contain the submitted values by then.
     */
    String realName = "";
    String idCard = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identification);
        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.titlebar_normal_new);

        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.onAppStart();

        oauthTokenStore = new TokenPreferences();
        titleText = (TextView) findViewById(R.id.title_name);

        rightButton = (ImageButton) findViewById(R.id.right_btn);
        submitButton = (Button) findViewById(R.id.register_third_btn);


        titleText.setText("实名认证");
        rightButton.setVisibility(View.GONE);
        backButton = (ImageButton) findViewById(R.id.back_btn);
        realNameInput = (EditText) findViewById(R.id.register_third_et1);
        idCardInput = (EditText) findViewById(R.id.register_third_et2);


        // Both are created once in onCreate and reused by every request the screen makes; the
        // queue is tied to the application context.
        loadingHelper = new DialogHelper();
        volleyQueue = Volley.newRequestQueue(getApplicationContext());


        Intent intent = getIntent();
        // Intent extras; any of them is null when the caller did not put it.
        userName = intent.getStringExtra("username");
        password = intent.getStringExtra("password");
        cellphone = intent.getStringExtra("cellphone");
        // Defaults to an empty string when no "from" extra was passed.
        fromPage = (intent.getStringExtra("from") != null) ? intent.getStringExtra("from") : "";
        // A saved user must exist, because its username is read without a check.
        currentUsername = AppPrefs.getSavedUser(IdentificationActivity.this).getUsername();



        backButton.setOnClickListener(new IdentificationCancelClickListener(this));
        submitButton.setOnClickListener(new IdentificationSubmitClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("实名认证");
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("实名认证");
        MobclickAgent.onPause(this);
    }

    /**
     * First step of the chain. Any exception thrown while building or sending the request is only
     * printed.
     */
    final void submitIdentity() {

        IdentificationTokenCallback callback = new IdentificationTokenCallback(this);
        try {
            ApiClient api = new ApiClient();
            api.accessToken(IdentificationActivity.this, volleyQueue, callback);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Second step. OauthTokenHandler calls it after storing the token, so the token is saved
     * before certification begins.
     */
    final void queryIdentity() {
        IdentificationVerifyCallback callback = new IdentificationVerifyCallback(this);
        try {
            ApiClient api = new ApiClient();
            api.certification(IdentificationActivity.this, volleyQueue, callback);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {

            // Tells the caller the screen was left without completing verification.
            IdentificationActivity.this.setResult(RESULT_CANCELED);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Static with a weak reference, so a pending message does not keep a closed screen alive.
     */
    static class OauthTokenHandler extends Handler{
        WeakReference<IdentificationActivity> mActivity;
        OauthTokenHandler(IdentificationActivity activity){
            mActivity = new WeakReference<IdentificationActivity>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            final IdentificationActivity m = mActivity.get();
            if (m == null) {
                return;
            }
            final Oauth_Token oauth = (Oauth_Token) msg.obj;
            if(oauth != null) {
                // The token is saved before certification is started; reversing these calls would
                // start the second request before the token is stored.
                m.oauthTokenStore.saveToken(m, oauth);
                m.queryIdentity();
            } else {

                // A null token only closes the progress dialog; no message is shown.
                m.loadingHelper.dismissProgress();

            }
        }
    }

    static class IdentityResultHandler extends Handler{
        WeakReference<IdentificationActivity> mActivity;
        IdentityResultHandler(IdentificationActivity activity){
            mActivity = new WeakReference<IdentificationActivity>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            final IdentificationActivity m = mActivity.get();
            if (m == null) {
                return;
            }
            final String idResult = (String)msg.obj;
            // The progress dialog is closed before either branch, so it never stays open after a
            // result.
            m.loadingHelper.dismissProgress();



            // A non-null string is treated as success and its text is shown to the user; null gets
            // the generic connection message.
            if(idResult != null) {

                MyApp.getInstance().setDebugMode(true);
                AppPrefs.setIdCardStatus(m, true);
                NewIdCardBean bean = new NewIdCardBean();
                // Status "1" is written together with the ID number from the activity's idCard
                // field.
                bean.setId_status("1");
                bean.setIdcard(m.idCard);
                AppPrefs.saveIdCard(m, bean);

                // The saved user is reloaded, updated with the real name and written back; it must
                // exist here.
                User user = AppPrefs.getSavedUser(m);
                user.setRealname(m.realName);
                AppPrefs.saveUser(user, m);


                TextView textView = new TextView(m);
                textView.setText("\n" + idResult + "\n");
                textView.setPadding(0, 30, 0, 10);
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(16);

                // Uses a Material light alert theme wrapper with a centred, padded text view as
                // the body.
                AlertDialog alert = new AlertDialog.Builder(new ContextThemeWrapper(m, android.R.style.Theme_Material_Light_Dialog_Alert))
                        .setView(textView)
                        .setPositiveButton("确认", new IdentificationDoneClickListener(this, m))
                        .create();
                if(!alert.isShowing()) {
                    alert.show();
                }

            } else {


                DialogHelper.showDialogMessage(m, "网络连接异常，请检查您的网络!");

            }
        }
    }


}
