/*
 * Checks the name and ID-card fields and starts the ID submission. When both are non-empty it
 * switches the commit button to its in-progress image and shows the progress dialog. It then
 * either sets nextStep to 1 and loads the auth token first, or calls loadIdCard directly.
 */
package com.belvovio.zhengdonghui.belvovio.activity.identifi_activity;

import android.widget.Toast;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

/** 提交身份证信息按钮 — 含 loadAuthToken/loadIdCard 调用链 */
class SubmitIdClickListener extends ThrottledClickListener {

    final IdentifiCardActivity activity;

    SubmitIdClickListener(IdentifiCardActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(android.view.View v) {
        // Stored on the activity, where IdcardCallback.getParams and the bank submission read them
        // later.
        activity.realName = activity.nameInput.getText().toString().trim();
        activity.idCard = activity.idCardInput.getText().toString().trim();
        if (!activity.realName.isEmpty() && !activity.idCard.isEmpty()) {
            activity.commitButton.setBackgroundResource(com.belvovio.zhengdonghui.belvovio.R.mipmap.identifi_prog);
            activity.loadingDialog.showProgress(activity);
            // Same token check as the bank submit, but it records step 1.
            if (activity.tokenManager.needsRefresh(activity)) {
                activity.nextStep = 1;
                activity.loadAuthToken();
            } else {
                activity.loadIdCard();
            }
        } else {
            Toast.makeText(activity, "姓名和身份证号不能为空", Toast.LENGTH_SHORT).show();
        }
    }
}
