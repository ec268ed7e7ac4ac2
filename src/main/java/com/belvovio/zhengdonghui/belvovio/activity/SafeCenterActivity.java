/*
 * Runs the security center page. onResume reads an Account and a User from the launching intent
 * and shows the level, username and a masked phone number. Bank verification and the pay-password
 * change both check the account's bank count and send users with no bound card to
 * IdentifiCardActivity with the account. The bank card and login-password screens receive the
 * user. Logout asks for confirmation, clears the stored session and opens MainActivity. A checkbox
 * shows and toggles Umeng push through PushAgent, and its tick is set again from the register or
 * unregister callback.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.activity.identifi_activity.IdentifiCardActivity;
import com.belvovio.zhengdonghui.belvovio.activity.main_activity.MainActivity;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.bean.User;
import com.belvovio.zhengdonghui.belvovio.new_bean.Account;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.IUmengUnregisterCallback;
import com.umeng.message.PushAgent;

/**
 * 安全中心页
 */
public class SafeCenterActivity extends AppCompatActivity {

    private TextView titleView;
    private ImageButton backButton;
    private ImageButton rightButton;
    private Button firstButton;
    private Button secondButton;
    private Button thirdButton;
    private Button fourthButton;
    private Button logoutButton;
    private TextView levelView;
    private TextView cellphoneView;
    private TextView usernameView;
    /**
     * Re-read from the intent on every onResume; the click handlers that use it do nothing while
     * it is null.
     */
    private Account account;
    /**
     * Passed as the "user" extra to the bank card, login password and pay password screens; it is
     * null if the intent has no such extra.
     */
    User user;
    PushAgent pushAgent;
    CheckBox safeCheckBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe_center);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.titlebar_main1);
        PushAgent.getInstance(this).onAppStart();
        titleView = (TextView) findViewById(R.id.title_name);
        rightButton = (ImageButton) findViewById(R.id.right_btn);
        firstButton = (Button) findViewById(R.id.safecenter_btn3);
        secondButton = (Button) findViewById(R.id.safecenter_btn4);
        thirdButton = (Button) findViewById(R.id.safecenter_btn5);
        fourthButton = (Button) findViewById(R.id.safecenter_btn6);
        logoutButton = (Button) findViewById(R.id.safecenter_logout);
        safeCheckBox = (CheckBox) findViewById(R.id.safecenter_chkbox);
        titleView.setText("安全中心");
        rightButton.setVisibility(View.GONE);
        backButton = (ImageButton) findViewById(R.id.back_btn);
        levelView = (TextView) findViewById(R.id.safecenter_txt1);
        cellphoneView = (TextView) findViewById(R.id.safecenter_txt5);
        usernameView = (TextView) findViewById(R.id.safecenter_txt_name);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        //马上认证
        firstButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // account is set in onResume, but may be null if the screen was launched without one. A bank
                // count below 1 means no card is bound, so the user is sent to bind one first.
                if (account == null) {
                    return;
                }
                if (account.getBank_count() < 1) {
                    Intent intent = new Intent();
                    intent.putExtra("account", account);
                    intent.setClass(SafeCenterActivity.this, IdentifiCardActivity.class);
                    startActivity(intent);
                } else {
                    DialogHelper.showDialogMessage(SafeCenterActivity.this, "银行卡认证通过");
                }
            }
        });
        //我的银行卡
        secondButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent();
                intent.putExtra("user", user);
                intent.setClass(SafeCenterActivity.this, MyBankCardActivity.class);
                startActivity(intent);
            }
        });
        //修改登录密码
        thirdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent();
                intent.putExtra("user", user);
                intent.setClass(SafeCenterActivity.this, ChangeLoginPasswordActivity.class);
                startActivity(intent);
            }
        });
        //修改支付密码
        fourthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (account == null) {
                    return;
                }
                // Same bank check as the verify button. With no bound card the user is sent to
                // card binding instead; with one or more cards ChangePayPasswordActivity opens
                // with the user.
                if (account.getBank_count() < 1) {
                    Intent intent = new Intent();
                    intent.putExtra("account", account);
                    intent.setClass(SafeCenterActivity.this, IdentifiCardActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("user", user);
                    intent.setClass(SafeCenterActivity.this, ChangePayPasswordActivity.class);
                    startActivity(intent);
                }
            }
        });
        //退出登录
        logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(SafeCenterActivity.this);
                builder.setTitle("温馨提示");
                builder.setMessage("退出登录将清除用户登录信息，是否继续退出？");
                // Confirming clears the saved session and returns to the main screen's home tab;
                // this page is not finished here.
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The session is cleared before MainActivity is started with logout=true
                        // and from=index.
                        AppPrefs.clearSessionData(SafeCenterActivity.this);
                        Intent intent = new Intent();
                        intent.putExtra("logout", true);
                        intent.putExtra("from", "index");
                        intent.setClass(SafeCenterActivity.this, MainActivity.class);
                        startActivity(intent);
                    }
                });
                // Cancel only closes the dialog, leaving the session and this page unchanged.
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        });

        /*******推送开关***********/
        pushAgent = PushAgent.getInstance(this);
        // Each time the page is created, the checkbox starts from the push agent's current enabled
        // state.
        if (pushAgent.isEnabled()) {
            safeCheckBox.setChecked(true);
        } else {
            safeCheckBox.setChecked(false);
        }
        safeCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // A CheckBox toggles before its click listener runs, so a checked box here means
                // the user has just asked to turn push on.
                if (safeCheckBox.isChecked()) {
                    pushAgent.enable(new IUmengRegisterCallback() {
                        @Override
                        public void onRegistered(String s) {
                            // The tick is set again once registration reports back; until then it
                            // keeps the value from the tap.
                            safeCheckBox.setChecked(true);
                        }
                    });
                } else {
                    pushAgent.disable(new IUmengUnregisterCallback() {
                        @Override
                        public void onUnregistered(String s) {
                            safeCheckBox.setChecked(false);
                        }
                    });
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // getIntent() returns the launching intent, so coming back from a child screen re-reads
        // the same extras and redraws the info.
        Intent intent = getIntent();
        account = (Account) intent.getSerializableExtra("account");
        user = (User) intent.getSerializableExtra("user");
        showAccountInfo();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void showAccountInfo() {
        if (account != null) {
            // The level gets an Lv prefix, e.g. level 3 shows as Lv3.
            levelView.setText("Lv" + account.getUser_level());
            usernameView.setText(account.getUsername());
            // Keeps the first three and last four characters, e.g. 13800001234 becomes
            // 138****1234. The phone value needs at least four characters for these substring
            // calls.
            cellphoneView.setText(account.getCellphone().substring(0,3)+"****"
            +account.getCellphone().substring(account.getCellphone().length()-4,account.getCellphone().length()));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first Back press finishes the page; repeats and other keys go to the default
        // handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
