/*
 * Shows a repayment calendar: an endlessly swipeable pager of month cards, the selected day's
 * total and capital, and the month's pending and received amounts. onCreate binds the views and
 * shows a loading dialog. It then either fetches a fresh access token first (TokenRequestCallback,
 * then TokenHandler, then requestCalendar) or requests the calendar straight away.
 * CalendarResponseCallback parses the reply and posts it to CalendarHandler, which stores
 * calendarBean, fills the summaries for today and builds the pager. Page selections then flow
 * through onPositionChanged and applySlide, which move the card on screen one month. The summary
 * methods read calendarBean, so they need it set before they run.
 */
package com.belvovio.zhengdonghui.belvovio.activity.calendar_activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.bean.User;
import com.belvovio.zhengdonghui.belvovio.lib.TokenPreferences;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth_Token;
import com.belvovio.zhengdonghui.belvovio.new_object.NewCalendarBean;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

public class CalendarCardActivity extends AppCompatActivity implements CalendarCard.DateListener {
    /**
     * Package-visible so PrevClickListener and NextClickListener can step it one page at a time.
     */
    ViewPager calendarPager;
    private CalendarViewAdapter<CalendarCard> adapter;
    /**
     * Refreshed from adapter.getViews() on every slide; setupPager builds its cards in a local
     * array of the same name.
     */
    private CalendarCard[] cards;
    /**
     * Position of the last selected page, compared with each new one to tell the swipe direction.
     */
    private int currentPosition = 0;
    /**
     * Written by onPositionChanged, then consumed and reset to NO_SILDE by applySlide.
     */
    private SildeDirection slideDirection = SildeDirection.NO_SILDE;
    private ImageButton backButton;
    private TextView titleText;
    private ImageButton rightButton;
    /**
     * Shown in onCreate and dismissed by the two handlers and the two error callbacks.
     */
    DialogHelper loadingDialog;
    /**
     * One Volley queue per activity, shared by the token request and the calendar request.
     */
    private RequestQueue requestQueue;
    private TokenPreferences sessionManager;
    /**
     * Parsed calendar reply, null until CalendarHandler stores one; holds the per-day map and the
     * per-month pending and received maps.
     */
    NewCalendarBean calendarBean;
    private TextView currentMonthText, dateText, allMoneyText, capitalText, notBackText, alreadyBackText, notBackLabel, alreadyBackLabel;
    private ImageView preButton, nextButton;
    private RelativeLayout notBackLayout, alreadyBackLayout;
    /**
     * Both handlers are created with the activity on the main thread, so the network callbacks'
     * results are applied on that thread; each holds the activity only through a weak reference.
     */
    TokenHandler tokenHandler = new TokenHandler(this);
    CalendarHandler calendarHandler = new CalendarHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);
        // Replaces the default action bar content with the custom title layout whose title, back
        // and right buttons are looked up below.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.titlebar_normal_new);
        PushAgent.getInstance(this).onAppStart();
        titleText = (TextView) findViewById(R.id.title_name);
        rightButton = (ImageButton) findViewById(R.id.right_btn);
        backButton = (ImageButton) findViewById(R.id.back_btn);
        titleText.setText("回款日历");
        rightButton.setVisibility(View.GONE);
        backButton.setOnClickListener(new BackClickListener(this));
        calendarPager = (ViewPager) findViewById(R.id.vp_calendar);
        loadingDialog = new DialogHelper();
        requestQueue = Volley.newRequestQueue(this);
        sessionManager = new TokenPreferences();
        // Views are bound before any request goes out, because the handlers write into these text
        // views when the reply arrives.
        bindViews();
        loadingDialog.showFullScreenLoading(this);
        // When the stored token is about to expire, a new token is fetched first and TokenHandler
        // then issues the calendar request; otherwise the calendar is requested directly.
        if (sessionManager.isTokenExpiringSoon(this)) {
            loadCalendarFromNetwork();
        } else {
            requestCalendar();
        }
    }

    /**
     * Looks up the summary views and sets the date label to today as year-month-day without zero
     * padding, so month 3 shows as 3, not 03.
     */
    public void bindViews() {
        currentMonthText = (TextView) findViewById(R.id.tvCurrentMonth);
        preButton = (ImageView) findViewById(R.id.calender_pre);
        nextButton = (ImageView) findViewById(R.id.calender_next);
        dateText = (TextView) findViewById(R.id.calendar_date);
        allMoneyText = (TextView) findViewById(R.id.calendar_allMoney);
        capitalText = (TextView) findViewById(R.id.calendar_ben);
        notBackText = (TextView) findViewById(R.id.calendar_not);
        alreadyBackText = (TextView) findViewById(R.id.calendar_already);
        notBackLayout = (RelativeLayout) findViewById(R.id.calendar_notLayout);
        alreadyBackLayout = (RelativeLayout) findViewById(R.id.calendar_alreadyLayout);
        notBackLabel = (TextView) findViewById(R.id.calendar_notTxt);
        alreadyBackLabel = (TextView) findViewById(R.id.calendar_alreadyTxt);
        int year = CalendarUtils.currentYear();
        int month = CalendarUtils.currentMonth();
        int day = CalendarUtils.currentDay();
        dateText.setText(year + "-" + month + "-" + day);
    }

    /**
     * New click listeners are attached on every resume, replacing the earlier ones; only the
     * pending-repayment block opens the payment list.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //友盟统计
        MobclickAgent.onPageStart("回款日历");
        MobclickAgent.onResume(this);
        preButton.setOnClickListener(new PrevClickListener(this));
        nextButton.setOnClickListener(new NextClickListener(this));
        notBackLayout.setOnClickListener(new PaymentClickListener(this));
    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟统计
        MobclickAgent.onPageEnd("回款日历");
        MobclickAgent.onPause(this);
    }

    /**
     * 显示ViewPager
     */
    final void setupPager() {
        // Three cards are recycled by the adapter; each gets the activity as context and as date
        // listener, plus the per-day map. Each call replaces the adapter, so the error path can
        // rebuild the pager from scratch.
        CalendarCard[] cards = new CalendarCard[3];
        for (int i = 0; i < 3; i++) {
            cards[i] = new CalendarCard(this, this, calendarBean.getMap());
        }
        adapter = new CalendarViewAdapter<>(cards);
        calendarPager.setAdapter(adapter);
        // Paging starts in the middle of an Integer.MAX_VALUE count so both directions can be swiped.
        int startPosition = adapter.getCount() / 2;
        // Seeding currentPosition with the start page makes the first swipe compare against the
        // right position.
        currentPosition = startPosition;
        // Integer.MAX_VALUE / 2 is 1073741823, which is divisible by 3, so the first page shown is
        // cards[0].
        calendarPager.setCurrentItem(startPosition);
        // The listener is set after setCurrentItem, so the initial selection does not trigger
        // applySlide.
        calendarPager.setOnPageChangeListener(new PageChangeListener(this));
    }

    @Override
    public void onDateSelected(CustomDate date) {
        // Shows the chosen date, then scans the per-day map. The first key whose year, month and
        // day match sets the total and capital and returns; with no match both show zero.
        dateText.setText(date.year + "-" + date.month + "-" + date.day);
        Iterator iterator = calendarBean.getMap().entrySet().iterator();
        int year, month, day;
        // keys are dates in the form yyyy-MM-dd
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            // For a yyyy-MM-dd key, substring(5, 7) gives a two-digit month such as 03, which
            // parses to 3 and so compares equal to the unpadded CustomDate month; keys shorter
            // than 10 characters would make substring throw.
            year = Integer.parseInt(((String) entry.getKey()).substring(0, 4));
            month = Integer.parseInt(((String) entry.getKey()).substring(5, 7));
            day = Integer.parseInt(((String) entry.getKey()).substring(8, 10));
            if (date.year == year && date.month == month && date.day == day) {
                NewCalendarBean.CalendarBean cBeans = (NewCalendarBean.CalendarBean) entry.getValue();
                allMoneyText.setText("￥" + cBeans.getTotal());
                capitalText.setText("(含本金￥" + cBeans.getCapital() + ")");
                return;
            }
        }
        allMoneyText.setText("￥ 0.00");
        capitalText.setText("(含本金￥ 0.00)");
    }

    @Override
    public void onMonthChanged(CustomDate date) {
        // All three labels are rebuilt from the month number alone, before the amounts are looked
        // up.
        currentMonthText.setText(date.year + " " + date.month + "月");
        notBackLabel.setText("预计" + date.month + "月待回款");
        alreadyBackLabel.setText(date.month + "月已回款");
        int year, month;
        boolean flag = false;
        // Pending amounts are keyed by a string whose first seven characters are yyyy-MM. There is
        // no early return, so if several keys fall in the same month the last one iterated is
        // shown; flag only records that at least one matched.
        Iterator iterator = calendarBean.getWait_back().entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            year = Integer.parseInt(((String) entry.getKey()).substring(0, 4));
            month = Integer.parseInt(((String) entry.getKey()).substring(5, 7));
            if (date.year == year && date.month == month) {
                String nb_back = (String) entry.getValue();
                notBackText.setText("￥" + nb_back);
                flag = true;
            }
        }
        if (!flag) {
            notBackText.setText("￥ 0.00");
        }
        Log.i("tag", "hssde=" + calendarBean.getHas_back().size() + ",," + calendarBean.getHas_back().toString());
        boolean flag2 = false;
        // Same scan over the amounts already received, with flag2 deciding whether the zero
        // fallback is shown.
        Iterator it2 = calendarBean.getHas_back().entrySet().iterator();
        while (it2.hasNext()) {
            Map.Entry entry = (Map.Entry) it2.next();
            Log.i("tag", "entry" + (String) entry.getValue());
            year = Integer.parseInt(((String) entry.getKey()).substring(0, 4));
            month = Integer.parseInt(((String) entry.getKey()).substring(5, 7));
            if (date.year == year && date.month == month) {
                String has_back = (String) entry.getValue();
                alreadyBackText.setText("￥" + has_back);
                flag2 = true;
            }
        }
        if (!flag2) {
            alreadyBackText.setText("￥ 0.00");
        }
    }

    /**
     * Parses a yyyy-MM-dd HH:mm:ss string in the default time zone and returns its epoch
     * milliseconds as a decimal string, or null when parsing fails.
     */
    public static String formatTimestamp(String time) {
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String times = null;
        try {
            Date date = sdr.parse(time);
            long l = date.getTime();
            times = String.valueOf(l);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return times;
    }


    /**
     * A higher position means RIGHT and a lower one LEFT; an equal position leaves the direction
     * unchanged, which after applySlide is NO_SILDE.
     */
    void onPositionChanged(int position) {
        if (position > currentPosition) {
            slideDirection = SildeDirection.RIGHT;
        } else if (position < currentPosition) {
            slideDirection = SildeDirection.LEFT;
        }
        currentPosition = position;

    }

    /**
     * Moves the card now on screen one month in the swipe direction; for example, a swipe from
     * 1073741823 to 1073741824 selects cards[1] and calls goToNextMonth. Resetting the direction
     * afterwards means reselecting the same page changes nothing.
     */
    final void applySlide(int position) {
        cards = adapter.getViews();
        if (slideDirection == SildeDirection.RIGHT) {
            cards[position % cards.length].goToNextMonth();
        } else if (slideDirection == SildeDirection.LEFT) {
            cards[position % cards.length].goToPreviousMonth();
        }

        slideDirection = SildeDirection.NO_SILDE;
    }

    /**
     * Swipe direction handed from onPositionChanged to applySlide.
     */
    enum SildeDirection {
        RIGHT, LEFT, NO_SILDE
    }


    /**
     * Asks ApiClient for a new access token; TokenRequestCallback supplies the login parameters
     * and posts the token to tokenHandler, which then calls requestCalendar. Exceptions are only
     * logged.
     */
    private void loadCalendarFromNetwork() {
        try {
            new ApiClient().accessToken(this, requestQueue, new TokenRequestCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the saved user, so one must be stored; the reply goes to CalendarResponseCallback,
     * which hands it to calendarHandler.
     */
    public void requestCalendar() {
        User user = AppPrefs.getSavedUser(this);
        // The username is passed through ApiClient.encryptWithTokenKeys before the request is sent.
        String data = "username=" + user.getUsername();
        try {
            new ApiClient().repayCalendar(this, ApiClient.encryptWithTokenKeys(this, data), requestQueue, new CalendarResponseCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On the main thread, a non-null token is saved through sessionManager and the calendar is
     * requested; a null token just ends loading, with no calendar request.
     */
    static class TokenHandler extends Handler {
        WeakReference<CalendarCardActivity> activityRef;

        TokenHandler(CalendarCardActivity activity) {
            activityRef = new WeakReference<CalendarCardActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            CalendarCardActivity activity = activityRef.get();
            Oauth_Token bean = (Oauth_Token) msg.obj;
            if (bean != null) {
                activity.sessionManager.saveToken(activity, bean);
                activity.requestCalendar();
            } else {
                activity.loadingDialog.dismissAnimDialog();
            }
        }
    }

    static class CalendarHandler extends Handler {
        WeakReference<CalendarCardActivity> activityRef;

        CalendarHandler(CalendarCardActivity activity) {
            activityRef = new WeakReference<CalendarCardActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            CalendarCardActivity activity = activityRef.get();
            NewCalendarBean bean = (NewCalendarBean) msg.obj;
            if (bean != null) {
                // Stored before the calls below, because each of them reads calendarBean.
                activity.calendarBean = bean;
                int year = CalendarUtils.currentYear();
                int month = CalendarUtils.currentMonth();
                int day = CalendarUtils.currentDay();

                // Today's date drives both the day summary and the month summary shown when
                // loading ends.
                CustomDate date = new CustomDate(year, month, day);
                activity.onDateSelected(date);
                activity.onMonthChanged(date);
                activity.setupPager();
                activity.loadingDialog.dismissAnimDialog();
            } else {
                activity.loadingDialog.dismissAnimDialog();
            }
        }
    }
}
