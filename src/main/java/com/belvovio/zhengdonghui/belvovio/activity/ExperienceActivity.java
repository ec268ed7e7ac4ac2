/*
 * Shows one trial product's details, the user's coupon count and withdrawable earnings, and
 * submits a subscription to it. Each network step's result comes back as a Message to one of three
 * static handlers, which store or display it and start the next request. Loading runs product
 * details, then account tools, then the coupon list, and the loading dialog is closed at the end
 * of that chain. Subscribing runs an eligibility check, then the join request, then a product
 * reload. The int field mode decides which of these chains follows a fresh token, and couponId and
 * money carry the chosen coupon between steps.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.activity.login_activity.LoginActivity;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.NetworkUtil;
import com.belvovio.zhengdonghui.belvovio.bean.User;
import com.belvovio.zhengdonghui.belvovio.lib.CircleViewPlus;
import com.belvovio.zhengdonghui.belvovio.lib.TokenPreferences;
import com.belvovio.zhengdonghui.belvovio.new_bean.DoJoinGold;
import com.belvovio.zhengdonghui.belvovio.new_bean.JoinBidCheck;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth_Token;
import com.belvovio.zhengdonghui.belvovio.new_object.NewAccountToolBean;
import com.belvovio.zhengdonghui.belvovio.new_object.NewExperienceBean;
import com.belvovio.zhengdonghui.belvovio.new_object.NewGoldToosBean;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Activity for one trial product, identified by the "id" extra; all requests share one Volley
 * queue, and results return through the handler fields below.
 */
public class ExperienceActivity extends AppCompatActivity {
    private RequestQueue requestQueue;
    String productId;
    User user;
    /**
     * Kept non-null; an empty string means no coupon chosen, which the coupon-count display tests
     * with isEmpty.
     */
    String couponId = "";
    String money = "";
    /**
     * Created per activity instance, and each holds the activity only through a WeakReference.
     */
    TokenHandler tokenHandler = new TokenHandler(this);
    ToolsHandler toolsHandler = new ToolsHandler(this);
    JoinHandler joinHandler = new JoinHandler(this);
    /**
     * MODE_GOLD is package-visible while MODE_PRODUCT is private, so code outside this file can
     * switch the after-token step to the eligibility check.
     */
    private static final int MODE_PRODUCT = 1;
    static final int MODE_GOLD = 2;
    private static final int MODE_DEFAULT = MODE_PRODUCT;
    /**
     * Read by TokenHandler after a token arrives: MODE_PRODUCT reloads the product, MODE_GOLD
     * starts the eligibility check.
     */
    int mode = MODE_DEFAULT;


    private ImageButton backButton, rightButton;
    private TextView nameText, termText, rateText, totalMoneyText, surplusText, beginTimeText
            , investSumText, interestSumText, joinCountText,holdText,titleText
            ,joinTimesText,profitText,withdrawText;
    private Button joinButton;
    private RelativeLayout goldLayout,logLayout,containerLayout,containerTerLayout,shouyiLayout;
    private CircleViewPlus progressView;
    private NewExperienceBean experienceBean;
    DialogHelper loadingDialog;
    NewGoldToosBean goldToolsBean;
    TokenPreferences tokenManager;

    /**
     * Binds views and sizes the progress circle's containers to the screen; no data is requested
     * here, because onResume does the loading.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_experience);
        // Setting it this way replaces the other display flags, so only the custom title bar
        // below is shown.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.titlebar_normal_new);
        /** 启动统计 */
        PushAgent.getInstance(this).onAppStart();

        backButton =(ImageButton)findViewById(R.id.back_btn);
        titleText =(TextView)findViewById(R.id.title_name);
        rightButton =(ImageButton)findViewById(R.id.right_btn);

