/*
 * Screen for drawing a replacement gesture password after it has been forgotten, using the same
 * layout as the edit screen. The drawing view reports to GestureResetDrawListener, and
 * resetGesture sends the request through ApiService without a separate token step. ResetHandler
 * receives a SetPasswordResult: code "0000" shows a confirmation dialog whose button is handled by
 * GestureResetDialogClickListener, any other code shows the server message and allows drawing
 * again, and null shows a network error.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.api.ApiService;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.bean.SetPasswordResult;
import com.belvovio.zhengdonghui.belvovio.bean.User;
import com.belvovio.zhengdonghui.belvovio.gesture.GestureContentView;
import com.belvovio.zhengdonghui.belvovio.lib.TokenPreferences;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth_Token;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.lang.ref.WeakReference;

public class GestureResetActivity extends Activity implements View.OnClickListener {

    public static final String EXTRA_PHONE_NUMBER = "PARAM_PHONE_NUMBER";
    public static final String EXTRA_INTENT_CODE = "PARAM_INTENT_CODE";
    public static final String EXTRA_IS_FIRST_ADVICE = "PARAM_IS_FIRST_ADVICE";

    /**
     * Read from the "cellphone" extra; the masked number on screen comes from the saved user
     * instead.
     */
    String cellphone;

    private RequestQueue requestQueue;

    private User user;
    private String username;
    private Oauth_Token token;
    private int count;

    TextView tipText;

    private TextView phoneText;
    private ImageButton backButton;
    private FrameLayout gestureContainer;
    GestureContentView contentView;

    DialogHelper progressHelper;

    private String unusedText, unusedNull = null, unusedText3 = null;

    /**
     * Set back to true by ResetHandler when the server rejects the reset, so the user can draw
     * again.
     */
    boolean canDraw = true;

    private TokenPreferences tokenHelper;

    String unusedValue, unusedText2 = null;

    ResetHandler resetHandler = new ResetHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_gesture);

        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.onAppStart();

        progressHelper = new DialogHelper();
        user = AppPrefs.getSavedUser(this);
        username = user.getUsername();
        requestQueue = Volley.newRequestQueue(this);

        cellphone = getIntent().getStringExtra("cellphone");

        initViews();
        bindListeners();
    }


    /**
     * Any failure while building or queuing the request is only printed, so no dialog appears for
     * it.
     */
    final void resetGesture() {
        try {
            new ApiService().gesturePasswordLogin(requestQueue, new GestureResetPasswordCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void initViews() {
        phoneText = (TextView) findViewById(R.id.text_phone_number);
        tipText = (TextView) findViewById(R.id.text_tip);
        gestureContainer = (FrameLayout) findViewById(R.id.gesture_container);
        backButton = (ImageButton) findViewById(R.id.btn1);

        // Masks as elsewhere, e.g. "13812345678" → "138****5678", and "" when the number is
        // missing or too short.
        phoneText.setText(this.maskPhone(user.getCellphone()));
        backButton.setOnClickListener(new GestureResetCancelClickListener(this));

        contentView = new GestureContentView(this, false, "", new GestureResetDrawListener(this));
        contentView.setParentView(gestureContainer);
        showPath("");

    }

    private void bindListeners() {
    }

    /**
     * Has an empty body here, so calls such as showPath("") in initViews have no effect.
     */
    final void showPath(final String path) {
    }


    @Override
    public void onClick(View v) {

    }

    private String maskPhone(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber) || phoneNumber.length() < 11) {
            return "";
        }
        return new StringBuilder().append(phoneNumber.subSequence(0, 3))
                .append("****")
                .append(phoneNumber.subSequence(7, 11))
                .toString();
    }

    /**
     * Needs at least four characters: "1234" passes, while "123", "" and null fail.
     */
    final boolean isValidPassword(String pwd) {
        return !TextUtils.isEmpty(pwd) && pwd.length() >= 4;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        // A single back press cancels at once with RESULT_CANCELED.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            this.setResult(Activity.RESULT_CANCELED);
            this.finish();
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    static class ResetHandler extends Handler {
        WeakReference<GestureResetActivity> activityRef;

        ResetHandler(GestureResetActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            GestureResetActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // The progress animation is dismissed in every branch, and a null result is treated as
            // a network failure.
            SetPasswordResult result = (SetPasswordResult) msg.obj;
            if (result != null) {
                activity.progressHelper.dismissAnimDialog();
                // Only the exact code "0000" counts as success; any other code is a refusal whose
                // text comes from getMsg.
                if (result.getCode().equals("0000")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT);
                    builder.setMessage("手势密码重新设置成功!");
                    // The dialog's button listener gets both this handler and the activity, so the
                    // next step after confirming is left to it.
                    builder.setPositiveButton("确认", new GestureResetDialogClickListener(this, activity));
                    builder.create().show();
                } else {
                    // Re-enables drawing and clears the pattern at once, so the user can try
                    // another gesture after the server's message.
                    activity.canDraw = true;
                    activity.contentView.clearDrawState(0);
                    DialogHelper.showDialogMessage(activity, result.getMsg());
                }
            } else {
                activity.progressHelper.dismissAnimDialog();
                DialogHelper.showDialogMessage(activity, "网络连接异常，请检查您的网络!");
            }
        }
    }

}
