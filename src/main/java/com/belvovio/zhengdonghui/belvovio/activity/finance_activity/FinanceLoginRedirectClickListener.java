/*
 * Sends the user to LoginActivity when tapped and waits for a result.
 */
package com.belvovio.zhengdonghui.belvovio.activity.finance_activity;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.activity.login_activity.LoginActivity;
import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class FinanceLoginRedirectClickListener extends ThrottledClickListener {
    final FinanceFengActivity activity;

    FinanceLoginRedirectClickListener(final FinanceFengActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("from", "financeActivity");
        // The result returns to the activity's onActivityResult under request code 20. The "from"
        // extra marks this screen as the caller.
        activity.startActivityForResult(intent, 20);
    }
}
