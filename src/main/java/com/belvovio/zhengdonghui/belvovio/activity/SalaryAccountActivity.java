/*
 * Runs the wage account page. It needs a User in the launching intent, shows a total wage and
 * leads to the record, transfer-in and extraction screens. onResume requests wages through
 * getWages, and the extract button requests charge info through getChargeIndex. Each request shows
 * the full-screen loading dialog first and is given a callback built from this activity.
 * AllSalaryHandler writes the total from an AllSalaryResult. PayInfoHandler opens
 * SalaryExtractActivity when the pay info has a bank card and ExtractCertificationActivity when it
 * does not. Both handlers hold the activity weakly and show the server message or a network error
 * on failure.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;
import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.api.ApiService;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.bean.AllSalary;
import com.belvovio.zhengdonghui.belvovio.bean.AllSalaryResult;
import com.belvovio.zhengdonghui.belvovio.bean.PayInfoData;
import com.belvovio.zhengdonghui.belvovio.bean.PayInfoResult;
import com.belvovio.zhengdonghui.belvovio.bean.User;
import com.belvovio.zhengdonghui.belvovio.bean.UserBankCard;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.lang.ref.WeakReference;

/**
 * 工资账户
 */

public class SalaryAccountActivity extends AppCompatActivity {

    private TextView titleView;
    private ImageButton backButton;
    private ImageButton rightButton;
    private Button firstButton;
    private Button secondButton;
    private Button thirdButton;
    private TextView totalSalaryView;
    /**
     * Latest wage data written by AllSalaryHandler; only getAll_salary is read from it.
     */
    private AllSalary allSalary;
    /**
     * Set by PayInfoHandler. Its bank card decides which extraction screen opens, and the whole
     * object is passed on as payInfoData.
     */
    private PayInfoData payInfo;
    private UserBankCard bankCard;
    DialogHelper loadingHelper;
    User user;
    String username;
    private RequestQueue requestQueue;
    /**
     * Both handlers are created with the activity and keep only a weak reference to it.
     */
    PayInfoHandler payInfoHandler = new PayInfoHandler(this);
    AllSalaryHandler salaryHandler = new AllSalaryHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_salary_account);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.titlebar_main1);
        PushAgent.getInstance(this).onAppStart();
        titleView = (TextView) findViewById(R.id.title_name);
        rightButton = (ImageButton) findViewById(R.id.right_btn);
        firstButton = (Button) findViewById(R.id.salary_account_btn1);
        secondButton = (Button) findViewById(R.id.salary_account_btn2);
        thirdButton = (Button) findViewById(R.id.salary_account_btn3);
        totalSalaryView = (TextView) findViewById(R.id.salary_account_txt1);
        titleView.setText("工资账户");
        rightButton.setVisibility(View.GONE);
        backButton = (ImageButton) findViewById(R.id.back_btn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        loadingHelper = new DialogHelper();
        requestQueue = Volley.newRequestQueue(this);
        //获取用户
        user = (User) getIntent().getSerializableExtra("user");
        // Precondition: the launching intent carries a Serializable User under "user", since
        // getUsername is called on it right away.
        username = user.getUsername();

        //交易记录
        firstButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent();
                // The record screen receives only the username string, while the transfer screen
                // receives the whole User.
                intent.putExtra("username", username);
                intent.setClass(SalaryAccountActivity.this, SalaryRecordActivity.class);
                startActivity(intent);
            }
        });
        //转入
        secondButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent();
                intent.putExtra("user", user);
                intent.setClass(SalaryAccountActivity.this, TransferToAvailableBlanceActivity.class);
                startActivity(intent);

            }
        });
        //提取
        thirdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // This click opens no screen directly; it shows the loading dialog and requests
                // charge info through loadAllSalary.
                loadAllSalary();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("工资账户");
        MobclickAgent.onResume(this);
        // Requesting here refreshes the total each time the page returns to the foreground, for
        // example after the transfer screen closes.
        loadPayInfo();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("工资账户");
        MobclickAgent.onPause(this);
    }

    private void loadPayInfo() {
        // The dialog is shown before the call so it covers the wait; exceptions from building or
        // queueing the request are only printed.
        loadingHelper.showFullScreenLoading(this);
        try {
            ApiService apiService = new ApiService();
            apiService.getWages(requestQueue, new SalaryAccountAllSalaryCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void loadAllSalary(){
        loadingHelper.showFullScreenLoading(this);
        try {
            ApiService apiService = new ApiService();
            apiService.getChargeIndex(requestQueue, new SalaryAccountPayInfoCallback(this));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**AllSalaryHandler*/
    static class AllSalaryHandler extends Handler {
        WeakReference<SalaryAccountActivity> activityRef;

        AllSalaryHandler(SalaryAccountActivity activityRef) {
            this.activityRef = new WeakReference<SalaryAccountActivity>(activityRef);
        }

        @Override
        public void handleMessage(Message msg) {
            SalaryAccountActivity activity = activityRef.get();
            // The activity may already have been collected when the message arrives; the result is
            // then dropped.
            if (activity == null) {
                return;
            }
            AllSalaryResult result = (AllSalaryResult) msg.obj;
            if (result != null) {
                // getCode() must be non-null, and on success getData() must be non-null too. The
                // total gets a ￥ prefix, e.g. 1200.00 shows as ￥1200.00.
                if (result.getCode().equals("0000")) {
                    activity.loadingHelper.dismissAnimDialog();
                    activity.allSalary = result.getData();
                    activity.totalSalaryView.setText("￥" + activity.allSalary.getAll_salary());
                } else {
                    activity.loadingHelper.dismissAnimDialog();
                    DialogHelper.showDialogMessage(activity, result.getMsg());
                }
            } else {
                activity.loadingHelper.dismissAnimDialog();
                DialogHelper.showDialogMessage(activity, "网络连接异常，请检查您的网络!");
            }
        }
    }

    /**PayInfoHandler*/
    static class PayInfoHandler extends Handler {
        WeakReference<SalaryAccountActivity> activityRef;

        PayInfoHandler(SalaryAccountActivity activityRef) {
            this.activityRef = new WeakReference<SalaryAccountActivity>(activityRef);
        }

        @Override
        public void handleMessage(Message msg) {
            SalaryAccountActivity activity = activityRef.get();
            // If the activity is gone, the pay info is dropped and no screen opens.
            if (activity == null) {
                return;
            }
            PayInfoResult result = (PayInfoResult) msg.obj;
            if (result != null) {
                if (result.getCode().equals("0000")) {
                    activity.loadingHelper.dismissAnimDialog();
                    activity.payInfo = result.getData();
                    // A successful reply with no data only dismisses the dialog and opens nothing.
                    if (activity.payInfo != null) {
                        activity.bankCard = activity.payInfo.getBank();
                        // With a bank card the user goes straight to extraction. Without one the
                        // certification screen opens, with from=SalaryExtractActivity and the same
                        // pay info.
                        if (activity.bankCard != null) {
                            Intent intent = new Intent();
                            intent.putExtra("payInfoData", activity.payInfo);
                            intent.setClass(activity, SalaryExtractActivity.class);
                            activity.startActivity(intent);
                        } else {
                            //引导绑卡
                            Intent intent = new Intent();
                            intent.putExtra("from", "SalaryExtractActivity");
                            intent.putExtra("payInfoData", activity.payInfo);
                            intent.setClass(activity, ExtractCertificationActivity.class);
                            activity.startActivity(intent);
                        }
                    }
                } else {
                    activity.loadingHelper.dismissAnimDialog();
                    DialogHelper.showDialogMessage(activity, result.getMsg());
                }
            } else {
                activity.loadingHelper.dismissAnimDialog();
                DialogHelper.showDialogMessage(activity, "网络连接异常，请检查您的网络!");
            }
        }
    }
}
