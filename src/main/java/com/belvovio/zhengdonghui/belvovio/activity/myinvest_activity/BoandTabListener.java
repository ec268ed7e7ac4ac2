package com.belvovio.zhengdonghui.belvovio.activity.myinvest_activity;

import android.support.design.widget.TabLayout;

/**
 * Only a changes the pager, using tab.d() as the page index; b and c do nothing.
 */
class BoandTabListener implements TabLayout.b {
    final MyInvestBoandActivity activity;

    BoandTabListener(MyInvestBoandActivity BoandActivity) {
        this.activity = BoandActivity;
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
