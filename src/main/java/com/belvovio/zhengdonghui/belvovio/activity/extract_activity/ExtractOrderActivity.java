/*
 * Shows a withdrawal order for the amount and bank card passed in the intent, loads the fee and
 * the amount that arrives, and submits the withdrawal after the user types a payment password.
 * Network calls go through ApiClient with callbacks that post to two static handlers. tokenHandler
 * saves a refreshed token and resumes whatever pendingAction names, and resultHandler fills the
 * fee fields (what 0) or opens the success screen (what 1). Each call first checks the token; if
 * it expires soon, the call waits until a new token arrives. loader's progress dialog is shown
 * before each chain and closed by the handlers.
 */
package com.belvovio.zhengdonghui.belvovio.activity.extract_activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.activity.FindPasswordFirstActivity;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.lib.PasswordKeyboardDialog;
import com.belvovio.zhengdonghui.belvovio.lib.TokenPreferences;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth_Token;
import com.belvovio.zhengdonghui.belvovio.new_object.NewBankDataBean;
import com.belvovio.zhengdonghui.belvovio.new_object.NewExtractWithBean;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.lang.ref.WeakReference;

/**
 * 提现订单
 */
public class ExtractOrderActivity extends AppCompatActivity implements  PasswordKeyboardDialog.KeyboardCallback {

    private TextView titleText;

    private ImageButton rightButton;
    private ImageButton backButton;

    private TextView moneyText;            //提现金额
    private TextView bankNumberText;       //银行卡尾号
    private ImageView bankImage;           //银行图标
    private TextView bankNameText;         //银行名称
    private TextView totalMoneyText;       //总额
    private TextView feeText;              //手续费
    private TextView realMoneyText;        //到账金额
    private Button commitButton;           //提交

    private RequestQueue requestQueue;
    private TokenPreferences userSession;
    /**
     * Records which request to resume after a token refresh. It is set just before loadToken, so
     * only the most recent deferred request is resumed.
     */
    private int pendingAction = REQUEST_FEE;
    private static final int REQUEST_FEE = 1;   //刷新token后重新获取手续费
    private static final int REQUEST_SUBMIT = 2;   //刷新token后重新提交提现

    /**
     * Kept between shows and reset to null in onDismiss, so showPasswordDialog builds a new dialog
     * after each dismissal.
     */
    private PasswordKeyboardDialog dialog;

    ExtractOrderTokenHandler tokenHandler = new ExtractOrderTokenHandler(this);
    ExtractOrderResultHandler resultHandler = new ExtractOrderResultHandler(this);

    DialogHelper loader;
    String money;
    NewBankDataBean bankData;
    /**
     * Set in onConfirm and kept, so a submission that waits for a token refresh can still use it.
     */
    private String payPassword;


    /**
     * Static, with a weak reference, so a pending message does not keep a finished activity alive;
     * messages that arrive after the activity is collected are dropped.
     */
    static class ExtractOrderTokenHandler extends Handler {
        WeakReference<ExtractOrderActivity> activityRef;
        ExtractOrderTokenHandler(ExtractOrderActivity activity)
        {
            activityRef = new WeakReference<ExtractOrderActivity>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            ExtractOrderActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            Oauth_Token result = (Oauth_Token) msg.obj;

            // A null token ends the chain: the progress dialog is closed and neither request is
            // retried.
            if (result != null) {
                // save token
                activity.userSession.saveToken(activity, result);

                // continue pending request
                if (activity.pendingAction == REQUEST_FEE) {
                    // Resumes the fee request deferred in onCreate; for example, an expiring token
                    // at startup sets REQUEST_FEE, so the new token's arrival leads here.
                    activity.loadBankCard();
                }
                // This is a separate if, but pendingAction holds a single value, so only one of
                // the two requests resumes; the password is the one saved in onConfirm.
                if (activity.pendingAction == REQUEST_SUBMIT) {    //提现
                    activity.submitExtract(activity.payPassword);
                }
            } else {
                activity.loader.dismissProgress();
            }

        }
    }

