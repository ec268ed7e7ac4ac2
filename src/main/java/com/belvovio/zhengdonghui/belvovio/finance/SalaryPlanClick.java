/*
 * On a throttled tap, opens the salary plan screen or shows the company alert text, depending on
 * the company status in the loaded account bean.
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.activity.SalaryPlanActivity;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class SalaryPlanClick extends ThrottledClickListener {

    final AccountFragment fragment;

    SalaryPlanClick(AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onThrottledClick(View v) {
        // A status of "0" blocks entry and shows the server-supplied company_alert text. Any other
        // value, including an unexpected one, opens the screen.
        if (fragment.accountBean.getCompany_status().equals("0")) {
            DialogHelper.showDialogMessage(fragment.getActivity(), fragment.accountBean.getCompany_alert());
        } else {
            Intent investBoand = new Intent(fragment.getActivity(), SalaryPlanActivity.class);
            // The stored user object and login password are passed as extras so the activity can
            // make its own requests.
            investBoand.putExtra("user", AppPrefs.getUser(fragment.getActivity()));
            investBoand.putExtra("login_pwd", AppPrefs.getLoginPassword(fragment.getActivity()));
            fragment.startActivity(investBoand);
        }
    }
}
