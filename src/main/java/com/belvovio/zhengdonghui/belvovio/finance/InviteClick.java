/*
 * Guards the invite screen behind identity verification. A verified user opens NewInviteActivity
 * directly. Otherwise a dialog is shown whose button leads, through InviteVerifyDialogClick, to
 * IdentifiCardActivity. Unlike withdraw and recharge, no bank-card check is made.
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.belvovio.zhengdonghui.belvovio.activity.invite_activity.NewInviteActivity;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class InviteClick extends ThrottledClickListener {

    final AccountFragment fragment;

    InviteClick(AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onThrottledClick(View v) {
        // Both the stored id_status of "1" and the verified flag are needed, the same pair
        // ExtractClick and RechargeClick check.
        if (AppPrefs.getUserStatus(fragment.getActivity()).getId_status().equals("1") && AppPrefs.isVerified(fragment.getActivity())) {
            Intent invite = new Intent(fragment.getActivity(), NewInviteActivity.class);
            fragment.startActivity(invite);
        } else {

            TextView content = new TextView(fragment.getActivity());
            // This text has no leading or trailing newlines, so the top padding below is 35 px
            // instead of the 30 used by the withdraw and recharge dialogs.
            content.setText("为了您的资金安全，请您先进行实名认证！");
            content.setPadding(0, 35, 0, 10);
            content.setGravity(Gravity.CENTER);
            content.setTextSize(16);
            // The platform Material light alert theme is applied through a ContextThemeWrapper,
            // independent of the activity theme.
            AlertDialog tishiDialog = new AlertDialog.Builder(
                    new ContextThemeWrapper(fragment.getActivity(),
                            android.R.style.Theme_Material_Light_Dialog_Alert))
                    .setView(content)
                    .setPositiveButton("马上认证", new InviteVerifyDialogClick(InviteClick.this))
                    .create();
            if (!tishiDialog.isShowing()) {
                tishiDialog.show();
            }
        }
    }
}
