/*
 * Closes the first password-recovery screen when its close button is tapped, by finishing the
 * activity and returning to the screen below.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

// 定义关闭按钮点击事件监听类
class FindPasswordFirstCloseListener implements View.OnClickListener {
    final FindPasswordFirstActivity activity;

    FindPasswordFirstCloseListener(FindPasswordFirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
