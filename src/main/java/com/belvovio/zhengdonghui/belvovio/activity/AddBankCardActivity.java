/*
 * Collects a new bank card for the user and then, depending on which screen opened it, either
 * hands the saved card back or carries on into a payment certification. onCreate reads the pay
 * info and the caller name from the intent and fills the name and ID fields. It also requests the
 * bank list, whose first entry becomes the default selection. The static handlers each cast
 * msg.obj to one response type and start the next step: after a successful add, an
 * AccountPayActivity caller gets the card back, while the two extract callers reuse a saved token
 * or fetch a new one, then request certification parameters that become a PayOrder for
 * MobileSecurePayer.payAuth. The step field tells the token handler which request to send once a
 * token arrives.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.api.ApiService;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.bean.AddBankCardResult;
import com.belvovio.zhengdonghui.belvovio.bean.Bank;
import com.belvovio.zhengdonghui.belvovio.bean.BankResult;
import com.belvovio.zhengdonghui.belvovio.new_object.NewCityBean;
import com.belvovio.zhengdonghui.belvovio.new_object.NewDistrictBean;
import com.belvovio.zhengdonghui.belvovio.bean.PayCertification;
import com.belvovio.zhengdonghui.belvovio.bean.PayCertificationResult;
import com.belvovio.zhengdonghui.belvovio.bean.PayInfoData;
import com.belvovio.zhengdonghui.belvovio.new_object.NewProvinceBean;
import com.belvovio.zhengdonghui.belvovio.bean.UserBankCard;
import com.belvovio.zhengdonghui.belvovio.lib.TokenPreferences;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth_Token;
import com.belvovio.zhengdonghui.belvovio.wheelview.WheelView;
import com.belvovio.zhengdonghui.belvovio.wheelview.adapters.BaseWheelAdapter;
import com.belvovio.zhengdonghui.belvovio.yintongutils.BaseHelper;
import com.belvovio.zhengdonghui.belvovio.yintongutils.MobileSecurePayer;
import com.belvovio.zhengdonghui.belvovio.yintongutils.PayOrder;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.lang.ref.WeakReference;
import java.util.List;

public class AddBankCardActivity extends AppCompatActivity {

    /**
     * Values for step, which OauthHandler reads when a token arrives: STEP_OAUTH leads to
     * requestPayAuth and STEP_BIND leads to requestPayInfo.
     */
    private static final int STEP_OAUTH = 1;
    private static final int STEP_BIND = 2;
    /**
     * Request code matched in onActivityResult; a RESULT_OK reply with this code must carry the
     * province, city and district extras.
     */
    static final int REQUEST_REGION = 1;
    /**
     * Starts as STEP_OAUTH, and only AddCardHandler switches it to STEP_BIND, when the saved token
     * is close to expiry; nothing in this class sets it back.
     */
    int step = STEP_OAUTH;
    String username;
    String deviceId;

    CertCountdownTimer certCountdown;
    OauthHandler oauthHandler = new OauthHandler(this);

    /**
     * Caller name from the "from" extra; it must be present, since onCreate and AddCardHandler
     * call equals on it.
     */
    String fromActivity;
    DialogHelper dialogHelper;
    private TextView titleText;
    private ImageButton backButton;
    private ImageButton rightButton;
    private Button nextButton;
    private TextView regionText;
    TextView bankNameText;
    private Button bankSelectButton;
    EditText cardNumberEdit;

    private TextView usernameText;
    private TextView idCardText;
    EditText bankPhoneEdit;
    EditText validateCodeEdit;
    private Button submitButton;
    private LinearLayout certInfoLayout;

    /**
     * Filled by BankListHandler; showBankPopup hands it to the wheel adapter, so it must be loaded
     * before the popup is first shown.
     */
    List<Bank> bankList;

    PopupWindow bankPopup;
    private View popupView;
    WheelView bankWheel;
    private Button popupConfirmButton;
    /**
     * Set by PayCertHandler just before buildPayOrder reads it.
     */
    private PayCertification payCertification;
    PayInfoData payInfo;
    Oauth_Token oauthToken;

    /**
     * Passed as the handler argument to MobileSecurePayer.payAuth in PayCertHandler.
     */
    private Handler payHandler = createHandler();
    PayCertHandler payCertHandler = new PayCertHandler(this);
    BankListHandler bankListHandler = new BankListHandler(this);
    AddCardHandler addCardHandler = new AddCardHandler(this);

    /**
     * Holds the saved access token: OauthHandler writes it, and AddCardHandler checks its expiry
     * and reads it back.
     */
    TokenPreferences bankCardStore;

    UserBankCard userBankCard;

    private Handler createHandler() {
        return new AddBankCardPayResultHandler(this);
    }

    private NewDistrictBean.DistrictBean district;
    NewProvinceBean.ProvinceBean province;
    NewCityBean.CityBean city;
    private RequestQueue requestQueue;

    /**
     * Set to the first bank whenever BankListHandler ends with a list.
     */
    Bank selectedBank;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bank_card);

        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.titlebar_normal_new);

        PushAgent.getInstance(this).onAppStart();

        titleText = (TextView) findViewById(R.id.title_name);
        rightButton = (ImageButton) findViewById(R.id.right_btn);
        nextButton = (Button) findViewById(R.id.add_bank_card_btn1);
        bankNameText = (TextView) findViewById(R.id.add_bank_card_txt2);
        bankSelectButton = (Button) findViewById(R.id.add_bank_card_btn2);
        regionText = (TextView) findViewById(R.id.add_bank_card_txt8);
        cardNumberEdit = (EditText) findViewById(R.id.add_bank_card_etxt1);
        usernameText = (TextView) findViewById(R.id.add_bank_card_username);
        idCardText = (TextView) findViewById(R.id.add_bank_card_id_card);
        bankPhoneEdit = (EditText) findViewById(R.id.add_bank_card_etxt4);
        validateCodeEdit = (EditText) findViewById(R.id.add_bank_card_etxt5);
        submitButton = (Button) findViewById(R.id.add_bank_card_btn3);
        certInfoLayout = (LinearLayout) findViewById(R.id.add_bank_card_cert_info);

        titleText.setText("新增银行卡");
        rightButton.setVisibility(View.GONE);
        backButton = (ImageButton) findViewById(R.id.back_btn);


        backButton.setOnClickListener(new AddBankCardCloseListener(this));

        dialogHelper = new DialogHelper();
        bankCardStore = new TokenPreferences();

        requestQueue = Volley.newRequestQueue(this);

        //intent数据交互
        Intent intent = getIntent();
        // payInfoData must be present, because its username, real name and ID card are trimmed
        // right below without a null check.
        payInfo = (PayInfoData) intent.getSerializableExtra("payInfoData");
        fromActivity = intent.getStringExtra("from");

        //初始化布局数据
        this.username = payInfo.getUsername().trim();
        this.deviceId = AppPrefs.getDeviceId(this);
        usernameText.setText(payInfo.getRealname().trim());
        idCardText.setText(payInfo.getIdcard().trim());

        // Only the two extract callers see the certification block; AccountPayActivity callers get
        // the card back directly in AddCardHandler.
        if (fromActivity.equals("BalanceExtractActivity") || fromActivity.equals("SalaryExtractActivity")) {
            certInfoLayout.setVisibility(View.VISIBLE);
        }


        // Shows a full-screen loading dialog; BankListHandler dismisses it on success, on an error
        // code and on a null result.
        loadBankCardInfo();
        nextButton.setOnClickListener(new AddBankCardHideKeyboardListener(this));
        bankSelectButton.setOnClickListener(new AddBankCardChooseProvinceListener(this));
        submitButton.setOnClickListener(new AddBankCardSubmitListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Copies each order field from payCertification one to one, except no_agree, which is fixed
     * here; payCertification must already be set, and PayCertHandler sets it just before calling
     * this.
     */
    private PayOrder buildPayOrder() {
        PayOrder order = new PayOrder();
        order.setBusi_partner(payCertification.getBusi_partner());
        order.setNo_order(payCertification.getNo_order());
        order.setDt_order(payCertification.getDt_order());
        order.setName_goods(payCertification.getName_goods());
        order.setNotify_url(payCertification.getNotify_url());
        order.setSign_type(payCertification.getSign_type());
        order.setValid_order(payCertification.getValid_order());
        order.setUser_id(payCertification.getUser_id());
        order.setId_no(payCertification.getId_no());
        order.setAcct_name(payCertification.getAcct_name());
        order.setMoney_order(payCertification.getMoney_order());
        order.setCard_no(payCertification.getCard_no());
        order.setNo_agree("");
        order.setRisk_item(payCertification.getRisk_item());
        order.setOid_partner(payCertification.getOid_partner());
        order.setSign(payCertification.getSign());
        return order;
    }

    /**
     * Fetches a fresh access token, and OauthHandler then uses step to pick the follow-up request;
     * as in the other request methods, an exception while building or queuing the request is only
     * printed.
     */
    final void requestCardBinding() {
        try {
            ApiService service = new ApiService();
            service.getAccessToken(requestQueue, new AddBankCardLoginCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the certification parameters that PayCertHandler turns into a PayOrder; in this
     * class it is called only after oauthToken has been loaded from bankCardStore or freshly
     * fetched.
     */
    private void requestPayInfo() {
        try {
            ApiService service = new ApiService();
            service.getChargeParameters(requestQueue, new AddBankCardPayCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void loadBankCardInfo() {
        dialogHelper.showFullScreenLoading(this);
        try {
            ApiService service = new ApiService();
            service.getBanks(requestQueue, new AddBankCardBankListCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends the add-card request; OauthHandler reaches it while step is still STEP_OAUTH.
     */
    final void requestPayAuth() {
        try {
            ApiService service = new ApiService();
            service.addBankCard(requestQueue, new AddBankCardSubmitCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    /**
     * The popup, wheel and adapter are built once and reused, so the wheel keeps the bankList it
     * received on the first call; it shows five rows and opens on index 1. The window is focusable
     * and outside-touchable and has a background drawable, so a touch outside closes it. It is
     * anchored to the bottom of the main layout, not to parent.
     */
    void showBankPopup(View parent) {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        if (bankPopup == null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            popupView = inflater.inflate(R.layout.simple_popupwindow_view, null);

            bankWheel = (WheelView) popupView.findViewById(R.id.simple_popupwindow_wheelview);

            popupConfirmButton = (Button) popupView.findViewById(R.id.simple_popupwindow_btn);

            bankWheel.setVisibleItems(5);
            bankWheel.setCurrentItem(1);
            BankWheelAdapter adapter = new BankWheelAdapter(this, bankList);
            bankWheel.setViewAdapter(adapter);

            bankPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        bankPopup.setFocusable(true);
        bankPopup.setOutsideTouchable(true);
        bankPopup.setBackgroundDrawable(new BitmapDrawable());

        bankPopup.showAtLocation((View) findViewById(R.id.add_bank_card_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        // Attached again on every show, replacing the previous listener.
        popupConfirmButton.setOnClickListener(new AddBankCardPickConfirmListener(this));
    }

    /**
     * Handles the add-card response: on code "0000" the returned card is kept. An
     * AccountPayActivity caller then gets it as the activity result and this screen finishes,
     * while either extract caller moves on to certification; any other code shows the server
     * message in a dialog.
     */
    static class AddCardHandler extends Handler {
        WeakReference<AddBankCardActivity> activityRef;

        AddCardHandler(AddBankCardActivity context) {
            activityRef = new WeakReference<AddBankCardActivity>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            AddBankCardActivity activity = activityRef.get();
            AddBankCardResult result = (AddBankCardResult) msg.obj;

            if (result != null) {
                if (result.getCode().equals("0000")) {
                    activity.userBankCard = result.getData();
                    if (activity.fromActivity.equals("AccountPayActivity")) {
                        activity.dialogHelper.dismissAnimDialog();
                        Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent();
                        intent.putExtra("userBankCard", activity.userBankCard);
                        activity.setResult(RESULT_OK, intent);
                        activity.finish();
                    }
                    if (activity.fromActivity.equals("BalanceExtractActivity")) {
                        // A token close to expiry is replaced first, and STEP_BIND makes
                        // OauthHandler call requestPayInfo after saving the new one; otherwise the
                        // stored token is reused directly.
                        if (activity.bankCardStore.isTokenExpiringSoon(activity)) {
                            activity.step = STEP_BIND;
                            activity.requestCardBinding();
                        } else {
                            //得到token 请求认证信息
                            activity.oauthToken = activity.bankCardStore.loadToken(activity);
                            activity.requestPayInfo();
                        }
                    }
                    // Same branching as the BalanceExtractActivity case above.
                    if (activity.fromActivity.equals("SalaryExtractActivity")) {
                        if (activity.bankCardStore.isTokenExpiringSoon(activity)) {
                            activity.step = STEP_BIND;
                            activity.requestCardBinding();
                        } else {
                            //得到token 请求认证信息
                            activity.oauthToken = activity.bankCardStore.loadToken(activity);
                            activity.requestPayInfo();
                        }
                    }
                } else {
                    activity.dialogHelper.dismissAnimDialog();
                    DialogHelper.showDialogMessage(activity, result.getMsg());
                }
            }
        }
    }

    /**
     * Handles the access-token response, treating a null result as a network failure. On "0000"
     * the token is stored in the field and in bankCardStore before step decides the next request.
     * The two step checks are separate ifs, but step holds one value, so only one request goes
     * out.
     */
    static class OauthHandler extends Handler {

        WeakReference<AddBankCardActivity> activityRef;

        OauthHandler(AddBankCardActivity context) {
            activityRef = new WeakReference<AddBankCardActivity>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            AddBankCardActivity context = activityRef.get();
            Oauth result = (Oauth) msg.obj;
            if (result == null) {
                context.dialogHelper.dismissAnimDialog();
                DialogHelper.showDialogMessage(context, "网络连接异常，请检查您的网络!");
                return;
            }
            if (result.getCode().equals("0000")) {
                context.oauthToken = result.getData();
                context.bankCardStore.saveToken(context, context.oauthToken);
                if (context.step == STEP_OAUTH) {
                    context.requestPayAuth();
                }
                if (context.step == STEP_BIND) {
                    context.requestPayInfo();
                }
            } else {
                context.dialogHelper.dismissAnimDialog();
                Toast.makeText(context, result.getMsg(), Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Turns the certification parameters into a PayOrder, serializes it with
     * BaseHelper.toJSONString and passes it to MobileSecurePayer.payAuth along with payHandler.
     * The loading dialog is dismissed before payAuth is called, and the returned flag is only
     * logged.
     */
    static class PayCertHandler extends Handler {
        WeakReference<AddBankCardActivity> activityRef;

        PayCertHandler(AddBankCardActivity context) {
            activityRef = new WeakReference<AddBankCardActivity>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            AddBankCardActivity activity = activityRef.get();
            PayCertificationResult result = (PayCertificationResult) msg.obj;
            if (result != null) {
                if (result.getCode().equals("0000")) {
                    activity.dialogHelper.dismissAnimDialog();
                    activity.payCertification = result.getData();
                    PayOrder order = activity.buildPayOrder();
                    String strReq = BaseHelper.toJSONString(order);
                    Log.i("hcyd", "payAuth request built");
                    MobileSecurePayer msp = new MobileSecurePayer();
                    boolean bRet = msp.payAuth(strReq, activity.payHandler, 1,
                            activity, false);
                    Log.i("hcyd", String.valueOf(bRet));
                } else {
                    activity.dialogHelper.dismissAnimDialog();
                    DialogHelper.showDialogMessage(activity, result.getMsg());
                }
            }
        }
    }

    /**
     * Stores the bank list and preselects its first entry. The preselection runs after every
     * outcome, so after a failed reload the earlier list stays and its first bank is selected
     * again.
     */
    static class BankListHandler extends Handler {

        WeakReference<AddBankCardActivity> activityRef;

        BankListHandler(AddBankCardActivity context) {
            activityRef = new WeakReference<AddBankCardActivity>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            AddBankCardActivity activity = activityRef.get();
            BankResult result = (BankResult) msg.obj;
            if (result != null) {
                if (result.getCode().equals("0000")) {
                    activity.dialogHelper.dismissAnimDialog();
                    activity.bankList = result.getData();
                } else {
                    activity.dialogHelper.dismissAnimDialog();
                    DialogHelper.showDialogMessage(activity, result.getMsg());
                }
            } else {
                activity.dialogHelper.dismissAnimDialog();
                DialogHelper.showDialogMessage(activity, "网络连接异常，请检查您的网络!");
            }
            if (activity.bankList != null) {
                // Reads index 0 directly, so a successful response must carry a non-empty list.
                activity.bankNameText.setText(activity.bankList.get(0).getBank_name());
                activity.selectedBank = activity.bankList.get(0);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only REQUEST_REGION is handled; other request codes and non-OK results leave the region
        // untouched.
        switch (requestCode) {
            case REQUEST_REGION:
                if (resultCode == RESULT_OK) {
                    province = (NewProvinceBean.ProvinceBean) data.getSerializableExtra("province");
                    city = (NewCityBean.CityBean) data.getSerializableExtra("city");
                    district = (NewDistrictBean.DistrictBean) data.getSerializableExtra("district");

                    refreshRegionText();
                }
        }
    }

    /**
     * For the four names listed, the province and its suffix are dropped, giving city + "市" +
     * district; every other province is written first, followed by "省". All three beans must be
     * non-null, as set by onActivityResult.
     */
    private void refreshRegionText() {
        if (province.getName().equals("北京") || province.getName().equals("天津") || province.getName().equals("上海") || province.getName().equals("重庆")) {
            regionText.setText(city.getName() + "市" + district.getName());
        } else {
            regionText.setText(province.getName() + "省" + city.getName() + "市" + district.getName());
        }
    }

    /**
     * Feeds the bank popup wheel from the given list, placing each bank name in R.id.bank_name of
     * bank_popupwindow_item.
     */
    private class BankWheelAdapter extends BaseWheelAdapter {

        private List<Bank> banks;

        protected BankWheelAdapter(Context context, List<Bank> banks) {
            super(context, R.layout.bank_popupwindow_item, 0);
            this.banks = banks;
            setItemTextResource(R.id.bank_name);
        }

        @Override
        public int getItemsCount() {
            return banks.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            return banks.get(index).getBank_name();
        }

        /**
         * Takes the row from the base adapter and sets its bank_name text colour to
         * account_pay_black on each call.
         */
        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            View convertView = super.getItem(index, cachedView, parent);
            TextView text = (TextView) convertView.findViewById(R.id.bank_name);
            text.setTextColor(AddBankCardActivity.this.getResources().getColor(R.color.account_pay_black));
            return convertView;
        }
    }

    /**
     * Only the first back key-down finishes the screen; repeat events from a held key go to the
     * default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Activity.onTouchEvent only receives touches that no view consumed, so tapping empty space
     * hides the soft keyboard of the focused view.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = getCurrentFocus();
        if (focus != null) {
            imm.hideSoftInputFromWindow(focus.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        return super.onTouchEvent(event);
    }

    /**
     * Only onFinish does any work, so the timer acts as a delay. When it ends, the user goes to
     * BalanceExtractActivity with payInfo, and both ExtractCertificationActivity.instance and this
     * screen are finished, so that instance must be non-null by then.
     */
    class CertCountdownTimer extends CountDownTimer {
        public CertCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            dialogHelper.dismissProgress();
            Intent intent = new Intent();
            intent.putExtra("payInfoData", payInfo);
            intent.setClass(AddBankCardActivity.this, BalanceExtractActivity.class);
            startActivity(intent);
            ExtractCertificationActivity.instance.finish();
            finish();
            Toast.makeText(AddBankCardActivity.this, "认证银行卡成功!", Toast.LENGTH_LONG).show();

        }

        @Override
        public void onTick(long millisUntilFinished) {

        }
    }
}
