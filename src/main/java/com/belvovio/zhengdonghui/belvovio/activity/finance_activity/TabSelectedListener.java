/*
 * Moves the detail screen's ViewPager to the tab the user picks and copies that tab's label into
 * the title bar.
 */
package com.belvovio.zhengdonghui.belvovio.activity.finance_activity;

import android.support.design.widget.TabLayout;

/**
 * Tab选中监听事件
 */
class TabSelectedListener implements TabLayout.OnTabSelectedListener {
    final FinanceFengContentActivity activity;

    TabSelectedListener(FinanceFengContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The title is set before paging, so it shows the chosen tab at once. PageChangeListener
        // then keeps it in step while the pager scrolls.
        activity.titleView.setText(tab.getText().toString());
        activity.viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
