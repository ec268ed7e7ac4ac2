/*
 * Shows the signed-in user's account summary and keeps it current through a chain of network
 * requests. onResume (when visible) and onHiddenChanged (when shown) start the chain. It runs a
 * new OAuth token if the stored one has expired, then the account totals, a security-status check,
 * a coupon list, a repayment calendar and, when MyApp asks for it, a gesture-password check. Six
 * static Handlers, each reading one result type, update the views and start the next request, so
 * the loading dialog from onResume stays up until a later step closes it. They share the
 * fragment's request queue, token store and dialog helper.
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.activity.calendar_activity.CalendarUtils;
import com.belvovio.zhengdonghui.belvovio.activity.extract_activity.ExtractNewActivity;
import com.belvovio.zhengdonghui.belvovio.activity.recharge_activity.RechargeActivity;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.api.NetworkUtil;
import com.belvovio.zhengdonghui.belvovio.application.MyApp;
import com.belvovio.zhengdonghui.belvovio.bean.User;
import com.belvovio.zhengdonghui.belvovio.lib.CircleImageView;
import com.belvovio.zhengdonghui.belvovio.lib.RefreshableViewNew;
import com.belvovio.zhengdonghui.belvovio.lib.TokenPreferences;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth_Token;
import com.belvovio.zhengdonghui.belvovio.new_object.NewAccountBean;
import com.belvovio.zhengdonghui.belvovio.new_object.NewCalendarBean;
import com.belvovio.zhengdonghui.belvovio.new_object.NewCouponBean;
import com.belvovio.zhengdonghui.belvovio.new_object.StatusCheckBean;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.Map;

public class AccountFragment extends Fragment {


    /**
     * Inflated once and kept across onCreateView calls, so later calls reuse the same view tree.
     */
    private View rootView;
    private CircleImageView avatarView;
    /**
     * Assigned in onResume from the activity, not in initViews; TokenHandler and AccountHandler
     * call finishRefreshing on it, so onResume must have run before their messages arrive.
     */
    RefreshableViewNew refreshView;
    /**
     * Each handler holds only a weak reference to this fragment, so a queued message does not keep
     * the fragment reachable on its own.
     */
    TokenHandler tokenHandler=new TokenHandler(this);
    AccountHandler accountHandler = new AccountHandler(this);
    GestureHandler gestureHandler=new GestureHandler(this);
    CouponHandler couponHandler=new CouponHandler(this);
    CalendarHandler calendarHandler=new CalendarHandler(this);
    StatusHandler statusHandler=new StatusHandler(this);
    private Button topButton;
    private TextView totalMoneyText;
    private TextView waitCollectText;
    private TextView availableMoneyText;
    private Button usedButton;
    private Button profitButton;
    private TextView interestText;
    private RelativeLayout transactionLayout;
    private RelativeLayout calendarLayout;
    private RelativeLayout couponLayout;
    private RelativeLayout activityLayout;
    private ImageView calendarIcon;
    private ImageView couponIcon;
    private TextView storageText;
    private TextView stepupText;
    private TextView debtText;
    private TextView transferText;
    private Button fengButton;
    private Button jiButton;
    private Button danButton;
    private Button zhuanButton;
    private Button friendButton;
    private Button vipButton;
    private Button xinButton;
    private Button moreButton;
    private LinearLayout tiLayout;
    private LinearLayout rechargeLayout;
    private LinearLayout extractLayout;
    User user;
    String userName;
    /**
     * Copied from the last status-check result; StatusHandler also saves it to AppPrefs.
     */
    String bankCardStatus;
    /**
     * Snapshot read in initViews; fetchAccountInfo and TokenHandler use this value rather than
     * asking AppPrefs again.
     */
    private boolean isLoggedIn;
    /**
     * Latest non-null account response; onActivityResult reads its available money from it, and it
     * stays null until AccountHandler gets one.
     */
    NewAccountBean accountBean;
    private RequestQueue requestQueue;
    DialogHelper dialogHelper;
    TokenPreferences tokenManager;
    Oauth_Token oauthToken;
    /**
     * Request codes matched in onActivityResult; REQUEST_SETTING is matched but triggers no action
     * there.
     */
    private static final int REQUEST_SETTING=2;
    private static final int REQUEST_EXTRACT=20;
    private static final int REQUEST_RECHARGE=21;
    @Override
    @Nullable
    public  View onCreateView(LayoutInflater inflater ,
                                    @Nullable ViewGroup container ,
                                    @Nullable Bundle savedInstanceState ) {
        // Inflate only on the first call; attachToRoot is false because the fragment manager adds
        // the returned view itself.
        if ( rootView == null ) {
            rootView = inflater.inflate(R.layout.fragment_account_new ,container ,false);
        }
        // A view can have only one parent, so a cached rootView still attached to an earlier
        // container is detached first; adding it again while attached would throw
        // IllegalStateException.
        ViewGroup parent = (ViewGroup ) rootView.getParent ();
        if ( parent != null ) {
            parent.removeView(rootView);
        }

        // Runs on every onCreateView, rebinding the widget fields and creating a new request queue
        // and token store each time.
        initViews();
       return rootView;

    }

    public void initViews() {
        avatarView= (CircleImageView) rootView.findViewById(R.id.account_icon);
        topButton=(Button) rootView.findViewById(R.id.btn_top1);
        totalMoneyText= (TextView) rootView.findViewById(R.id.account_new_all);
        waitCollectText= (TextView) rootView.findViewById(R.id.account_new_daihui);
        availableMoneyText=(TextView) rootView.findViewById(R.id.account_new_yue);
        usedButton= (Button) rootView.findViewById(R.id.account_new_btnused);
        interestText= (TextView) rootView.findViewById(R.id.account_new_profit);
        profitButton= (Button) rootView.findViewById(R.id.account_new_btnprofit);
        rechargeLayout= (LinearLayout) rootView.findViewById(R.id.account_new_recharge);
        extractLayout= (LinearLayout) rootView.findViewById(R.id.account_new_extract);
        transactionLayout= (RelativeLayout) rootView.findViewById(R.id.account_new_jiaoyi);
        calendarLayout= (RelativeLayout) rootView.findViewById(R.id.account_new_calendar);
        couponLayout= (RelativeLayout) rootView.findViewById(R.id.account_new_coupon);
        activityLayout= (RelativeLayout) rootView.findViewById(R.id.account_new_activity);
        calendarIcon= (ImageView) rootView.findViewById(R.id.account_img002);
        couponIcon= (ImageView) rootView.findViewById(R.id.account_img003);
        storageText= (TextView) rootView.findViewById(R.id.account_new_feng);
        fengButton= (Button) rootView.findViewById(R.id.account_new_btnfeng);
        stepupText= (TextView) rootView.findViewById(R.id.account_new_ji);
        jiButton= (Button) rootView.findViewById(R.id.account_new_btnji);
        debtText= (TextView) rootView.findViewById(R.id.account_new_dan);
        danButton= (Button) rootView.findViewById(R.id.account_new_btndan);
        transferText= (TextView) rootView.findViewById(R.id.account_new_zhuan);
        zhuanButton= (Button) rootView.findViewById(R.id.account_new_btnzhuan);
        tiLayout= (LinearLayout) rootView.findViewById(R.id.account_new_btnti);
        friendButton= (Button) rootView.findViewById(R.id.account_new_btnfriend);
        vipButton= (Button) rootView.findViewById(R.id.account_new_btnvip);
        xinButton= (Button) rootView.findViewById(R.id.account_new_btnxin);
        moreButton= (Button) rootView.findViewById(R.id.account_new_btnmore);

        user= AppPrefs.getUser(getActivity());
        userName=AppPrefs.getUserName(getActivity());
        tokenManager=new TokenPreferences();
        // Every request this fragment makes goes through this queue, which the handlers reach
        // through the fragment.
        requestQueue= Volley.newRequestQueue(getActivity());
        isLoggedIn=AppPrefs.isLoggedIn(getActivity());
        dialogHelper= new DialogHelper();
        user = AppPrefs.getUser(getActivity());
        userName=AppPrefs.getUserName(getActivity());

    }

    @Override
    public void onResume() {
        super.onResume();
        // isVisible is false while the fragment is hidden or detached, so a hidden fragment skips
        // analytics and the refresh here; onHiddenChanged covers it when it is shown.
        if(isVisible()){
            MobclickAgent.onPageStart("账户页");
            MobclickAgent.onResume(getActivity());
            if (NetworkUtil.isNetworkAvailable(getActivity())) {
                dialogHelper.showLoading(getActivity());
                // An expired token is renewed first and TokenHandler then calls fetchAccountInfo;
                // a valid one is loaded into oauthToken and the account request starts at once.
                if(tokenManager.isTokenExpired(getActivity())){
                    fetchOauthToken();
                }else{
                    oauthToken=tokenManager.getToken(getActivity());
                    fetchAccountInfo();
                }
            } else {
                DebugLog.log("no net work");
                DialogHelper.showToast(getActivity(), "网络不可用，请检查您的网络！");
            }
            // The avatar depends on the stored identity details: a verified identity with a
            // non-empty id number picks a gendered icon, anything else the neutral one.
            if(AppPrefs.getUserDetail(getActivity()).getId_status().equals("1")){
                String idcard=AppPrefs.getUserDetail(getActivity()).getIdcard();
                if(!idcard.equals("")) {
                    // the second-to-last digit of the ID number is even for women
                    if(Integer.parseInt(idcard.substring(idcard.length() - 2, idcard.length() - 1))%2==0){
                        // Example: an id number ending in "47" gives the substring "4", and 4 % 2
                        // == 0 selects this branch; one ending in "35" gives "3" and the else
                        // branch.
                        avatarView.setBackgroundResource(R.mipmap.smail_women);

                    }else{
                        avatarView.setBackgroundResource(R.mipmap.smail_man);
                    }
                }else{
                    avatarView.setBackgroundResource(R.mipmap.smail_normail);
                }
            }else{
                avatarView.setBackgroundResource(R.mipmap.smail_normail);
            }
        }

        // These listeners are set on every resume, visible or not, and each call replaces the
        // listener from the previous resume.
        avatarView.setOnClickListener(new AccountSettingClick(this));

        topButton.setOnClickListener(new AssetsStatisticsClick(this));
        usedButton.setOnClickListener(new AllMoneyStatisticsClick(this));
        profitButton.setOnClickListener(new IncomeRecordClick(this));

        rechargeLayout.setOnClickListener(new RechargeClick(this));
        extractLayout.setOnClickListener(new ExtractClick(this));
        transactionLayout.setOnClickListener(new TransactionDetailsClick(this));
        couponLayout.setOnClickListener(new CouponClick(this));
        calendarLayout.setOnClickListener(new CalendarCardClick(this));
        activityLayout.setOnClickListener(new ExerciseClick(this));

        fengButton.setOnClickListener(new InvestFengClick(this));
        jiButton.setOnClickListener(new InvestMonthClick(this));
        danButton.setOnClickListener(new EggBabyRecordClick(this));
        zhuanButton.setOnClickListener(new MyInvestBoandClick(this));
        tiLayout.setOnClickListener(new ExperienceProfitClick(this));
        xinButton.setOnClickListener(new SalaryPlanClick(this));
        friendButton.setOnClickListener(new InviteClick(this));
        vipButton.setOnClickListener(new VipClick(this));
        moreButton.setOnClickListener(new MoreClick(this));
        // getActivity().findViewById searches the whole window, which includes this fragment's
        // views once they are attached.
        refreshView= (RefreshableViewNew) getActivity().findViewById(R.id.account_new_refresh);
        refreshView.setRefreshListener(new RefreshListener3(this));
    }

    /**
     * Showing or hiding through a fragment transaction calls neither onResume nor onPause, so this
     * pairs the analytics page calls and, on show, repeats the refresh from onResume without
     * opening the loading dialog.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged ( hidden );
        Log.i("tags","账户页 onHiddenChanged()"+hidden);
        if(hidden){
            MobclickAgent.onPageEnd("账户页");
            MobclickAgent.onPause(getActivity());
            Log.i("tag1","账户页End");

        }else{
            MobclickAgent.onPageStart("账户页");
            MobclickAgent.onResume(getActivity());
            Log.i("tag1","账户页Start");

            if (NetworkUtil.isNetworkAvailable(getActivity())) {
                if(tokenManager.isTokenExpired(getActivity())){
                    fetchOauthToken();
                }else{
                    oauthToken=tokenManager.getToken(getActivity());
                    fetchAccountInfo();
                }
            } else {
                DebugLog.log("no net work");
                DialogHelper.showToast(getActivity(), "网络不可用，请检查您的网络！");
            }

        }
    } 

    /**
     * Ends the analytics page that onResume or onHiddenChanged started.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("账户页");
        MobclickAgent.onPause(getActivity());
        Log.i("tag1","账户页End");
        Log.i("tags","账户页 onPause()");
    }
    
    /**
     * Nothing is released here; rootView stays in its field so the next onCreateView reuses it.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * Requests a new access token; an exception thrown while building the request is only printed.
     */
    final  void fetchOauthToken() {
        try {
            new ApiClient().accessToken(getActivity(),requestQueue,new GestureTokenCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Reads the token result: a non-null Oauth_Token is saved through tokenManager and the account
     * request follows, while null ends the chain by stopping the refresh indicator, closing the
     * dialog and warning logged-in users.
     */
    static class TokenHandler extends Handler {
        WeakReference<AccountFragment>ownerRef;
        TokenHandler(AccountFragment owner){
            ownerRef=new WeakReference<>(owner);
        }
        @Override
        public void handleMessage(Message message){
             AccountFragment owner=ownerRef.get();
            // Returns early once the fragment has been collected or detached, since the steps
            // below need its activity.
            if (owner == null || owner.getActivity() == null) {
                return;
            }
            Oauth_Token resultList = (Oauth_Token) message.obj;
            if (resultList != null) {
                owner.tokenManager.saveToken(owner.getActivity(),resultList);
                owner.fetchAccountInfo();
            } else {
                owner.refreshView.finishRefreshing();
                owner.dialogHelper.dismissLoading();
                if (owner.isLoggedIn){
                    DialogHelper.showToast(owner.getActivity(), "网络连接异常，请检查您的网络!");
                }
            }
        }
    }



    /**
     * Without a login there is no account to load, so the dialog is closed and the chain stops
     * here.
     */
    final void fetchAccountInfo() {
        if(!isLoggedIn){
            dialogHelper.dismissLoading();
        }else {
            try {
                new ApiClient().account(getActivity(), requestQueue, new AccountCallback(this));
            } catch (Exception e) {
                Log.i("tag", "eeee" + e.toString());
                e.printStackTrace();
            }
        }
    }
    /**
     * Fills the balance views from a NewAccountBean and starts the next request; on success the
     * loading dialog stays open for a later step to close.
     */
    static class AccountHandler extends Handler{

        WeakReference<AccountFragment>ownerRef;
        AccountHandler(AccountFragment owner){
            ownerRef=new WeakReference<>(owner);
        }
        @Override
        public void handleMessage(Message message){
            AccountFragment owner=ownerRef.get();
            NewAccountBean accountResult = (NewAccountBean) message.obj;
            if(accountResult!=null){

                owner.accountBean= accountResult;
                // Next link in the chain; StatusHandler then starts the coupon request.
                owner.fetchSecurityStatus();
                // A bare "0" is padded to "0.00"; any other string is shown as received, so "12.5"
                // stays "12.5".
                if(owner.accountBean.getTotal_money().equals("0")){
                    owner.totalMoneyText.setText(owner.accountBean.getTotal_money()+".00");
                }else {
                    owner.totalMoneyText.setText(owner.accountBean.getTotal_money());
                }
                if(owner.accountBean.getAll_interest().equals("0")){
                    owner.interestText.setText(owner.accountBean.getAll_interest()+".00");
                }else{
                    owner.interestText.setText(owner.accountBean.getAll_interest());
                }

                owner.waitCollectText.setText("待回总额 "+owner.accountBean.getCollect_money());

                // Same zero padding for the available balance, written as the literal "0.00".
                if(owner.accountBean.getAvaliable_money().equals("0")){
                    owner.availableMoneyText.setText("0.00");

                }else {
                    owner.availableMoneyText.setText(owner.accountBean.getAvaliable_money());
                }
                owner.storageText.setText(owner.accountBean.getStorage());
                owner.stepupText.setText(owner.accountBean.getStepup());
                owner.debtText.setText(owner.accountBean.getDebt());
                owner.transferText.setText(owner.accountBean.getTransfer());
            }else{
                // A null result ends the chain here, so the dialog is closed directly.
                owner.dialogHelper.dismissLoading();
            }
            // Called on both outcomes so the pull-to-refresh indicator stops after an account
            // response.
            owner.refreshView.finishRefreshing();
        }
    }
    /**
     * Asks the server whether this user has a gesture password, sending the query string encrypted
     * by ApiClient.encryptWithTokenKeys.
     */
    private void fetchGestureStatus() {
        String params="username="+ AppPrefs.getUser(getActivity()).getUsername()+"&type=check_gesture_exist&password=";
        try {
            new ApiClient().checkUser(getActivity(), ApiClient.encryptWithTokenKeys(getActivity(),params),requestQueue,new GestureStatusCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Last step of the chain: it closes the loading dialog first, records in MyApp whether a
     * gesture password exists, and when none exists and AppPrefs still has the prompt pending,
     * offers to set one.
     */
    static  class GestureHandler extends Handler {
        WeakReference<AccountFragment>ownerRef;
        GestureHandler(AccountFragment owner){
            ownerRef=new WeakReference<>(owner);
        }
        @Override
        public void handleMessage(Message message){
            AccountFragment owner=ownerRef.get();
            String resultList = (String) message.obj;
            owner.dialogHelper.dismissLoading();
            if (resultList != null) {
                // Only "1" counts as set; any other non-null value turns both MyApp flags off.
                if (resultList.equals("1")) {
                    MyApp.getInstance().setGestureEnabled(true);
                    MyApp.getInstance().setGestureExists(true);
                } else {
                    MyApp.getInstance().setGestureEnabled(false);
                    DebugLog.log("尚未设置手势密码");
                    MyApp.getInstance().setGestureExists(false);
                    if (AppPrefs.isGesturePromptPending(owner.getActivity())) {
                        // The pending flag is cleared before the dialog is built, so the prompt is
                        // shown once per pending flag even if the user declines.
                        AppPrefs.setGesturePromptPending(owner.getActivity(), false);
                        final TextView warmContent = new TextView(owner.getActivity());
                        warmContent.setText("\n为了保证您的资金安全，请设置手势密码！\n");
                        warmContent.setPadding(0, 30, 0, 10);
                        warmContent.setGravity(Gravity.CENTER);
                        warmContent.setTextSize(16);
                        // The themed context gives the dialog the Material light alert style; the
                        // positive button hands off to NewAccountGestureListener and the negative
                        // one to DialogDismissListener.
                        Dialog warmDialog = new AlertDialog.Builder(
                                new ContextThemeWrapper(owner.getActivity(), android.R.style.Theme_Material_Light_Dialog_Alert))
                                .setView(warmContent)
                                .setPositiveButton("是", new NewAccountGestureListener(this,owner))
                                .setNegativeButton("否", new DialogDismissListener(this)).create();
                        if (!warmDialog.isShowing())
                            warmDialog.show();
                    }
                }
            }
        }
    }
    /**
     * Requests page 1 of the user's coupons with status 0 through accountCoupon; CouponHandler
     * reads the NewCouponBean result.
     */
    public void fetchCalendar(){
        String params="username="+ AppPrefs.getUser(getActivity()).getUsername()+"&status="+ "0"+"&p="+1;
        try {
            new ApiClient().accountCoupon(getActivity(), ApiClient.encryptWithTokenKeys(getActivity(),params),requestQueue,new CouponCallback2(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Starts the repayment-calendar request before checking anything, then shows the coupon marker
     * when the list is non-null and has at least one entry.
     */
    static class CouponHandler extends Handler {
        WeakReference<AccountFragment>ownerRef;
        CouponHandler(AccountFragment owner){
            ownerRef=new WeakReference<>(owner);
        }
        @Override
        public void handleMessage(Message message){
            AccountFragment owner=ownerRef.get();
            NewCouponBean couponBean = (NewCouponBean) message.obj;
            owner.fetchCoupons();
            if(couponBean!=null){
                if(couponBean.getList()!=null&&couponBean.getList().size()>0) {
                owner.couponIcon.setVisibility(View.VISIBLE);
            }else{
                owner.couponIcon.setVisibility(View.GONE);

            }
            }else{
                owner.couponIcon.setVisibility(View.GONE);
            }

        }
    }
    /**
     * Requests the user's repayment calendar through repayCalendar; CalendarHandler reads the
     * NewCalendarBean result.
     */
    public void fetchCoupons() {

        String params = "username=" + AppPrefs.getUser(getActivity()).getUsername();
        try {
            new ApiClient().repayCalendar(getActivity(), ApiClient.encryptWithTokenKeys(getActivity(), params), requestQueue, new CalendarCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Decides whether the chain goes on to the gesture check, then shows the calendar marker when
     * any entry falls on today.
     */
    static class CalendarHandler extends Handler {
        WeakReference<AccountFragment>ownerRef;
        CalendarHandler(AccountFragment owner){
            ownerRef=new WeakReference<>(owner);
        }
        @Override
        public void handleMessage(Message message){
            AccountFragment owner=ownerRef.get();
            NewCalendarBean calendarBean = (NewCalendarBean) message.obj;
            boolean is=MyApp.getInstance().needsGestureCheck();
            boolean isvisible=owner.isVisible();
            // The gesture check runs only when MyApp asks for one and the fragment is on screen;
            // otherwise the chain ends and the dialog is closed here, and in the other case
            // GestureHandler closes it.
            if(!is||!isvisible){
                owner.dialogHelper.dismissLoading();
            }else {
                owner.fetchGestureStatus();
            }
            if(calendarBean!=null){
                // keys start with yyyy-MM-dd; show the marker if one of them is today
                for (Map.Entry<String,NewCalendarBean.CalendarBean> entry : calendarBean.getMap().entrySet()) {
                    // substring end indexes are exclusive, so (0,4) reads the four year digits,
                    // (5,7) the two month digits and (8,10) the two day digits.
                    int year=Integer.parseInt(entry.getKey().substring(0,4));
                    int monthOfYear=Integer.parseInt(entry.getKey().substring(5,7))   ;
                    int dayOfMonth=Integer.parseInt(entry.getKey().substring(8,10))  ;
                    if(CalendarUtils.currentYear()==year&&CalendarUtils.currentMonth()==monthOfYear&&CalendarUtils.currentDay()==dayOfMonth){
                        owner.calendarIcon.setVisibility(View.VISIBLE);
                        // Returning on the first match skips the GONE below; if nothing matches,
                        // the loop finishes and the marker is hidden.
                        return;
                    }
                }
                owner.calendarIcon.setVisibility(View.GONE);
            }else{
                owner.calendarIcon.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Requests every account status flag at once with type=all; StatusHandler reads the
     * StatusCheckBean result.
     */
    private void fetchSecurityStatus() {
        String params="username="+ AppPrefs.getUser(getActivity()).getUsername()+"&type=all&password=";
        try {
            new ApiClient().checkUser(getActivity(), ApiClient.encryptWithTokenKeys(getActivity(),params), requestQueue,new StatusCheckCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Starts the coupon request first, so the chain goes on even for a null status result, then
     * copies the status flags into MyApp and AppPrefs.
     */
    static  class StatusHandler extends Handler {
        WeakReference<AccountFragment>ownerRef;
        StatusHandler(AccountFragment owner){
            ownerRef=new WeakReference<>(owner);
        }
        @Override
        public void handleMessage(Message message){
            AccountFragment owner=ownerRef.get();
            StatusCheckBean detailsBean = (StatusCheckBean) message.obj;
            owner.fetchCalendar();
            if (detailsBean != null) {
                // Gesture state is set either way, but the pay-password and identity flags below
                // are set only on "1" and never cleared here.
                if (detailsBean.getGesture_status().equals("1")) {
                    MyApp.getInstance().setGestureEnabled(true);
                } else {
                    MyApp.getInstance().setGestureEnabled(false);

                }
                owner.bankCardStatus = detailsBean.getBank_card_status();
                AppPrefs.saveBankCardStatus(owner.getActivity(), detailsBean.getBank_card_status());
                if (detailsBean.getPaypwd_status().equals("1")) {
                    AppPrefs.setPayPasswordSet(owner.getActivity());
                }
                if (detailsBean.getId_status().equals("1")) {
                    AppPrefs.setIdVerified(owner.getActivity(), true);
                    MyApp.getInstance().setIdVerified(true);
                }
                AppPrefs.saveVipStatus(owner.getActivity(), detailsBean.getVip_status());
                AppPrefs.saveNoviceStatus(owner.getActivity(), detailsBean.getNovice_status());
            }
        }
    }
    /**
     * Runs when an activity started for a result returns; for extract and recharge an OK result
     * opens the next screen.
     */
    @Override
    public void onActivityResult(int requestCode,int resultCode,Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("tag","onActivityResult()");

        switch (requestCode) {
            case REQUEST_SETTING:
                 break;
            case REQUEST_EXTRACT:
                // The extract screen gets the available balance as "allmoney", so it opens only
                // once an account response has been stored.
                if (resultCode==getActivity().RESULT_OK && accountBean != null) {
                    Intent intent1=new Intent(getActivity(),ExtractNewActivity.class);
                    intent1.putExtra("allmoney",accountBean.getAvaliable_money());
                    startActivity(intent1);
                }
                break;
            case REQUEST_RECHARGE:
                // Recharge needs no account data, so only the result code is checked.
                if (resultCode==getActivity().RESULT_OK) {
                    startActivity(new Intent(getActivity(),RechargeActivity.class));
                }
                break;
        }

    }
}
