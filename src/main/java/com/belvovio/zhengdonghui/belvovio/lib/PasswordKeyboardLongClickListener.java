/*
 * On a long press, trims the password dialog's buffer to its last character, as "1234" to "4",
 * shows it in passwordEdit and returns false, leaving the press unconsumed.
 */
package com.belvovio.zhengdonghui.belvovio.lib;

import android.view.View;

class PasswordKeyboardLongClickListener implements View.OnLongClickListener {
    final PasswordKeyboardDialog keyboard;

    PasswordKeyboardLongClickListener(PasswordKeyboardDialog dialog) {
        this.keyboard = dialog;
    }

    @Override
    public boolean onLongClick(View v) {
        if (keyboard.inputBuffer.length() > 0) {
            keyboard.inputBuffer.delete(0, keyboard.inputBuffer.length() - 1);
            keyboard.passwordEdit.setText(keyboard.inputBuffer);
        }
        return false;
    }
}
