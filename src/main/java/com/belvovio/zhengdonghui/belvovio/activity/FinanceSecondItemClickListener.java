/*
 * Handles taps on the active debt list. Only items whose debt_status is "2" react. Logged-in users
 * open the detail screen with the id and user; others have the id stored and are sent to login for
 * a result.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belvovio.zhengdonghui.belvovio.activity.login_activity.LoginActivity;
import com.belvovio.zhengdonghui.belvovio.bean.ActiveDebtInvest;

class FinanceSecondItemClickListener implements AdapterView.OnItemClickListener {

    private final FinanceSecondActivity activity;

    FinanceSecondItemClickListener(FinanceSecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Any status other than "2" makes the tap do nothing. Rows are offset by one, so position
        // 1 reads element 0.
        if (((ActiveDebtInvest) activity.investList.get(position - 1)).getDebt_status().equals("2")) {
            if (activity.loggedIn) {
                Intent intent = new Intent();
                intent.putExtra("id", ((ActiveDebtInvest) activity.investList.get(position - 1)).getId());
                intent.putExtra("user", activity.user);
                intent.setClass(activity, ActiveDebtDetailActivity.class);
                activity.startActivity(intent);
            } else {
                Intent intent;
                // selectedId keeps the chosen item while the login screen runs under request code
                // 1.
                activity.selectedId = ((ActiveDebtInvest) activity.investList.get(position - 1)).getId();
                intent = new Intent();
                intent.putExtra("from", "FinanceSecondActivity");
                intent.setClass(activity, LoginActivity.class);
                activity.startActivityForResult(intent, 1);
            }
        }
    }
}
