package com.belvovio.zhengdonghui.belvovio.activity.myinvest_activity;

import android.support.design.widget.TabLayout;

/**
 * Only onTabSelected changes the pager, using tab.getPosition() as the page index; the other two do nothing.
 */
class MonthTabListener implements TabLayout.OnTabSelectedListener {
    final MyInvestMonthActivity activity;

    MonthTabListener(MyInvestMonthActivity monthActivity) {
        this.activity = monthActivity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        activity.viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
