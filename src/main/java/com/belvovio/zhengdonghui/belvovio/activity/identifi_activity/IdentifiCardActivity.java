/*
 * Runs the real-name and bank-card verification screen. onResume reads the stored ID state: if the
 * ID is already verified it fills in and locks the name and ID fields, fetching the ID number when
 * only the status is stored; otherwise it attaches the submit listener. Requests go out through
 * ApiClient with callback objects, and static Handler subclasses that hold the activity through
 * WeakReferences act on the results. nextStep tells TokenHandler which request to resume after it
 * saves a new OAuth token. To bind a card, IdentifyHandler passes the returned id to
 * requestPayAuth, then PayHandler turns a PayCertification into a PayOrder for MobileSecurePayer,
 * and the bank and place pickers report back through onActivityResult.
 */
package com.belvovio.zhengdonghui.belvovio.activity.identifi_activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.application.MyApp;
import com.belvovio.zhengdonghui.belvovio.bean.PayCertification;
import com.belvovio.zhengdonghui.belvovio.bean.User;
import com.belvovio.zhengdonghui.belvovio.lib.TokenPreferences;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth_Token;
import com.belvovio.zhengdonghui.belvovio.new_object.NewBankBean;
import com.belvovio.zhengdonghui.belvovio.new_object.NewCityBean;
import com.belvovio.zhengdonghui.belvovio.new_object.NewDistrictBean;
import com.belvovio.zhengdonghui.belvovio.new_object.NewIdCardBean;
import com.belvovio.zhengdonghui.belvovio.new_object.NewIdentifiBean;
import com.belvovio.zhengdonghui.belvovio.new_object.NewProvinceBean;
import com.belvovio.zhengdonghui.belvovio.yintongutils.BaseHelper;
import com.belvovio.zhengdonghui.belvovio.yintongutils.MobileSecurePayer;
import com.belvovio.zhengdonghui.belvovio.yintongutils.PayOrder;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.lang.ref.WeakReference;

public class IdentifiCardActivity extends AppCompatActivity {

    /**
     * The three step constants are the values nextStep can hold; each names the request
     * TokenHandler resumes once a new token is saved.
     */
    private final static int STEP_LOAD_ID_CARD = 1;

    private final static int STEP_CHECK_STATUS = 2;

    private final static int STEP_SUBMIT = 3;

    DialogHelper loadingDialog;

    TextView placeText;
    private Button viewButton;

    /**
     * The ID number read from preferences; on a successful bind, BindResultHandler saves it as a
     * verified record.
     */
    String idCard;

    TokenPreferences tokenManager;

    /**
     * The saved user's real name; BindResultHandler copies it back into the stored user on
     * success.
     */
    String realName;
    RechargeTimer countDownTimer;

    String inputName;

    String inputPhone;

    String inputCardNo;
    private Button nextButton;

    EditText bankPhoneInput;

    String inputBankName;
    private TextView rechargeMoney1;
    private TextView rechargeMoney2;
    private RequestQueue requestQueue;
    TextView commitButton;
    private RelativeLayout bankPlaceLayout;

    EditText nameInput;
    EditText idCardInput;
    private EditText bankNameInput;

    String inputCity;
    private LinearLayout certInfoLayout;
    EditText bankCardInput;
    private RelativeLayout bankLayout;
    private RelativeLayout layout;
    String inputRegion;
    /**
     * Request codes that onActivityResult checks to tell the place picker's result from the bank
     * picker's.
     */
    private final int requestProvince = 21;
    private final int requestBankCard = 22;
    /**
     * Starts at 1, which is STEP_LOAD_ID_CARD; onResume sets STEP_CHECK_STATUS before it requests
     * a token.
     */
    int nextStep = 1;
    private TextView bankText;
    String inputAddress;
    /**
     * Set from the bank picker's result; its name and authentication amount fill the bank label
     * and both amount views.
     */
    NewBankBean.BankBean selectedBank;
    NewProvinceBean.ProvinceBean province;


    TokenHandler tokenHandler = new TokenHandler(this);

    static class TokenHandler extends Handler {
        WeakReference<IdentifiCardActivity> activityRef;

        TokenHandler(IdentifiCardActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        /**
         * A non-null token is saved first, then only the branch that matches nextStep runs,
         * because nextStep holds one value at a time. A null token closes the progress dialog and
         * resumes nothing.
         */
        @Override
        public void handleMessage(Message message) {
            IdentifiCardActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            Oauth_Token oauth_token = (Oauth_Token) message.obj;
            if (oauth_token != null) {
                activity.tokenManager.saveToken(activity, oauth_token);

                if (activity.nextStep == STEP_LOAD_ID_CARD) {
                    activity.loadIdCard();
                }

                if (activity.nextStep == STEP_CHECK_STATUS) {
                    activity.checkIdStatus();
                }

                if (activity.nextStep == STEP_SUBMIT) {
                    // The agree argument is pendingCode as it stands now, not as it was when the
                    // token was requested.
                    activity.submitIdentify(activity.pendingCode);
                }
            } else {
                activity.loadingDialog.dismissProgress();
            }
        }
    }


