/*
 * Shows the user's bound bank card, takes a withdrawal amount and password, and opens a
 * confirmation popup with the fee and the net sum. onCreate shows a loading dialog, then either
 * requests a new auth token when the stored one has expired or uses the stored token and asks for
 * the bank card at once. AuthTokenHandler saves a received token and continues with whichever
 * request the mode field names. Four Handler subclasses apply results to the views and hold the
 * activity only through a WeakReference, so a message that arrives after the activity is gone is
 * dropped. All requests go through ApiClient on one Volley queue created in onCreate.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.bean.Bank;
import com.belvovio.zhengdonghui.belvovio.lib.TokenPreferences;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth_Token;
import com.belvovio.zhengdonghui.belvovio.new_object.NewBankDataBean;
import com.belvovio.zhengdonghui.belvovio.new_object.NewExtractWithBean;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.List;

public class SalaryExtractActivity extends AppCompatActivity {
    /**
     * Values for mode, which AuthTokenHandler compares after a new token is saved;
     * MODE_WITHDRAW_FEE and MODE_WITHDRAW_SUBMIT are package-visible, unlike the value 1
     * constants.
     */
    static final int MODE_WITHDRAW_FEE = 2;
    static final int MODE_WITHDRAW_SUBMIT = 3;
    private static final int MODE_WITHDRAW_CHECK = 1;
    private static final int MODE_BIND_BANK = 1;
    private TextView titleText;
    private ImageButton rightButton;
    private ImageButton backButton;
    private Button actionButton;
    private Button extractButton;
    private TextView bankNameText;
    private TextView bankTailText;
    private ImageView bankIcon;
    EditText amountEdit;
    EditText passwordEdit;
    private View checkoutView;
    /**
     * A new popup is built and stored here on each showCheckoutPopup call, so the field always
     * refers to the most recent one.
     */
    PopupWindow checkoutPopup;//确认提现弹窗
    String username;
    String bankId;
    String userId;
    Oauth_Token token;
    /**
     * Set only by WithdrawFeeHandler, and only when a non-null fee arrives; showCheckoutPopup
     * reads it to fill the fee text.
     */
    private NewExtractWithBean withdrawFee;//提现手续费
    DialogHelper progressHelper;
    TokenPreferences tokenManager;
    private List<Bank> bankList;
    /**
     * Set together with bankId by BankCardHandler when card data arrives; stays null otherwise.
     */
    NewBankDataBean bankData;//银行卡信息
    private RequestQueue requestQueue;
    /**
     * Starts as MODE_BIND_BANK, so a token refresh with no other mode set leads to the bank card
     * request.
     */
    int mode = MODE_BIND_BANK;//token刷新后继续执行的请求

    /**
     * Created by the field initialisers, so each no-argument Handler binds to the looper of the
     * thread constructing the activity, which is the main thread for an activity the system
     * creates.
     */
    AuthTokenHandler authHandler = new AuthTokenHandler(this);//auth
    BankCardHandler bankCardHandler = new BankCardHandler(this);
    MessageDialogHandler messageHandler=new MessageDialogHandler(this);
    WithdrawFeeHandler withdrawFeeHandler=new WithdrawFeeHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_salary_extract);

        //设置自定义标题栏
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.titlebar_normal_new);
        PushAgent.getInstance(this).onAppStart();

        titleText = (TextView) findViewById(R.id.title_name);
        rightButton = (ImageButton) findViewById(R.id.right_btn);
        titleText.setText("\u5de5\u8d44\u63d0\u73b0");
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setImageResource(R.drawable.titlebar_salary_record_btn_selector);
        backButton = (ImageButton) findViewById(R.id.back_btn);
        extractButton = (Button) findViewById(R.id.salary_extract_btn3);
        bankNameText = (TextView) findViewById(R.id.salary_extract__txt1);
        bankTailText = (TextView) findViewById(R.id.salary_extract__txt2);
        amountEdit = (EditText) findViewById(R.id.salary_extract_editText1);
        passwordEdit = (EditText) findViewById(R.id.salary_extract_editText2);
        bankIcon = (ImageView) findViewById(R.id.account_pay_icon1);

        progressHelper = new DialogHelper();
        // One queue per activity instance, shared by all four request methods below.
        requestQueue = Volley.newRequestQueue(SalaryExtractActivity.this);
        getIntent();
        username = AppPrefs.getUser(SalaryExtractActivity.this).getUsername();
        userId = AppPrefs.getUserId(SalaryExtractActivity.this);
        // Stays up until a handler dismisses it: BankCardHandler always does, while
        // AuthTokenHandler does so only when the token is null.
        progressHelper.showLoading(SalaryExtractActivity.this);

        tokenManager = new TokenPreferences();

        //检查是否token过期，如果token过期先请求auth
        if (tokenManager.isTokenExpired(SalaryExtractActivity.this)) {
            mode = MODE_BIND_BANK;
            requestBindCheck();
        } else {
            token = tokenManager.getToken(SalaryExtractActivity.this);
            requestBankInfo();
        }

        backButton.setOnClickListener(new SalaryExtractFinishListener(this));

        rightButton.setOnClickListener(new SalaryExtractRecordClickListener(this));

        extractButton.setOnClickListener(new SalaryExtractSubmitClickListener(this));

    }

    /**
     * Reads the typed amount and the stored fee, so it expects withdrawFee to be set;
     * WithdrawFeeHandler calls it right after setting that field.
     */
    private void showCheckoutPopup() {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        checkoutView = layoutInflater.inflate(R.layout.popupwindow_extract_checkout, null);

        Button checkoutbtn1 = (Button) checkoutView.findViewById(R.id.checkout_btn1);
        ImageButton checkoutbtn2 = (ImageButton) checkoutView.findViewById(R.id.checkout_btn2);
        TextView checkoutTxt2 = (TextView) checkoutView.findViewById(R.id.checkout_txt2);
        TextView checkoutTxt4 = (TextView) checkoutView.findViewById(R.id.checkout_txt4);
        TextView checkoutTxt6 = (TextView) checkoutView.findViewById(R.id.checkout_txt6);

        String amount = amountEdit.getText().toString().trim();
        checkoutTxt2.setText(amount);

        //显示手续费
        if (withdrawFee != null) {
            checkoutTxt4.setText(withdrawFee.getWithdraw_fee());
        }

        //显示实际到账
        String fee = checkoutTxt4.getText().toString().trim();
        // Net amount is amount minus fee, e.g. amount "100" and fee "2.5" give 97.5, shown as
        // "97.50" by the "#.00" pattern; both strings must parse as numbers or parseDouble throws.
        double actuallyArrived = Double.parseDouble(amount) - Double.parseDouble(fee);
        DecimalFormat formater = new DecimalFormat("#.00");//格式化实际到账金额
        checkoutTxt6.setText(formater.format(actuallyArrived));

        checkoutbtn1.setOnClickListener(new SalaryExtractConfirmClickListener(this));

        checkoutbtn2.setOnClickListener(new SalaryExtractDismissClickListener(this));

        checkoutPopup = new PopupWindow(checkoutView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A focusable popup with outside touch enabled and a background drawable set closes when
        // the user touches outside it or presses back.
        checkoutPopup.setFocusable(true);
        checkoutPopup.setOutsideTouchable(true);
        checkoutPopup.setBackgroundDrawable(new BitmapDrawable());

        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int xpos = manager.getDefaultDisplay().getWidth() / 2 - checkoutPopup.getWidth() / 2;

        // Centred over the root view of this layout with no offset.
        checkoutPopup.showAtLocation((View) findViewById(R.id.main),
                Gravity.CENTER,
                0,
                0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name passed here must match the one passed to onPageEnd in onPause for the
        // analytics page span to pair up.
        MobclickAgent.onPageStart("\u85aa\u8d44\u63d0\u73b0");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("\u85aa\u8d44\u63d0\u73b0");
        MobclickAgent.onPause(this);
    }

    /**
     * Asks ApiClient for a new auth token; any exception raised while issuing the request is
     * printed and otherwise ignored, as in the other three request methods.
     */
    final void requestBindCheck() {
        try {
            new ApiClient().requestAuthToken(SalaryExtractActivity.this, requestQueue, new SalaryExtractTokenCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //请求绑定银行卡
    private void requestBankInfo() {
        try {
            new ApiClient().requestBankCard(SalaryExtractActivity.this, requestQueue, new SalaryExtractBankDataCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //请求提现手续费
    final void requestWithdrawFee() {
        try {
            new ApiClient().requestWithdrawFee(SalaryExtractActivity.this, requestQueue, new SalaryExtractJsonCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //请求提现申请提交
    final void requestWithdrawSubmit() {
        try {
            new ApiClient().submitWithdraw(SalaryExtractActivity.this, requestQueue, new SalaryExtractBeanCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first down event of the back key closes the activity; auto-repeat events from a
        // held key fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    static class WithdrawFeeHandler extends Handler {
        WeakReference<SalaryExtractActivity> activityRef;
        WithdrawFeeHandler(SalaryExtractActivity activity){
            activityRef=new WeakReference<SalaryExtractActivity>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            SalaryExtractActivity activity=activityRef.get();
            if (activity == null) {
                return;
            }
            // The loading dialog is dismissed on both paths; only a non-null fee is stored and
            // opens the confirmation popup.
            NewExtractWithBean withdrawFee = (NewExtractWithBean) msg.obj;
            if (withdrawFee != null) {
                activity.progressHelper.dismissLoading();
                activity.withdrawFee = withdrawFee;
                activity.showCheckoutPopup();
            } else {
                activity.progressHelper.dismissLoading();
            }
        }
    }

    static class MessageDialogHandler extends Handler {
        WeakReference<SalaryExtractActivity> activityRef;
        MessageDialogHandler(SalaryExtractActivity activity){
            activityRef=new WeakReference<SalaryExtractActivity>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            SalaryExtractActivity activity=activityRef.get();
            if (activity == null) {
                return;
            }
            // A non-null text is shown in a centred alert with one positive button; a null one
            // only dismisses the loading dialog.
            String msgContent = (String) msg.obj;
            if (msgContent != null) {
                activity.progressHelper.dismissLoading();
                TextView msgView = new TextView(activity);
                msgView.setText("\n" + msgContent + "\n");
                msgView.setPadding(0, 30, 0, 10);
                msgView.setGravity(Gravity.CENTER);
                msgView.setTextSize(16);

                // The alert is themed through a ContextThemeWrapper, and its button listener
                // receives both this handler and the activity.
                Dialog dialog = (new AlertDialog.Builder(
                        new ContextThemeWrapper(activity, android.R.style.Theme_Material_Light_Dialog_Alert))).
                        setView(msgView).setPositiveButton("\u786e\u8ba4", new SalaryExtractDialogClickListener
                        (this,activity)).create();
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            } else {
                activity. progressHelper.dismissLoading();
            }
        }
    }

    static class BankCardHandler extends Handler {
        WeakReference<SalaryExtractActivity> activityRef;
        BankCardHandler(SalaryExtractActivity activity){
            activityRef=new WeakReference<SalaryExtractActivity>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            SalaryExtractActivity activity=activityRef.get();
            if (activity == null) {
                return;
            }
            NewBankDataBean data = (NewBankDataBean) msg.obj;
            // Dismissed before the result is checked, so the loading dialog closes whether or not
            // card data arrived.
            activity. progressHelper.dismissLoading();
            if (data != null) {
                activity.bankData = data;
                activity.bankId = data.getId();
                ImageLoader.getInstance().displayImage(data.getImg_url(), activity.bankIcon);
                activity.bankNameText.setText(data.getBank_name());
                String tailNumber = data.getBank_num();
                // Shows a fixed prefix plus the last four characters of the card number, e.g.
                // "6222021234" yields "1234"; the number must have at least four characters or
                // substring throws.
                activity.bankTailText.setText("\u5c3e\u53f7\u4e3a" + tailNumber.substring(tailNumber.length() - 4, tailNumber.length()));
            } else {
                // Without card data only the name text changes; bankId and bankData are not
                // assigned here, and the icon and tail text keep their current content.
                activity. bankNameText.setText("\u672a\u7ed1\u5b9a\u94f6\u884c\u5361");
            }
        }
    }

    static class AuthTokenHandler extends Handler {
        WeakReference<SalaryExtractActivity> activityRef;
        AuthTokenHandler(SalaryExtractActivity activity){
            activityRef=new WeakReference<SalaryExtractActivity>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            SalaryExtractActivity activity=activityRef.get();
            if (activity == null) {
                return;
            }
            Oauth_Token token = (Oauth_Token) msg.obj;
            if (token != null) {
                // The token is stored on the activity and saved through TokenPreferences before
                // the follow-up request is issued.
                activity. token = token;

                activity.tokenManager.saveToken(activity,activity. token);

                // The three checks are separate ifs, but mode holds a single value, so at most one
                // follow-up request starts.
                if (activity.mode == MODE_BIND_BANK) {
                    activity. requestBankInfo();
                }
                if (activity.mode == MODE_WITHDRAW_FEE) {
                    activity. requestWithdrawFee();
                }
                if (activity.mode == MODE_WITHDRAW_SUBMIT) {
                    activity. requestWithdrawSubmit();
                }
            } else {
                // A null token ends the flow with only the loading dialog dismissed; no request is
                // retried.
                activity. progressHelper.dismissLoading();
            }
        }
    }
}
