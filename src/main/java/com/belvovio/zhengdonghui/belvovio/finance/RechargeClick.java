/*
 * Gates the recharge action the same way ExtractClick gates withdrawal. With identity verified, a
 * bound card opens RechargeActivity and an unbound one opens NewAccountPayActivity; both carry the
 * available balance under "allmoney". Without verification a dialog is shown. Its button, through
 * RechargeVerifyDialogClick, opens identity verification with its own request code.
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.belvovio.zhengdonghui.belvovio.activity.recharge_activity.NewAccountPayActivity;
import com.belvovio.zhengdonghui.belvovio.activity.recharge_activity.RechargeActivity;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class RechargeClick extends ThrottledClickListener {

    final AccountFragment fragment;

    RechargeClick(AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onThrottledClick(View v) {
        // Verification requires both id_status "1" and the verified flag; if either is missing,
        // the else branch shows the dialog.
        if (AppPrefs.getUserStatus(fragment.getActivity()).getId_status().equals("1") && AppPrefs.isVerified(fragment.getActivity())) {
            // Card binding needs the fragment's bankCardStatus and the stored bind status to both
            // equal "1"; if either differs, the user goes to NewAccountPayActivity.
            if (fragment.bankCardStatus.equals("1") && AppPrefs.getBindStatus(fragment.getActivity()).equals("1")) {
                Intent recharge = new Intent(fragment.getActivity(),
                        RechargeActivity.class);
                recharge.putExtra("allmoney",
                        fragment.accountBean.getAvaliable_money());
                fragment.startActivity(recharge);
            } else {
                Intent intent = new Intent();
                intent.putExtra("allmoney",
                        fragment.accountBean.getAvaliable_money());
                intent.setClass(fragment.getActivity(),
                        NewAccountPayActivity.class);
                fragment.startActivity(intent);
            }
        } else {
            TextView content = new TextView(fragment.getActivity());
            content.setText("\n为了您的资金安全，请您先进行实名认证！\n");
            // Padding is in pixels and text size in sp; the newlines in the text add extra
            // vertical space on top of the padding.
            content.setPadding(0, 30, 0, 10);
            content.setGravity(Gravity.CENTER);
            content.setTextSize(16);
            AlertDialog tishiDialog = new AlertDialog.Builder(
                    new ContextThemeWrapper(fragment.getActivity(),
                            android.R.style.Theme_Material_Light_Dialog_Alert))
                    .setView(content)
                    .setPositiveButton("马上认证", new RechargeVerifyDialogClick(RechargeClick.this))
                    .create();
            if (!tishiDialog.isShowing()) {
                tishiDialog.show();
            }
        }
    }
}
