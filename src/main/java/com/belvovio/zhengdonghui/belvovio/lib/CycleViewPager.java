/*
 * Hosts a ViewPager and a row of dots in a FrameLayout built in code, and keeps the current pager
 * position, the scroll state and the resumed flag in step. setData stores views and posters and
 * calls refresh, which rebuilds the adapter and dots. refresh does nothing until onCreateView has
 * made the pager, and onCreateView never calls it, so data set earlier needs a later refresh.
 * isCycle is read when the adapter counts pages, so setLoop must come before setData or refresh.
 * The auto-play runnable stays posted only while resumed, looping and auto-play are all on.
 */
package com.belvovio.zhengdonghui.belvovio.lib;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belvovio.zhengdonghui.belvovio.new_object.NewBannerBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner pager fragment (named in layouts by a fragment tag). setData gets the banner views padded
 * with a copy of the last poster in front and of the first at the end (posters A, B, C give views
 * C, A, B, C, A). In loop mode all views are paged and landing on a copy jumps to the real page, so
 * poster index = pager position - 1; otherwise only the real views are paged and poster index =
 * pager position. Auto-play moves one page every interval ms while looping. A tap reports the poster
 * to the PosterClickListener in both of its forms; the dots below follow the current poster.
 */
public class CycleViewPager extends Fragment {

    private static final int DEFAULT_INTERVAL = 5000;

    private FrameLayout rootView;
    private BannerViewPager viewPager;
    private LinearLayout indicatorLayout;
    private final List<ImageView> indicators = new ArrayList<ImageView>();

    private final List<ImageView> imageViews = new ArrayList<ImageView>();
    private List<NewBannerBean.PosterBean> posters = new ArrayList<NewBannerBean.PosterBean>();
    private PosterClickListener posterClickListener;
    private BannerAdapter adapter;

    private boolean isCycle = false;// 是否循环
    private boolean isWheel = false;// 是否自动轮播
    private int time = DEFAULT_INTERVAL;// 轮播间隔
    /**
     * This is a pager position, not a poster index; posterIndex converts it.
     */
    private int currentPosition = 0;
    /**
     * Set by onPageScrollStateChanged. While it is not idle, auto-play skips its step and taps are
     * refused.
     */
    private int scrollState = ViewPager.SCROLL_STATE_IDLE;
    private final Handler handler = new Handler();
    /**
     * Mirrors onResume and onPause so the runnable stops rescheduling itself once the fragment
     * pauses.
     */
    private boolean resumed = false;

    private final Runnable wheelRunnable = new Runnable() {
        @Override
        public void run() {
            // More than three views means at least two posters plus the two copies; with one
            // poster (three views) the loop stops here and is not reposted.
            if (isWheel && isCycle && resumed && adapter != null && imageViews.size() > 3) {
                // A step is skipped rather than delayed while the user drags or the pager settles;
                // the next try still comes one interval later.
                if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                    viewPager.setCurrentItem(currentPosition + 1, true);
                }
                // The runnable reposts itself, so one post from startWheel keeps the loop going
                // until a condition above fails.
                handler.postDelayed(this, time);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        rootView = new FrameLayout(context);
        viewPager = new BannerViewPager(context);
        viewPager.setId(View.generateViewId());
        rootView.addView(viewPager, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        indicatorLayout.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM);
        lp.bottomMargin = dip(6);
        rootView.addView(indicatorLayout, lp);
        viewPager.addOnPageChangeListener(new PageChangeListener());
        return rootView;
    }

    /**
     * Converts dp to whole pixels by truncation; 7 dp at density 1.5 gives 10.5, stored as 10.
     */
    private int dip(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    // *********************************设置*********************************
    public void setData(List<ImageView> views, List<NewBannerBean.PosterBean> list,
                        PosterClickListener listener) {
        // The caller's views are copied into imageViews, so later changes to that list do not
        // reach the pager; the posters list, by contrast, is kept by reference.
        imageViews.clear();
        if (views != null) {
            imageViews.addAll(views);
        }
        posters = list == null ? new ArrayList<NewBannerBean.PosterBean>() : list;
        posterClickListener = listener;
        refresh();
    }

    /**
     * Rebuilds the pages and dots from the current data and starts on the first poster.
     */
    public void refresh() {
        if (viewPager == null) {
            return;
        }
        // 每张图只能有一个父视图
        for (ImageView view : imageViews) {
            // A view can have only one parent, and addView in instantiateItem throws for a view
            // still attached to an earlier container.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
        // A new adapter makes the pager drop its old pages and ask getCount again, which is when a
        // changed isCycle takes effect.
        adapter = new BannerAdapter();
        viewPager.setAdapter(adapter);
        initIndicator();
        // Loop mode starts on position 1, the first real poster after the leading copy; otherwise
        // position 0 is already the first poster.
        currentPosition = isCycle && adapter.getCount() > 1 ? 1 : 0;
        viewPager.setCurrentItem(currentPosition, false);
        // currentPosition was set above and the dots are updated directly, so this step does not
        // depend on onPageSelected firing.
        updateIndicator();
        startWheel();
    }

    public void setInterval(int time) {
        this.time = time;
        // Restarting the timer makes the new interval count from now instead of after the step
        // already pending.
        startWheel();
    }

    public void setLoop(boolean isCycle) {
        // The flag is only stored: the pager sees it at the next refresh, and auto-play starts at
        // the next startWheel call or resume.
        this.isCycle = isCycle;
    }

    public void setLoopEnabled(boolean isCycle) {
        setLoop(isCycle);
    }

    public void setAutoPlay(boolean isWheel) {
        this.isWheel = isWheel;
        startWheel();
    }

    public void setAutoScrollEnabled(boolean isWheel) {
        setAutoPlay(isWheel);
    }

    public boolean isCycle() {
        return isCycle;
    }

    /**
     * A tap counts only while the pager is at rest.
     */
    public boolean isClickEnabled() {
        return scrollState == ViewPager.SCROLL_STATE_IDLE;
    }

    public void setScrollable(boolean scrollable) {
        if (viewPager != null) {
            viewPager.scrollable = scrollable;
        }
    }

    /**
     * Builds one dot per poster under the pages.
     */
    public void initIndicator() {
        if (indicatorLayout == null) {
            return;
        }
        indicatorLayout.removeAllViews();
        indicators.clear();
        int count = posters.size();
        // With zero or one poster no dots are shown.
        if (count <= 1) {
            return;
        }
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getActivity());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dip(7), dip(7));
            lp.leftMargin = dip(3);
            lp.rightMargin = dip(3);
            indicatorLayout.addView(dot, lp);
            indicators.add(dot);
        }
        updateIndicator();
    }

