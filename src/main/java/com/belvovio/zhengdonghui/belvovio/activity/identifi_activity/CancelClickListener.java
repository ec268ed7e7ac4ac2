package com.belvovio.zhengdonghui.belvovio.activity.identifi_activity;

/** 取消按钮点击 */
class CancelClickListener implements android.view.View.OnClickListener {

    final IdentifiCardActivity activity;

    CancelClickListener(IdentifiCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(android.view.View v) {
        // Result code 0 equals RESULT_CANCELED, so the caller sees a cancel.
        activity.setResult(0);
        activity.finish();
    }
}
