/*
 * Shows the user's upcoming repayments for one product type, chosen from a popup list, in a
 * pull-to-refresh XListView. onCreate either requests a new access token, or loads the cached one
 * and calls fetchPaymentsByType directly. When a new token is fetched, TokenHandler saves it and
 * then calls fetchPaymentsByType or loadMorePayments according to loadMode. fetchPaymentsByType
 * maps the shown type label to a type code and restarts at page 1, while loadMorePayments advances
 * pageNumber. RepayHandler replaces repayList with a first page, and MoreHandler appends a further
 * page or marks the end of the list. Each of the three Handler subclasses holds the activity
 * weakly.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.lib.TokenPreferences;
import com.belvovio.zhengdonghui.belvovio.lib.XListView;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth_Token;
import com.belvovio.zhengdonghui.belvovio.new_object.NewNextPayBean;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TheNextPaymentActivity extends AppCompatActivity implements XListView.XListViewListener {

    // 顶部导航栏控件
    private ImageButton backButton, rightButton;
    private TextView titleView;
    private Button nextButton;
    private Handler uiHandler;
    private RequestQueue requestQueue;
    /**
     * Shows the selected type label; fetchPaymentsByType reads this text to decide which type code
     * to request.
     */
    TextView typeText;
    private TextView noRecordText, noMoreText;
    private XListView listView;
    private RepayAdapter adapter;
    /**
     * Null until a first page arrives; the adapter's getCount treats null as an empty list.
     */
    private List<NewNextPayBean.RepayBean> repayList;

    Oauth_Token token;
    TokenPreferences tokenManager;


    /**
     * Each of these handlers holds the activity through a WeakReference, and TokenHandler,
     * RepayHandler and MoreHandler return early once it is gone.
     */
    TokenHandler tokenHandler = new TokenHandler(this);
    RepayHandler repayHandler = new RepayHandler(this);
    MoreHandler moreHandler = new MoreHandler(this);


    /**
     * paymentType stays null until fetchPaymentsByType matches one of its four labels.
     */
    private String username, paymentType, loginPwd;
    /**
     * Page last requested, counting from 1: fetchPaymentsByType resets it and loadMorePayments
     * raises it.
     */
    int pageNumber = 1;

    DialogHelper loader;

    static final int MODE_REFRESH = 1;
    static final int MODE_LOAD_MORE = 2;
    /**
     * Read by TokenHandler to decide whether a newly saved token resumes a first-page fetch or a
     * load-more.
     */
    int loadMode = MODE_REFRESH;

    private View popupView;
    List<String> typeNames;
    private ListView popupListView;
    PopupWindow popupWindow;
    /**
     * Popup views and list are built on the first showTypePopup call and reused on later calls.
     */
    private RelativeLayout popupBackground;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_the_next_payment);

        getSupportActionBar().setDisplayOptions(android.support.v7.app.ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.titlebar_normal_new); //设置自己定义的布局
        PushAgent.getInstance(this).onAppStart();
        titleView = (TextView) findViewById(R.id.title_name);
        rightButton = (ImageButton) findViewById(R.id.right_btn);
        titleView.setText("下期回款");
        rightButton.setVisibility(View.GONE);
        backButton = (ImageButton) findViewById(R.id.back_btn);
        nextButton = (Button) findViewById(R.id.next_payment_btn1);
        typeText = (TextView) findViewById(R.id.next_payment_selecttxt);
        noRecordText = (TextView) findViewById(R.id.txt_no_record);
        noMoreText = (TextView) findViewById(R.id.txt_no_more);
        backButton.setOnClickListener(new NextPaymentCloseListener(this));
        nextButton.setOnClickListener(new NextPaymentClickListener2(this));

        // The first entry of the type array is the initial selection, so the first fetch uses the
        // type it names.
        String[] types = getResources().getStringArray(R.array.the_next_payment_spinner);
        typeText.setText(types[0]);

        loader = new DialogHelper();
        requestQueue = Volley.newRequestQueue(this);
        listView = (XListView) findViewById(R.id.next_payment_listview);
        adapter = new RepayAdapter(this);
        // 从上个页面接收数据
        Intent intent = getIntent();
        username = intent.getStringExtra("username");

        // The loading dialog is shown before either branch runs, so it also covers the token
        // request.
        loader.showFullScreenLoading(this);
        loginPwd = AppPrefs.getLoginPassword(this);
        tokenManager = new TokenPreferences();

        // Near expiry, a new token is fetched first; loadMode is MODE_REFRESH, so TokenHandler
        // continues with fetchPaymentsByType.
        if (tokenManager.isTokenExpiringSoon(this)) {
            loadMode = MODE_REFRESH;
            fetchNextPayments();
        } else {
            token = tokenManager.loadToken(this);
            fetchPaymentsByType();
        }

        listView.setPullLoadEnable(true);
        listView.setAdapter(adapter);
        listView.setXListViewListener(this);
        String t1 = new SimpleDateFormat("yyyy年MM月dd日    HH:mm").format(new Date(
                System.currentTimeMillis()));
        listView.setRefreshTime(t1);
        uiHandler = new Handler();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name passed here must match the one in onPageEnd so that Umeng pairs the two
        // calls.
        MobclickAgent.onPageStart("下期回款");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("下期回款");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onRefresh() {
        // The refresh work runs one second after the gesture, on the main thread, through
        // NextPaymentRefreshTask.
        uiHandler.postDelayed(new NextPaymentRefreshTask(this), 1000);
    }

    @Override
    public void onLoadMore() {
        uiHandler.postDelayed(new NextPaymentLoadMoreTask(this), 1000);
    }

    /**
     * Only requests a new access token; payment rows are fetched afterwards by TokenHandler. An
     * exception is printed and otherwise swallowed.
     */
    final void fetchNextPayments() {
        try {
            new ApiClient().accessToken(this, requestQueue, new NextPaymentTokenCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void loadMorePayments() {
        // The counter is raised before the request is built and is not rolled back if the call
        // below throws. The user name comes from AppPrefs.getSavedUser, not from the "username"
        // extra read in onCreate.
        pageNumber++;
        // Builds a query string such as "username=u1&type=3&p=2". It is passed through
        // ApiClient.encryptWithTokenKeys before it is sent.
        String param = "username=" + AppPrefs.getSavedUser(this).getUsername() + "&type=" + paymentType + "&p=" + pageNumber;
        try {
            new ApiClient().nextRepay(this, ApiClient.encryptWithTokenKeys(this, param), requestQueue, new NextPaymentProfitCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void fetchPaymentsByType() {
        // Maps the label to a type code: 原鸡宝宝 is 1, 凤宝宝 is 2, 鸡宝宝 is 3, 转让标 is 4. A label matching
        // none of them leaves paymentType unchanged, which is null before the first match.
        if (typeText.getText().equals("鸡宝宝")) {
            paymentType = "3";
        }
        if (typeText.getText().equals("凤宝宝")) {
            paymentType = "2";
        }
        if (typeText.getText().equals("转让标")) {
            paymentType = "4";
        }
        if (typeText.getText().equals("原鸡宝宝")) {
            paymentType = "1";
        }

        // A type change or refresh always restarts at page 1, so later load-more calls count on
        // from there.
        pageNumber = 1;
        String param = "username=" + AppPrefs.getSavedUser(this).getUsername() + "&type=" + paymentType + "&p=" + pageNumber;
        try {
            // Same encrypted query format as loadMorePayments, but the reply goes to the
            // first-page callback.
            new ApiClient().nextRepay(this, ApiClient.encryptWithTokenKeys(this, param), requestQueue, new NextPaymentProfitLogCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class RepayAdapter extends BaseAdapter {
        private Context context;

        public RepayAdapter(Context context) {
            this.context = context;
        }

        // 返回条目总条数
        @Override
        public int getCount() {
            // Zero rows until RepayHandler or MoreHandler sets repayList.
            return repayList == null ? 0 : repayList.size();

        }

        @Override
        public Object getItem(int i) {
            // Returns the position itself rather than the repayment entry.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            TextView nameText;
            TextView timeText;
            TextView amountText;
            LinearLayout lineLayout;

            // A fresh row is inflated on every call, so the divider hidden for the last row does
            // not carry over to other positions.
            view = LayoutInflater.from(context).inflate(
                    R.layout.the_next_payment_list_item, null);
            lineLayout = (LinearLayout) view.findViewById(R.id.the_next_payment_line);
            nameText = (TextView) view.findViewById(R.id.next_payment_item_txt1);
            timeText = (TextView) view.findViewById(R.id.next_payment_item_txt2);
            amountText = (TextView) view.findViewById(R.id.next_payment_item_txt3);
            // The first column shows the borrow_uuid value as it is.
            nameText.setText(repayList.get(i).getBorrow_uuid());

            try {
                // Deadline is in Unix seconds; a parse failure is only logged, and the cell keeps
                // its layout text.
                String t = formatDeadline(repayList.get(i).getDeadline());
                timeText.setText(t);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Interest is shown as the raw string from the reply, with no currency prefix.
            amountText.setText(repayList.get(i).getInterest());

            //            最后一条列表的线不显示
            if (i == getCount() - 1) {
                lineLayout.setVisibility(View.GONE);
            }

            return view;
        }
    }

    /**
     * Builds the popup on first use from the same string array that supplied the initial label,
     * then reuses it; focus, background and listeners are set again on every call.
     */
    void showTypePopup(View view) {
        if (popupWindow == null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            popupView = inflater.inflate(R.layout.popupwindow__list_view_income, null);
            popupBackground = (RelativeLayout) popupView.findViewById(R.id.background);
            popupListView = (ListView) popupView.findViewById(R.id.list_view);
            typeNames = new ArrayList<>();
            // Copies the array into a list because TypeAdapter takes a List of labels.
            String[] names = getResources().getStringArray(R.array.the_next_payment_spinner);
            for (int i = 0; i < names.length; i++) {
                typeNames.add(names[i]);
            }
            TypeAdapter typeAdapter = new TypeAdapter(this, typeNames);
            popupListView.setAdapter(typeAdapter);

            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // 设置PopupWindow外部区域是否可触摸
        popupWindow.setFocusable(true); //设置PopupWindow可获得焦点
        popupWindow.setOutsideTouchable(true); //设置PopupWindow可触摸
        // 周边背景
        popupBackground.setOnClickListener(new NextPaymentDismissListener(this));

        // An empty BitmapDrawable supplies the background that PopupWindow needs for outside
        // touches to dismiss it on older Android versions, without drawing anything.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // 获取屏幕和PopupWindow的width
        int screenW = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        int popupWindowW = popupWindow.getWidth();
        // показать popupwindow как спадающий список, в центре
        int xPos = screenW / 2 - popupWindowW / 2;
        popupWindow.showAsDropDown(view, xPos, 0);
        popupListView.setOnItemClickListener(new NextPaymentItemClickListener(this));
    }

    class TypeAdapter extends BaseAdapter {
        /**
         * Context used only to inflate rows.
         */
        private Context context;

        private List<String> items;

        public TypeAdapter(Context context, List<String> items) {
            this.context = context;
            this.items = items;
        }

        // 返回条目总条数
        @Override
        public int getCount() {
            // items is always the list built in showTypePopup, so it is never null here.
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position rather than the label.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            TextView itemText;
            // Each label row is inflated fresh, so no previous row's state is reused.
            view = LayoutInflater.from(context).inflate(R.layout.income_popupwindow_list_item, null);
            itemText = (TextView) view.findViewById(R.id.income_item_txt);
            itemText.setText(items.get(i));

            return view;
        }
    }

    static class TokenHandler extends Handler {
        WeakReference<TheNextPaymentActivity> activityRef;

        TokenHandler(TheNextPaymentActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            TheNextPaymentActivity a = activityRef.get();
            // A collected activity means the reply arrived after it was destroyed, so the message
            // is dropped.
            if (a == null) {
                return;
            }
            Oauth_Token token = (Oauth_Token) msg.obj;
            // A non-null token is stored on the activity and persisted before the pending work is
            // resumed according to loadMode.
            if (token != null) {
                a.token = token;
                a.tokenManager.saveToken(a, token);
                if (a.loadMode == MODE_REFRESH) {
                    a.fetchPaymentsByType();
                }
                if (a.loadMode == MODE_LOAD_MORE) {
                    a.loadMorePayments();
                }
            } else {
                a.loader.dismissAnimDialog();
            }
            // A null token ends the loading and reports a network error to the user.
            if (token == null) {
                a.loader.dismissAnimDialog();
                DialogHelper.showDialogMessage(a, "网络连接异常，请检查您的网络!");
            }
        }
    }

    static class RepayHandler extends Handler {
        WeakReference<TheNextPaymentActivity> activityRef;

        RepayHandler(TheNextPaymentActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            TheNextPaymentActivity a = activityRef.get();
            if (a == null) {
                return;
            }
            NewNextPayBean nextPayBean = (NewNextPayBean) msg.obj;
            // The loader is dismissed whether or not a reply arrived; a null reply also shows the
            // network error dialog.
            if (nextPayBean != null) {
                a.loader.dismissAnimDialog();
            } else {
                a.loader.dismissAnimDialog();
                DialogHelper.showDialogMessage(a, "网络连接异常，请检查您的网络!");
            }
            // A null reply keeps the previous repayList, so rows loaded earlier stay in place
            // after a failed refresh.
            if (nextPayBean != null) {
                a.repayList = nextPayBean.getList();
            }

            // A missing list and an empty list both show the no-record text and hide the list.
            if (a.repayList != null) {
                if (a.repayList.size() != 0) {
                    a.noRecordText.setVisibility(View.GONE);
                    a.listView.setVisibility(View.VISIBLE);
                } else {
                    a.noRecordText.setVisibility(View.VISIBLE);
                    a.listView.setVisibility(View.GONE);
                }
            } else {
                a.noRecordText.setVisibility(View.VISIBLE);
                a.listView.setVisibility(View.GONE);
            }
            // A first page clears any end-of-list state MoreHandler set, re-enabling pull-to-load
            // and hiding the no-more text.
            a.listView.setPullLoadEnable(true);
            a.noMoreText.setVisibility(View.GONE);
            a.adapter.notifyDataSetChanged();
            // Stops both spinners and updates the refresh-time label.
            a.finishLoading();
        }
    }

    static class MoreHandler extends Handler {
        WeakReference<TheNextPaymentActivity> activityRef;

        MoreHandler(TheNextPaymentActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            TheNextPaymentActivity a = activityRef.get();
            if (a == null) {
                return;
            }
            NewNextPayBean nextPayBean = (NewNextPayBean) msg.obj;
            if (nextPayBean == null) {
                nextPayBean = null;
            }

            // Only a null list marks the end; an empty non-null list still keeps loading enabled
            // and appends nothing.
            List<NewNextPayBean.RepayBean> moreRepay = null;
            if (nextPayBean != null) {
                moreRepay = nextPayBean.getList();
            }
            if (moreRepay != null) {
                a.listView.setPullLoadEnable(true);
                a.noMoreText.setVisibility(View.GONE);
                // When no first page was ever loaded, the new page becomes the list; otherwise its
                // rows are appended in place to the existing list object.
                if (a.repayList == null) {
                    a.repayList = moreRepay;
                } else {
                    a.repayList.addAll(moreRepay);
                }
            } else {
                a.noMoreText.setVisibility(View.VISIBLE);
                a.listView.setPullLoadEnable(false);
            }
            a.adapter.notifyDataSetChanged();
            // Only the load-more spinner is stopped here; the refresh-time label is left
            // unchanged.
            a.listView.stopLoadMore();
        }
    }

    /**
     * Shared end-of-load step: it stops whichever spinner is active and stamps the label with the
     * current time, year年month月day日 then hour:minute.
     */
    private void finishLoading() {
        String t1 = new SimpleDateFormat("yyyy年MM月dd日    HH:mm").format(new Date(System.currentTimeMillis()));
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(t1);
    }

    private String formatDeadline(String dead) throws Exception {
        // Converts Unix seconds to a yyyy-MM-dd date in the device time zone, e.g. "86400" is
        // 86400000 ms, one day after the epoch. Non-numeric input throws NumberFormatException,
        // which getView catches.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        long l = Long.parseLong(dead) * 1000;
        String time;
        time = format.format(new Date(l));
        return time;
    }
}
