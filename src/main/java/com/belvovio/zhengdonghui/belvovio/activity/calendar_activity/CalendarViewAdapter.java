/*
 * Pages over a small fixed array of views as if the list were endless. Each position maps to
 * views[position % views.length], so the same few views are detached and reattached as the user
 * swipes.
 */
package com.belvovio.zhengdonghui.belvovio.activity.calendar_activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

public class CalendarViewAdapter<V extends View> extends PagerAdapter{
    
    public final static String TAG = "CalendarViewAdapter";

    /**
     * Shared with the activity through getViews, which uses the same modulo mapping to find the
     * card on screen.
     */
    private V[] views;
    
    public CalendarViewAdapter(V[] views) {
        super();
        this.views = views;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager)container).removeView((View) container);
    }

    @Override
    public int getCount() {
        // effectively endless paging over the recycled views
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Matches because instantiateItem returns the view itself as the page key.
        return arg0 == (View) arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // the same few views are reused; detach one before adding it again
        if (views[position % views.length].getParent() != null) {
            ((ViewPager) container).removeView(views[position % views.length]);
        }
        ((ViewPager) container).addView(views[position % views.length], 0);
        // With three views, positions 2, 5 and 8 all return views[2].
        return views[position % views.length ];

    }


    public V[] getViews() {
        return views;
    }

}
