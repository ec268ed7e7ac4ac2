/*
 * Opens a fixed debt item when a list row is tapped. A logged-in user goes straight to the detail
 * screen with the item id and user. Otherwise the id is remembered and the login screen opens for
 * a result.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belvovio.zhengdonghui.belvovio.activity.login_activity.LoginActivity;
import com.belvovio.zhengdonghui.belvovio.bean.FixedDebtInvest;

class FinanceFirstItemClickListener implements AdapterView.OnItemClickListener {

    private final FinanceFirstActivity activity;

    FinanceFirstItemClickListener(FinanceFirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.loggedIn) {
            Intent intent = new Intent();
            // Rows are shifted by one before indexing investList: tapped position 1 reads element
            // 0, position 3 reads element 2.
            intent.putExtra("id", ((FixedDebtInvest) activity.investList.get(position - 1)).getId());
            intent.putExtra("user", activity.user);
            intent.setClass(activity, FixedDebtDetailActivity.class);
            activity.startActivity(intent);
        } else {
            // The id is stored in selectedId before login starts, so the activity can still tell
            // which item was chosen once the login result returns with request code 1.
            activity.selectedId = ((FixedDebtInvest) activity.investList.get(position - 1)).getId();
            Intent intent = new Intent();
            intent.putExtra("from", "FinanceFirstActivity");
            intent.setClass(activity, LoginActivity.class);
            activity.startActivityForResult(intent, 1);
        }
    }
}
