package com.belvovio.zhengdonghui.belvovio.activity.finance_month_activity;

import android.support.design.widget.TabLayout;

// TAB选择监听器
class TabSelectedListener implements TabLayout.b {
    /**
     * Set from onResume. It uses the activity's titleView and viewPager, so initViews must have
     * run first.
     */
    final FinanceRoseContentActivity activity;

    TabSelectedListener(FinanceRoseContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(TabLayout.d tab) {

    }

    @Override
    public void a(TabLayout.d tab) {
        activity.titleView.setText(tab.e().toString());
        activity.viewPager.setCurrentItem(tab.d());

    }

    @Override
    public void c(TabLayout.d tab) {
    }
}
