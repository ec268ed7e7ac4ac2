/*
 * Runs the checkout screen for investing in a fixed-term debt listing, using the user and listing
 * passed in the launching Intent. onResume reloads those extras, sets up helpers and a fresh
 * Volley queue, and fills the detail views. requestCheckout first asks ApiService for an access
 * token. OauthHandler saves a successful token and then calls requestConfirm or
 * requestInvestByType, depending on requestType. CheckoutHandler stores the returned checkoutData
 * and opens the full-screen summary popup, and ConfirmHandler shows a red-pack share dialog or an
 * invest-success dialog. Any selected coupon, held in the coupon field, changes both the label and
 * the payable amount in that popup.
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.api.ApiService;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.api.security.SecurityPrompts;
import com.belvovio.zhengdonghui.belvovio.bean.FixedDebtDetail;
import com.belvovio.zhengdonghui.belvovio.bean.FixedInvestCheckoutData;
import com.belvovio.zhengdonghui.belvovio.bean.FixedInvestCheckoutResult;
import com.belvovio.zhengdonghui.belvovio.bean.FixedInvestConfirm;
import com.belvovio.zhengdonghui.belvovio.bean.FixedInvestConfirmResult;
import com.belvovio.zhengdonghui.belvovio.bean.RedPack;
import com.belvovio.zhengdonghui.belvovio.bean.User;
import com.belvovio.zhengdonghui.belvovio.lib.TokenPreferences;
import com.belvovio.zhengdonghui.belvovio.new_bean.CurrentCoupon;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth_Token;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.UMServiceFactory;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;

public class FixedDebtInvestActivity extends AppCompatActivity {
    String username;
    private FixedDebtInvestActivity activityRef;
    private User user;
    private TextView titleView;
    private ImageButton backButton;
    private RequestQueue volleyQueue;
    private TextView txt1;
    private TextView txt2;
    private TextView txt3;
    private TextView txt5;
    private TextView txtInvest;
    private ImageButton rightButton;
    private Button btn1;
    private Button btn2;
    private ImageButton btn3;
    EditText edit1;
    EditText edit2;
    EditText edit3;
    private RelativeLayout lockArea;
    private LinearLayout lockAreaLine;
    /**
     * Filled from the "fixedDebtDetail" Intent extra on every onResume; refreshDetailView does
     * nothing while it is null.
     */
    FixedDebtDetail fixedDebtDetail = null;
    static final int REQUEST_COUPON = 1;
    /**
     * Coupon returned by the REQUEST_COUPON activity result; null means no coupon, and the
     * checkout popup then charges the full amount.
     */
    CurrentCoupon coupon = null;
    private View checkoutView;
    PopupWindow checkoutPopup;
    /**
     * Set by CheckoutHandler from a "0000" response; showCheckoutPopup reads its money and
     * interest strings and needs it to be non-null.
     */
    private FixedInvestCheckoutData checkoutData = null;
    DialogHelper dialogHelper;
    TokenPreferences tokenStore;
    final UMSocialService shareService = UMServiceFactory
            .getUMSocialService("com.umeng.share");

    /**
     * Read only by OauthHandler after a "0000" token response: TYPE_DEBT_ONE leads to
     * requestConfirm and TYPE_DEBT_TWO to requestInvestByType.
     */
    int requestType = 1;     // Request sent after a successful token refresh: 1 or 2
    private static final int TYPE_DEBT_ONE = 1;
    private static final int TYPE_DEBT_TWO = 2;
    Oauth_Token oauthToken;
    /**
     * The three handlers hold this activity through WeakReference, so a pending message does not
     * keep a finished activity alive.
     */
    OauthHandler oauthHandler = new OauthHandler(this);
    String loginPassword;
    String borrowId;
    ConfirmHandler confirmHandler = new ConfirmHandler(this);
    CheckoutHandler checkoutHandler = new CheckoutHandler(this);
    private RedPack redPack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The pointer to this activity is kept for checkAuthorized, which passes it to
        // SecurityPrompts.
        activityRef = this;
        setContentView(R.layout.activity_fixed_debt_invest);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.titlebar_normal_new);
        //开启推送并进行相关统计
        PushAgent.getInstance(this).onAppStart();
        titleView = (TextView) findViewById(R.id.title_name);
        rightButton = (ImageButton) findViewById(R.id.right_btn);
        txtInvest = (TextView) findViewById(R.id.fixed_debt_invest_btn2);
        btn2 = (Button) findViewById(R.id.fixed_debt_invest_btn4);
        btn1 = (Button) findViewById(R.id.fixed_debt_invest_btn1);
        titleView.setText("我要投标");
        // The right button stays hidden even though the next line gives it a drawable.
        rightButton.setVisibility(View.GONE);
        rightButton.setImageDrawable(getResources().getDrawable(R.drawable.debt_invest_btn1_selector));
        backButton = (ImageButton) findViewById(R.id.back_btn);
        txt1 = (TextView) findViewById(R.id.fixed_debt_invest_txt1);
        txt2 = (TextView) findViewById(R.id.fixed_debt_invest_txt2);
        txt3 = (TextView) findViewById(R.id.fixed_debt_invest_txt3);
        txt5 = (TextView) findViewById(R.id.fixed_debt_invest_txt5);
        edit1 = (EditText) findViewById(R.id.fixed_debt_invest_edit1);
        edit2 = (EditText) findViewById(R.id.fixed_debt_invest_edit2);
        edit3 = (EditText) findViewById(R.id.fixed_debt_invest_edit3);

        lockArea = (RelativeLayout) findViewById(R.id.dingxiang_area);
        lockAreaLine = (LinearLayout) findViewById(R.id.dingxiang_area_line);
        btn3 = (ImageButton) findViewById(R.id.fixed_debt_invest_btn3);
        backButton.setOnClickListener(new FixedDebtInvestCloseListener(this));
        btn2.setOnClickListener(new FixedDebtInvestPayClickListener(this));
        btn1.setOnClickListener(new FixedDebtInvestCouponClickListener(this));
        btn3.setOnClickListener(new FixedDebtInvestFindPasswordClickListener(this));
    }

    /**
     * Builds the checkout summary from checkoutData and coupon. The payable amount is the invest
     * money minus the coupon value, shown with two decimals. Example: money "1000" and coupon
     * money "50" gives 950, shown as "￥950.00".
     */
    private void showCheckoutPopup() {
        View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.popupwindow_fixed_invest_checkout, null);
        checkoutView = view;
        Button confirmButton = (Button) view.findViewById(R.id.checkout_btn1);
        ImageButton dismissButton = (ImageButton) checkoutView.findViewById(R.id.checkout_btn2);
        TextView tvCheckoutMoney = (TextView) checkoutView.findViewById(R.id.checkout_txt4);
        TextView tvCheckoutCoupon = (TextView) checkoutView.findViewById(R.id.checkout_txt7_money);
        TextView tvCheckoutInterest = (TextView) checkoutView.findViewById(R.id.checkout_txt8_money);
        TextView tvCheckoutInvestAmount = (TextView) checkoutView.findViewById(R.id.checkout_txt10_money);
        double calculateInvestAmount;
        String investAmount = checkoutData.getMoney();
        tvCheckoutMoney.setText("￥" + investAmount);

        if (coupon == null) {
            tvCheckoutCoupon.setText("￥0.00");
            calculateInvestAmount = Double.parseDouble(investAmount);
        } else {
            // The coupon is shown as its money string with ".00" added, so a coupon money of "50"
            // shows as "￥-50.00".
            tvCheckoutCoupon.setText("￥-" + coupon.getMoney() + ".00");
            // Both strings go through Double.parseDouble, so a non-numeric money or coupon value
            // throws NumberFormatException here.
            calculateInvestAmount = Double.parseDouble(investAmount) - Double.parseDouble(coupon.getMoney());
        }

        String interest = checkoutData.getInterest();
        tvCheckoutInterest.setText("￥" + interest);
        // "0.00" forces exactly two decimals and a leading zero: 0.5 becomes "0.50" and 950
        // becomes "950.00".
        DecimalFormat df = new DecimalFormat("######0.00");
        String formatCalculateInvestAmount = df.format(calculateInvestAmount);
        tvCheckoutInvestAmount.setText("￥" + formatCalculateInvestAmount);

        confirmButton.setOnClickListener(new FixedDebtInvestConfirmClickListener(this));
        dismissButton.setOnClickListener(new FixedDebtInvestDismissClickListener(this));
        // The popup covers the whole window.
        checkoutPopup = new PopupWindow(checkoutView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable plus a background drawable lets the popup take key events and be dismissed by
        // a touch outside it or by Back.
        checkoutPopup.setFocusable(true);
        checkoutPopup.setOutsideTouchable(true);
        checkoutPopup.setBackgroundDrawable(new BitmapDrawable());
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int offsetX = width / 2 - checkoutPopup.getWidth() / 2;
        // The popup is anchored to the main layout and centred with zero offset.
        checkoutPopup.showAtLocation((View) findViewById(R.id.fixed_debt_invest_main), Gravity.CENTER, 0, 0);
    }

    @Override
    protected void onResume() {
        // Setup runs here instead of in onCreate, so every resume builds new helpers and a new
        // Volley queue and reloads the Intent extras.
        super.onResume();
        MobclickAgent.onResume(this);
        dialogHelper = new DialogHelper();
        tokenStore = new TokenPreferences();
        volleyQueue = Volley.newRequestQueue(this);
        Intent intent = getIntent();
        user = (User) intent.getSerializableExtra("user");
        // The "user" extra is required: a missing extra makes getUsername fail on null.
        username = user.getUsername();
        loginPassword = AppPrefs.getLoginPassword(this);
        fixedDebtDetail = (FixedDebtDetail) intent.getSerializableExtra("fixedDebtDetail");
        borrowId = fixedDebtDetail.getBorrow_id();
        // The lock rows are shown only when getIslock is exactly "1"; any other value hides them.
        if (fixedDebtDetail.getIslock().equals("1")) {
            lockArea.setVisibility(View.VISIBLE);
            lockAreaLine.setVisibility(View.VISIBLE);
        } else {
            lockArea.setVisibility(View.GONE);
            lockAreaLine.setVisibility(View.GONE);
        }
        // Redraws the labels so that a coupon chosen earlier keeps its label after returning to
        // this screen.
        refreshDetailView();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_COUPON:
                // Results other than RESULT_OK leave the current coupon unchanged.
                if (resultCode != RESULT_OK) break;
                // A RESULT_OK reply without a "coupon" extra clears the coupon, while the label
                // keeps its old text.
                coupon = (CurrentCoupon) data.getSerializableExtra("coupon");
                if (coupon != null) {
                    txt5.setText(coupon.getMoney() + "元抵用券");
                }
                break;
        }
    }

    /**
     * Starts the flow with a token request instead of calling checkout directly. Any exception
     * thrown while building the request is only printed, so the caller gets no signal.
     */
    final void requestCheckout() {
        try {
            new ApiService().getAccessToken(volleyQueue, new FixedDebtInvestOauthCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the invest progress dialog over the main layout before the request. ConfirmHandler
     * either replaces it with a result dialog or dismisses it on a null response.
     */
    final void requestConfirm() {
        dialogHelper.showInvestProgress(this, findViewById(R.id.fixed_debt_invest_main));
        try {
            new ApiService().investMoney(volleyQueue, new FixedDebtInvestConfirmCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows full-screen loading, which CheckoutHandler dismisses on every outcome.
     */
    final void requestInvestByType() {
        dialogHelper.showFullScreenLoading(this);
        try {
            new ApiService().ajaxInvest(volleyQueue, new FixedDebtInvestCheckoutCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the name, the amounts needed and available, the minimum-investment hint and the coupon
     * label. The label shows the coupon count while no coupon is chosen and the chosen value
     * otherwise.
     */
    private void refreshDetailView() {
        if (fixedDebtDetail != null) {
            txt1.setText(fixedDebtDetail.getBorrow_name());
            txt2.setText("￥" + fixedDebtDetail.getNeed());
            txt3.setText("￥" + fixedDebtDetail.getAccount_money());
            edit1.setHint(fixedDebtDetail.getBorrow_min()+ "元起投");
            if (coupon == null) {
                txt5.setText("您有" + fixedDebtDetail.getCoupon_num() + "张抵用券");
            } else {
                txt5.setText(coupon.getMoney() + "元抵用券");
            }
            txtInvest.setOnClickListener(new FixedDebtInvestAutoFillClickListener(this));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first Back event finishes the screen. Repeated key-down events from a held key
        // go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Returns whatever SecurityPrompts.promptIdentification returns for the current username, the
     * saved login password and the saved user's cellphone.
     */
    final boolean checkAuthorized() {
        return SecurityPrompts.promptIdentification(
                this.activityRef, username, loginPassword,
                AppPrefs.getSavedUser(this.activityRef).getCellphone());
    }

    /**
     * Expects an Oauth object in msg.obj, where a null object means the network failed. Code
     * "0000" means success, and any other code shows the server message in a toast.
     */
    static class OauthHandler extends Handler {
        WeakReference<FixedDebtInvestActivity> activityRef;

        OauthHandler(FixedDebtInvestActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            FixedDebtInvestActivity activity = activityRef.get();
            Oauth oauth = (Oauth) msg.obj;
            if (oauth == null) {
                activity.dialogHelper.dismissAnimDialog();
                DialogHelper.showDialogMessage(
                        activity,
                        "网络连接异常，请检查您的网络!");
                return;
            }
            if (oauth.getCode().equals("0000")) {
                activity.oauthToken = oauth.getData();
                // The token is saved before the follow-up request is issued.
                activity.tokenStore.saveToken(activity, activity.oauthToken);
                // Two separate ifs are used. A requestType other than 1 or 2 saves the token but
                // sends no follow-up request and leaves the progress dialog open.
                if (activity.requestType == TYPE_DEBT_ONE) {
                    activity.requestConfirm();
                }
                if (activity.requestType == TYPE_DEBT_TWO) {
                    activity.requestInvestByType();
                }
            } else {
                activity.dialogHelper.dismissAnimDialog();
                Toast t = Toast.makeText(activity, oauth.getMsg(), Toast.LENGTH_SHORT);
                t.show();
            }
        }
    }

    /**
     * Expects a FixedInvestConfirmResult in msg.obj. On "0000" it chooses between the red-pack
     * share dialog and the success dialog; any other code shows the failure message.
     */
    static class ConfirmHandler extends Handler {
        WeakReference<FixedDebtInvestActivity> activityRef;

        ConfirmHandler(FixedDebtInvestActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            FixedDebtInvestActivity activity = activityRef.get();
            FixedInvestConfirmResult resp = (FixedInvestConfirmResult) msg.obj;
            if (resp != null) {
                if (resp.getCode().equals("0000")) {
                    FixedInvestConfirm data = resp.getData();
                    if (data != null) {
                        activity.redPack = data.getRedpack();
                        // The share dialog is shown only when a red pack exists and its status is
                        // "1". A missing red pack or any other status falls back to the plain
                        // success dialog, as does missing data.
                        if (activity.redPack != null && activity.redPack.getStatus().equals("1")) {

                            activity.dialogHelper.showPackShare(activity,
                                    activity.findViewById(R.id.fixed_debt_invest_main),
                                    activity.redPack, activity.shareService);
                        } else {
                            activity.dialogHelper.showInvestSuccess(activity,
                                    new InvestRecordActivity(), "投标成功!", activity.username,
                                    "invest");
                        }
                    } else {
                        activity.dialogHelper.showInvestSuccess(activity,
                                new InvestRecordActivity(), "投标成功!", activity.username, "invest");
                    }
                } else {
                    activity.dialogHelper.showInvestFailed(resp.getMsg());
                }
            } else {
                activity.dialogHelper.dismissAnimDialog();
                DialogHelper.showDialogMessage(
                        activity,
                        "网络连接异常，请检查您的网络!");
            }
        }
    }

    /**
     * Expects a FixedInvestCheckoutResult in msg.obj. The loading dialog is dismissed on every
     * path; the popup opens only on "0000" with non-null data.
     */
    static class CheckoutHandler extends Handler {
        WeakReference<FixedDebtInvestActivity> activityRef;

        CheckoutHandler(FixedDebtInvestActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            FixedDebtInvestActivity activity = this.activityRef.get();
            FixedInvestCheckoutResult legacy = (FixedInvestCheckoutResult) msg.obj;
            if (legacy != null) {
                if (legacy.getCode().equals("0000")) {
                    activity.dialogHelper.dismissAnimDialog();
                    activity.checkoutData = legacy.getData();
                    if (activity.checkoutData != null){
                        activity.showCheckoutPopup();
                    }
                } else {
                    activity.dialogHelper.dismissAnimDialog();
                    DialogHelper.showDialogMessage(activity, legacy.getMsg());
                    DebugLog.e("fixed debt activity:" + legacy.getMsg());
                }
            } else {
                activity.dialogHelper.dismissAnimDialog();
                DialogHelper.showDialogMessage(
                        activity,
                        "网络连接异常，请检查您的网络!");
            }
        }
    }
}
