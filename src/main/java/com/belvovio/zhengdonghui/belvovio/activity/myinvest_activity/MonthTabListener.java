package com.belvovio.zhengdonghui.belvovio.activity.myinvest_activity;

import android.support.design.widget.TabLayout;

/**
 * Only a changes the pager, using tab.d() as the page index; b and c do nothing.
 */
class MonthTabListener implements TabLayout.b {
    final MyInvestMonthActivity activity;

    MonthTabListener(MyInvestMonthActivity monthActivity) {
        this.activity = monthActivity;
    }

    @Override
    public void a(TabLayout.d tab) {
        activity.viewPager.setCurrentItem(tab.d());
    }

    @Override
    public void b(TabLayout.d tab) {

    }

    @Override
    public void c(TabLayout.d tab) {

    }
}
