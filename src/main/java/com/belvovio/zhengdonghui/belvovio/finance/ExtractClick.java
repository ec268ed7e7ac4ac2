/*
 * Gates the withdraw action behind two checks. If identity verification has passed, it then looks
 * at bank binding. A bound card opens ExtractNewActivity; an unbound one opens
 * ExtractCertificationActivity. Both carry the available balance. Without verification it shows a
 * dialog whose button leads, through ExtractVerifyDialogClick, to identity verification.
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.belvovio.zhengdonghui.belvovio.activity.ExtractCertificationActivity;
import com.belvovio.zhengdonghui.belvovio.activity.extract_activity.ExtractNewActivity;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class ExtractClick extends ThrottledClickListener {

    final AccountFragment fragment;

    ExtractClick(AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onThrottledClick(View v) {
        // Verification needs both the stored user status id_status of "1" and the separate
        // verified flag; either one missing sends the user to the dialog branch.
        if (AppPrefs.getUserStatus(fragment.getActivity()).getId_status().equals("1") && AppPrefs.isVerified(fragment.getActivity())) {
            // The bank check also needs two values to agree: the fragment's bankCardStatus and the
            // stored bind status must both be "1".
            if (fragment.bankCardStatus.equals("1") && AppPrefs.getBindStatus(fragment.getActivity()).equals("1")) {
                Intent recharge = new Intent(fragment.getActivity(),
                        ExtractNewActivity.class);
                // The key is lower-case "allmoney", unlike the "allMoney" used by the statistics
                // clicks, and the value is only the available balance, not the whole bean.
                recharge.putExtra("allmoney",
                        fragment.accountBean.getAvaliable_money());
                fragment.startActivity(recharge);
            } else {
                Intent intent = new Intent();
                // The unbound branch sends the same "allmoney" extra, so either screen can show
                // the balance.
                intent.putExtra("allmoney", fragment.accountBean.getAvaliable_money());
                intent.setClass(fragment.getActivity(), ExtractCertificationActivity.class);
                fragment.startActivity(intent);
            }
        } else {
            TextView content = new TextView(fragment.getActivity());
            content.setText("\n为了您的资金安全，请您先进行实名认证！\n");
            // setPadding takes pixels, so the 30/10 top and bottom spacing grows or shrinks with
            // screen density, while setTextSize(16) is in sp.
            content.setPadding(0, 30, 0, 10);
            content.setGravity(Gravity.CENTER);
            content.setTextSize(16);
            // The ContextThemeWrapper applies the platform Material light alert theme to the
            // dialog no matter what theme the activity uses.
            AlertDialog tishiDialog = new AlertDialog.Builder(
                    new ContextThemeWrapper(fragment.getActivity(),
                            android.R.style.Theme_Material_Light_Dialog_Alert))
                    .setView(content)
                    .setPositiveButton("马上认证", new ExtractVerifyDialogClick(ExtractClick.this))
                    .create();
            if (!tishiDialog.isShowing()) {
                tishiDialog.show();
            }
        }
    }
}