    private GradientDrawable dotDrawable(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        return drawable;
    }

    /** Poster index shown at a pager position. */
    private int posterIndex(int position) {
        int count = posters.size();
        if (count == 0) {
            return -1;
        }
        // Out-of-range indices wrap: with posters A, B, C in loop mode, position 0 (copy of C)
        // gives -1, wrapped to 2, and position 4 (copy of A) gives 3, wrapped to 0. An empty
        // poster list gives -1, which callers treat as no poster.
        int index = isCycle ? position - 1 : position;
        if (index < 0) {
            index = count - 1;
        }
        if (index >= count) {
            index = 0;
        }
        return index;
    }

    private void updateIndicator() {
        int selected = posterIndex(currentPosition);
        for (int i = 0; i < indicators.size(); i++) {
            // Every dot gets a fresh drawable, and only the dot at the selected poster index gets
            // the brighter colour; with -1 none is highlighted.
            indicators.get(i).setImageDrawable(dotDrawable(i == selected ? Color.WHITE : 0x80FFFFFF));
        }
    }

    private void startWheel() {
        // Removing first keeps at most one post pending, so repeated calls never stack into faster
        // steps.
        handler.removeCallbacks(wheelRunnable);
        if (isWheel && isCycle && resumed) {
            handler.postDelayed(wheelRunnable, time);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        startWheel();
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        // Removing the pending step stops paging of the hidden banner; onResume posts it again.
        handler.removeCallbacks(wheelRunnable);
    }

    // *********************************页面*********************************
    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // The position can briefly be a copy, but posterIndex already maps it to the matching
            // real poster for the dots.
            currentPosition = position;
            updateIndicator();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            scrollState = state;
            // 停在首尾的副本上时跳到对应的真实页
            if (state == ViewPager.SCROLL_STATE_IDLE && isCycle && adapter != null) {
                // max is the last pager position; max >= 2 means at least one real page sits
                // between the two copies.
                int max = adapter.getCount() - 1;
                if (max >= 2) {
                    if (currentPosition == 0) {
                        // Position 0 holds the copy of the last poster, so it jumps without
                        // animation to max - 1, the real last poster (posters A, B, C: 0 jumps to
                        // 3). The jump fires onPageSelected, which updates currentPosition.
                        viewPager.setCurrentItem(max - 1, false);
                    } else if (currentPosition == max) {
                        // Position max holds the copy of the first poster, so it jumps to 1.
                        viewPager.setCurrentItem(1, false);
                    }
                }
            }
        }
    }

    private class BannerAdapter extends PagerAdapter {

        /** Views paged: all of them in loop mode, without the two copies otherwise. */
        private ImageView viewAt(int position) {
            // Outside loop mode the leading copy is skipped by shifting position by one; with two
            // views or fewer nothing is skipped.
            if (!isCycle && imageViews.size() > 2) {
                return imageViews.get(position + 1);
            }
            return imageViews.get(position);
        }

        @Override
        public int getCount() {
            if (!isCycle && imageViews.size() > 2) {
                // Five views (three posters plus two copies) give three pages outside loop mode.
                return imageViews.size() - 2;
            }
            return imageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView view = viewAt(position);
            // The view may still be in a container from an earlier adapter, so it is detached
            // before being added here.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            // The listener is replaced on each instantiation so the tap reports the position used
            // by the current adapter.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(position, v);
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    private void onItemClick(int position, View view) {
        // Tapping the leading copy in loop mode reports the last poster, because posterIndex wraps
        // its position.
        int index = posterIndex(position);
        // With no listener or no posters the tap is ignored.
        if (posterClickListener == null || index < 0) {
            return;
        }
        NewBannerBean.PosterBean poster = posters.get(index);
        // Both forms are called on every tap, so an implementer overriding both gets two
        // callbacks.
        posterClickListener.onPosterClick(poster, position, view);
        posterClickListener.onPosterClick(view, poster.getUrl());
    }

    /**
     * ViewPager whose paging by touch can be switched off.
     */
    static class BannerViewPager extends ViewPager {
        boolean scrollable = true;

        BannerViewPager(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            // With scrollable false the pager neither intercepts touches from its pages nor pages
            // on a drag.
            return scrollable && super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return scrollable && super.onTouchEvent(ev);
        }
    }

    /**
     * Banner tap. Implementers override the form they need: the poster with its pager position, or
     * the tapped view with the poster's url.
     */
    public interface PosterClickListener {
        default void onPosterClick(NewBannerBean.PosterBean poster, int position, View view) {
        }

        default void onPosterClick(View view, String url) {
        }
    }
}
