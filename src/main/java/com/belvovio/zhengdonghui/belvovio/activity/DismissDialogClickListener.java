/*
 * Click handler that only dismisses the popup window held by ExperienceSignActivity; its work runs
 * in the onThrottledClick hook of ThrottledClickListener, not in onClick.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class DismissDialogClickListener extends ThrottledClickListener{
    final ExperienceSignActivity activity;

    DismissDialogClickListener(ExperienceSignActivity activity){
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        activity.popupWindow.dismiss();
    }
}
