/*
 * Tab listener for FinanceRoseContentActivity that sets the title to the chosen tab's text and
 * moves the ViewPager to the same position. Unselecting or reselecting a tab does nothing.
 */
package com.belvovio.zhengdonghui.belvovio.activity.finance_month_activity;

import android.support.design.widget.TabLayout;

// TAB选择监听器
class TabSelectedListener implements TabLayout.OnTabSelectedListener {
    final FinanceRoseContentActivity activity;

    TabSelectedListener(FinanceRoseContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        activity.titleView.setText(tab.getText().toString());
        // Tab positions match pager pages because setupWithViewPager built the tabs from the same
        // adapter.
        activity.viewPager.setCurrentItem(tab.getPosition());

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
