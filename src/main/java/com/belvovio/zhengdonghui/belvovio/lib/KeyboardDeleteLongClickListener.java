/*
 * On a long press of the delete key, cuts the shared buffer to its last character, as "1234" to
 * "4", and mirrors it into both fields; returning false leaves the press unconsumed.
 */
package com.belvovio.zhengdonghui.belvovio.lib;

import android.view.View;

class KeyboardDeleteLongClickListener implements View.OnLongClickListener {
    final MoneyKeyboardDialog dialog;

    KeyboardDeleteLongClickListener(MoneyKeyboardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onLongClick(View v) {
        if (dialog.inputBuffer.length() > 0) {
            dialog.inputBuffer.delete(0, dialog.inputBuffer.length() - 1);
            dialog.amountEdit.setText(dialog.inputBuffer);
            dialog.moneyEdit.setText(dialog.inputBuffer);
        }
        return false;
    }
}
