/*
 * Shows the invite screen: the user's total bonus, today's bonus and balance, plus buttons and a
 * balance area with click handlers. Two of the buttons open the invitation code and commission
 * record screens. On creation it shows a loading overlay and checks TokenPreferences. An expiring
 * token triggers a token request first, and InviteTokenHandler then saves the token and resumes
 * loadInviteInfo or loadInviteList according to loadMode. Otherwise loadInviteInfo requests the
 * finance data at once, and FinanceHandler puts the returned NewFinanceBean into the three text
 * views and keeps it for the invitation code screen.
 */
package com.belvovio.zhengdonghui.belvovio.activity.invite_activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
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
import com.belvovio.zhengdonghui.belvovio.new_object.NewFinanceBean;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.lang.ref.WeakReference;

public class NewInviteActivity extends AppCompatActivity {

    private static final int MODE_FIRST_PAGE = 1;
    /**
     * loadMode holds one of these two values and decides what InviteTokenHandler loads after a
     * token arrives.
     */
    static final int MODE_NEXT_PAGE = 2;

    //setting title
    private TextView titleView;
    private ImageButton rightButton;
    private ImageButton backButton;
    private TextView rightTextView;

    //邀请好友界面
    private TextView totalBonusView;
    private TextView todayBonusView;
    private TextView balanceView;

    private Button inviteButton1;
    private Button inviteButton2;
    private Button inviteButton3;
    private LinearLayout balanceLayout;

    /**
     * Read once in onCreate; CommissionLogOpenListener and CommissionRecordOpenListener take the
     * username from it.
     */
    User user;
    private RequestQueue requestQueue;
    TokenPreferences sessionHelper;
    /**
     * Cached in onCreate and forwarded by CommissionLogOpenListener; CommissionRecordOpenListener
     * reads AppPrefs instead.
     */
    String loginPwd;
    DialogHelper dialogHelper;


    int loadMode = MODE_FIRST_PAGE;
    /**
     * Null until FinanceHandler receives a non-null bean; InvitationCodeOpenListener forwards
     * whatever it holds at click time.
     */
    NewFinanceBean financeBean = null;

