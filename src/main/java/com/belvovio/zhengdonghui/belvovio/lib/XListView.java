/*
 * A ListView whose row 0 is a header that grows as you pull down, and whose footer grows by bottom
 * padding as you pull up. onTouchEvent turns each finger move into a damped change of the header
 * height or of the footer padding. On release it either starts a refresh or load, or springs the
 * view back. The refreshing and loadingMore flags are shared by the touch code, the footer click
 * and the public stop methods, and each flag blocks the other action while set. Every constructor
 * runs initViews before anything else, because every other method dereferences the views it
 * builds.
 */
package com.belvovio.zhengdonghui.belvovio.lib;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView with a pull-down header (refresh) and a footer (load more). The header is row 0 of the
 * list, so item click positions start at 1. Pulling the header past its full height and letting go
 * calls onRefresh(); pulling up at the end of the list past the footer, or tapping the footer, calls
 * onLoadMore() while loading is enabled. stopRefresh()/stopLoadMore() end each state.
 */
public class XListView extends ListView {

    /**
     * Label states used by both setHeaderState and setFooterState; any value other than READY or
     * LOADING shows the normal text.
     */
    private static final int STATE_NORMAL = 0;// 普通状态
    private static final int STATE_READY = 1;// 松开即可刷新/加载
    private static final int STATE_LOADING = 2;// 正在刷新/加载
    /**
     * Finger movement is divided by this, so a 90 px drag changes the header by 50 px (90 / 1.8).
     */
    private static final float OFFSET_RADIO = 1.8f;// 拉动阻尼
    /**
     * Full header content height; the header must be pulled past it for a release to refresh, and
     * it rests at this height while refreshing.
     */
    private static final int HEADER_HEIGHT_DP = 60;
    /**
     * Threshold for the footer's bottom padding: the padding must be strictly greater than this
     * many pixels on release to start a load.
     */
    private static final int FOOTER_PULL_DP = 50;

    private IXListViewListener listViewListener;

    // 头部
    private LinearLayout headerView;// 高度随下拉变化的外层
    private LinearLayout headerContent;
    private TextView headerHintText;
    private TextView headerTimeText;
    /**
     * Pixel value of HEADER_HEIGHT_DP; headerView's own height is compared against it.
     */
    private int headerContentHeight;
    private boolean pullRefreshEnabled = true;
    private boolean refreshing = false;

    // 尾部
    private LinearLayout footerView;
    private TextView footerHintText;
    /**
     * Pixel value of FOOTER_PULL_DP, compared with footerView's bottom padding.
     */
    private int footerPullHeight;
    private boolean pullLoadEnabled = false;
    private boolean loadingMore = false;

    /**
     * -1 means no gesture is being tracked; onTouchEvent sets it back to -1 on every release or
     * cancel.
     */
    private float lastY = -1;

    public XListView(Context context) {
        super(context);
        initViews(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    /**
     * Converts dp to pixels and truncates; for example, 60 dp at density 3.0 gives 180 px.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private void initViews(Context context) {
        headerContentHeight = dp(HEADER_HEIGHT_DP);
        footerPullHeight = dp(FOOTER_PULL_DP);

        /*
         * 下拉刷新头部: 外层高度 0 时隐藏，内容贴底显示
         */
        headerView = new LinearLayout(context);
        headerView.setOrientation(LinearLayout.VERTICAL);
        // Bottom gravity pins the fixed-height content to the lower edge of the growing outer
        // layout, so the text is revealed from the bottom up as the header opens.
        headerView.setGravity(Gravity.BOTTOM);
        headerView.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, 0));

