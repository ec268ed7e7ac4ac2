/*
 * Runs a balance withdrawal screen. On creation it shows a loading dialog and either refreshes the
 * access token or, with a usable stored token, fetches the user's bound bank card, then shows the
 * card's bank name and last four digits. requestExtract sends a check request, and
 * CheckWithDrawHandler turns a successful check reply into a confirmation popup showing amount,
 * fee and remainder. requestWithdraw sends the withdrawal itself, and ExtractResultHandler reports
 * its outcome in an alert. OauthHandler uses requestMode to decide which of the card, withdraw or
 * check requests to resend after a token refresh. All handlers run on the main thread, reach the
 * activity through weak references and share its fields, including the loading dialog they
 * dismiss.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.app.AlertDialog;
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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.api.ApiService;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.bean.Bank;
import com.belvovio.zhengdonghui.belvovio.bean.BankResult;
import com.belvovio.zhengdonghui.belvovio.bean.ExtractResult;
import com.belvovio.zhengdonghui.belvovio.bean.PayInfoData;
import com.belvovio.zhengdonghui.belvovio.bean.UserBankCard;
import com.belvovio.zhengdonghui.belvovio.bean.UserBankCardResult;
import com.belvovio.zhengdonghui.belvovio.lib.TokenPreferences;
import com.belvovio.zhengdonghui.belvovio.new_bean.CheckWithDrawData;
import com.belvovio.zhengdonghui.belvovio.new_bean.CheckWithDrawResult;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth_Token;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.List;

public class BalanceExtractActivity extends AppCompatActivity {

    private TextView titleText;
    private ImageButton backButton;
    private ImageButton rightButton;
    private Button submitButton;
    private TextView bankNameText;
    private TextView cardTailText;
    ImageView bankIcon;

    EditText amountEdit;
    EditText confirmEdit;
    String username;
    String sessionId;

    DialogHelper dialogHelper = null;
    private RequestQueue requestQueue;
    private PayInfoData payInfo;
    Oauth_Token oauthToken;
    TokenPreferences loginHelper;
    /**
     * Chooses what OauthHandler sends after a successful token refresh: MODE_CARD_INFO reloads the
     * bank card, MODE_WITHDRAW runs requestWithdraw and MODE_CHECK runs requestExtract. The
     * default value 1 equals MODE_CARD_INFO.
     */
    int requestMode = 1;
    static final int MODE_WITHDRAW = 2;
    private static final int MODE_EXTRACT = 1;
    private static final int MODE_CARD_INFO = 1;
    static final int MODE_CHECK = 3;

    /**
     * Like the other handlers below, it is created during construction on the main thread and
     * holds the activity only weakly.
     */
    OauthHandler oauthHandler = new OauthHandler(this);

    /**
     * Filled by BankListHandler, which compares each entry's bank id with the bound card's.
     */
    private List<Bank> bankList;
    /**
     * Set by BankCardHandler. It stays null when the server reports no bound card, and
     * BankListHandler needs it to be non-null.
     */
    UserBankCard bankCard;

    BankListHandler bankListHandler = new BankListHandler(this);
    BankCardHandler bankCardHandler = new BankCardHandler(this);
    ExtractResultHandler extractHandler = new ExtractResultHandler(this);
    CheckWithDrawHandler checkHandler = new CheckWithDrawHandler(this);

    private View popupView;
    PopupWindow popupWindow;
    /**
     * Fee data from the last successful check reply; showWithdrawPopup reads the withdrawal fee
     * from it.
     */
    private CheckWithDrawData checkData;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_salary_extract);

        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.titlebar_normal_new);

        PushAgent.getInstance(BalanceExtractActivity.this).onAppStart();

        titleText = (TextView) findViewById(R.id.title_name);
        rightButton = (ImageButton) findViewById(R.id.right_btn);
        titleText.setText("余额提现");
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setImageResource(R.drawable.titlebar_extract_record_btn_selector);
        backButton = (ImageButton) findViewById(R.id.back_btn);

        submitButton = (Button) findViewById(R.id.salary_extract_btn3);
        bankNameText = (TextView) findViewById(R.id.salary_extract__txt1);
        cardTailText = (TextView) findViewById(R.id.salary_extract__txt2);
        amountEdit = (EditText) findViewById(R.id.salary_extract_editText1);
        confirmEdit = (EditText) findViewById(R.id.salary_extract_editText2);
        bankIcon = (ImageView) findViewById(R.id.account_pay_icon1);

        dialogHelper = new DialogHelper();
        // All loading happens once, here in onCreate, rather than on each resume. The queue is
        // built from the activity context.
        requestQueue = Volley.newRequestQueue(this);
        Intent intent = getIntent();
        // The payInfoData extra must be present, because its username is read immediately.
        payInfo = (PayInfoData) intent.getSerializableExtra("payInfoData");
        username = payInfo.getUsername();
        sessionId = AppPrefs.getLoginPassword(this);
        dialogHelper.showAnimDialog(this);
        loginHelper = new TokenPreferences();
        // When the stored token is about to expire, requestMode is set to MODE_CARD_INFO so that
        // OauthHandler fetches the bank card once the new token arrives. Otherwise the saved token
        // is loaded and the card is requested directly.
        if (loginHelper.isTokenExpiringSoon(this)) {
            requestMode = MODE_CARD_INFO;
            requestBankCard();
        } else {
            oauthToken = loginHelper.loadToken(this);
            requestUserBankCard();
        }

        backButton.setOnClickListener(new BalanceExtractCloseListener(this));

        rightButton.setOnClickListener(new BalanceExtractDetailsListener(this));

        submitButton.setOnClickListener(new BalanceExtractCheckListener(this));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // 友盟统计
        MobclickAgent.onResume(BalanceExtractActivity.this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(BalanceExtractActivity.this);
    }

    /**
     * Asks for a new access token with a callback tied to this activity; OauthHandler chooses what
     * follows the refresh by reading requestMode. Exceptions while building the request are only
     * printed.
     */
    final void requestBankCard() {

        try {
            ApiService apiService = new ApiService();

            BalanceExtractLoginCallback loginCallback = new BalanceExtractLoginCallback(this);
            apiService.getAccessToken(requestQueue, loginCallback);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the bank list through BankResultCallback; exceptions while building the request are
     * only printed.
     */
    private void requestBankList() {

        try {
            ApiService apiService = new ApiService();

            BankResultCallback bankListCallback = new BankResultCallback(this);
            apiService.getBanks(requestQueue, bankListCallback);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds a new popup on every call. The amount is the trimmed text of the amount field, the
     * fee comes from checkData when present (otherwise the fee view keeps the layout's own text),
     * and the remainder is amount minus fee. Example: amount "100" and fee "2" give 98.0, which
     * "#.00" formats as "98.00"; a remainder of 0.5 would show as ".50", since "#" adds no leading
     * zero.
     */
    private void showWithdrawPopup() {
        LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        popupView = layoutInflater.inflate(R.layout.popupwindow_extract_checkout, null);

        Button checkoutBtn1 = (Button) popupView.findViewById(R.id.checkout_btn1);
        ImageButton checkoutBtn2 = (ImageButton) popupView.findViewById(R.id.checkout_btn2);

        TextView amount = (TextView) popupView.findViewById(R.id.checkout_txt2);
        TextView fees = (TextView) popupView.findViewById(R.id.checkout_txt4);
        TextView remainAmount = (TextView) popupView.findViewById(R.id.checkout_txt6);

        String strAmount = amountEdit.getText().toString().trim();
        amount.setText(strAmount);
        if (checkData != null) {
            fees.setText(checkData.getWithdraw_fee());
        }
        String strFees = fees.getText().toString().trim();

        // parseDouble throws NumberFormatException on empty or non-numeric text, so the amount
        // field and the fee text must both hold numbers when this runs.
        double remain = Double.parseDouble(strAmount) - Double.parseDouble(strFees);
        String REMAIN = new DecimalFormat("#.00").format(remain);
        remainAmount.setText(REMAIN);

        checkoutBtn1.setOnClickListener(new BalanceExtractConfirmClick(this));

        checkoutBtn2.setOnClickListener(new BalanceExtractDismissClick(this));

        popupWindow = new PopupWindow(popupView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        WindowManager wm = (WindowManager) getSystemService(this.WINDOW_SERVICE);
        int xPos = wm.getDefaultDisplay().getWidth() / 2 - popupWindow.getWidth() / 2;
        // The empty BitmapDrawable background lets outside touches dismiss the popup, which is
        // centred over the R.id.main view.
        popupWindow.showAtLocation((View) findViewById(R.id.main), Gravity.CENTER, 0, 0);
    }

    /**
     * 获取用户绑定银行卡
     */
    private void requestUserBankCard() {

        try {
            ApiService apiService = new ApiService();

            UserBankCardCallback userBankCardCallback = new UserBankCardCallback(this);
            apiService.getUserBankCard(requestQueue, userBankCardCallback);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows the loading dialog and sends the withdrawal through actWithdraw. OauthHandler calls
     * this again in MODE_WITHDRAW after a token refresh.
     */
    final void requestWithdraw() {
        dialogHelper.showAnimDialog(this);
        try {
            ApiService apiService = new ApiService();

            ExtractCallback extractCallback = new ExtractCallback(this);
            apiService.actWithdraw(requestQueue, extractCallback);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the loading dialog and sends the check request through checkWithdraw. OauthHandler
     * reruns it in MODE_CHECK after a token refresh.
     */
    final void requestExtract() {
        dialogHelper.showAnimDialog(this);
        try {
            ApiService apiService = new ApiService();

            BalanceExtractSubmitCallback extractCallback = new BalanceExtractSubmitCallback(this);
            apiService.checkWithdraw(requestQueue, extractCallback);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 捕获返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event finishes the activity; repeats and all other keys go to
        // the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    static class CheckWithDrawHandler extends Handler {

        /**
         * Weak, so a queued message does not keep a finished activity in memory.
         */
        WeakReference<BalanceExtractActivity> activityRef;

        CheckWithDrawHandler(BalanceExtractActivity activity) {
            activityRef = new WeakReference<BalanceExtractActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final BalanceExtractActivity activity = activityRef.get();
            CheckWithDrawResult result = (CheckWithDrawResult) msg.obj;
            // Dismissed before the reply is examined, so every outcome closes the dialog. A null
            // reply shows nothing further.
            activity.dialogHelper.dismissAnimDialog();
            if (result != null) {
                if (result.getCode().toString().equals("0000")) {

                    // Stored before the popup opens, because showWithdrawPopup reads the fee from
                    // it.
                    activity.checkData = result.getData();
                    activity.showWithdrawPopup();
                } else {
                    activity.dialogHelper.dismissAnimDialog();
                    DialogHelper.showDialogMessage(activity, result.getMsg());
                }
            }
        }
    }

    static class ExtractResultHandler extends Handler {

        WeakReference<BalanceExtractActivity> activityRef;

        ExtractResultHandler(BalanceExtractActivity activity) {
            activityRef = new WeakReference<BalanceExtractActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final BalanceExtractActivity activity = activityRef.get();
            ExtractResult result = (ExtractResult) msg.obj;
            // There are three outcomes, and each dismisses the loading dialog. Success shows an
            // alert with the server message and a confirm button handled by
            // BalanceExtractDetailsClick. A failure code shows the server message, and a null
            // reply shows the network error.
            if (result != null) {
                if (result.getCode().toString().equals("0000")) {
                    activity.dialogHelper.dismissAnimDialog();

                    AlertDialog.Builder builder = new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT);
                    builder.setMessage(result.getMsg());

                    builder.setPositiveButton("确认", new BalanceExtractDetailsClick(this, activity));

                    builder.create().show();
                } else {
                    activity.dialogHelper.dismissAnimDialog();
                    DialogHelper.showDialogMessage(activity, result.getMsg());
                }
            } else {
                activity.dialogHelper.dismissAnimDialog();
                //网络异常，无网络
                DialogHelper.showDialogMessage(activity, "网络连接异常，请检查您的网络!");
            }
        }
    }

    /**
     * oauthHandler
     */
    static class OauthHandler extends Handler {

        WeakReference<BalanceExtractActivity> activityRef;

        OauthHandler(BalanceExtractActivity activity) {
            activityRef = new WeakReference<BalanceExtractActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final BalanceExtractActivity activity = activityRef.get();
            Oauth result = (Oauth) msg.obj;
            if (result == null) {
                activity.dialogHelper.dismissAnimDialog();
                //网络异常，无网络
                DialogHelper.showDialogMessage(activity, "网络连接异常，请检查您的网络!");
                return;
            }
            // After the new token is saved, each of the three mode values triggers its own
            // follow-up request. A requestMode other than 1, 2 or 3 matches none of the checks.
            if (result.getCode().equals("0000")) {
                activity.oauthToken = result.getData();
                activity.loginHelper.saveToken(activity, activity.oauthToken);
                if (activity.requestMode == MODE_CARD_INFO) {
                    activity.requestUserBankCard();
                }
                if (activity.requestMode == MODE_WITHDRAW) {
                    activity.requestWithdraw();
                }
                if (activity.requestMode == MODE_CHECK) {
                    activity.requestExtract();
                }
            } else {
                activity.dialogHelper.dismissAnimDialog();
                //对登录失败的处理
                Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    static class BankListHandler extends Handler {

        WeakReference<BalanceExtractActivity> activityRef;

        BankListHandler(BalanceExtractActivity activity) {
            activityRef = new WeakReference<BalanceExtractActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final BalanceExtractActivity activity = activityRef.get();
            BankResult result = (BankResult) msg.obj;
            if (result != null) {
                // Every bank whose id matches the bound card's id starts its own BankIconLoader,
                // so duplicate ids would start several loaders. bankCard must already be set when
                // this runs.
                if (result.getCode().equals("0000")) {
                    activity.dialogHelper.dismissAnimDialog();
                    activity.bankList = result.getData();
                    for (Bank bank : activity.bankList) {
                        if (activity.bankCard.getBank_id().equals(bank.getBank_id())) {
                            new BankIconLoader(this, bank, activity).start();
                        }
                    }
                } else {
                    activity.dialogHelper.dismissAnimDialog();
                    DialogHelper.showDialogMessage(activity, result.getMsg());
                }
            } else {
                activity.dialogHelper.dismissAnimDialog();
                //网络异常，无网络
                DialogHelper.showDialogMessage(activity, "网络连接异常，请检查您的网络!");
            }
        }
    }

    static class BankCardHandler extends Handler {

        WeakReference<BalanceExtractActivity> activityRef;

        BankCardHandler(BalanceExtractActivity activity) {
            activityRef = new WeakReference<BalanceExtractActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final BalanceExtractActivity activity = activityRef.get();
            UserBankCardResult result = (UserBankCardResult) msg.obj;
            if (result != null) {
                // On success the returned card replaces the field. A null card means nothing is
                // bound and the bank name view says so, while a present card starts a
                // CardImageLoader with this handler.
                if (result.getCode().equals("0000")) {
                    activity.dialogHelper.dismissAnimDialog();
                    activity.bankCard = result.getData();
                    if (activity.bankCard != null) {
                        new CardImageLoader(this, activity).start();
                    } else {
                        activity.bankNameText.setText("未绑定银行卡");
                    }
                } else {
                    activity.dialogHelper.dismissAnimDialog();
                    DialogHelper.showDialogMessage(activity, result.getMsg());
                }
            } else {
                activity.dialogHelper.dismissAnimDialog();
                //网络异常，无网络
                DialogHelper.showDialogMessage(activity, "网络连接异常，请检查您的网络!");
            }

            // Runs after every outcome, failures included, so a card kept from an earlier reply is
            // still shown. The tail is the last four characters: "1234567890123456" has length 16,
            // so substring(12, 16) gives "3456". A number shorter than four characters makes
            // substring throw StringIndexOutOfBoundsException.
            if (activity.bankCard != null) {
                activity.bankNameText.setText(activity.bankCard.getBank_name());

                String tail_num = activity.bankCard.getBank_num();
                activity.cardTailText.setText("尾号为" + tail_num.substring(tail_num.length() - 4, tail_num.length()));
            }
        }
    }

}
