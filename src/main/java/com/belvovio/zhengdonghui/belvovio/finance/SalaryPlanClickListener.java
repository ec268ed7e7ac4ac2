/*
 * On a throttled click, reads the company status from fragment.account: "1" opens
 * SalaryPlanActivity with the user and uid as "login_pwd", "0" shows the account's company alert
 * as a toast, and any other value does nothing.
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.belvovio.zhengdonghui.belvovio.activity.SalaryPlanActivity;
import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

/**
 * Opens the salary plan when the company status is "1", shows the company alert when it is "0".
 */
class SalaryPlanClickListener extends ThrottledClickListener {

    final AccountFragment2 fragment;

    SalaryPlanClickListener(AccountFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onThrottledClick(View v) {
        // The account must be loaded and its status non-null before the click; otherwise this call
        // throws.
        if (fragment.account.getCompany_status().equals("1")) {
            Intent i = new Intent();
            i.putExtra("user", fragment.user);
            i.putExtra("login_pwd", fragment.uid);
            i.setClass(fragment.getActivity(), SalaryPlanActivity.class);
            fragment.startActivity(i);
        }
        // A separate check rather than an else, so a value other than "1" or "0" matches neither
        // branch.
        if (fragment.account.getCompany_status().equals("0")) {
            Toast.makeText(fragment.getActivity().getApplicationContext(), fragment.account.getCompany_alert(),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
