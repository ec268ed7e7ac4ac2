/*
 * Long-press handler for the delete key: when the shared input buffer holds text, it cuts the
 * buffer down to its last character and copies that into both amount fields.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import android.view.View;

class ClearLongClickListener implements View.OnLongClickListener {
final MoneyKeyboard owner;

ClearLongClickListener(MoneyKeyboard owner) {
        this.owner = owner;
        }

@Override
public boolean onLongClick(View v) {
        if (owner.inputBuffer.length() > 0) {
        owner.inputBuffer.delete(0, owner.inputBuffer.length() - 1);
        owner.amountInput.setText(owner.inputBuffer);
        owner.moneyInput.setText(owner.inputBuffer);
        }
        return false;
        }
        }