    NewCityBean.CityBean city;
    String pendingCode;
    BindResultHandler bindResultHandler = new BindResultHandler(this);

    static class BindResultHandler extends Handler {
        WeakReference<IdentifiCardActivity> activityRef;

        BindResultHandler(IdentifiCardActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        /**
         * Any non-null string counts as success. It is shown as a toast, then the verified flag,
         * an ID record with status "1" and the real name are saved. The ID form is then locked the
         * same way onResume locks it for a verified user. A null result only shows the network
         * error dialog.
         */
        @Override
        public void handleMessage(Message msg) {
            IdentifiCardActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            String strResult = (String) msg.obj;

            activity.loadingDialog.dismissProgress();

            if (strResult != null) {
                Toast.makeText(activity, strResult, Toast.LENGTH_SHORT).show();
                MyApp.getInstance().setDebugMode(true);
                AppPrefs.setIdCardVerified(activity, true);
                // A new record with status "1" is what onResume checks next time to treat the ID
                // as verified.
                NewIdCardBean idCardBean = new NewIdCardBean();
                idCardBean.setId_status("1");
                idCardBean.setIdcard(activity.idCard);
                AppPrefs.saveIdCard(activity, idCardBean);
                // The stored user is read, given the real name and saved back, so its other fields
                // stay as they were.
                User user = AppPrefs.getSavedUser(activity);
                user.setRealname(activity.realName);
                AppPrefs.saveUser(user, activity);
                activity.commitButton.setEnabled(false);
                activity.nameInput.setEnabled(false);
                activity.idCardInput.setEnabled(false);
                activity.commitButton.setBackgroundResource(R.mipmap.identifi_ok);
                activity.viewButton.setVisibility(View.GONE);

                activity.certInfoLayout.setVisibility(View.VISIBLE);
            } else {
                DialogHelper.showDialogMessage(activity,
                        "网络连接异常，请检查您的网络!");
            }
        }
    }

    IdCardHandler idCardHandler = new IdCardHandler(this);

    static class IdCardHandler extends Handler {
        WeakReference<IdentifiCardActivity> activityRef;

        IdCardHandler(IdentifiCardActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        /**
         * The message object is used without a null check, so it must be a NewIdCardBean. It
         * replaces the stored ID record and its number is shown in the ID field.
         */
        @Override
        public void handleMessage(Message msg) {
            IdentifiCardActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            activity.loadingDialog.dismissProgress();
            NewIdCardBean idCardBean = (NewIdCardBean) msg.obj;
            AppPrefs.saveIdCard(activity, idCardBean);
            activity.idCardInput.setText(idCardBean.getIdcard());

        }
    }

    PayHandler payHandler = new PayHandler(this);

    /**
     * Copies the server-issued fields of payCertification into a new PayOrder one by one, with the
     * agreement number always set empty. payCertification starts as null, so this may only run
     * after PayHandler has stored a certification.
     */
    private PayOrder buildPayOrder() {
        PayOrder order = new PayOrder();
        order.setBusi_partner(payCertification.getBusi_partner());
        order.setNo_order(payCertification.getNo_order());
        order.setDt_order(payCertification.getDt_order());
        order.setName_goods(payCertification.getName_goods());
        order.setNotify_url(payCertification.getNotify_url());
        order.setSign_type(payCertification.getSign_type());
        Log.i("hcyd", "sign_type=" + payCertification.getSign_type());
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
        Log.i("hcyd", "sign=" + payCertification.getSign());

        return order;
    }

    static class PayHandler extends Handler {
        WeakReference<IdentifiCardActivity> activityRef;

        PayHandler(IdentifiCardActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        /**
         * Both branches close the progress dialog, but only a certification starts payment. It is
         * stored on the activity before buildPayOrder reads it, then turned into JSON and given to
         * payAuth, with payCallbackHandler as the handler argument.
         */
        @Override
        public void handleMessage(Message msg) {
            IdentifiCardActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            PayCertification payCertification = (PayCertification) msg.obj;
            if (payCertification != null) {
                activity.loadingDialog.dismissProgress();
                activity.payCertification = payCertification;
                String orderInfo = BaseHelper.toJSONString(activity.buildPayOrder());
                MobileSecurePayer msp = new MobileSecurePayer();
                msp.payAuth(orderInfo, activity.payCallbackHandler, 1, activity, false);
            } else {
                activity.loadingDialog.dismissProgress();
            }
        }
    }

