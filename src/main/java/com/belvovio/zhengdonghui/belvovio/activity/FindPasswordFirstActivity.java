/*
 * Handles the first step of recovering a login, pay or gesture password. The "ctl" intent extra
 * chooses which one, and it sets the title and the analytics page names. onCreate reads the saved
 * user's phone number; when the number is non-empty, the field shows it masked and locked and
 * phoneBound is set to true. requestSms shows a progress view and calls ApiClient.sendSms with a
 * callback holding this activity. SmsResultHandler takes a SendSms message, hides the progress,
 * keeps the result in smsInfo and shows a confirmation dialog. The dialog's button listener
 * receives both the handler and the activity.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.app.AlertDialog;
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
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.bean.SendSms;
import com.belvovio.zhengdonghui.belvovio.lib.TokenPreferences;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth_Token;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.lang.ref.WeakReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FindPasswordFirstActivity extends AppCompatActivity {

    private TextView titleText;
    private ImageButton backButton;
    private ImageButton rightButton;
    private Button submitButton;
    EditText phoneEditText;
    private RequestQueue requestQueue;
    String action;
    String cellphone = "";
    SendSms smsInfo;
    DialogHelper loadingHelper;
    boolean phoneBound;
    /**
     * Holds the activity weakly so a reply that arrives after the screen closes is dropped, not
     * delivered.
     */
    SmsResultHandler resultHandler = new SmsResultHandler(this);


    //    Token

    private TokenPreferences cacheStore;
    private Oauth_Token oauthToken;
    /**
     * Filled in onCreate from AppPrefs.getLoginPassword.
     */
    private String token;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password_first);
        //ActionBar
        this.getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        this.getSupportActionBar().setCustomView(R.layout.titlebar_normal_new);
        PushAgent.getInstance(this).onAppStart();

        titleText = (TextView) this.findViewById(R.id.title_name);
        rightButton = (ImageButton) this.findViewById(R.id.right_btn);

        titleText.setText("找回密码");
        rightButton.setVisibility(View.GONE);
        backButton = (ImageButton) this.findViewById(R.id.back_btn);

        phoneEditText = (EditText) this.findViewById(R.id.find_password_et1);
        submitButton = (Button) this.findViewById(R.id.find_password_btn1);

        loadingHelper = new DialogHelper();
        requestQueue = Volley.newRequestQueue(this);

        // The "ctl" extra is required: onCreate, onResume and onPause all call equals on it with
        // no null check.
        action = this.getIntent().getStringExtra("ctl");
        // The saved user and its phone must be non-null, and a non-empty phone needs at least four
        // characters for the masking below.
        cellphone = AppPrefs.getSavedUser(this).getCellphone();
        phoneBound = false;
        token = AppPrefs.getLoginPassword(this);
        cacheStore = new TokenPreferences();

        if (!cellphone.equals("")) {

            // Keeps the first three and last four digits; for example, 13812345678 becomes
            // 138****5678.
            String substring = cellphone.substring(0,3) + "****" + cellphone.substring(cellphone.length() - 4,
                    cellphone.length());
            phoneEditText.setText(substring);
            phoneEditText.setEnabled(false);
            phoneBound = true;

        }

        // These are three separate checks; an action matching none of them keeps the generic
        // title.
        if (action.equals("login")) {
            titleText.setText("找回登录密码");
        }

        if (action.equals("pay")) {
            titleText.setText("找回支付密码");
        }
        if (action.equals("gesture")) {
            titleText.setText("找回手势密码");
        }

        backButton.setOnClickListener(new FindPasswordFirstCloseListener(this));

        submitButton.setOnClickListener(new FindPasswordFirstNextClickListener(this));

    }

    @Override
    public void onResume() {
        super.onResume();

        if (action.equals("login")) {
            // The page name depends on action and phoneBound; onPause repeats the same choice so
            // each onPageStart is paired with the same onPageEnd.
            if (phoneBound) {
                MobclickAgent.onPageStart("登录-忘记登录密码"); //统计页面
            } else {
                MobclickAgent.onPageStart("账户-忘记登录密码"); //统计页面
            }
        } else if (action.equals("pay")) {
            MobclickAgent.onPageStart("忘记支付密码"); //统计页面
        } else if (action.equals("gesture")) {
            MobclickAgent.onPageStart("忘记手势密码"); //统计页面
        }
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        if (action.equals("login")) {
            if (phoneBound) {
                MobclickAgent.onPageEnd("登录-忘记登录密码"); //统计页面
            } else {
                MobclickAgent.onPageEnd("账户-忘记登录密码"); //统计页面
            }
        } else if (action.equals("pay")) {
            MobclickAgent.onPageEnd("忘记支付密码"); //统计页面
        } else if (action.equals("gesture")) {
            MobclickAgent.onPageEnd("忘记手势密码"); //统计页面
        }
        MobclickAgent.onPause(this);
    }

    public boolean isValidPhone(String string) {
        // Eleven digits with one of the listed prefixes. For example, 14712345678 matches through
        // "14[57]", but 14612345678 does not.
        String pattern = "^(13[0-9]|15[012356789]|18[0-9]|14[57]|17[078])[0-9]{8}$";
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(string);
        return m.matches();
    }

    final void requestSms() {

        // The handler dismisses this progress view in both of its branches.
        loadingHelper.showProgress(FindPasswordFirstActivity.this);

        try {
            ApiClient smsApi = new ApiClient();
            smsApi.sendSms(this, requestQueue, new FindPasswordFirstSmsCallback(this));//请求短信接口
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of the back key closes the screen; repeated key events go to the
        // default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    static class SmsResultHandler extends Handler {

        WeakReference<FindPasswordFirstActivity> activityRef;

        SmsResultHandler(FindPasswordFirstActivity activity) {
            activityRef = new WeakReference<FindPasswordFirstActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {//处理返回的短信消息
            final FindPasswordFirstActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            SendSms result = (SendSms) msg.obj;

            // Any non-null SendSms is treated as a sent code; its contents are not checked before
            // the success dialog is shown.
            if (result != null) {
                activity.loadingHelper.dismissProgress();
                activity.smsInfo = result;
                TextView alertDialog = new TextView(activity);
                alertDialog.setText("\n验证码发送成功!\n");
                alertDialog.setPadding(0, 30, 0, 10);
                alertDialog.setGravity(Gravity.CENTER);
                alertDialog.setTextSize(16);
                // The dialog uses a Material light alert theme, and its confirm listener gets both
                // this handler and the activity.
                AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(activity, android.R.style.Theme_Material_Light_Dialog_Alert)).setView(alertDialog).setPositiveButton("确认", new FindPasswordFirstDialogClickListener(this,activity)).create();
                if (!dialog.isShowing()) {
                    dialog.show();
                }

            } else {
                // On a null result the progress view is hidden and nothing is shown to the user.
                activity.loadingHelper.dismissProgress();
            }
        }
    }
}