    //提交提现结果
    static  class ExtractOrderResultHandler extends Handler {
        WeakReference<ExtractOrderActivity> activityRef;
        ExtractOrderResultHandler(ExtractOrderActivity activity)
        {
            activityRef = new WeakReference<ExtractOrderActivity>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            ExtractOrderActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.loader.dismissProgress();
            // The progress dialog is closed for every message first. Then what selects the payload
            // type: 0 carries a NewExtractWithBean fee calculation, 1 carries a raw response
            // string for a finished withdrawal, and other values are ignored.
            switch (msg.what)
            {
                case 0 :
                {
                    NewExtractWithBean extractBean = (NewExtractWithBean) msg.obj;
                    if(extractBean != null){
                        activity.feeText.setText("￥"+extractBean.getWithdraw_fee());     //手续费
                        activity.realMoneyText.setText("￥"+extractBean.getWithdraw_money()); //到账金额
                    }
                }
                break;
                case 1 :
                {
                    String response = (String) msg.obj;
                    DebugLog.log(response);
                    Intent intent = new Intent();             //提现成功，跳转
                    intent.putExtra("money",activity.money);
                    intent.setClass(activity, ExtractOrderSuccessActivity.class);
                    activity.startActivity(intent);
                    // The order screen is finished once the success screen starts, so the order
                    // cannot be submitted again from it.
                    activity.finish();
                }break;
                default: break;
            }
        }

    }



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extract_order);

        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.titlebar_normal_new);
        PushAgent.getInstance(ExtractOrderActivity.this).onAppStart();

        titleText = (TextView) findViewById(R.id.title_name);
        rightButton = (ImageButton) findViewById(R.id.right_btn);
        backButton = (ImageButton) findViewById(R.id.back_btn);
        titleText.setText("提现订单");
        rightButton.setVisibility(View.GONE);

        backButton.setOnClickListener(new ExtractOrderBackListener(this));

        loader = new DialogHelper();
        Intent intent = getIntent();
        money = intent.getStringExtra("money");
        // money and bank come from the caller's intent, and initViews reads both; money must be
        // non-null for the equals check there.
        bankData = (NewBankDataBean) intent.getSerializableExtra("bank");

        Log.i("tag",bankData.getBank_name()+bankData.getImg_url());
        requestQueue = Volley.newRequestQueue(this);
        userSession = new TokenPreferences();

        initViews();

        // The progress dialog goes up before the first request and is closed by whichever handler
        // receives the outcome.
        loader.showProgress(ExtractOrderActivity.this);
        // Fee loading waits for a token refresh when the saved token is about to expire; otherwise
        // it starts at once.
        if (userSession.isTokenExpiringSoon(this)) {
            pendingAction = REQUEST_FEE;
            loadToken();
        } else {
            loadBankCard();
        }
    }

    public void initViews(){
        moneyText = (TextView) findViewById(R.id.extract_txtMoney);
        bankNumberText = (TextView) findViewById(R.id.extract_bankNames);
        bankImage = (ImageView) findViewById(R.id.extract_img);
        bankNameText = (TextView) findViewById(R.id.extract_bank);
        totalMoneyText = (TextView) findViewById(R.id.extract_moneyAll);
        feeText = (TextView) findViewById(R.id.extract_moneyFei);
        realMoneyText = (TextView) findViewById(R.id.extract_moneyReal);
        commitButton = (Button) findViewById(R.id.extract_commit);

        //设置数据显示
        if(!money.equals("")){
            // The amount and the total show the same value with a yuan sign; when money is an
            // empty string, both keep their layout text.
            moneyText.setText("￥"+money);
            totalMoneyText.setText("￥"+money);
        }

        if(bankData != null){
            bankNameText.setText(bankData.getBank_name());  //银行名称
            String num = bankData.getBank_num();
            // The card label is the bank name plus the last four characters of the card number;
            // for example, number 6222000012345678 shows 5678. A number shorter than four
            // characters makes substring throw.
            bankNumberText.setText(bankData.getBank_name()+"(尾号"+num.substring(num.length()-4,num.length())+")");
            ImageLoader.getInstance().displayImage(bankData.getImg_url(),bankImage);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("提现订单");
        MobclickAgent.onResume(this);

        // The commit listener is set again on every resume, replacing the previous one, and each
        // tap opens the password keyboard.
        commitButton.setOnClickListener(new ExtractOrderDialogListener(ExtractOrderActivity.this));

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("提现订单");
        MobclickAgent.onPause(this);
    }


    //加载token
    private void loadToken() {
        // Exceptions thrown while starting the request are caught and printed; the result comes
        // back through ExtractOrderTokenCallback.
        try {
            new ApiClient().accessToken(this, this.requestQueue, new ExtractOrderTokenCallback(this));
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**获取提现手续费
     * 获取催提现计算接口
     */
    public void loadBankCard() {
        try {
            new ApiClient().checkWithdraw(this, this.requestQueue, new ExtractOrderCallback(this));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //确定提现
    public void submitExtract(String password) {
        try {
            new ApiClient().withdraw(this, this.requestQueue, new ExtractMessageCallback(this, password));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**显示密码键盘*/
    final void showPasswordDialog(){
        // Reuses an existing dialog, or else builds one with this activity as its
        // KeyboardCallback; the int argument 1 is passed through as is.
        if(dialog == null){
            dialog = new PasswordKeyboardDialog(ExtractOrderActivity.this, 1,this);
            dialog.show();
        }else{
            dialog.show();
        }
    }

    @Override
    public void onConfirm(String pwd) {
        payPassword = pwd;
        loader.showProgress(ExtractOrderActivity.this);
        // Same token check as in onCreate, but it marks REQUEST_SUBMIT, so the refreshed token
        // triggers submitExtract instead of the fee request.
        if (userSession.isTokenExpiringSoon(this)) {
            pendingAction = REQUEST_SUBMIT;
            loadToken();
        } else {
            submitExtract(payPassword);
        }
    }

    @Override
    public void onClear() {
        //找回支付密码
        Intent intents = new Intent();
        // Opens the password recovery flow with ctl set to pay, the same ctl value the
        // pay-password request sends.
        intents.putExtra("ctl","pay");
        intents.setClass(ExtractOrderActivity.this, FindPasswordFirstActivity.class);
        startActivity(intents);
    }

    @Override
    public void onDismiss() {
        // Clears the typed digits before dropping the reference, so showPasswordDialog builds a
        // new dialog next time; this line expects dialog to still be non-null when onDismiss runs.
        dialog.clearInput();
        dialog = null;
    }
}