    //handler activity
    InviteTokenHandler tokenHandler = new InviteTokenHandler(this);
    /**
     * Created with the activity on the main thread, so these handlers run on the main looper, hold
     * the activity weakly and ignore messages once it has been collected.
     */
    FinanceHandler financeHandler = new FinanceHandler(this);
    ExitHandler exitHandler = new ExitHandler(NewInviteActivity.this);


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_invite);

        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.titlebar_normal_new);
        PushAgent.getInstance(this).onAppStart();

        //fect the title view
        titleView = (TextView) findViewById(R.id.title_name);
        rightButton = (ImageButton) findViewById(R.id.right_btn);
        backButton = (ImageButton) findViewById(R.id.back_btn);
        rightTextView = (TextView) findViewById(R.id.right_txt);
        titleView.setText("邀请好友");
        rightButton.setVisibility(View.GONE);
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setText("佣金明细");
        // Both values come from saved preferences, not from intent extras.
        user = AppPrefs.getSavedUser(this);
        loginPwd = AppPrefs.getLoginPassword(this);

        backButton.setOnClickListener(new InviteBackListener(this));
        rightTextView.setOnClickListener(new CommissionLogOpenListener(this));
        // initViews also starts the first data load, not just the view lookups.
        initViews();
    }

    //init views
    public void initViews() {

        //fect the views
        totalBonusView = (TextView) findViewById(R.id.invite_txt03);
        todayBonusView = (TextView) findViewById(R.id.invite_txt02);
        balanceView = (TextView) findViewById(R.id.invite_txt01);
        inviteButton1 = (Button) findViewById(R.id.invite_btn01);
        inviteButton2 = (Button) findViewById(R.id.invite_btn02);
        inviteButton3 = (Button) findViewById(R.id.invite_btn03);
        balanceLayout = (LinearLayout) findViewById(R.id.invite_linearYue);

        dialogHelper = new DialogHelper();
        requestQueue = Volley.newRequestQueue(this);

        sessionHelper = new TokenPreferences();
        // The overlay goes up before any request. FinanceHandler, ExitHandler and a null token in
        // InviteTokenHandler each call dismissAnimDialog.
        dialogHelper.showFullScreenLoading(this);

        // With an expiring token, loadFinance sends the token request and MODE_FIRST_PAGE makes
        // the handler call loadInviteInfo next; otherwise the finance data is requested straight
        // away.
        if (sessionHelper.isTokenExpiringSoon(this)) {
            loadMode = MODE_FIRST_PAGE;
            loadFinance();
        } else {
            loadInviteInfo();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("邀请好友");
        MobclickAgent.onResume(this);
        // New listener instances replace the previous ones on every resume, so these controls
        // respond only after the activity has resumed.
        inviteButton1.setOnClickListener(new InvitationCodeOpenListener(this));
        inviteButton2.setOnClickListener(new CommissionRecordOpenListener(this));
        inviteButton3.setOnClickListener(new InviteAboutClick(this));
        balanceLayout.setOnClickListener(new InviteActionClick(NewInviteActivity.this));
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("邀请好友");
        MobclickAgent.onPause(this);
    }

    //获取token
    final void loadFinance() {
        try {
            // An exception thrown while sending is printed and nothing else happens; loadMode is
            // left unchanged.
            new ApiClient().accessToken(
                    this,
                    requestQueue,
                    new InviteTokenCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // load the finance data of the user
    private void loadInviteInfo() {
        // Only the username is sent, passed through encryptWithTokenKeys.
        String p = "username=" + AppPrefs.getSavedUser(this).getUsername();
        try {
            new ApiClient().accountFinance(this,
                    ApiClient.encryptWithTokenKeys(this, p),
                    requestQueue, new InviteFinanceCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void loadInviteList() {
        try {
            // Sends a withdrawFinance request with no query built here; InviteTokenHandler calls
            // this when loadMode is MODE_NEXT_PAGE.
            new ApiClient().withdrawFinance(
                    this,
                    requestQueue,
                    new InviteProfitCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event finishes the screen and is consumed; repeats from a held
        // key, and all other keys, go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    static class InviteTokenHandler extends Handler {

        WeakReference<NewInviteActivity> activityRef;

        InviteTokenHandler(NewInviteActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            NewInviteActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            Oauth_Token oauth_token = (Oauth_Token) msg.obj;
            // The token is saved before the follow-up request is sent; a null token only dismisses
            // the dialog, and no data is loaded.
            if (oauth_token != null) {
                //save the token
                activity.sessionHelper.saveToken(activity, oauth_token);

                // loadMode holds one value at a time, so at most one of these two calls happens.
                if (activity.loadMode == MODE_FIRST_PAGE) {
                    activity.loadInviteInfo();
                }
                if (activity.loadMode == MODE_NEXT_PAGE) {
                    activity.loadInviteList();
                }
            } else {
                activity.dialogHelper.dismissAnimDialog();
            }
        }
    }

    static class FinanceHandler extends Handler {

        WeakReference<NewInviteActivity> activityRef;

        FinanceHandler(NewInviteActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            NewInviteActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            NewFinanceBean newFinanceBean = (NewFinanceBean) msg.obj;
            // The dialog is dismissed before the null check, so a null bean ends loading and
            // leaves the three text views with their layout text.
            activity.dialogHelper.dismissAnimDialog();
            if (newFinanceBean != null) {
                // Kept so that InvitationCodeOpenListener can pass it on as the "financeMoney"
                // extra.
                activity.financeBean = newFinanceBean;
                activity.totalBonusView.setText(activity.financeBean.getAll_bouns());
                activity.todayBonusView.setText(activity.financeBean.getTodaybonus());
                activity.balanceView.setText(activity.financeBean.getCurrent_balance());
            }
        }
    }

    //退出handler
    static class ExitHandler extends Handler {

        WeakReference<NewInviteActivity> activityRef;

        ExitHandler(NewInviteActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            NewInviteActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // A null obj only dismisses the dialog; any non-null String, whatever its value,
            // finishes the activity.
            String userName = (String) msg.obj;
            activity.dialogHelper.dismissAnimDialog();
            if (userName != null) {
                activity.finish();
            }
        }
    }

}
