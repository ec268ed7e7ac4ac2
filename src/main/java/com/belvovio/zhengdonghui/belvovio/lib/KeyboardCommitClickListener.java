/*
 * Handles the money keyboard's two action views, the invest button and the commit text, checking
 * the typed amount before passing it to the dialog's callback. It extends ThrottledClickListener,
 * so a tap within 1500 ms of the last accepted one does nothing. It works directly on the dialog's
 * package fields: mode picks the rules, amountEdit supplies the text, balance caps withdrawals and
 * resetValue refills the fields. After any handled click, both edit fields get their cursor moved
 * to the end.
 */
package com.belvovio.zhengdonghui.belvovio.lib;

import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.widget.Toast;

import com.belvovio.zhengdonghui.belvovio.R;

class KeyboardCommitClickListener extends ThrottledClickListener {
    final MoneyKeyboardDialog dialog;

    KeyboardCommitClickListener(MoneyKeyboardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    protected void onThrottledClick(View v) {
        switch (v.getId()) {
            case R.id.btnTouzi:
                // Recharge and withdraw amounts get full validation; every other mode only needs a
                // non-empty field.
                if (dialog.mode == MoneyKeyboardDialog.MODE_WITHDRAW || dialog.mode == MoneyKeyboardDialog.MODE_RECHARGE) {
                    CharSequence money = dialog.amountEdit.getText().toString();
                    // An empty field gets the enter-amount toast; a field of only spaces passes
                    // this test, then fails the parse of its trimmed empty text.
                    if (money.toString().equals("")) {
                        Toast.makeText(dialog.context, "请输入金额", Toast.LENGTH_SHORT).show();
                    } else {
                        try {
                            // Only a parse check, and the value is discarded; a
                            // NumberFormatException here, or from parsing balance below, ends in
                            // the wrong-amount toast.
                            Double.parseDouble(money.toString().trim());
                            String regex = money.toString().trim();
                            if (regex.contains(".")) {
                                // Keeps the digits after the first dot, so "12.345" leaves "345",
                                // whose length 3 exceeds the two-decimal limit and gets the
                                // wrong-amount toast.
                                regex = regex.substring(regex.indexOf(".") + 1, regex.length());
                                if (regex.length() > 2) {
                                    Toast.makeText(dialog.context, "请输入正确金额", Toast.LENGTH_SHORT).show();
                                } else {
                                    // Withdrawals must be at least 100 and at most the balance:
                                    // with balance "500", "99.5" gets the minimum toast, "600.5"
                                    // the over-balance toast, and "250.75" goes through.
                                    if (dialog.mode == MoneyKeyboardDialog.MODE_WITHDRAW && Double.parseDouble(money.toString().trim()) < 100) {
                                        Toast.makeText(dialog.context, "100元起", Toast.LENGTH_SHORT).show();
                                    } else if (dialog.mode == MoneyKeyboardDialog.MODE_WITHDRAW && Double.parseDouble(money.toString().trim()) > Double.parseDouble(dialog.balance)) {
                                        Toast.makeText(dialog.context, "超过账户余额", Toast.LENGTH_SHORT).show();
                                    } else {
                                        // The callback receives the text as typed, not the trimmed
                                        // copy the checks used.
                                        dialog.callback.onConfirmed(money.toString());
                                    }
                                }
                            } else {
                                if (dialog.mode == MoneyKeyboardDialog.MODE_WITHDRAW && Double.parseDouble(money.toString().trim()) < 100) {
                                    Toast.makeText(dialog.context, "100元起", Toast.LENGTH_SHORT).show();
                                } else if (dialog.mode == MoneyKeyboardDialog.MODE_WITHDRAW && Double.parseDouble(money.toString().trim()) > Double.parseDouble(dialog.balance)) {
                                    Toast.makeText(dialog.context, "超过账户余额", Toast.LENGTH_SHORT).show();
                                } else {
                                    dialog.callback.onConfirmed(money.toString());
                                }
                            }
                        } catch (NumberFormatException e) {
                            Toast.makeText(dialog.context, "请输入正确金额", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    // Invest, buy and buy-limit modes pass the raw text on without parsing it.
                    CharSequence invest = dialog.amountEdit.getText();
                    if (invest.toString().equals("")) {
                        Toast.makeText(dialog.context, "请输入投资金额", Toast.LENGTH_SHORT).show();
                    } else {
                        dialog.callback.onConfirmed(invest.toString());
                    }
                }
                break;
            case R.id.keyboard_commit:
                // In invest and buy modes this view fills both fields and the buffer with
                // resetValue instead of confirming; buy-limit mode is not in this test and takes
                // the validation branch.
                if (dialog.mode == MoneyKeyboardDialog.MODE_INVEST || dialog.mode == MoneyKeyboardDialog.MODE_BUY) {
                    dialog.amountEdit.setText(dialog.resetValue);
                    dialog.moneyEdit.setText(dialog.resetValue);
                    // Replacing the buffer makes later key presses append after resetValue rather
                    // than after the old input.
                    dialog.inputBuffer = new StringBuffer().append(dialog.resetValue);
                } else {
                    // Same checks as the invest button's recharge and withdraw path, here reached
                    // by recharge, withdraw and buy-limit modes; the minimum and balance checks
                    // still apply only to withdraw.
                    CharSequence money = dialog.amountEdit.getText().toString();
                    if (money.toString().equals("")) {
                        Toast.makeText(dialog.context, "请输入金额", Toast.LENGTH_SHORT).show();
                    } else {
                        try {
                            Double.parseDouble(money.toString().trim());
                            String regex = money.toString().trim();
                            if (regex.contains(".")) {
                                regex = regex.substring(regex.indexOf(".") + 1, regex.length());
                                if (regex.length() > 2) {
                                    Toast.makeText(dialog.context, "请输入正确金额", Toast.LENGTH_SHORT).show();
                                } else {
                                    if (dialog.mode == MoneyKeyboardDialog.MODE_WITHDRAW && Double.parseDouble(money.toString().trim()) < 100) {
                                        Toast.makeText(dialog.context, "100元起", Toast.LENGTH_SHORT).show();
                                    } else if (dialog.mode == MoneyKeyboardDialog.MODE_WITHDRAW && Double.parseDouble(money.toString().trim()) > Double.parseDouble(dialog.balance)) {
                                        Toast.makeText(dialog.context, "超过账户余额", Toast.LENGTH_SHORT).show();
                                    } else {
                                        dialog.callback.onConfirmed(money.toString());
                                    }
                                }
                            } else {
                                if (dialog.mode == MoneyKeyboardDialog.MODE_WITHDRAW && Double.parseDouble(money.toString().trim()) < 100) {
                                    Toast.makeText(dialog.context, "100元起", Toast.LENGTH_SHORT).show();
                                } else if (dialog.mode == MoneyKeyboardDialog.MODE_WITHDRAW && Double.parseDouble(money.toString().trim()) > Double.parseDouble(dialog.balance)) {
                                    Toast.makeText(dialog.context, "超过账户余额", Toast.LENGTH_SHORT).show();
                                } else {
                                    dialog.callback.onConfirmed(money.toString());
                                }
                            }
                        } catch (NumberFormatException e) {
                            Toast.makeText(dialog.context, "请输入正确金额", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
            default:
                break;
        }
        // amountEdit and moneyEdit are EditTexts, whose text is Spannable, so the casts hold; a
        // selection at the length puts the cursor after the last character.
        CharSequence text = dialog.amountEdit.getText();
        Selection.setSelection((Spannable) text, text.length());

        CharSequence text1 = dialog.moneyEdit.getText();
        Selection.setSelection((Spannable) text1, text1.length());
    }
}
