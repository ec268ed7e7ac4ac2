/*
 * Throttled click handler for the password keyboard: the commit buttons submit the typed text to
 * the keyboard callback, keyboard_commit2 asks it to clear, and every click ends by moving the
 * cursor to the end of the field.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.widget.Toast;

import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class KeyboardClickListener extends ThrottledClickListener {
    final PasswordKeyboard keyboard;

    KeyboardClickListener(PasswordKeyboard keyboard) {
        this.keyboard = keyboard;
    }

    @Override
    protected  void onThrottledClick(View mTiedView){

        switch (mTiedView.getId()) {
            case R.id.btnNumCommit:
            case R.id.btnCommit:
            case R.id.btnfCommit: {
                // Blankness is judged on the trimmed text, but the untrimmed text is submitted, so
                // " 12 " is sent with its spaces while "   " only shows the toast.
                if (!keyboard.pwdInput.getText().toString().trim().equals("")) {
                    keyboard.callback.onTextChanged(keyboard.pwdInput.getText().toString());
                } else {
                    Toast.makeText(keyboard.context, "请输入支付密码", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case R.id.keyboard_commit2: {
                keyboard.callback.onClear();
                break;
            }
            default: {
                break;
            }
        }

        // keep the cursor at the end of the input
        CharSequence etext = keyboard.pwdInput.getText();
        Selection.setSelection((Spannable) etext, etext.length());
    }
}
