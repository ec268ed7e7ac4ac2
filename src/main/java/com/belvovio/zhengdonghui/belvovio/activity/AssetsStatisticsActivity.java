/*
 * Shows a user's asset amounts (total, available, frozen, collect, experience, reward and debt)
 * and attaches listener objects, each built around this activity, to three action buttons and the
 * back button. Each resume shows a loading dialog and reads the account and user extras. It then
 * either requests a fresh access token or, when the stored one is still usable, requests the
 * account data at once. Replies are handled on the main thread by OauthHandler and AccountHandler.
 * Both reach the activity through weak references and write into its fields and views, and a token
 * success chains straight into the account request.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.api.ApiService;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.bean.User;
import com.belvovio.zhengdonghui.belvovio.lib.TokenPreferences;
import com.belvovio.zhengdonghui.belvovio.new_bean.Account;
import com.belvovio.zhengdonghui.belvovio.new_bean.AccountResult;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth_Token;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.lang.ref.WeakReference;

public class AssetsStatisticsActivity extends AppCompatActivity {

    /**
     * Created lazily in onResume from the application context and then reused, so repeated resumes
     * share one Volley queue.
     */
    private RequestQueue requestQueue;

    private TextView titleName;
    private ImageButton backButton;
    private ImageButton rightButton;
    private TextView totalMoneyText;
    private TextView availableMoneyText;
    private TextView freezeMoneyText;
    private TextView collectMoneyText;
    private TextView expMoneyText;
    private TextView rewardMoneyText;
    private TextView debtMoneyText;
    private Button firstButton;
    private Button secondButton;
    private Button thirdButton;
    private View popupView;
    /**
     * Built by showSharePopup on its first call and reused after that.
     */
    PopupWindow popupWindow;
    /**
     * Shared between onResume, which loads it from storage, and OauthHandler, which replaces it
     * and saves it after a refresh.
     */
    Oauth_Token oauthToken;
    private TokenPreferences loginHelper;
    DialogHelper dialogHelper = null;
    /**
     * Replaced on every resume by the "account" intent extra, and again by AccountHandler when the
     * server returns fresh data.
     */
    private Account account = null;
    User user = null;
    String username = "";
    String sessionId = "";

    /**
     * Both handlers are created while the activity is constructed on the main thread and are bound
     * to that thread's looper, so their handleMessage code may touch views.
     */
    OauthHandler oauthHandler = new OauthHandler(this);
    AccountHandler accountHandler = new AccountHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assets_statistics);



        // The action bar shows only the custom title layout; its title, back and right buttons are
        // then found by id through the activity.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.titlebar_normal_new);

        PushAgent.getInstance(AssetsStatisticsActivity.this).onAppStart();

        titleName = (TextView) findViewById(R.id.title_name);
        rightButton = (ImageButton) findViewById(R.id.right_btn);
        titleName.setText("资产统计");
        rightButton.setVisibility(View.GONE);

        backButton = (ImageButton) findViewById(R.id.back_btn);


        // 页面资产统计信息块
        totalMoneyText = (TextView) findViewById(R.id.assets_statistics_txt1);
        availableMoneyText = (TextView) findViewById(R.id.assets_statistics_txt2);
        freezeMoneyText = (TextView) findViewById(R.id.assets_statistics_txt3);
        collectMoneyText = (TextView) findViewById(R.id.assets_statistics_txt4);
        expMoneyText = (TextView) findViewById(R.id.assets_statistics_txt5);
        rewardMoneyText = (TextView) findViewById(R.id.assets_statistics_txt6);
        debtMoneyText = (TextView) findViewById(R.id.assets_statistics_txt7);

        firstButton = (Button) findViewById(R.id.assets_statistics_btn1);
        secondButton = (Button) findViewById(R.id.assets_statistics_btn2);
        thirdButton = (Button) findViewById(R.id.assets_statistics_btn3);

        backButton.setOnClickListener(new AssetsStatisticsCloseListener(this));

        firstButton.setOnClickListener(new AssetsStatisticsAccountPayListener(this));

        secondButton.setOnClickListener(new AssetsStatisticsExtractListener(this));

        thirdButton.setOnClickListener(new AssetsStatisticsEggBabyListener(this));
    }

    /**
     * Only the first call inflates the layout and creates the window. Later calls reuse it and
     * only reapply focus, outside-touch and background settings before showing it centred over the
     * R.id.main view. The empty BitmapDrawable background is what lets PopupWindow close on
     * outside touches on older platform versions.
     */
    private void showSharePopup() {
        if(popupWindow  == null){
            LayoutInflater layoutInflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
            popupView = layoutInflater.inflate(R.layout.popupwindow_share_packet, null);

            ImageButton closeBtn = (ImageButton) popupView.findViewById(R.id.checkout_btn2);
            closeBtn.setOnClickListener(new AssetsStatisticsDismissListener(this));

            popupWindow = new PopupWindow(popupView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        }
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        int xPos = wm.getDefaultDisplay().getWidth() / 2 - popupWindow.getWidth() / 2;
        popupWindow.showAtLocation((View) findViewById(R.id.main), Gravity.CENTER, 0, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 友盟统计
        MobclickAgent.onResume(AssetsStatisticsActivity.this);


        // A new loading dialog and token store are created on every resume, the request queue
        // only once. The handlers dismiss the dialog on each outcome, except a successful token
        // fetch, which leaves it open for the account request.
        dialogHelper = new DialogHelper();
        dialogHelper.showAnimDialog(this);
        loginHelper = new TokenPreferences();
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }

        Intent intent = getIntent();
        // Extras are reread on every resume. The user extra must be present, because its username
        // is read on the next lines.
        account = (Account) intent.getSerializableExtra("account");
        user = (User) intent.getSerializableExtra("user");
        sessionId = AppPrefs.getLoginPassword(this);
        username = user.getUsername();

        // When the saved token is about to expire, a new one is fetched first, and a success in
        // OauthHandler then calls loadAssetsByToken. Otherwise the stored token is loaded and the
        // account is requested immediately.
        if (loginHelper.isTokenExpiringSoon(this)) {
            loadAssetsByUsername();
        } else {
            oauthToken = loginHelper.loadToken(this);
            loadAssetsByToken();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(AssetsStatisticsActivity.this);
    }

    /**
     * Asks ApiService for a new access token, passing a callback tied to this activity. Exceptions
     * thrown while building the request are only printed.
     */
    private void loadAssetsByUsername() {

        try {
            ApiService apiService = new ApiService();

            AssetsStatisticsLoginCallback loginCallback = new AssetsStatisticsLoginCallback(this);
            apiService.getAccessToken(requestQueue, loginCallback);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Requests the account data with a callback tied to this activity. It is reached either from
     * onResume with a stored token or from OauthHandler after a refresh.
     */
    private void loadAssetsByToken() {

        try {
            ApiService apiService = new ApiService();

            AssetsStatisticsAccountCallback accountCallback = new AssetsStatisticsAccountCallback(this);
            apiService.getAccount(requestQueue, accountCallback);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 捕获返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event finishes the activity. Auto-repeat events (repeat count
        // above 0) and all other keys fall through to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * oauthHandler
     */
    static class OauthHandler extends Handler {

        /**
         * Weak, so a message still queued after the activity has finished does not keep it in
         * memory.
         */
        WeakReference<AssetsStatisticsActivity> activityRef;

        OauthHandler(AssetsStatisticsActivity activity) {
            activityRef = new WeakReference<AssetsStatisticsActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final AssetsStatisticsActivity activity = activityRef.get();
            // msg.obj must hold an Oauth; a null value is treated as a network failure.
            Oauth result = (Oauth) msg.obj;
            if (result == null) {
                activity.dialogHelper.dismissAnimDialog();
                //网络异常，无网络
                DialogHelper.showDialogMessage(activity, "网络连接异常，请检查您的网络!");
                return;
            }
            // "0000" is the success code. On success the new token goes into the field and is
            // saved through TokenPreferences before the account request starts.
            if (result.getCode().equals("0000")) {
                activity.oauthToken = result.getData();
                activity.loginHelper.saveToken(activity, activity.oauthToken);
                activity.loadAssetsByToken();
            } else {
                activity.dialogHelper.dismissAnimDialog();
                //对登录失败的处理
                Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * accountHandler
     */
    static class AccountHandler extends Handler {

        WeakReference<AssetsStatisticsActivity> activityRef;

        AccountHandler(AssetsStatisticsActivity activity) {
            activityRef = new WeakReference<AssetsStatisticsActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final AssetsStatisticsActivity activity = activityRef.get();
            // msg.obj must hold an AccountResult; null is the network-failure case handled in the
            // else branch.
            AccountResult result = (AccountResult) msg.obj;
            if (result != null) {
                // On "0000" the returned Account replaces the field and fills the seven amount
                // views. Only the total gets a ￥ prefix; the other six show the returned values
                // unchanged.
                if (result.getCode().equals("0000")) {
                    activity.account = result.getData();
                    activity.totalMoneyText.setText("￥" + activity.account.getTotal_money());
                    activity.availableMoneyText.setText(activity.account.getAvaliable_money());
                    activity.freezeMoneyText.setText(activity.account.getFreeze_money());
                    activity.collectMoneyText.setText(activity.account.getCollect_money());
                    activity.expMoneyText.setText(activity.account.getExp_money());
                    activity.rewardMoneyText.setText(activity.account.getReward_money());
                    activity.debtMoneyText.setText(activity.account.getDebt_money());
                } else {
                    //对错误的处理
                    Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
                // Dismissed after either outcome of a non-null reply, once the views or the toast
                // have been set.
                activity.dialogHelper.dismissAnimDialog();
            } else {
                activity.dialogHelper.dismissAnimDialog();
                //网络异常，无网络
                DialogHelper.showDialogMessage(activity, "网络连接异常，请检查您的网络!");
            }
        }
    }

}
