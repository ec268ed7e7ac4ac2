/*
 * Handles taps on the debt list, which depend on whether the user is logged in. A logged-in user
 * with the gesture lock enabled goes to GestureActivity first. A logged-in user without it goes
 * straight to ActiveDebtDetailActivity with the debt id and saved user. Anyone else goes to
 * LoginActivity.
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belvovio.zhengdonghui.belvovio.activity.ActiveDebtDetailActivity;
import com.belvovio.zhengdonghui.belvovio.activity.GestureActivity;
import com.belvovio.zhengdonghui.belvovio.activity.login_activity.LoginActivity;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;

class DebtItemClickListener implements AdapterView.OnItemClickListener {
    final NewFinanceFragment fragment;

    DebtItemClickListener(NewFinanceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        DebugLog.log("list view4 --position:" + i + "  --id:" + l);

        // Reads the fragment's cached isLoggedIn flag; unlike GoldItemClickListener, it is not
        // refreshed from AppPrefs here.
        if (fragment.isLoggedIn) {
            if (fragment.app.isGestureLockEnabled()) {
                // The intent carries no id, so the tapped debt id is kept in fragment.debtId for
                // when result 23 comes back.
                fragment.debtId = fragment.debtList.get(i).getId();
                Intent intent = new Intent();
                intent.setClass(fragment.getActivity(), GestureActivity.class);
                fragment.startActivityForResult(intent, 23);
            } else {
                fragment.user = AppPrefs.getSavedUser(fragment.getActivity());
                Intent intent = new Intent();
                intent.putExtra("id", fragment.debtList.get(i).getId());
                intent.putExtra("user", fragment.user);
                intent.setClass(fragment.getActivity(), ActiveDebtDetailActivity.class);
                fragment.startActivity(intent);
            }
        } else {
            // The login path also uses request code 23 and records debtId, with a "from" extra
            // naming the fragment.
            fragment.debtId = fragment.debtList.get(i).getId();
            Intent intent = new Intent();
            intent.putExtra("from", "NewFinanceFragment");
            intent.setClass(fragment.getActivity(), LoginActivity.class);
            fragment.startActivityForResult(intent, 23);
        }
    }
}
