/*
 * Runs the withdrawal screen, which moves the balance to the bound bank card. Each resume shows
 * either the form or a set-pay-password prompt, then loads in a chain: an optional token refresh,
 * then the bank card (BankHandler), then the fee and free-count query (WithdrawHandler), which
 * closes the progress dialog. Amounts come from MoneyKeyboardDialog, and confirming checks them
 * against the passed-in balance before opening ExtractOrderActivity. Setting a pay password takes
 * two matching entries in PasswordKeyboardDialog, and nextStep tells TokenHandler which request to
 * resume after a refresh. The four handlers turn reply messages into screen updates and follow-up
 * requests.
 */
package com.belvovio.zhengdonghui.belvovio.activity.extract_activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.lib.MoneyKeyboardDialog;
import com.belvovio.zhengdonghui.belvovio.lib.PasswordKeyboardDialog;
import com.belvovio.zhengdonghui.belvovio.lib.TokenPreferences;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth_Token;
import com.belvovio.zhengdonghui.belvovio.new_object.NewBankDataBean;
import com.belvovio.zhengdonghui.belvovio.new_object.NewExtractWithBean;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.lang.ref.WeakReference;

///////////////////////////////////////////////////////////////////////
////  功能描述：提现页面(余额提现到绑定的银行卡)
///////////////////////////////////////////////////////////////////////

public class ExtractNewActivity extends AppCompatActivity implements MoneyKeyboardDialog.MoneyKeyboardCallback {

    private TextView titleText;
    private ImageButton rightButton;
    private ImageButton backButton;

    private ImageView bankImage;      //银行图标
    private TextView bankNameText;    //银行名称
    private TextView bankNumText;     //银行卡尾号
    private TextView allMoneyText;    //可提现金额
    private EditText moneyEdit;       //提现金额
    private TextView feeText;         //手续费及剩余免费次数
    private Button nextButton;        //下一步
    private TextView rulesText;       //提现规则
    private TextView detailsText;     //提现明细
    LinearLayout layout;              //提现内容
    TextView setPwdView;              //设置支付密码提示

    /**
     * The balance passed in by the opener, or "0" when it is missing, in which case submitWithdraw
     * refuses every positive amount. It is also the limit given to the money keyboard.
     */
    private String allMoney;          //可用余额
    /**
     * Set only by BankHandler. submitWithdraw will not continue while it is null, and it passes
     * the card on to ExtractOrderActivity.
     */
    NewBankDataBean bankData;         //绑定的银行卡
    /**
     * Kept from the last fee query by WithdrawHandler.
     */
    private NewExtractWithBean withdrawInfo; //手续费信息

    DialogHelper loadingDialog;
    private TokenPreferences tokenManager;
    private RequestQueue requestQueue;
    private MoneyKeyboardDialog keyboard;    //金额键盘
    PasswordKeyboardDialog setPwdDialog;     //设置支付密码对话框
    /**
     * Empty means no first entry yet; PasswordListener uses this to tell the first entry from the
     * confirmation.
     */
    String firstPassword = "";
    private String secondPassword = "";

    /**
     * Tells TokenHandler which request to replay once a fresh token arrives.
     */
    private int nextStep = STEP_BANK;
    /**
     * STEP_BANK resumes requestBankData and STEP_PAY_PASSWORD resumes submitPayPassword.
     */
    private static final int STEP_BANK = 1;
    private static final int STEP_PAY_PASSWORD = 2;

