/*
 * Switches NewFinanceClosedActivity between three product lists when the checked tab in the
 * RadioGroup changes. Each tab sets the activity's category code, resets page to 1, swaps in that
 * tab's adapter, shows the loader and then calls loadFirstPage. The fields are set first so that
 * the request is built from the new category and page.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.widget.RadioGroup;

import com.belvovio.zhengdonghui.belvovio.R;

class FinanceTabCheckListener implements RadioGroup.OnCheckedChangeListener {
    final NewFinanceClosedActivity activity;

    FinanceTabCheckListener(NewFinanceClosedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Tab order and category codes differ: the first tab uses 2, the second 1 and the third 3.
        // An id that matches none of the three tabs changes nothing.
        switch (checkedId) {
            case R.id.tab_firstExam:
                activity.category = 2;
                activity.page = 1;
                activity.listView.setAdapter(activity.durationAdapter);
                activity.loader.show(activity);
                activity.loadFirstPage();
                break;
            case R.id.tab_secondExam:
                activity.category = 1;
                activity.page = 1;
                activity.listView.setAdapter(activity.stepupAdapter);
                activity.loader.show(activity);
                activity.loadFirstPage();
                break;
            case R.id.tab_thirdExam:
                activity.category = 3;
                activity.page = 1;
                activity.listView.setAdapter(activity.datedAdapter);
                activity.loader.show(activity);
                activity.loadFirstPage();
                break;
        }
    }
}
