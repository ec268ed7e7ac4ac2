/*
 * Login screen. It sets up a custom title bar, finds the account and password inputs and the three
 * buttons, and records the caller's "from" extra. It then wires a LoginViewImpl, four fetchers and
 * four ApiRequest objects sharing one Volley queue into a LoginPresenter, and routes every button
 * and the back key to that presenter. Lifecycle hooks only report page start and end to Umeng
 * analytics; no screen state is saved or restored.
 */
package com.belvovio.zhengdonghui.belvovio.activity.login_activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.activity.login_activity.contract.LoginView;
import com.belvovio.zhengdonghui.belvovio.activity.login_activity.contract.MainPresenter;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.application.MyApp;
import com.belvovio.zhengdonghui.belvovio.lib.TokenPreferences;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth_Token;
import com.belvovio.zhengdonghui.belvovio.new_object.LoginBean;
import com.belvovio.zhengdonghui.belvovio.new_object.NewIdCardBean;
import com.belvovio.zhengdonghui.belvovio.request.ApiRequest;
import com.belvovio.zhengdonghui.belvovio.request.IdStatusRequest;
import com.belvovio.zhengdonghui.belvovio.request.LoginRequest;
import com.belvovio.zhengdonghui.belvovio.request.SummaryRequest;
import com.belvovio.zhengdonghui.belvovio.request.TokenRequest;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

/**
 * 用户登录界面
 */

public class LoginActivity extends AppCompatActivity{
    private EditText accountEdit;//账号编辑框
    private EditText passwordEdit;//密码编辑框


    /**
     * Never null after onCreate: a missing extra leaves the empty string. The value is passed into
     * LoginViewImpl.
     */
    private String from = "";//上一层的标识符

    private ImageButton backButton;//返回按钮
    private ImageButton rightButton;//右边按钮
    private TextView titleView;//中央标题

    private Button loginButton1;//登录界面按钮1
    private Button loginButton2;//登录界面按钮2
    private Button loginButton;//登录按钮

    /**
     * One queue per activity instance, shared by all four requests built in initPresenters.
     */
    private RequestQueue volleyQueue;//网络队列


    /**
     * Built in the constructor, so it exists before onCreate and is shared by all four fetchers.
     */
    ApiClient apiHelper;

    private ApiRequest<LoginBean> loginRequest;
    private ApiRequest<Oauth_Token> tokenRequest;
    private ApiRequest<NewIdCardBean> idStatusRequest;

    private ApiRequest.Fetcher<LoginBean> loginFetcher;
    private ApiRequest.Fetcher<Oauth_Token> tokenFetcher;
    private ApiRequest.Fetcher<NewIdCardBean> idCardFetcher;
    private ApiRequest.Fetcher<String> summaryFetcher;

    private ApiRequest<String> summaryRequest;

    private DialogHelper helper;
    /**
     * A TokenPreferences instance, handed to LoginViewImpl together with the dialog helper.
     */
    private TokenPreferences toastHelper;

    /**
     * Package-visible so the click listeners in this package can reach it; they call onBack,
     * onButton1Click and onButton2Click through it.
     */
    MainPresenter presenter;

    LoginView loginView;


    /**
     * The platform creates the activity through this no-argument constructor. Only the ApiClient
     * is made here, because views do not exist until onCreate.
     */
    public LoginActivity(){
        apiHelper = new ApiClient();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login_new);

        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);// show the custom title bar
        getSupportActionBar().setCustomView(R.layout.titlebar_normal_login);

        // Registers app start with the Umeng push agent each time this screen is created.
        PushAgent.getInstance(this).onAppStart();

        titleView = (TextView)findViewById(R.id.title_name);
        rightButton = (ImageButton)findViewById(R.id.right_btn);

        loginButton1 = (Button)findViewById(R.id.login_btn1);
        loginButton2 = (Button)findViewById(R.id.login_btn2);

        accountEdit = (EditText)findViewById(R.id.login_et1);
        passwordEdit = (EditText)findViewById(R.id.login_et2);

        loginButton = (Button)findViewById(R.id.login_loginbtn);



        titleView.setText("登录");
        rightButton.setVisibility(View.GONE);
        backButton = (ImageButton)findViewById(R.id.back_btn);

        toastHelper = new TokenPreferences();

        helper = new DialogHelper();





        // The queue is built from the application context rather than from this activity.
        volleyQueue = Volley.newRequestQueue(getApplication());

        Intent intent = getIntent();
        // getStringExtra returns null when the extra is absent, and the else branch turns that
        // into an empty string.
        if(intent.getStringExtra("from")!=null) {
            from = intent.getStringExtra("from");
        }
        else{
            from = "";
        }

        // Marks the app as logged out every time the login screen is created, before any request
        // can run.
        MyApp.getInstance().setLoggedIn(false);

        // Must run after the views, helpers and "from" are set, because LoginViewImpl receives
        // them. It must also run before the listeners below, which read presenter when clicked.
        initPresenters();


        backButton.setOnClickListener(new BackClickListener(this));
        loginButton1.setOnClickListener(new LoginButton1Click(this));
        loginButton2.setOnClickListener(new LoginButton2Click(this));
        loginButton.setOnClickListener(new LoginButton3Click(this));

    }

    private void initPresenters(){
        // Bundles the context, caller tag, both inputs and both helpers into one dependency object
        // for the view.
        LoginViewImpl.LoginViewDependencies loginViewDependencies = new LoginViewImpl.LoginViewDependencies(this,from,accountEdit,
                passwordEdit,helper,toastHelper);
        loginView = new LoginViewImpl(loginViewDependencies);


        // Each fetcher wraps the shared ApiClient, and each request below pairs one fetcher with
        // this activity and the shared queue.
        tokenFetcher = new TokenRequest.TokenRequestFactory(apiHelper);
        loginFetcher = new LoginRequest.LoginRequestFactory(apiHelper);
        idCardFetcher = new IdStatusRequest.IdStatusFetcher(apiHelper);
        summaryFetcher = new SummaryRequest.SummaryFetcher(apiHelper);



        loginRequest = new LoginRequest(this,volleyQueue,loginFetcher);
        tokenRequest = new TokenRequest(this,volleyQueue, tokenFetcher);
        idStatusRequest = new IdStatusRequest(this,volleyQueue,idCardFetcher);
        summaryRequest = new SummaryRequest(this,volleyQueue,summaryFetcher);


        // This is the five-argument constructor, whose fifth argument becomes financeLoader. The
        // summary request is therefore answered by StatusCheckCallback.
        presenter = new LoginPresenter(loginView,loginRequest,tokenRequest,idStatusRequest,summaryRequest);

    }



    @Override
    public void onResume(){
        super.onResume();
        // The page name must match the onPageEnd call in onPause so that start and end pair up.
        MobclickAgent.onPageStart("登录");
        MobclickAgent.onResume(this);

    }

    @Override
    public void onPause(){
        super.onPause();
        MobclickAgent.onPageEnd("登录");
        MobclickAgent.onPause(this);

    }
    @Override
    protected void onDestroy(){
        super.onDestroy();

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press is handled; held-key repeats with a repeat count above zero go to
        // the default handler. Returning true consumes the press, so the activity does not finish
        // here, and onBack only turns auto-login off.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            presenter.onBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