    /**
     * Created at field init on the main thread's looper; each handler holds the activity only
     * through a WeakReference.
     */
    TokenHandler tokenHandler = new TokenHandler(this);
    BankHandler bankHandler = new BankHandler(this);
    WithdrawHandler withdrawHandler = new WithdrawHandler(this);
    PwdSetHandler pwdSetHandler = new PwdSetHandler(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extract_new);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.titlebar_normal_new);
        PushAgent.getInstance(this).onAppStart();

        titleText = (TextView) findViewById(R.id.title_name);
        rightButton = (ImageButton) findViewById(R.id.right_btn);
        backButton = (ImageButton) findViewById(R.id.back_btn);
        titleText.setText("提现");
        rightButton.setVisibility(View.GONE);
        backButton.setOnClickListener(new ExtractNewFinishListener(this));

        // AccountFragment, ExtractClick and ExtractCertificationActivity pass the balance as
        // "allmoney".
        allMoney = getIntent().getStringExtra("allmoney");
        // A missing or empty extra becomes "0", so submitWithdraw never parses an empty balance.
        if (allMoney == null || allMoney.equals("")) {
            allMoney = "0";
        }

        loadingDialog = new DialogHelper();
        tokenManager = new TokenPreferences();
        requestQueue = Volley.newRequestQueue(this);
        initViews();
    }

    private void initViews() {
        bankImage = (ImageView) findViewById(R.id.extract_new_bankimg);
        bankNameText = (TextView) findViewById(R.id.extract_new_bankname);
        bankNumText = (TextView) findViewById(R.id.extract_new_banknum);
        allMoneyText = (TextView) findViewById(R.id.extract_new_allmoney);
        moneyEdit = (EditText) findViewById(R.id.extract_new_edit);
        feeText = (TextView) findViewById(R.id.extract_new_fee);
        nextButton = (Button) findViewById(R.id.extract_new_btn);
        rulesText = (TextView) findViewById(R.id.extract_new_rules);
        detailsText = (TextView) findViewById(R.id.extract_new_details);
        layout = (LinearLayout) findViewById(R.id.extract_new_layout);
        setPwdView = (TextView) findViewById(R.id.extract_new_setpwd);

        allMoneyText.setText("可提现金额：￥" + allMoney);
        moneyEdit.setOnTouchListener(new ExtractNewTouchListener(this));
        nextButton.setOnClickListener(new ExtractNewRefreshListener(this));
        rulesText.setOnClickListener(new ExtractNewRulesListener(this));
        detailsText.setOnClickListener(new ExtractNewDetailsListener(this));
        setPwdView.setOnClickListener(new ExtractNewSafeClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("提现");
        MobclickAgent.onResume(this);
        // Without a pay password the withdrawal form stays hidden until one is set.
        if (AppPrefs.getPayPwdStatus(this).equals("1")) {
            setPwdView.setVisibility(View.GONE);
            layout.setVisibility(View.VISIBLE);
        } else {
            setPwdView.setVisibility(View.VISIBLE);
            layout.setVisibility(View.GONE);
        }
        // The progress dialog stays up through the whole chain. WithdrawHandler closes it at the
        // end, or TokenHandler or BankHandler closes it earlier when they receive null.
        loadingDialog.showProgress(this);
        if (tokenManager.isTokenExpiringSoon(this)) {
            // Records which request TokenHandler must resume, because the refresh reply arrives
            // later.
            nextStep = STEP_BANK;
            requestToken();
        } else {
            // While the token is still valid, the card is requested straight away.
            requestBankData();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("提现");
        MobclickAgent.onPause(this);
    }

    /**
     * Shared by the bank load and the pay-password flow; callers set nextStep before calling it.
     */
    final void requestToken() {
        try {
            new ApiClient().accessToken(this, requestQueue, new ExtractNewTokenCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取绑定的银行卡
     */
    private void requestBankData() {
        try {
            // Only exceptions thrown while starting the request are caught and printed; failures
            // in the reply go to the callback.
            new ApiClient().userCard(this, requestQueue, new ExtractNewBankCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询手续费及剩余提现次数(type=count)
     */
    private void requestWithdrawCount() {
        try {
            // Needs bankData from the preceding card load, which is why only BankHandler calls it.
            new ApiClient().checkWithdraw(this, requestQueue, new ExtractNewCheckCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置支付密码
     */
    private void submitPayPassword() {
        try {
            // Sends firstPassword, which equals secondPassword once checkPasswords has passed.
            new ApiClient().setPayPassword(this, requestQueue, firstPassword, new ExtractNewPayPwdCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 金额键盘
     */
    final void showPaymentDialog() {
        // The system keyboard is hidden first so it does not cover the custom one.
        hideKeyboard(moneyEdit);
        // The dialog is built once with the balance, an empty second argument and MODE_WITHDRAW.
        // Later opens reuse it and call syncFrom(moneyEdit) before showing it.
        if (keyboard == null) {
            keyboard = new MoneyKeyboardDialog(this, moneyEdit, allMoney, "", MoneyKeyboardDialog.MODE_WITHDRAW, this);
        } else {
            keyboard.syncFrom(moneyEdit);
        }
        keyboard.show();
    }

    @Override
    public void onConfirmed(String amount) {
        // The confirmed amount is not used; submitWithdraw reads moneyEdit instead.
        submitWithdraw();
    }

    @Override
    public void onDismissed(String currentAmount) {
    }

    /**
     * 提交提现：校验金额后进入提现确认页面
     */
    final void submitWithdraw() {
        // Leading zeros are stripped. For example, "0050" becomes "50"; "000" becomes "" and is
        // refused as empty; "0.5" becomes ".5", which Double.parseDouble still reads as 0.5.
        String money = moneyEdit.getText().toString().trim().replaceAll("^(0+)", "");
        if (money.equals("")) {
            Toast.makeText(this, "请输入提现金额", Toast.LENGTH_SHORT).show();
        } else if (Double.parseDouble(money) <= 0) {
            Toast.makeText(this, "请输入提现金额", Toast.LENGTH_SHORT).show();
        } else if (Double.parseDouble(money) > Double.parseDouble(allMoney)) {
            Toast.makeText(this, "提现金额不能大于可提现金额", Toast.LENGTH_SHORT).show();
        } else if (bankData == null) {
            DialogHelper.showDialogMessage(this, "未获取到银行卡信息，请稍后再试");
        } else {
            if (keyboard != null && keyboard.isShowing()) {
                keyboard.dismiss();
            }
            // The order screen gets the stripped string, not the raw field text, along with the
            // card.
            Intent intent = new Intent(this, ExtractOrderActivity.class);
            intent.putExtra("money", money);
            intent.putExtra("bank", bankData);
            startActivity(intent);
        }
    }

    /**
     * 安全卡提示：先设置支付密码
     */
    final void handleSafeCardClick() {
        // Built lazily and set to null in PasswordListener.onDismiss, so each opening after a
        // dismissal starts with a fresh dialog and callback.
        if (setPwdDialog == null) {
            setPwdDialog = new PasswordKeyboardDialog(this, 0, new PasswordListener());
        }
        setPwdDialog.show();
        setPwdDialog.setHint("请设置支付密码");
    }

    /**
     * Messages are shown here and callers act only on the boolean. Only the first entry is checked
     * for length, and the second must then match it exactly. For example, "12345" fails on length,
     * and "123456" followed by "123457" fails on mismatch.
     */
    private boolean checkPasswords(String firstPass, String secondPass) {
        boolean valid = false;
        if (firstPass.equals("")) {
            Toast.makeText(this, "请输入支付密码!", Toast.LENGTH_SHORT).show();
        } else if (firstPass.length() < 6 || firstPass.length() > 20) {
            DialogHelper.showDialogMessage(this, "密码必须为6-20位的数字或字母组成!");
        } else if (!secondPass.equals(firstPass)) {
            Toast.makeText(this, "两次密码不一致,请重新设置！", Toast.LENGTH_SHORT).show();
        } else {
            valid = true;
        }
        return valid;
    }

    class PasswordListener implements PasswordKeyboardDialog.KeyboardCallback {

        @Override
        public void onConfirm(String input) {
            // Two entries: the first non-empty input is kept, the next is compared against it.
            if (!input.equals("") && firstPassword.equals("")) {
                // The dialog is cleared so the same field takes the confirmation entry.
                firstPassword = input;
                setPwdDialog.resetWithAnimation();
                setPwdDialog.setHint("请再次输入支付密码");
            } else if (!input.equals("")) {
                secondPassword = input;
                if (checkPasswords(firstPassword, secondPassword)) {
                    // On a match the password is sent. If the stored token expires soon, a refresh
                    // runs first, and nextStep makes TokenHandler send the password afterwards.
                    loadingDialog.showProgress(ExtractNewActivity.this);
                    if (tokenManager.isTokenExpiringSoon(ExtractNewActivity.this)) {
                        nextStep = STEP_PAY_PASSWORD;
                        requestToken();
                    } else {
                        submitPayPassword();
                    }
                } else {
                    // A failed check discards both entries, so the user starts again from the
                    // first entry.
                    firstPassword = "";
                    secondPassword = "";
                    setPwdDialog.resetWithAnimation();
                    setPwdDialog.setHint("请重新设置支付密码");
                }
            }
        }

        @Override
        public void onClear() {
        }

        @Override
        public void onDismiss() {
            // Closing the dialog abandons a half-finished entry, and the instance is dropped so
            // handleSafeCardClick builds a new one.
            firstPassword = "";
            secondPassword = "";
            setPwdDialog.clearInput();
            setPwdDialog = null;
        }
    }

    private void hideKeyboard(EditText ed) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(ed.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down counts, so holding the back key does not act repeatedly. Back
        // closes the money keyboard if it is open and otherwise leaves the screen; the event is
        // consumed either way.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (keyboard != null && keyboard.isShowing()) {
                keyboard.dismiss();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    static class TokenHandler extends Handler {
        WeakReference<ExtractNewActivity> activityRef;

        TokenHandler(ExtractNewActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ExtractNewActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // A null token stops the chain: the progress dialog closes and neither request is
            // resumed.
            Oauth_Token token = (Oauth_Token) msg.obj;
            if (token != null) {
                // The fresh token is saved before the waiting request is resumed.
                activity.tokenManager.saveToken(activity, token);
                // nextStep holds a single value, so at most one of the two requests runs.
                if (activity.nextStep == STEP_BANK) {
                    activity.requestBankData();
                }
                if (activity.nextStep == STEP_PAY_PASSWORD) {
                    activity.submitPayPassword();
                }
            } else {
                activity.loadingDialog.dismissProgress();
            }
        }
    }

    static class BankHandler extends Handler {
        WeakReference<ExtractNewActivity> activityRef;

        BankHandler(ExtractNewActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ExtractNewActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            NewBankDataBean data = (NewBankDataBean) msg.obj;
            // A null card stops the chain and closes the progress dialog without running the fee
            // query.
            if (data != null) {
                activity.bankData = data;
                activity.bankNameText.setText(data.getBank_name());
                String cardno = data.getBank_num();
                // Only the last four digits are shown, so "1234567890" becomes 尾号(7890). A shorter
                // number leaves the label as it was.
                if (cardno != null && cardno.length() >= 4) {
                    activity.bankNumText.setText("尾号(" + cardno.substring(cardno.length() - 4) + ")");
                }
                ImageLoader.getInstance().displayImage(data.getImg_url(), activity.bankImage);
                // The fee query needs the card id, so it follows the card.
                activity.requestWithdrawCount();
            } else {
                activity.loadingDialog.dismissProgress();
            }
        }
    }

    static class WithdrawHandler extends Handler {
        WeakReference<ExtractNewActivity> activityRef;

        WithdrawHandler(ExtractNewActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ExtractNewActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            NewExtractWithBean data = (NewExtractWithBean) msg.obj;
            // This ends the resume chain, so the progress dialog closes whether or not data
            // arrived.
            activity.loadingDialog.dismissProgress();
            if (data != null) {
                activity.withdrawInfo = data;
                // The server's ready-made count text wins; otherwise one is built from the number,
                // e.g. 3 gives 本月剩余免费提现次数：3.
                String countText = data.getSurplus_withdraw_count_str() != null
                        ? data.getSurplus_withdraw_count_str()
                        : "本月剩余免费提现次数：" + data.getSurplus_withdraw_count();
                // Example: fee 2 gives 手续费：￥2, then four spaces, then the count text.
                activity.feeText.setText("手续费：￥" + data.getWithdraw_fee() + "    " + countText);
            }
        }
    }

    static class PwdSetHandler extends Handler {
        WeakReference<ExtractNewActivity> activityRef;

        PwdSetHandler(ExtractNewActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ExtractNewActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // A null result means the password was not set; only the progress dialog closes.
            String result = (String) msg.obj;
            activity.loadingDialog.dismissProgress();
            if (result != null) {
                // The stored pay-password flag is updated before the success dialog appears.
                AppPrefs.markPayPwdSet(activity);
                TextView msgInfo = new TextView(activity);
                msgInfo.setText("\n支付密码设置成功!\n");
                msgInfo.setPadding(0, 30, 0, 10);
                msgInfo.setGravity(Gravity.CENTER);
                msgInfo.setTextSize(16);
                // The confirm button goes to ExtractNewDialogDismissListener, which receives both
                // this handler and the activity.
                Dialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(activity, android.R.style.Theme_Material_Light_Dialog_Alert))
                        .setView(msgInfo)
                        .setPositiveButton("确认", new ExtractNewDialogDismissListener(this, activity))
                        .create();
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
        }
    }
}
