/*
 * Implements pull-to-refresh for a vertical LinearLayout: a 200-pixel header is added above the
 * content with a negative top margin so it starts hidden, and dragging down moves that margin.
 * onInterceptTouchEvent takes over the gesture once the content child is at its top and the finger
 * moves down, after which onTouchEvent drives moveHeader and, on release, releaseHeader. Releasing
 * with a positive margin animates the header to zero and calls the RefreshListener, and
 * finishRefresh later animates it back. All animation goes through one Scroller whose current Y is
 * copied into the header's top margin in computeScroll.
 */
package com.belvovio.zhengdonghui.belvovio.lib;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Scroller;
import android.widget.TextView;

import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.application.MyApp;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.new_object.NewRefreshBean;

import java.util.Calendar;

public class RefreshableViewNew extends LinearLayout {

    private static final String LOG_TAG = "LILITH";

    /*
     * 私有变量
     */
    private RefreshListener refreshListener;// 下拉刷新监听
    private Context context;// 上下文类
    private View headerView;// 下拉刷新头部
    private TextView nameTextEven;// 下拉刷新文本偶数

    private TextView nameTextOdd;// 下拉刷新文本奇数
    private TextView numberTextEven;// 数量文本偶数
    private TextView numberTextOdd;// 数量文本奇数

    private RelativeLayout refreshLayoutEven;// 下拉刷新正常布局偶数
    private RelativeLayout refreshLayoutOdd;// 下拉刷新正常布局奇数
    private ProgressBarItem progressBar;// 进度条
    private Scroller scroller;// 滚动器
    private String pullDownText; // "下拉刷新" 文本
    private String releasePromptText;// "释放刷新" 文本
    private int flipCounter;// 随机数，按奇偶切换显示的布局
    private int lastTouchY;// 上一次获得的y轴坐标
    /**
     * Also sets the header height: initViews sizes the header to -minTopMargin (200 px) and hides
     * it with this margin, and neither moveHeader nor computeScroll lets the margin drop below it.
     */
    private int minTopMargin = -200;// 上边距 最小值
    private int spareInt;
    private boolean refreshEnabled = true;// 下拉刷新是否有效
    private boolean refreshing = false;// 是否是刷新状态中
    /**
     * Read only in onTouchEvent: while true, only moves of 0 to 5 pixels per event reach
     * moveHeader.
     */
    private boolean moveLocked = false;
    /**
     * Supplies the header texts; moveHeader reads entries 0 and 1, so the list must hold at least
     * two.
     */
    private NewRefreshBean refreshBeans;
    // 上次刷新的时间
    Calendar lastRefreshTime;


    // *****************************************构造函数和初始化*******************************************
    public RefreshableViewNew(Context context) {
        // Unlike the two-argument constructor, this one does not call initViews, so the header,
        // scroller and refresh data stay null.
        super(context);
        this.context = context;
    }

