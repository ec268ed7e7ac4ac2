/*
 * On tap, hides the soft keyboard and then opens the bank picker popup through showBankPopup,
 * passing the tapped view along.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class AddBankCardHideKeyboardListener extends ThrottledClickListener {
    private final AddBankCardActivity activity;

    AddBankCardHideKeyboardListener(AddBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        // The keyboard is hidden only when a view currently holds focus.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // 关闭软键盘
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED.
            imm.hideSoftInputFromWindow(focus.getApplicationWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // The popup opens whether or not a focused view existed, so the picker appears even when
        // there was no keyboard to hide.
        activity.showBankPopup(v);
    }
}