    private PayCertification payCertification;

    /**
     * Built by a field initialiser, so PaymentResultHandler exists and holds this activity before
     * onCreate runs.
     */
    private Handler payCallbackHandler = createPayCallbackHandler();

    private NewDistrictBean.DistrictBean district;
    private TextView titleName;

    IdentifyHandler identifyHandler = new IdentifyHandler(this);
    private ImageButton backButton;
    private ImageButton rightButton;

    static class IdentifyHandler extends Handler {
        WeakReference<IdentifiCardActivity> activityRef;

        IdentifyHandler(IdentifiCardActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        /**
         * A non-null result continues the bind by requesting payment authorisation for its id and
         * leaves the progress dialog open for that request; a null result closes the dialog and
         * shows the network error.
         */
        @Override
        public void handleMessage(Message msg) {
            IdentifiCardActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            NewIdentifiBean newBankBean = (NewIdentifiBean) msg.obj;
            if (newBankBean != null) {
                activity.requestPayAuth(newBankBean.getId());
            } else {
                activity.loadingDialog.dismissProgress();
                DialogHelper.showDialogMessage(activity,
                        "网络连接异常，请检查您的网络!");
            }
        }
    }

    private Handler createPayCallbackHandler() {
        return new com.belvovio.zhengdonghui.belvovio.activity.identifi_activity.PaymentResultHandler(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identifi_card);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.titlebar_normal_new);
        PushAgent.getInstance(this).onAppStart();

        // 初始化资源
        titleName = (TextView) findViewById(R.id.title_name);
        rightButton = (ImageButton) findViewById(R.id.right_btn);
        backButton = (ImageButton) findViewById(R.id.back_btn);

        titleName.setText("认证信息");
        rightButton.setVisibility(View.GONE);

        backButton.setOnClickListener(new CancelClickListener(this));

        loadingDialog = new DialogHelper();

        requestQueue = Volley.newRequestQueue(getApplicationContext());

        tokenManager = new TokenPreferences();
        // No listeners are attached here; onResume attaches them, because the submit handler
        // depends on verification state read there.
        initViews();
    }

