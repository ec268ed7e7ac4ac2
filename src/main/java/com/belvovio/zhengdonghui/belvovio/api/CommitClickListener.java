/*
 * Validates the amount typed on MoneyKeyboard and, when it passes, hands it to the keyboard's
 * callback through onSubmit; otherwise it shows a toast naming the problem. It reads and writes
 * the owner's package-private state directly: mode picks the rule set, amountInput supplies the
 * text, balance caps withdrawals, and fixedAmount is what the commit text loads in invest mode.
 * Recharge and withdraw share one path that allows at most two decimal places, while invest mode
 * only enforces a 100 minimum. Every click ends by moving the caret to the end of both fields.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import android.text.Editable;
import android.text.Selection;
import android.view.View;
import android.widget.Toast;

import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class CommitClickListener extends ThrottledClickListener {
    /**
     * The keyboard whose fields and buffer this listener reads and, in invest mode, overwrites.
     */
    final MoneyKeyboard owner;

    CommitClickListener(MoneyKeyboard owner) {
        this.owner = owner;
    }

/**
 * Reached through the ThrottledClickListener base class. The invest button and the commit text are
 * both bound to this one instance, so the view id decides what happens.
 */
@Override
        protected void onThrottledClick(View v) {
                Editable ea;
                switch (v.getId()) {
                case R.id.btnTouzi:
                // Recharge and withdraw run the same checks. Withdraw adds a 100 minimum and a
                // balance ceiling; recharge only needs a well-formed amount with at most two
                // decimals.
                if (owner.mode == MoneyKeyboard.MODE_RECHARGE || owner.mode == MoneyKeyboard.MODE_WITHDRAW) {
                CharSequence str = owner.amountInput.getText().toString();
                if (str.toString().equals("")) {
                Toast.makeText(owner.context, "请输入金额", Toast.LENGTH_SHORT)
                .show();
                } else {
                // The amount parse and Double.parseDouble(owner.balance) both sit inside this try,
                // so a non-numeric balance also ends in the "请输入正确金额" toast instead of a submit.
                try {
                double money = Double.parseDouble(str.toString().trim());
                String s1 = str.toString().trim();
                if (s1.contains(".")) {
                    int location = s1.indexOf(".");
                    String s2 = s1.substring(location + 1, s1.length());
                    int l = s2.length();
                    // Counts the digits after the first dot. "12.345" leaves "345", length 3, and
                    // is rejected; "12." leaves "", length 0, and passes because parseDouble reads
                    // "12." as 12.0.
                    if (l <= 2) {
                        // Withdraw checks the minimum first, then the balance. With balance "500",
                        // "99.5" gets the 100 toast, "600.5" gets the over-balance toast, and
                        // "250.00" is submitted.
                        if (owner.mode == MoneyKeyboard.MODE_WITHDRAW && Double.parseDouble(str.toString().trim()) < 100) {
                            Toast.makeText(owner.context, "100元起", Toast.LENGTH_SHORT)
                                    .show();
                        } else if (owner.mode == MoneyKeyboard.MODE_WITHDRAW && Double.parseDouble(str.toString().trim()) > Double.parseDouble(owner.balance)) {
                            Toast.makeText(owner.context, "超过账户余额", Toast.LENGTH_SHORT)
                                    .show();
                        } else {
                            // The callback receives the untrimmed field text, not the parsed
                            // number.
                            owner.callback.onSubmit(str.toString());
                        }
                    } else {
                        Toast.makeText(owner.context, "请输入正确金额", Toast.LENGTH_SHORT)
                                .show();
                    }
                } else {
                    // Without a dot the same withdraw limits apply; a recharge amount reaches
                    // onSubmit as soon as it parses.
                    if (owner.mode == MoneyKeyboard.MODE_WITHDRAW && Double.parseDouble(str.toString().trim()) < 100) {
                        Toast.makeText(owner.context, "100元起", Toast.LENGTH_SHORT)
                                .show();
                    } else if (owner.mode == MoneyKeyboard.MODE_WITHDRAW && Double.parseDouble(str.toString().trim()) > Double.parseDouble(owner.balance)) {
                        Toast.makeText(owner.context, "超过账户余额", Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        owner.callback.onSubmit(str.toString());
                    }
                }
                } catch (NumberFormatException e) {
                Toast.makeText(owner.context, "请输入正确金额", Toast.LENGTH_SHORT)
                .show();
                }

                }
                } else {
                // Invest mode skips the decimal-place and balance checks; its only rule is the 100
                // minimum.
                CharSequence str = owner.amountInput.getText();
                if (str.toString().equals("")) {
                Toast.makeText(owner.context, "请输入投资金额", Toast.LENGTH_SHORT)
                .show();
                } else {
                // The text is parsed as a float and widened to double, so "99.9" is below 100 and
                // shows the minimum toast, while "100" is submitted.
                double money = Float.parseFloat(str.toString().trim());
                if (money < 100) {
                Toast.makeText(owner.context, "本次投资100元起投", Toast.LENGTH_SHORT)
                .show();

                } else {
                owner.callback.onSubmit(str.toString());
                }
                }

                }
                break;
                case R.id.keyboard_commit:
                // In invest mode the commit text does not submit. It loads fixedAmount into both
                // fields and replaces the buffer, so later digits append to that amount and
                // deletes trim it.
                if (owner.mode == MoneyKeyboard.MODE_INVEST) {
                owner.amountInput.setText(owner.fixedAmount);
                owner.moneyInput.setText(owner.fixedAmount);
                owner.inputBuffer = new StringBuffer().append(owner.fixedAmount);
                } else {
                // In recharge and withdraw modes the commit text repeats the invest button's
                // validation and submit path unchanged.
                CharSequence str = owner.amountInput.getText().toString();
                if (str.toString().equals("")) {
                Toast.makeText(owner.context, "请输入金额", Toast.LENGTH_SHORT)
                .show();
                } else {
                try {
                double money = Double.parseDouble(str.toString().trim());
                String s1 = str.toString().trim();
                if (s1.contains(".")) {
                    int location = s1.indexOf(".");
                    String s2 = s1.substring(location + 1, s1.length());
                    int l = s2.length();
                    if (l <= 2) {
                        if (owner.mode == MoneyKeyboard.MODE_WITHDRAW && Double.parseDouble(str.toString().trim()) < 100) {
                            Toast.makeText(owner.context, "100元起", Toast.LENGTH_SHORT)
                                    .show();
                        } else if (owner.mode == MoneyKeyboard.MODE_WITHDRAW && Double.parseDouble(str.toString().trim()) > Double.parseDouble(owner.balance)) {
                            Toast.makeText(owner.context, "超过账户余额", Toast.LENGTH_SHORT)
                                    .show();
                        } else {
                            owner.callback.onSubmit(str.toString());
                        }
                    } else {
                        Toast.makeText(owner.context, "请输入正确金额", Toast.LENGTH_SHORT)
                                .show();
                    }
                } else {
                    if (owner.mode == MoneyKeyboard.MODE_WITHDRAW && Double.parseDouble(str.toString().trim()) < 100) {
                        Toast.makeText(owner.context, "100元起", Toast.LENGTH_SHORT)
                                .show();
                    } else if (owner.mode == MoneyKeyboard.MODE_WITHDRAW && Double.parseDouble(str.toString().trim()) > Double.parseDouble(owner.balance)) {
                        Toast.makeText(owner.context, "超过账户余额", Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        owner.callback.onSubmit(str.toString());
                    }
                }
                } catch (NumberFormatException e) {
                Toast.makeText(owner.context, "请输入正确金额", Toast.LENGTH_SHORT)
                .show();
                }

                }
                }
                break;

                default:
                break;
                }
                // Puts the caret after the last character of both fields, the same finishing step
                // that MoneyKeyboard.onClick performs.
                ea = owner.amountInput.getText();
                Selection.setSelection(ea, ea.length());
                ea = owner.moneyInput.getText();
                Selection.setSelection(ea, ea.length());
                }
                }
