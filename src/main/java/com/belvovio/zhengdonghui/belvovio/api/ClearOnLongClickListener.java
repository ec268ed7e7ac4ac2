/*
 * Long-press handler for the password keyboard that shortens the shared input buffer and mirrors
 * the result into the visible password field.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import android.view.View;

class ClearOnLongClickListener implements View.OnLongClickListener {
    final PasswordKeyboard keyboard;

    ClearOnLongClickListener(PasswordKeyboard keyboard) {
        this.keyboard = keyboard;
    }

    @Override
    public boolean onLongClick(View v) {
        if (keyboard.buffer.length() > 0) {
            keyboard.buffer.delete(0, keyboard.buffer.length() - 1);
            keyboard.pwdInput.setText(keyboard.buffer);
        }
        // Returning false leaves the long press unconsumed.
        return false;
    }
}
