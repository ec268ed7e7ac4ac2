/*
 * Screen for drawing a new gesture password and saving it on the server. The drawing view reports
 * to GestureEditDrawListener, and showPath mirrors a path on the LockIndicator above it.
 * fetchAccountInfo requests an access token; TokenHandler stores a non-null token and then calls
 * submitGesturePassword, whose result reaches SaveHandler. SaveHandler takes a non-null String as
 * success and either returns RESULT_OK or restarts MainActivity in a fresh task, depending on the
 * "from" extra; on null it re-enables drawing.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.activity.main_activity.MainActivity;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.application.MyApp;
import com.belvovio.zhengdonghui.belvovio.bean.User;
import com.belvovio.zhengdonghui.belvovio.gesture.GestureContentView;
import com.belvovio.zhengdonghui.belvovio.gesture.LockIndicator;
import com.belvovio.zhengdonghui.belvovio.lib.TokenPreferences;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth_Token;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.lang.ref.WeakReference;

public class GestureEditActivity extends Activity implements View.OnClickListener {
    public static final String EXTRA_PHONE_NUMBER = "PARAM_PHONE_NUMBER";
    public static final String EXTRA_INTENT_CODE = "PARAM_INTENT_CODE";
    public static final String EXTRA_IS_FIRST_ADVICE = "PARAM_IS_FIRST_ADVICE";

    private RequestQueue requestQueue;

    private User user;
    private String username;
    private Oauth_Token token;
    private int count;

    private String gesturePassword;

    TextView tipText;

    private ImageButton backButton;
    private LockIndicator lockIndicator;
    private FrameLayout gestureContainer;
    GestureContentView contentView;

    DialogHelper progressHelper;
    private MyApp app;

    String unusedValue, unusedText2 = null;
    private String from;

    TokenPreferences tokenHelper;

    private String unusedText, unusedNull = null, unusedText3 = null;

    /**
     * Set back to true by SaveHandler when saving fails, so another gesture can be drawn.
     */
    boolean canDraw = true;


    TokenHandler tokenHandler = new TokenHandler(this);
    SaveHandler saveHandler = new SaveHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_gesture);

        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.onAppStart();

        app = (MyApp) getApplication();
        progressHelper = new DialogHelper();
        user = AppPrefs.getSavedUser(this);
        username = user.getUsername();
        // Starts with the saved login password taken from preferences.
        gesturePassword = AppPrefs.getLoginPassword(this);
        requestQueue = Volley.newRequestQueue(this);
        tokenHelper = new TokenPreferences();

        // SaveHandler calls from.equals on this value, so callers must always supply the extra.
        from = getIntent().getStringExtra("from");

        initViews();
        setupListeners();
    }


    /**
     * Step one of saving: the token has to arrive before submitGesturePassword runs.
     */
    final void fetchAccountInfo() {
        try {
            new ApiClient().accessToken(this, requestQueue, new GestureEditTokenCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void submitGesturePassword() {
        try {
            new ApiClient().resetPassword(this, requestQueue, new GestureSetPasswordCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("设置手势密码");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("设置手势密码");
        MobclickAgent.onPause(this);
    }

    private void initViews() {
        tipText = (TextView) findViewById(R.id.text_tip);

        gestureContainer = (FrameLayout) findViewById(R.id.gesture_container);
        lockIndicator = (LockIndicator) findViewById(R.id.lock_indicator);
        backButton = (ImageButton) findViewById(R.id.btn1);
        backButton.setOnClickListener(new GestureEditCancelClickListener(this));

        contentView = new GestureContentView(this, false, "", new GestureEditDrawListener(this));
        contentView.setParentView(gestureContainer);

        // The indicator starts with an empty path before anything has been drawn.
        showPath("");
    }

    private void setupListeners() {
    }

    final void showPath(final String path) {
        lockIndicator.setPath(path);
    }


    @Override
    public void onClick(View v) {

    }

    /**
     * Example: "1234" passes, while "123", "" and null fail; length counts characters, whatever
     * they hold.
     */
    final boolean isValidPassword(String pwd) {
        return !TextUtils.isEmpty(pwd) && pwd.length() >= 4;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        // Unlike the unlock screen, a single back press cancels at once with RESULT_CANCELED.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            this.setResult(Activity.RESULT_CANCELED);
            this.finish();
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    /**
     * Same masking as on the unlock screen, e.g. "13812345678" → "138****5678", and "" for null or
     * short input.
     */
    private String maskPhone(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber) || phoneNumber.length() < 11) {
            return "";
        }
        return new StringBuilder().append(phoneNumber.subSequence(0, 3))
                .append("****")
                .append(phoneNumber.subSequence(7, 11))
                .toString();
    }

    static class TokenHandler extends Handler {
        WeakReference<GestureEditActivity> activityRef;

        TokenHandler(GestureEditActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            GestureEditActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            Oauth_Token mToken = (Oauth_Token) msg.obj;
            if (mToken != null) {
                // The token is kept in the field and also saved to preferences before the save
                // request goes out.
                activity.token = mToken;
                activity.tokenHelper.saveToken(activity, activity.token);
                activity.submitGesturePassword();
            } else {
                activity.progressHelper.dismissProgress();
            }
        }
    }

    static class SaveHandler extends Handler {
        WeakReference<GestureEditActivity> activityRef;

        SaveHandler(GestureEditActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

            GestureEditActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // A non-null String is the server's success message and is shown as a toast; null
            // means the save failed.
            String message = (String) msg.obj;
            activity.progressHelper.dismissProgress();
            if (message != null) {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                activity.contentView.clearDrawState(0);
                activity.app.setGuideShown(false);
                activity.app.setExiting(true);
                // Callers "AccountSet" and "newAccount" get RESULT_OK back; any other value starts
                // MainActivity with NEW_TASK | CLEAR_TASK, so the existing back stack is replaced.
                if (!activity.from.equals("AccountSet") && !activity.from.equals("newAccount")) {
                    Intent intent = new Intent();
                    intent.putExtra("from", "GestureEditActivity");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.setClass(activity, MainActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                } else {
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }
            } else {
                // After a failed save, drawing is enabled again and the pattern is cleared at
                // once.
                activity.canDraw = true;
                activity.contentView.clearDrawState(0);
            }
        }
    }

}
