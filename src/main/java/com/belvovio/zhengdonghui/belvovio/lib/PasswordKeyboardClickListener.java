/*
 * Throttled handler for the password keypad's action views: any of the three commit ids passes the
 * password text, untrimmed, to the dialog's listener when it is not blank, otherwise shows the
 * enter-password toast. keyboard_commit2 asks the listener to clear. Afterwards the password
 * field's cursor is moved to the end.
 */
package com.belvovio.zhengdonghui.belvovio.lib;

import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.widget.Toast;

import com.belvovio.zhengdonghui.belvovio.R;

class PasswordKeyboardClickListener extends ThrottledClickListener {
    final PasswordKeyboardDialog keyboard;

    PasswordKeyboardClickListener(PasswordKeyboardDialog dialog) {
        this.keyboard = dialog;
    }

    @Override
    protected void onThrottledClick(View v) {
        switch (v.getId()) {
            case R.id.btnCommit:
            case R.id.btnfCommit:
            case R.id.btnNumCommit:
                // Input of only spaces counts as empty.
                if (!keyboard.passwordEdit.getText().toString().trim().equals("")) {
                    keyboard.listener.onConfirm(keyboard.passwordEdit.getText().toString());
                } else {
                    Toast.makeText(keyboard.context, "请输入支付密码", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.keyboard_commit2:
                keyboard.listener.onClear();
                break;
            default:
                break;
        }

        CharSequence text = keyboard.passwordEdit.getText();
        Selection.setSelection((Spannable) text, text.length());
    }
}