    /**
     * Only looks up views; onResume sets their visibility, state and listeners.
     */
    public void initViews() {
        nameInput = (EditText) findViewById(R.id.identifi_name);
        idCardInput = (EditText) findViewById(R.id.identifi_idcard);
        commitButton = (TextView) findViewById(R.id.identifi_commit);

        certInfoLayout = (LinearLayout) findViewById(R.id.add_bank_card_cert_info);
        bankLayout = (RelativeLayout) findViewById(R.id.identifi_bank);
        bankPlaceLayout = (RelativeLayout) findViewById(R.id.identifi_bankPlace);
        bankText = (TextView) findViewById(R.id.identifi_txtbank);
        bankCardInput = (EditText) findViewById(R.id.identifi_bankCard);
        bankPhoneInput = (EditText) findViewById(R.id.identifi_bankPhone);
        placeText = (TextView) findViewById(R.id.identifi_txtPlace);
        bankNameInput = (EditText) findViewById(R.id.identifi_bankName);
        rechargeMoney1 = (TextView) findViewById(R.id.recharge_money1);
        rechargeMoney2 = (TextView) findViewById(R.id.recharge_money2);
        nextButton = (Button) findViewById(R.id.identifi_next);
        viewButton = (Button) findViewById(R.id.identifi_view);
        layout = (RelativeLayout) findViewById(R.id.identifi_layout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("银行卡绑定");

        MobclickAgent.onResume(this);

        // Either a stored status of "1" or the separate verified flag counts as verified;
        // BindResultHandler writes both.
        if (AppPrefs.getIdCard(this).getId_status().equals("1") || AppPrefs.isIdCardVerified(this)) {
            commitButton.setBackgroundResource(R.mipmap.identifi_ok);
            realName = AppPrefs.getSavedUser(this).getRealname();
            idCard = AppPrefs.getIdCard(this).getIdcard();
            nameInput.setText(realName);
            // A verified status with an empty stored number means the number must be fetched. If
            // the token expires soon, a new token is requested first and TokenHandler continues
            // with checkIdStatus through nextStep; otherwise the check runs at once.
            if (idCard.equals("")) {
                loadingDialog.showProgress(this);
                if (tokenManager.isTokenExpiringSoon(this)) {
                    nextStep = STEP_CHECK_STATUS;
                    loadAuthToken();
                } else {
                    checkIdStatus();
                }
            } else {
                idCardInput.setText(idCard);
            }
            viewButton.setVisibility(View.GONE);
            certInfoLayout.setVisibility(View.VISIBLE);

            // Locks only the identity part of the form; the bank fields below stay editable.
            commitButton.setEnabled(false);
            nameInput.setEnabled(false);
            idCardInput.setEnabled(false);
        } else {
            // Only an unverified ID gets a submit listener, attached again on every resume.
            commitButton.setOnClickListener(new SubmitIdClickListener(this));
        }

        // The bank picker, place picker and bank submit button are wired on every resume, whatever
        // the verification state.
        bankLayout.setOnClickListener(new OpenBankClickListener(this));

        bankPlaceLayout.setOnClickListener(new OpenProvinceClickListener(this));

        nextButton.setOnClickListener(new SubmitBankClickListener(this));
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("银行卡绑定");
        MobclickAgent.onPause(this);
    }

    /**
     * TokenHandler saves the new token and resumes whatever nextStep names; exceptions thrown
     * while sending are printed and swallowed.
     */
    final void loadAuthToken() {
        try {
            new ApiClient().requestOauthToken(this,
                    requestQueue, new TokenCallback(this));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void loadIdCard() {
        try {
            new ApiClient().requestIdCard(this, requestQueue, new IdcardCallback(this));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds a form-style query from the saved username, passes it through ApiClient.buildParams,
     * then sends the user check. For example, username "u100" gives
     * "username=u100&type=id_status&password=" before buildParams.
     */
    private void checkIdStatus() {
        String p = "username="
                + AppPrefs.getSavedUser(this).getUsername()
                + "&type=id_status&password=";
        try {
            new ApiClient().requestUserCheck(this,
                    ApiClient.buildParams(this, p),
                    requestQueue, new CheckResultCallback(this));
        } catch (Exception ex) {
            ex.printStackTrace();

        }
    }

    /**
     * The agree value goes to AddBankCallback rather than into the request arguments.
     */
    public void submitIdentify(String agree) {
        try {
            new ApiClient().requestAddBank(this, requestQueue,
                    new AddBankCallback(this, agree));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sends a recharge request; the id from the identify step goes to RechargeCallback rather than
     * into the request arguments.
     */
    public void requestPayAuth(String id) {
        try {
            new ApiClient().requestRecharge(this, requestQueue,
                    new RechargeCallback(this, id));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with any code other than RESULT_OK are ignored, so the previous choice stays.
        switch (requestCode) {
            case requestProvince:
                if (resultCode == RESULT_OK) {
                    // Province, city and district arrive together as serializable extras;
                    // updatePlaceText reads all three.
                    province = (NewProvinceBean.ProvinceBean) data
                            .getSerializableExtra("province");
                    city = (NewCityBean.CityBean) data
                            .getSerializableExtra("city");
                    district = (NewDistrictBean.DistrictBean) data
                            .getSerializableExtra("district");
                    updatePlaceText();
                }
                break;
            case requestBankCard:
                if (resultCode == RESULT_OK) {
                    selectedBank = (NewBankBean.BankBean) data
                            .getSerializableExtra("bank");
                    bankText.setText(selectedBank.getBank_name());
                    // Both amount views show the same authentication amount with 元 appended; for
                    // example, "0.01" is shown as "0.01元".
                    rechargeMoney1.setText(selectedBank.getBank_auth_money()
                            + "元");
                    rechargeMoney2.setText(selectedBank.getBank_auth_money()
                            + "元");
                }
                break;
        }
    }

    /**
     * For 北京, 天津, 上海 and 重庆 the text is the city plus 市 plus the district; for example, city 上海
     * and district 浦东 give "上海市浦东". Other provinces add 省 first, and a null district name leaves
     * the district off, so 广东 and 广州 give "广东省广州市".
     */
    private void updatePlaceText() {
        if (province.getName().equals("北京")
                || province.getName().equals("天津")
                || province.getName().equals("上海")
                || province.getName().equals("重庆")) {
            placeText.setText(city.getName() + "市" + district.getName());
        } else {
            if (district.getName() == null) {
                placeText.setText(province.getName() + "省" + city.getName()
                        + "市");
            } else {
                placeText.setText(province.getName() + "省" + city.getName()
                        + "市" + district.getName());
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press cancels, not auto-repeat: the caller gets RESULT_CANCELED, and
        // returning true consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            setResult(RESULT_CANCELED);
            finish();

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * When the countdown ends it closes the progress dialog, saves bind status "1", shows a
     * success toast and returns RESULT_OK to the caller. onTick does nothing, so only the total
     * duration matters.
     */
    class RechargeTimer extends CountDownTimer {

        public RechargeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            loadingDialog.dismissProgress();
            AppPrefs.saveBindStatus(IdentifiCardActivity.this, "1");
            Toast.makeText(IdentifiCardActivity.this, "充值成功!",
                    Toast.LENGTH_LONG).show();

            setResult(RESULT_OK);
            finish();
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

    }
}