    public RefreshableViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Runs during construction, so when the view is inflated from XML the header becomes child
        // 0 before the inflater adds the declared content, which isListAtTop expects at index 1.
        initViews();
    }


    // 初始化视图
    private void initViews() {
        lastRefreshTime = Calendar.getInstance();
        scroller = new Scroller(context);

        /*
         * 下拉刷新头部
         */
        headerView = LayoutInflater.from(context)
                .inflate(R.layout.pull_to_refresh_new, null);
        progressBar = (ProgressBarItem) headerView
                .findViewById(R.id.progress);// 初始化进度条
        refreshLayoutEven = (RelativeLayout) headerView
                .findViewById(R.id.refresh_linear01);// 偶数正常下拉到刷新
        refreshLayoutOdd = (RelativeLayout) headerView
                .findViewById(R.id.refresh_linear02);// 奇数正常下拉到刷新
        numberTextEven = (TextView) headerView
                .findViewById(R.id.fresh_txt01);
        numberTextOdd = (TextView) headerView
                .findViewById(R.id.fresh_txt02);
        nameTextEven = (TextView) headerView
                .findViewById(R.id.fresh_txt);
        nameTextOdd = (TextView) headerView
                .findViewById(R.id.fresh_txt11);

        // Height equals -minTopMargin (200 px) and the top margin is minTopMargin, so the header
        // sits just above the visible area until dragged.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                -minTopMargin);
        params.topMargin = minTopMargin;
        params.gravity = Gravity.CENTER;
        addView(headerView, params);

        pullDownText = context.getResources().getString(
                R.string.refresh_down_text);
        releasePromptText = context.getResources().getString(
                R.string.refresh_release_text);
        // Prefers the bean held by the application and falls back to the stored copy when that one
        // is missing or its list is empty.
        refreshBeans = MyApp.getInstance().getRefreshBean();
        if (refreshBeans == null || refreshBeans.getList() == null || refreshBeans.getList().size() == 0) {
            refreshBeans = AppPrefs.getRefreshData(context);
        }
    }

    // 计算距离上次刷新的时间（结果未使用）
    private void updateElapsedTime() {
        long diff = Calendar.getInstance().getTimeInMillis()
                - lastRefreshTime.getTimeInMillis();
        // Each unit is the whole elapsed time truncated, not a remainder: 90 minutes gives hours 1
        // and minutes 90.
        Long l = new Long(diff / (24 * 60 * 60 * 1000));
        int days = l.intValue();
        l = new Long(diff / (60 * 60 * 1000));
        int hours = l.intValue();
        l = new Long(diff / (60 * 1000));
        int minutes = l.intValue();

    }


    // *************************************滚动事件***************************************
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int y = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = y;
                break;
            case MotionEvent.ACTION_UP:
                Log.i(LOG_TAG, "ACTION_UP");
                // Picks a value from 1 to 100 on each release; its parity decides which header
                // layout and which bean entry moveHeader shows during the next pull.
                flipCounter = (int) (1 + Math.random() * 100);
                releaseHeader();
                break;

            case MotionEvent.ACTION_MOVE:
                Log.i(LOG_TAG, "ACTION_MOVE");
                // Positive when the finger moves down; onInterceptTouchEvent also writes
                // lastTouchY, so the first delta here continues from the intercepted move.
                int deltaY = y - lastTouchY;
                if ((deltaY < 6 && deltaY > -1) || !moveLocked) {
                    updateElapsedTime();
                    moveHeader(deltaY);
                }
                lastTouchY = y;
                break;
        }
        return true;
    }

    /**
     * Converts a finger delta into a top-margin change: downward drags move the header at 0.3 of
     * the finger distance, upward drags at 0.9. For example, margin -200 with delta 20 gives -194,
     * and margin -10 with delta -20 gives -28. An upward step that would go below minTopMargin is
     * dropped entirely rather than clamped.
     */
    private void moveHeader(int detalY) {

        LayoutParams layoutParams = (LayoutParams) headerView
                .getLayoutParams();
        //下拉
        if (detalY > 0) {
            layoutParams.topMargin = (int) (layoutParams.topMargin + detalY * .3f);
            headerView.setLayoutParams(layoutParams);
            headerView.invalidate();
            invalidate();
        } else    //上滚
        {
            int calTopMargin = (int) (layoutParams.topMargin + detalY * .9f);
            if (calTopMargin >= minTopMargin) {
                layoutParams.topMargin = calTopMargin;
                headerView.setLayoutParams(layoutParams);
                headerView.invalidate();
                invalidate();
            }
        }


        //按随机数的奇偶切换显示的布局

        if (flipCounter % 2 == 0) {
            refreshLayoutEven.setVisibility(View.VISIBLE);
            refreshLayoutOdd.setVisibility(View.GONE);

        } else {
            refreshLayoutEven.setVisibility(View.GONE);
            refreshLayoutOdd.setVisibility(View.VISIBLE);
        }
        progressBar.setVisibility(View.GONE);

        // The text chosen depends only on flipCounter's parity, whether or not the header is past
        // the release point; a number is set only when non-empty, so otherwise the earlier text
        // stays.
        if (layoutParams.topMargin > 0) {
            if (flipCounter % 2 == 0) {
                nameTextEven.setText(refreshBeans.getList().get(1).getName());
                if (!refreshBeans.getList().get(1).getNumber().equals("")) {
                    numberTextEven.setText(highlightNumber(refreshBeans.getList().get(1).getNumber()));
                }
            } else {
                nameTextOdd.setText(refreshBeans.getList().get(0).getName());
                if (!refreshBeans.getList().get(0).getNumber().equals("")) {
                    numberTextOdd.setText(highlightUnits(refreshBeans.getList().get(0).getNumber()));
                }
            }
        } else {
            if (flipCounter % 2 == 0) {
                nameTextEven.setText(refreshBeans.getList().get(1).getName());
                if (!refreshBeans.getList().get(1).getNumber().equals("")) {
                    numberTextEven.setText(highlightNumber(refreshBeans.getList().get(1).getNumber()));
                }
            } else {
                nameTextOdd.setText(refreshBeans.getList().get(0).getName());
                if (!refreshBeans.getList().get(0).getNumber().equals("")) {
                    numberTextOdd.setText(highlightUnits(refreshBeans.getList().get(0).getNumber()));
                }
            }
        }

    }

    /**
     * Colors every character except the last with redColors, so "12.5%" gets "12.5" colored and
     * "%" left plain. The input must be non-empty, which callers ensure by skipping empty numbers;
     * EXCLUSIVE_INCLUSIVE means text appended at the span's end also takes the color.
     */
    public SpannableStringBuilder highlightNumber(String str) {
        ColorStateList redColors = ColorStateList.valueOf(0xFFF35C3E);
        SpannableStringBuilder style = new SpannableStringBuilder(str);
        style.setSpan(new TextAppearanceSpan(null, 0, 0, redColors, null), 0, str.length() - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return style;
    }

    /**
     * Colors the first 亿, the first 万 after it (or anywhere when there is no 亿), and the first 元
     * with refresh_color, leaving digits in the default color; for "3亿5万元" the spans cover
     * positions 1, 3 and 4.
     */
    public SpannableStringBuilder highlightUnits(String str) {
        String temp = "亿";
        String temp2 = "万";
        String temp3 = "元";
        String temp4 = "";
        int start = str.indexOf(temp4);
        int end = start + temp4.length();
        int start2 = str.indexOf(temp);
        int end2 = start2 + temp.length();
        int start3 = str.indexOf(temp2, end2);
        int end3 = start3 + temp2.length();
        int start4 = str.indexOf(temp3);
        int end4 = start4 + temp3.length();
        SpannableStringBuilder style = new SpannableStringBuilder(str);
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.refresh_color)), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        if (start2 >= 0) style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.refresh_color)), start2, end2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        if (start3 >= 0) style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.refresh_color)), start3, end3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        if (start4 >= 0) style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.refresh_color)), start4, end4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return style;
    }


    // *************************************释放头部事件*************************************
    private void releaseHeader() {
        // A positive margin means the header was dragged fully into view and beyond, which starts
        // a refresh; any smaller margin slides the header back out.
        LayoutParams layoutParams = (LayoutParams) headerView
                .getLayoutParams();
        Log.i(LOG_TAG, "fling()" + layoutParams.topMargin);

        // 如果处于"释放刷新状态"
        if (layoutParams.topMargin > 0) {
            showRefreshing();
        } else {
            // 头部仍保持不可见，完成释放操作
            resetHeader();
        }
    }


    // ****************************************重置头部************************************
    private void resetHeader() {
        LayoutParams layoutParams = (LayoutParams) headerView
                .getLayoutParams();
        int topMargin = layoutParams.topMargin;
        // dy is minTopMargin, so the scroll targets topMargin minus 200, and computeScroll clamps
        // at minTopMargin: from -50 the target is -250, but the margin stops at -200.
        scroller.startScroll(0, topMargin, 0, minTopMargin);
        invalidate();
    }


    // ****************************************正在刷新**************************************
    private void showRefreshing() {
        LayoutParams layoutParams = (LayoutParams) headerView
                .getLayoutParams();
        int topMargin = layoutParams.topMargin;
        progressBar.setVisibility(View.VISIBLE);
        refreshLayoutEven.setVisibility(View.GONE);
        refreshLayoutOdd.setVisibility(View.GONE);
        // A dy of -topMargin makes the animation end at margin 0, with the header fully visible
        // and no further; from 40 it settles at 0.
        scroller.startScroll(0, topMargin, 0, 0 - topMargin);
        invalidate();

        // refreshing becomes true only after onRefresh returns and only when a listener is set, so
        // a finishRefresh call made inside onRefresh finds refreshing false and does nothing.
        if (null != refreshListener) {
            refreshListener.onRefresh(this);
            refreshing = true;
        }

    }

    public boolean getRefreshState() {
        return refreshing;
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset returns true until the animation ends; each frame copies the
        // scroller's Y into the header margin rather than into this view's scroll position, and
        // invalidate requests the next frame.
        if (scroller.computeScrollOffset()) {
            int oldY = scroller.getCurrY();
            LayoutParams layoutParams = (LayoutParams) headerView
                    .getLayoutParams();
            int calTopMargin = oldY;
            layoutParams.topMargin = Math.max(calTopMargin, minTopMargin);
            headerView.setLayoutParams(layoutParams);
            headerView.invalidate();
            invalidate();
        }
    }


    // **********************************设置刷新开关********************************
    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }


    // **********************************外面传入的刷新监听********************************
    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }


    // **************************************刷新完成*********************************
    public void finishRefresh() {
        Log.i(LOG_TAG, "执行了=====finishRefresh");
        // Acts only after showRefreshing has started a refresh, running the same 200-pixel upward
        // scroll as resetHeader, which takes the header from margin 0 back to hidden.
        if (refreshing) {
            LayoutParams layoutParams = (LayoutParams) headerView
                    .getLayoutParams();
            int topMargin = layoutParams.topMargin;
            scroller.startScroll(0, topMargin, 0, minTopMargin);
            invalidate();
            refreshing = false;
            lastRefreshTime = Calendar.getInstance();// 重新设定时间
        }
    }

    public void finishRefreshing() {
        finishRefresh();
    }

    /**
     * Called once per release past the threshold; the implementer must later call finishRefresh to
     * hide the header again.
     */
    public interface RefreshListener {
        public void onRefresh(RefreshableViewNew view);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Lets the child keep the gesture unless a move goes down more than 6 pixels while the
        // content is at its top; returning true then sends the rest of the gesture to
        // onTouchEvent. ACTION_DOWN is recorded here because onTouchEvent does not receive it when
        // a child handles the touch.
        int action = ev.getAction();
        int y = (int) ev.getRawY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaY = y - lastTouchY;
                lastTouchY = y;
                if (deltaY > 6 && isListAtTop()) {
                    return true;
                }
        }
        return false;
    }

    /**
     * Inspects child 1, the content after the header. A ListView counts as at top when position 0
     * is visible and its first row is within 3 pixels of the top padding, and an empty ListView
     * always counts. A ScrollView needs scrollY 0; any other view, or no content child, gives
     * false, so no pull starts.
     */
    private boolean isListAtTop() {
        if (getChildCount() > 1) {
            View view = getChildAt(1);
            if (view instanceof ListView) {
                View firstChild = ((ListView) view).getChildAt(0);
                // 空列表视为已在顶部
                if (firstChild == null) {
                    return true;
                }
                return Math.abs(firstChild.getTop() - ((ListView) view).getListPaddingTop()) < 3
                        && ((ListView) view).getFirstVisiblePosition() == 0;
            }
            if (view instanceof ScrollView) {
                return ((ScrollView) view).getScrollY() == 0;
            }
        }
        return false;
    }
}
