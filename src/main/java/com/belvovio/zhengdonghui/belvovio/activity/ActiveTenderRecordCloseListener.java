/*
 * Closes the tender record screen: a click on the attached view calls finish on the held activity,
 * ending that screen.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

/**
 * 关闭按钮点击监听器 - 结束 Activity。
 */
class ActiveTenderRecordCloseListener implements View.OnClickListener {

    final ActiveTenderRecordActivity activity;

    ActiveTenderRecordCloseListener(ActiveTenderRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
