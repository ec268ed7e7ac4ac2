/*
 * Runs the invest screen for one active debt. onCreate finds the views and wires the back and
 * confirm buttons. Each onResume rereads the "activeDebtDetail" and "user" intent extras and the
 * saved login password, then fills the debt texts. Three weakly referenced handlers carry the
 * request replies. TokenHandler stores a new token and then runs checkJoin or submitJoin, as
 * chosen by mode. A "0000" checkout result opens a confirmation popup. The submit handler shows a
 * success or failure dialog.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.Context;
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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.bean.ActiveDebtDetail;
import com.belvovio.zhengdonghui.belvovio.bean.ActiveInvestCheckoutResult;
import com.belvovio.zhengdonghui.belvovio.bean.User;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth_Token;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.lang.ref.WeakReference;

public class ActiveDebtInvestActivity extends AppCompatActivity {

    private TextView titleText, debtNameText,
            joinNeedText, accountMoneyText;
    private TextView investButton;
    private ImageButton backButton, rightButton;
    private Button confirmButton;
    private User user;
    private ActiveDebtInvestActivity activity;

    //获取传过来的详情
    ActiveDebtDetail debtDetail = null;
    //当前登录用户名
    String userName = "";
    /**
     * Taken from debtDetail.getId() on every resume.
     */
    String debtId = "";
    /**
     * Read from AppPrefs on every resume and passed to SecurityPrompts by verifyIdentity.
     */
    String loginPwd;
    /**
     * Set only by TokenHandler after a "0000" reply, and saved to tokenStore at the same moment.
     */
    Oauth_Token token;
    private com.android.volley.RequestQueue requestQueue;
    com.belvovio.zhengdonghui.belvovio.api.DialogHelper dialogHelper;
    private View popupView;
    PopupWindow popupWindow;
    com.belvovio.zhengdonghui.belvovio.lib.TokenPreferences tokenStore;
    //获取令牌后要执行的请求
    int mode = MODE_SUBMIT;
    /**
     * TokenHandler tests mode against these two values after a token arrives: MODE_SUBMIT leads to
     * submitJoin and MODE_CHECK to checkJoin. Any other value runs neither.
     */
    private final static int MODE_SUBMIT = 1;
    private final static int MODE_CHECK = 2;
    EditText amountEdit;

    /**
     * Built during field initialisation, before onCreate. Each handler holds the activity only
     * through a WeakReference, so a queued message does not keep a finished screen alive.
     */
    TokenHandler tokenHandler = new TokenHandler(this);
    ActiveDebtInvestCheckoutHandler checkoutHandler = new ActiveDebtInvestCheckoutHandler(this);
    ActiveDebtInvestSubmitHandler submitHandler = new ActiveDebtInvestSubmitHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_active_debt_invest);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.titlebar_normal_new);


        PushAgent.getInstance(this).onAppStart();

        titleText = (TextView) findViewById(R.id.title_name);
        rightButton = (ImageButton)findViewById(R.id.right_btn);
        investButton = (TextView) findViewById(R.id.active_debt_invest_btn2);
        confirmButton = (Button) findViewById(R.id.active_debt_invest_btn4);
        titleText.setText("我要投标");
        rightButton.setVisibility(View.GONE);
        backButton = (ImageButton)findViewById(R.id.back_btn);
        debtNameText = (TextView) findViewById(R.id.active_debt_invest_txt1);
        joinNeedText = (TextView) findViewById(R.id.active_debt_invest_txt2);
        accountMoneyText = (TextView) findViewById(R.id.active_debt_invest_txt3);
        amountEdit = (EditText) findViewById(R.id.active_debt_invest_edit1);


        // The back button and the confirm button each get a listener built with this activity, so
        // those listeners can reach its package-level methods.
        backButton.setOnClickListener(new ActiveDebtInvestCloseListener(this));
        confirmButton.setOnClickListener(new ActiveDebtInvestSubmitListener(this));


    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Helpers are rebuilt, and the intent is reread, on every resume. The request queue is
        // created once.
        dialogHelper = new com.belvovio.zhengdonghui.belvovio.api.DialogHelper();
        if (requestQueue == null) requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(this);
        Intent intent = getIntent();
        tokenStore = new com.belvovio.zhengdonghui.belvovio.lib.TokenPreferences();
        debtDetail = (ActiveDebtDetail) intent.getSerializableExtra("activeDebtDetail");
        user = (User) intent.getSerializableExtra("user");
        // The "user" extra has to be present here, because getUsername is called on it at once.
        userName = user.getUsername();
        loginPwd = com.belvovio.zhengdonghui.belvovio.api.AppPrefs.getLoginPassword(this);
        // debtId is read from the detail at this point, so the "activeDebtDetail" extra has to be
        // present before bindDebtInfo runs.
        debtId = debtDetail.getId();
        bindDebtInfo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    final void requestAccessToken(){
        try {
            // Any exception raised while building the token request is only printed, and whatever
            // dialog is showing stays up.
            new com.belvovio.zhengdonghui.belvovio.api.ApiService().getAccessToken(requestQueue, new ActiveDebtInvestLoginCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void checkJoin(){
        // The full-screen loading shown here is dismissed by ActiveDebtInvestCheckoutHandler in
        // each of its three branches.
        dialogHelper.showFullScreenLoading(this);
        try {
            new com.belvovio.zhengdonghui.belvovio.api.ApiService().checkDebtJoin(requestQueue, new ActiveDebtInvestCheckoutCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void submitJoin(){
        // The invest progress is anchored on the main layout. ActiveDebtInvestSubmitHandler
        // follows it with a success or failure dialog.
        dialogHelper.showInvestProgress(this, findViewById(R.id.active_debt_invest_main));
        try {
            new com.belvovio.zhengdonghui.belvovio.api.ApiService().doDebtJoin(requestQueue, new ActiveDebtInvestCheckoutStateCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The popup view and its debt texts are filled only on the first call. The typed amount is
     * reread from amountEdit on every call.
     */
    private void showCheckoutPopup() {
        // The popup is built lazily, so the debt name, money, rate and back type are fixed from
        // the debtDetail that was current on the first call.
        if (popupWindow == null) {
            LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            popupView = layoutInflater.inflate(R.layout.popupwindow_active_invest_checkout, null);
            Button confirmBtn = (Button) popupView.findViewById(R.id.checkout_btn1);
            ImageButton closeBtn = (ImageButton) popupView.findViewById(R.id.checkout_btn2);
            TextView nameText = (TextView) popupView.findViewById(R.id.checkout_txt1);
            TextView moneyText = (TextView) popupView.findViewById(R.id.checkout_txt4);
            TextView rateText = (TextView) popupView.findViewById(R.id.checkout_txt6);
            TextView backTypeText = (TextView) popupView.findViewById(R.id.checkout_txt8);
            TextView amountText = (TextView) popupView.findViewById(R.id.checkout_txt10);
            nameText.setText(debtDetail.getDebt_name());
            moneyText.setText("￥" + debtDetail.getDebt_money());
            rateText.setText(debtDetail.getDebt_interest_rate() + "%");
            backTypeText.setText(debtDetail.getBack_type());
            amountText.setText(amountEdit.getText().toString().trim() + "元");
            confirmBtn.setOnClickListener(new ActiveDebtInvestLoginClickListener(this));
            closeBtn.setOnClickListener(new ActiveDebtInvestDismissListener(this));
            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        ((TextView) popupView.findViewById(R.id.checkout_txt10)).setText(amountEdit.getText().toString().trim() + "元");
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // The popup is made focusable and outside-touchable, with a background drawable set, so
        // that touches outside it can reach the window.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int xpos = windowManager.getDefaultDisplay().getWidth() / 2
                - popupWindow.getWidth() / 2;
        // The popup is centred over the main layout with zero offsets. It fills the parent,
        // because it was built with MATCH_PARENT in both directions.
        popupWindow.showAtLocation((View) findViewById(R.id.active_debt_invest_main), Gravity.CENTER, 0, 0);
    }

    private void bindDebtInfo(){
        // With a null detail, the texts keep their layout values and the invest text gets no click
        // listener.
        if (debtDetail != null){
            debtNameText.setText(debtDetail.getDebt_name());
            joinNeedText.setText("￥" + debtDetail.getJoin_need());
            // For example, a join_min of "100" gives the hint "100元起投".
            amountEdit.setHint(debtDetail.getJoin_min() + "元起投");
            accountMoneyText.setText("￥" + debtDetail.getAccount_money());
            investButton.setOnClickListener(new ActiveDebtInvestAutoFillListener(this));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press (repeat count 0) finishes the activity. Auto-repeated presses
        // and other keys go to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns whatever SecurityPrompts decides, given the user name, loginPwd and the saved user's
     * cellphone.
     */
    final boolean verifyIdentity() {
        return com.belvovio.zhengdonghui.belvovio.api.security.SecurityPrompts.promptIdentification(
                activity, userName, loginPwd, com.belvovio.zhengdonghui.belvovio.api.AppPrefs.getSavedUser(activity).getCellphone());
    }

    /**
     * Receives the token reply as an Oauth object in msg.obj and decides whether the pending
     * request can proceed.
     */
    final static class TokenHandler extends Handler {
        WeakReference<ActiveDebtInvestActivity> activityRef;

        TokenHandler(ActiveDebtInvestActivity activity) {
            activityRef = new WeakReference<ActiveDebtInvestActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final ActiveDebtInvestActivity activity = activityRef.get();
            Oauth oauth = (Oauth) msg.obj;

            // A null reply means nothing could be read. The loading dialog is dismissed and a
            // network error message is shown.
            if(oauth == null){
                activity.dialogHelper.dismissAnimDialog();
                com.belvovio.zhengdonghui.belvovio.api.DialogHelper.showDialogMessage(activity, "网络连接异常，请检查您的网络!");
                return;
            }

            // "0000" is the success code that every handler here tests for.
            if (oauth.getCode().equals("0000")) {
                activity.token = oauth.getData();
                activity.tokenStore.saveToken(activity, activity.token);
                if (activity.mode == MODE_SUBMIT) activity.submitJoin();
                if (activity.mode == MODE_CHECK) activity.checkJoin();
            } else {
                activity.dialogHelper.dismissAnimDialog();
                Toast.makeText(activity, oauth.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Dismisses the full-screen loading in every branch. Only a "0000" checkout result opens the
     * confirmation popup. Any other code is logged and shown in a dialog.
     */
    final static class ActiveDebtInvestCheckoutHandler extends Handler {
        WeakReference<ActiveDebtInvestActivity> activityRef;

        ActiveDebtInvestCheckoutHandler(ActiveDebtInvestActivity activity){
            activityRef = new WeakReference<ActiveDebtInvestActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final ActiveDebtInvestActivity activity = activityRef.get();
            ActiveInvestCheckoutResult result = (ActiveInvestCheckoutResult) msg.obj;
            if(result != null){
                if(!result.getCode().equals("0000")){
                    activity.dialogHelper.dismissAnimDialog();
                    com.belvovio.zhengdonghui.belvovio.api.DebugLog.e("active debt activity:" + result.getMsg());
                    com.belvovio.zhengdonghui.belvovio.api.DialogHelper.showDialogMessage(activity, result.getMsg());
                }else{
                    activity.dialogHelper.dismissAnimDialog();
                    activity.showCheckoutPopup();
                }
            }else{
                activity.dialogHelper.dismissAnimDialog();
                com.belvovio.zhengdonghui.belvovio.api.DialogHelper.showDialogMessage(activity, "网络连接异常，请检查您的网络!");
            }
        }
    }

    /**
     * Turns the submit result into a success dialog on "0000". Otherwise it shows a failure dialog
     * with the server message, or with a network error when msg.obj is null.
     */
    final static class ActiveDebtInvestSubmitHandler extends Handler{
        WeakReference<ActiveDebtInvestActivity> activityRef;
        ActiveDebtInvestSubmitHandler(ActiveDebtInvestActivity activity){
            activityRef = new WeakReference<ActiveDebtInvestActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final ActiveDebtInvestActivity activity = activityRef.get();
            ActiveInvestCheckoutResult result = (ActiveInvestCheckoutResult) msg.obj;
            if(result != null){
                if(result.getCode().equals("0000")){
                    // The success dialog is given a new InvestRecordActivity, the current user
                    // name and the type "debt".
                    activity.dialogHelper.showInvestSuccess(activity, new InvestRecordActivity(), "投标成功！", activity.userName, "debt");
                }else{
                    activity.dialogHelper.showInvestFailed(result.getMsg());
                }
            }else{
                activity.dialogHelper.showInvestFailed("网络连接异常，请检查您的网络!");
            }
        }
    }
}