        goldLayout = (RelativeLayout) findViewById(R.id.experience_gold);
        progressView = (CircleViewPlus) findViewById(R.id.cvplus);
        containerLayout = (RelativeLayout) findViewById(R.id.container_rel);
        containerTerLayout = (RelativeLayout) findViewById(R.id.container_relter);
        nameText = (TextView) findViewById(R.id.experience_zone_txt2);
        termText = (TextView) findViewById(R.id.experience_zone_time);
        rateText = (TextView) findViewById(R.id.experience_zone_progress);
        totalMoneyText = (TextView) findViewById(R.id.experience_zone_text1);
        surplusText = (TextView) findViewById(R.id.experience_zone_text2);
        beginTimeText = (TextView) findViewById(R.id.experience_zone_text3);
        holdText = (TextView) findViewById(R.id.experience_zone_hold2);
        investSumText = (TextView) findViewById(R.id.experience_zone_sub2);
        interestSumText = (TextView) findViewById(R.id.experience_zone_profit2);
        shouyiLayout = (RelativeLayout) findViewById(R.id.gold_shouyi);
        withdrawText = (TextView) findViewById(R.id.experience_zone_shouyi);
        joinTimesText = (TextView)findViewById(R.id.experience_zone_log2);
        logLayout = (RelativeLayout) findViewById(R.id.experience_zone_log1);
        joinButton = (Button) findViewById(R.id.experience_zone_btn2);
        rightButton.setVisibility(View.GONE);
        titleText.setText("体验标详情");
        /** 得到布局params */
        RelativeLayout.LayoutParams params= (RelativeLayout.LayoutParams) containerLayout.getLayoutParams();
        // Sizes come from a quarter of the screen width; with a 1080 px width the outer box is 320
        // by 320 and the inner one is 280 high by 250 wide.
        params.height = NetworkUtil.getScreenWidth(this)/4+50;
        params.width = NetworkUtil.getScreenWidth(this)/4+50;
        containerLayout.setLayoutParams(params);
        RelativeLayout.LayoutParams params1= (RelativeLayout.LayoutParams) containerTerLayout.getLayoutParams();
        params1.height = NetworkUtil.getScreenWidth(this)/4+10;
        params1.width = NetworkUtil.getScreenWidth(this)/4-20;
        containerTerLayout.setLayoutParams(params1);
        /** 实例化token管理类以及加载圈圈 */
        tokenManager = new TokenPreferences();
        loadingDialog = new DialogHelper();
        requestQueue = Volley.newRequestQueue(this);
        Intent intent = getIntent();
        productId = intent.getStringExtra("id");
        // Missing extras become "", so couponId and money are never null after this point.
        couponId = intent.getStringExtra("coupon_id") != null ? intent.getStringExtra("coupon_id") : "";
        money = intent.getStringExtra("money") != null ? intent.getStringExtra("money") : "";
        user = AppPrefs.getUser(this);
        backButton.setOnClickListener(new ExperienceBackClickListener(this));
    }


    /**
     * Runs on every return to the screen, including coming back from LoginActivity, so the data is
     * refetched each time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("体验标详情");
        MobclickAgent.onResume(this);
        if (!AppPrefs.isLoggedIn(this)) {
            Intent it = new Intent();
            it.putExtra("from", "ExperienceActivity");
            it.setClass(this, LoginActivity.class);
            startActivity(it);
        } else {
            // The dialog stays up until a handler dismisses it: on a null token, after the coupon
            // list arrives, or when a join step ends.
            loadingDialog.showAnimDialog(ExperienceActivity.this);
            // An expired token is renewed first, and TokenHandler then calls loadProduct because
            // mode is set to MODE_PRODUCT; otherwise the product is requested at once.
            if (tokenManager.isTokenExpired(this)) {
                mode = MODE_PRODUCT;
                loadExperience();
            }else{
                loadProduct();
            }
            // Listeners are attached only when logged in and are replaced with new instances on
            // each resume.
            goldLayout.setOnClickListener(new ExperienceGoldClickListener(this));
            logLayout.setOnClickListener(new ExperienceGoldLogClickListener(this));
            shouyiLayout.setOnClickListener(new ExperienceProfitClickListener(this));
            joinButton.setOnClickListener(new ExperienceConfirmClickListener(this));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("体验标详情");
        MobclickAgent.onPause(this);
    }

    /**
     * Any request code is accepted; only RESULT_OK replaces the selected coupon id and amount from
     * the "gold_ID" and "money" extras.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (resultCode) {
            case RESULT_OK:
                couponId = data.getStringExtra("gold_ID");
                money = data.getStringExtra("money");
                break;

            default:
                break;
        }

    }


    /**
     * 在界面中展示体验标
     */

    public void showExperience(NewExperienceBean experience) {
        nameText.setText(experience.getName());
        termText.setText("期限" + experience.getTerm() + "天");
        // The percent sign is stripped, so "8.5%" is shown as "8.5".
        rateText.setText(experience.getInterest_rate().replace("%", ""));
        totalMoneyText.setText(experience.getAll_money());
        surplusText.setText(experience.getSurplus_money() + "元");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        // begin_time is parsed as seconds since the epoch and multiplied by 1000 for Date; for
        // example "1500000000" becomes 1500000000000 ms, then the yyyy.MM.dd format is applied.
        Date date = new Date(Long.parseLong(experience.getBegin_time()) * 1000L);
        String dateStr = sdf.format(date);
        beginTimeText.setText(dateStr);
        // Only the exact string "0" gets a ".00" suffix, showing "￥0.00"; any other value is shown
        // as sent.
        if (experience.getSum_invest_money().equals("0")) {
            investSumText.setText("￥" + experience.getSum_invest_money() + ".00");
        } else {
            investSumText.setText("￥" + experience.getSum_invest_money());
        }
        if (experience.getSum_interest().equals("0")) {
            interestSumText.setText("￥" + experience.getSum_interest() + ".00");
        } else {
            interestSumText.setText("￥" + experience.getSum_interest());
        }
        // progress must be a whole-number string, because Integer.parseInt rejects values such as
        // "45.5".
        progressView.setProgress(Integer.parseInt(experience.getProgress()));
        joinTimesText.setText("共" + experience.getJoin_times() + "人认购");
    }

    /**
     * 获取token，之后由TokenHandler继续加载
     */
    final void loadExperience() {
        try {
            ApiClient apiClient = new ApiClient();
            apiClient.accessToken(this, requestQueue, new ExperienceTokenCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载产品数据
     */
    private void loadProduct() {
        // Reads the stored user again rather than reusing the field, so the username reflects what
        // is stored at request time.
        user = AppPrefs.getUser(this);
        // With productId "12" and username "u1" this builds "id=12&type=gold&username=u1", which
        // ApiClient.buildExperienceParams then wraps.
        String dtString = "id=" + productId + "&type=gold" + "&username=" + user.getUsername();
        try {
            ApiClient apiClient = new ApiClient();
            apiClient.requestExperience(this, ApiClient.buildExperienceParams(this, dtString), requestQueue, new ExperienceEnableCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Second step of the load chain, started by ToolsHandler once product details arrive.
     */
    private void loadAccountTools() {
        user = AppPrefs.getUser(this);
        String dtString = "username=" + user.getUsername();
        try {
            ApiClient apiClient = new ApiClient();
            apiClient.requestGoldTools(this, ApiClient.buildUserParams(this, dtString), requestQueue, new ExperienceGoldToolsCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 请求体验券列表
     */
    public void loadGoldTools() {
        // Third step of the load chain: it asks for coupons with fixed type and coupon_type values
        // and empty product, amount and borrow fields.
        String loadRecordResponseString =
                "username=" + AppPrefs.getUser(this).getUsername()
                + "&type=" + "2"
                + "&coupon_type=" + "2"
                + "&pro_id=" + ""
                + "&invest_money=" + ""
                + "&borrow_id=" + "";
        try {
            ApiClient api = new ApiClient();
            api.requestAccountTools(this,ApiClient.buildUserParams(this, loadRecordResponseString), requestQueue, new ExperienceAccountToolCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 认购前用户校验
     */
    public void checkJoinEligibility() {
        try {
            ApiClient apiClient = new ApiClient();
            // Next after the eligibility check is JoinHandler case 0, which submits the join only
            // when the check result is non-null.
            apiClient.checkJoinBid(ExperienceActivity.this, requestQueue, new ExperienceJoinCheckCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 提交认购
     */
    public void submitJoin() {
        try {
            ApiClient apiClient = new ApiClient();
            apiClient.joinGold(ExperienceActivity.this, requestQueue, new ExperienceJoinGoldCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 定义Handler处理Token
     */
        static class TokenHandler extends Handler {
        /**
         * The weak reference lets a queued message outlive the activity without keeping it in
         * memory.
         */
        WeakReference<ExperienceActivity> activityRef;

        TokenHandler(ExperienceActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ExperienceActivity activity = activityRef.get();
            // msg.obj is cast to a token; a null token ends the chain by closing the loading
            // dialog.
            Oauth_Token token = (Oauth_Token) msg.obj;
            if (token != null) {
                activity.tokenManager.saveToken(activity, token);
                // The two checks are separate ifs, but mode holds one value, so at most one
                // request starts.
                if (activity.mode == MODE_PRODUCT) {
                    activity.loadProduct();
                }
                if (activity.mode == MODE_GOLD) {
                    activity.checkJoinEligibility();
                }
            } else {
                activity.loadingDialog.dismissAnimDialog();
            }
        }
    }

    static class ToolsHandler extends Handler {
        WeakReference<ExperienceActivity> activityRef;

        ToolsHandler(ExperienceActivity activity) {
            activityRef = new WeakReference<ExperienceActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ExperienceActivity activity = activityRef.get();
            // what selects the step by payload type: 0 carries product details, 1 the account
            // tools, 2 the coupon list.
            switch (msg.what) {
                case 0:
                    // The next request starts before the payload is checked, so the chain
                    // continues even when the details are null.
                    activity.loadAccountTools();
                    NewExperienceBean  experienceBean = (NewExperienceBean) msg.obj;
                    if (experienceBean != null) {
                        if (experienceBean != null) {
                            activity.experienceBean = experienceBean;
                            activity.showExperience(experienceBean);
                        } else {
                            DialogHelper.showDialogMessage(activity, "网络连接异常，请检查您的网络!");
                        }
                    }
                    break;
                case 1:
                    activity.loadGoldTools();
                    NewGoldToosBean goldToosBean = (NewGoldToosBean) msg.obj;
                    if(goldToosBean != null){
                        activity.goldToolsBean = goldToosBean;
                                // The withdraw text changes only when the count is not "0";
                                // otherwise its layout text stays as is.
                                if (!activity.goldToolsBean.getCould_withdraw_count().equals("0")) {
                                    activity.withdrawText.setText("您有" + activity.goldToolsBean.getCould_withdraw_count() + "笔收益可提取");
                                    activity.withdrawText.setTextColor(activity.getResources().getColor(R.color.finance_cricl));
                                }
                    }
                    break;
                case 2:
                    // Case 2 is the last load step, so the loading dialog is dismissed here.
                    activity.loadingDialog.dismissAnimDialog();
                    NewAccountToolBean AccountToolBean = (NewAccountToolBean) msg.obj ;
                    // With no coupon chosen, usable coupons are counted; once one is chosen, its
                    // amount is shown instead, e.g. money "50" shows "50元体验券".
                    if (activity.money.isEmpty()) {
                        if (AccountToolBean == null) {
                            break;
                        }
                        // Only entries whose status is "0" are counted; statuses "0","1","0" give
                        // 2 and show "您有2张体验券".
                        int count = 0;
                        for (int i = 0; i < AccountToolBean.getList().size(); i++) {
                            if (((NewAccountToolBean.ListBean) AccountToolBean.getList().get(i)).getStatus().equals("0")) {
                                count += 1;
                            }
                        }
                        if (count == 0) {
                            activity.holdText.setText("您暂无可用体验券");
                        } else {
                            activity.holdText.setText("您有" + count + "张体验券");
                        }
                    } else {
                        activity.holdText.setText(activity.money + "元体验券");
                    }
                    break;
            }
        }
    }

    /**
     * 定义Handler处理认购
     */
    static class JoinHandler extends Handler {
        WeakReference<ExperienceActivity> activityRef;

        JoinHandler(ExperienceActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ExperienceActivity activity = activityRef.get();
            switch (msg.what) {
                case 0:
                    // Case 0 is the eligibility result; while the join is submitted the loading
                    // dialog stays open.
                    JoinBidCheck joinBidCheck = (com.belvovio.zhengdonghui.belvovio.new_bean.JoinBidCheck) msg.obj;
                        if (joinBidCheck != null) {
                            activity.submitJoin();
                        } else {
                            activity.loadingDialog.dismissAnimDialog();
                            DialogHelper.showDialogMessage(activity, "网络连接异常，请检查您的网络!");
                        }
                    break;
                case 1:
                    DoJoinGold doJoinGold = (com.belvovio.zhengdonghui.belvovio.new_bean.DoJoinGold) msg.obj;
                    // The dialog is closed whether or not the join returned a result; a null
                    // result shows no message.
                    activity.loadingDialog.dismissAnimDialog();
                    if (doJoinGold != null) {
                        DialogHelper.showDialogMessage(activity, "投标成功");
                        // The coupon choice is cleared after a successful join, so the next
                        // coupon-list step shows the count rather than the spent coupon.
                        activity.couponId = "";
                        activity.money = "";
                        // Reloads the product so totals, progress and join count reflect the new
                        // subscription; this reruns the full load chain.
                        activity.loadProduct();
                    }
                    break;
            }

        }
    }
}
