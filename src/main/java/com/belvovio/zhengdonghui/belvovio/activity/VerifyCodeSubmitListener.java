/*
 * Checks the SMS code entered on RegisterFirstActivity before moving on to the invitation-code
 * step. It stores the trimmed invitation code, phone and code in the activity. It then encodes the
 * entered code with PasswordEncoder.encode and compares the result with the code held in
 * sendSmsResult. Only a match calls checkInvitationCode.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.PasswordEncoder;

class VerifyCodeSubmitListener extends ThrottledClickListener {
    final RegisterFirstActivity activity;

    VerifyCodeSubmitListener(RegisterFirstActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        activity.invitationCode = activity.inviteEdit.getText().toString().trim();
        activity.phone = activity.phoneEdit.getText().toString().trim();
        activity.codeText = activity.codeEdit.getText().toString().trim();
        String md5Code = PasswordEncoder.encode(activity.codeText);
        // The checks run in order: empty code, then no SMS result yet, then a mismatch, each with
        // its own dialog. For example, a code typed before any SMS request gets the "get a code
        // first" message.
        if ("".equals(activity.codeText)) {
            DialogHelper.showDialogMessage(activity, "请填写验证码！");
        } else if (activity.sendSmsResult != null) {
            if (md5Code.equals(activity.sendSmsResult.getCode())) {
                activity.checkInvitationCode();
            } else {
                DialogHelper.showDialogMessage(activity, "验证码错误!");
            }
        } else {
            DialogHelper.showDialogMessage(activity, "请先获取验证码!");
        }
    }
}