        headerContent = new LinearLayout(context);
        headerContent.setOrientation(LinearLayout.VERTICAL);
        headerContent.setGravity(Gravity.CENTER);
        headerHintText = new TextView(context);
        headerHintText.setTextColor(Color.DKGRAY);
        headerHintText.setGravity(Gravity.CENTER);
        headerHintText.setText("下拉刷新");
        headerTimeText = new TextView(context);
        headerTimeText.setTextColor(Color.GRAY);
        headerTimeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        headerTimeText.setGravity(Gravity.CENTER);
        headerContent.addView(headerHintText);
        headerContent.addView(headerTimeText);
        headerView.addView(headerContent, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, headerContentHeight));
        // The header is added as a non-selectable row at position 0, so getFirstVisiblePosition()
        // == 0 means the header row is at the top.
        addHeaderView(headerView, null, false);

        /*
         * 加载更多尾部: 底部内边距表示上拉的距离
         */
        footerView = new LinearLayout(context);
        footerView.setOrientation(LinearLayout.VERTICAL);
        footerView.setGravity(Gravity.CENTER);
        footerHintText = new TextView(context);
        footerHintText.setTextColor(Color.DKGRAY);
        footerHintText.setGravity(Gravity.CENTER);
        footerHintText.setText("查看更多");
        // The footer text is two thirds of the header height (40 dp), independent of
        // FOOTER_PULL_DP.
        footerView.addView(footerHintText, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, dp(HEADER_HEIGHT_DP) * 2 / 3));
        // A tap goes through the same guards as a pull, so it does nothing while loading is
        // disabled, already loading or refreshing.
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        addFooterView(footerView, null, false);
        // Loading is off from the start, so the footer text is hidden until
        // setPullLoadEnable(true) is called.
        setPullLoadEnable(false);
    }

    // *********************************对外接口*********************************
    public void setXListViewListener(IXListViewListener listener) {
        this.listViewListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnabled = enable;
        // Hiding the content and collapsing the header to 0 makes the header take no space;
        // onTouchEvent also stops resizing it while the flag is false.
        headerContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
        if (!enable) {
            setHeaderHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnabled = enable;
        // 关闭时隐藏尾部文字，点击尾部也不再加载(startLoadMore 检查 pullLoadEnabled)
        if (enable) {
            // Clearing loadingMore here means a load that was never stopped no longer blocks taps
            // or pulls after loading is turned back on.
            loadingMore = false;
            footerHintText.setVisibility(View.VISIBLE);
            setFooterState(STATE_NORMAL);
        } else {
            footerHintText.setVisibility(View.GONE);
            // Drops any pull in progress, so a release after disabling sees zero padding and
            // starts nothing.
            footerView.setPadding(0, 0, 0, 0);
        }
    }

    public void stopRefresh() {
        // Does nothing unless a refresh is running, so an extra call cannot collapse a header that
        // the user is pulling.
        if (refreshing) {
            refreshing = false;
            setHeaderState(STATE_NORMAL);
            setHeaderHeight(0);
        }
    }

    public void stopLoadMore() {
        // Only resets the label; the footer padding is already zeroed when the finger is released.
        if (loadingMore) {
            loadingMore = false;
            setFooterState(STATE_NORMAL);
        }
    }

    public void setRefreshTime(String time) {
        headerTimeText.setText(time);
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    // *********************************头部/尾部状态*********************************
    private void setHeaderHeight(int height) {
        // Upward drags pass negative deltas, so the height is clamped to stay at 0 or above.
        if (height < 0) {
            height = 0;
        }
        // This cast holds because initViews gave headerView AbsListView.LayoutParams.
        AbsListView.LayoutParams lp = (AbsListView.LayoutParams) headerView.getLayoutParams();
        lp.height = height;
        headerView.setLayoutParams(lp);
    }

    private int getHeaderHeight() {
        // Reads the requested layout height rather than the measured one, so it reflects a value
        // just set, even before the next layout pass.
        return headerView.getLayoutParams().height;
    }

    private void setHeaderState(int state) {
        switch (state) {
            case STATE_READY:
                headerHintText.setText("松开刷新数据");
                break;
            case STATE_LOADING:
                headerHintText.setText("正在加载...");
                break;
            default:
                headerHintText.setText("下拉刷新");
                break;
        }
    }

    private void setFooterState(int state) {
        switch (state) {
            case STATE_READY:
                footerHintText.setText("松开载入更多");
                break;
            case STATE_LOADING:
                footerHintText.setText("正在加载...");
                break;
            default:
                footerHintText.setText("查看更多");
                break;
        }
    }

    private void updateHeaderHeight(float delta) {
        // The int cast truncates: a damped move of 1.7 px adds 1 px, and raw moves shorter than
        // 1.8 px change nothing.
        setHeaderHeight(getHeaderHeight() + (int) delta);
        if (!refreshing) {
            // The label is left alone during a refresh; otherwise, with 180 px content, a 200 px
            // header shows READY and a 150 px header shows NORMAL.
            setHeaderState(getHeaderHeight() > headerContentHeight ? STATE_READY : STATE_NORMAL);
        }
        // Keeps position 0 at the top, so the growing header pushes rows down instead of scrolling
        // itself off screen.
        setSelection(0);
    }

    /**
     * While refreshing, the header is capped at the content height (for example, 250 px becomes
     * 180 px) but is not enlarged if the user pushed it smaller; otherwise it collapses to 0.
     */
    private void resetHeaderHeight() {
        // 刷新中停在头部完整高度，否则收起
        setHeaderHeight(refreshing ? Math.min(getHeaderHeight(), headerContentHeight) : 0);
    }

    private void updateFooterPull(float delta) {
        // The bottom padding is the running total of the pull; the caller negates deltaY, so
        // moving the finger up makes delta positive.
        int bottom = footerView.getPaddingBottom() + (int) delta;
        if (bottom < 0) {
            bottom = 0;
        }
        footerView.setPadding(0, 0, 0, bottom);
        if (!loadingMore) {
            setFooterState(bottom > footerPullHeight ? STATE_READY : STATE_NORMAL);
        }
    }

    private void startRefresh() {
        // The flag and the full-height header are set before the listener runs, so a stopRefresh()
        // called from inside onRefresh still collapses the header.
        refreshing = true;
        setHeaderState(STATE_LOADING);
        setHeaderHeight(headerContentHeight);
        if (listViewListener != null) {
            listViewListener.onRefresh();
        }
    }

    private void startLoadMore() {
        // A refresh and a load never run together, and repeated triggers while loading are
        // ignored.
        if (!pullLoadEnabled || loadingMore || refreshing) {
            return;
        }
        loadingMore = true;
        setFooterState(STATE_LOADING);
        if (listViewListener != null) {
            listViewListener.onLoadMore();
        }
    }

    private boolean isAtEnd() {
        // ListView's adapter includes the header and footer rows, so with 10 data rows the count
        // is 12 and this is true once position 11, the footer, is visible; a missing adapter gives
        // false.
        return getAdapter() != null && getLastVisiblePosition() >= getAdapter().getCount() - 1;
    }

    // *********************************触摸事件*********************************
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // If an event arrives while no gesture is tracked, it becomes the reference point, so the
        // first delta is 0 instead of a jump.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Screen-relative Y, so list scrolling does not change the delta; a positive value
                // means the finger moved down.
                final float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // The header resizes only when it is the first visible row and is already open (an
                // upward drag then shrinks it) or the finger moves down.
                if (pullRefreshEnabled && getFirstVisiblePosition() == 0
                        && (getHeaderHeight() > 0 || deltaY > 0)) {
                    // 顶部下拉
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                    // Consuming the move stops the list from scrolling while the header resizes.
                    return true;
                } else if (pullLoadEnabled && !loadingMore && isAtEnd()
                        && (footerView.getPaddingBottom() > 0 || deltaY < 0)) {
                    // 底部上拉
                    updateFooterPull(-deltaY / OFFSET_RADIO);
                }
                break;
            // Every action other than down and move ends the gesture here.
            default:
                // ACTION_UP / ACTION_CANCEL
                lastY = -1;
                if (getFirstVisiblePosition() == 0 && getHeaderHeight() > 0) {
                    // A refresh starts only on a release past the content height;
                    // resetHeaderHeight then settles the header at full height or collapses it.
                    if (pullRefreshEnabled && !refreshing && getHeaderHeight() > headerContentHeight) {
                        startRefresh();
                    }
                    resetHeaderHeight();
                }
                if (footerView.getPaddingBottom() > 0) {
                    // The threshold is read before the padding is zeroed on the next line; for
                    // example, 160 > 150 starts a load.
                    boolean ready = footerView.getPaddingBottom() > footerPullHeight;
                    footerView.setPadding(0, 0, 0, 0);
                    if (ready) {
                        startLoadMore();
                    } else if (!loadingMore) {
                        setFooterState(STATE_NORMAL);
                    }
                }
                break;
        }
        // Every event except a header-resizing move also reaches ListView, so taps and scrolling
        // keep working.
        return super.onTouchEvent(ev);
    }

    /**
     * 下拉刷新、上拉加载的监听
     */
    public interface IXListViewListener {
        /**
         * Called after the header already shows its loading state; refreshing stays true, blocking
         * further refreshes and loads, until stopRefresh() is called.
         */
        public void onRefresh();

        /**
         * Called with loadingMore already true; further pulls and footer taps are ignored until
         * stopLoadMore() or setPullLoadEnable(true).
         */
        public void onLoadMore();
    }

    /**
     * The same listener under the second name its implementers use.
     */
    public interface XListViewListener extends IXListViewListener {
    }
}
