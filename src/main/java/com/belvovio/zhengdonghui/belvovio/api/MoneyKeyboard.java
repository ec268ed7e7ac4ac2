/*
 * A popup numeric keypad for entering money amounts. It keeps a StringBuffer as the typed value
 * and mirrors it into both the caller's EditText and the popup's own field after every key. The
 * mode chosen at construction (recharge, withdraw or invest) sets the labels, decides whether the
 * profit row shows, and selects the rules applied on commit. Digit, dot, delete and close keys are
 * handled here; the invest button and commit text go to CommitClickListener, and a delete
 * long-press goes to ClearLongClickListener, both of which work on this object's package-private
 * fields. Results leave through KeyboardCallback: onSubmit after validation, and onClose with the
 * buffer when the close button or root layout dismisses the popup.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.Selection;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

public class MoneyKeyboard extends PopupWindow implements View.OnClickListener {
    private LinearLayout profitLayout;
    private RelativeLayout keyboardLayout;
    private LinearLayout numberPad;
    /**
     * The package-private fields (context, the two inputs, balance, buffer, mode, callback,
     * fixedAmount) are read and written by the listener classes in this package.
     */
    Context context;
    private TextView balanceText;
    private TextView commitText;
    private TextView profitText;
    private Button num1Button;
    private Button num2Button;
    private Button num3Button;
    private Button num4Button;
    private Button num5Button;
    private Button num6Button;
    private Button num7Button;
    private Button num8Button;
    private Button num9Button;
    private Button num0Button;
    private Button dotButton;
    private ImageView btnDelete;
    private Button investButton;
    private ImageView btnClose;
    /**
     * The popup's own display field, kept equal to inputBuffer.
     */
    EditText moneyInput;
    /**
     * The caller's field. CommitClickListener validates its text, so it must stay in step with
     * inputBuffer.
     */
    EditText amountInput;
    String balance;
    /**
     * The typed value; each key edits this buffer first and then copies it into both fields.
     */
    StringBuffer inputBuffer;
    int mode;
    private int lastLength;
    private LinearLayout rootLayout;
    KeyboardCallback callback;
    private View contentView;
    private LayoutInflater inflater;
    /**
     * Both listeners are built during field initialisation with this, before the constructor body
     * runs. They only store the reference and are attached to views in bindListeners.
     */
    private ThrottledClickListener commitClickListener = new CommitClickListener(this);
    private View.OnLongClickListener clearLongClickListener = new ClearLongClickListener(this);

    public static final int MODE_RECHARGE = 0;

    public static final int MODE_WITHDRAW = 1;

    public static final int MODE_INVEST = 2;

    /**
     * Set only by the fixed-amount constructor; otherwise null.
     */
    String fixedAmount;

    /**
     * 构造代码
     *
     * @param context     -- 上下文
     * @param amountInput
     */
    public MoneyKeyboard(Context context, EditText amountInput, String balance,
                         int mode, KeyboardCallback callback) {
        // Order matters: balance and mode must be stored before initViews reads them, and the
        // views must exist before bindListeners attaches to them.
        super(context);
        this.context = context;
        this.amountInput = amountInput;
        this.mode = mode;
        this.balance = balance;
        this.callback = callback;
        inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.view_keyboard, null);
        setContentView(contentView);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        initViews();
        initBuffer();
        bindListeners();
    }

    /**
     * Always sets MODE_INVEST; fixedAmount is what the commit text loads into the fields.
     */
    public MoneyKeyboard(Context context, EditText amountInput, String balance,
                         String fixedAmount, KeyboardCallback callback) {
        super(context);
        this.context = context;
        this.amountInput = amountInput;
        this.fixedAmount = fixedAmount;
        this.mode = MODE_INVEST;
        this.balance = balance;
        this.callback = callback;
        inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.view_keyboard, null);
        setContentView(contentView);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        initViews();
        initBuffer();
        bindListeners();
    }

    /**
     * Retargets the keypad to another EditText and seeds the buffer from its trimmed text. For
     * example, " 250 " becomes "250" in the buffer and in moneyInput, and typing continues from
     * there.
     */
    public void setInput(EditText amountInput) {
        this.amountInput = amountInput;
        String value = amountInput.getText().toString().trim();
        this.inputBuffer = new StringBuffer().append(value);
        moneyInput.setText(amountInput.getText().toString().trim());
        Editable ea = moneyInput.getText();
        Selection.setSelection(ea, ea.length());
    }

    public void setProfit(String profit) {
        profitText.setText(profit);
    }

    /**
     * Looks up every view in the inflated layout, then fills in the text that depends on balance
     * and mode.
     */
    private void initViews() {
        numberPad = (LinearLayout) contentView.findViewById(R.id.numKeyBoardMoney);
        keyboardLayout = (RelativeLayout) contentView.findViewById(R.id.keyboard_linear);
        dotButton = (Button) contentView.findViewById(R.id.btnDian);
        num0Button = (Button) contentView.findViewById(R.id.btnNum0);
        num1Button = (Button) contentView.findViewById(R.id.btnNum1);
        num2Button = (Button) contentView.findViewById(R.id.btnNum2);
        num3Button = (Button) contentView.findViewById(R.id.btnNum3);
        num4Button = (Button) contentView.findViewById(R.id.btnNum4);
        num5Button = (Button) contentView.findViewById(R.id.btnNum5);
        num6Button = (Button) contentView.findViewById(R.id.btnNum6);
        num7Button = (Button) contentView.findViewById(R.id.btnNum7);
        num8Button = (Button) contentView.findViewById(R.id.btnNum8);
        num9Button = (Button) contentView.findViewById(R.id.btnNum9);
        btnDelete = (ImageView) contentView.findViewById(R.id.btnNumDel);
        investButton = (Button) contentView.findViewById(R.id.btnTouzi);
        btnClose = (ImageView) contentView.findViewById(R.id.btnClose);
        balanceText = (TextView) contentView.findViewById(R.id.keyboard_yue);
        commitText = (TextView) contentView.findViewById(R.id.keyboard_commit);
        moneyInput = (EditText) contentView.findViewById(R.id.keyboard_money);
        profitText = (TextView) contentView.findViewById(R.id.keyboard_profit);
        profitLayout = (LinearLayout) contentView.findViewById(R.id.keyboard_profitLayout);
        rootLayout = (LinearLayout) contentView.findViewById(R.id.layout);
        // balance must be non-null. Exactly "0" is shown as "￥0.00"; any other string is shown as
        // given, e.g. "12.5" becomes "￥12.5".
        if (balance.equals("0")) {
            balanceText.setText("￥" + balance + ".00");
        } else {
            balanceText.setText("￥" + balance);
        }
        hideSoftInput(amountInput);
        hideSoftInput(moneyInput);
        // Any mode value other than withdraw or recharge gets the invest layout, with the profit
        // row shown.
        if (mode == MODE_WITHDRAW) {
            profitLayout.setVisibility(View.GONE);
            investButton.setText("确定");
            moneyInput.setHint("请输入提现金额");
            commitText.setText("立即提现");
        } else if (mode == MODE_RECHARGE) {
            profitLayout.setVisibility(View.GONE);
            investButton.setText("确定");
            moneyInput.setHint("请输入充值金额");
            commitText.setText("立即充值");
        } else {
            profitLayout.setVisibility(View.VISIBLE);
            investButton.setText("立即抢购");
            moneyInput.setHint("请输入投资金额");
            commitText.setText("最大金额");
        }
    }

    private void initBuffer() {
        inputBuffer = new StringBuffer();
    }

    private void bindListeners() {
        dotButton.setOnClickListener(this);
        num0Button.setOnClickListener(this);
        num1Button.setOnClickListener(this);
        num2Button.setOnClickListener(this);
        num3Button.setOnClickListener(this);
        num4Button.setOnClickListener(this);
        num5Button.setOnClickListener(this);
        num6Button.setOnClickListener(this);
        num7Button.setOnClickListener(this);
        num8Button.setOnClickListener(this);
        num9Button.setOnClickListener(this);
        investButton.setOnClickListener(commitClickListener);
        btnClose.setOnClickListener(this);
        btnDelete.setOnClickListener(this);
        commitText.setOnClickListener(commitClickListener);
        btnDelete.setOnLongClickListener(clearLongClickListener);
        rootLayout.setOnClickListener(this);
        moneyInput.setOnClickListener(this);
    }

    /**
     * Keys 1 to 9 go through appendKey, which uses the button label as the character; key 0 does
     * the same inline with num0Button's label.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnNum1:
            case R.id.btnNum2:
            case R.id.btnNum3:
            case R.id.btnNum4:
            case R.id.btnNum5:
            case R.id.btnNum6:
            case R.id.btnNum7:
            case R.id.btnNum8:
            case R.id.btnNum9:
                appendKey((Button) v);
                break;
            case R.id.btnNum0:
                inputBuffer.append(num0Button.getText().toString());
                amountInput.setText(inputBuffer.toString());
                moneyInput.setText(inputBuffer.toString());
                break;
            case R.id.btnDian:
                // In MODE_INVEST amounts must be whole numbers, so the dot key is refused. A second
                // dot is not blocked here; the parse in CommitClickListener turns malformed text into a
                // toast.
                if (mode == MODE_INVEST) {
                    Toast.makeText(context, "投资金额必须为整数！", Toast.LENGTH_SHORT).show();
                } else {
                    appendKey((Button) v);
                }
                break;
            case R.id.btnNumDel:
                deleteLast();
                break;
            // Close dismisses first and then reports the buffer; a tap on the root layout reports
            // first and then dismisses.
            case R.id.btnClose:
                dismiss();
                callback.onClose(inputBuffer.toString());
                break;
            case R.id.layout:
                callback.onClose(inputBuffer.toString());
                MoneyKeyboard.this.dismiss();
                break;
            // Tapping the popup's own field only hides the system soft keyboard.
            case R.id.keyboard_money:
                hideSoftInput(moneyInput);
                break;
            default:
                break;
        }
        // Puts the caret at the end of both fields after every key.
        Editable ea = amountInput.getText();
        Selection.setSelection(ea, ea.length());
        Editable ea1 = moneyInput.getText();
        Selection.setSelection(ea1, ea1.length());
    }

    /**
     * Removes the last character if there is one, e.g. "12.5" becomes "12."; an empty buffer
     * leaves both fields untouched.
     */
    private void deleteLast() {
        lastLength = inputBuffer.length();
        if (lastLength > 0) {
            inputBuffer = inputBuffer.deleteCharAt(inputBuffer.length() - 1);
            amountInput.setText(inputBuffer);
            moneyInput.setText(inputBuffer);
        }
    }

    private void appendKey(Button button) {
        String key = button.getText().toString();
        inputBuffer.append(key);
        amountInput.setText(inputBuffer.toString());
        moneyInput.setText(inputBuffer.toString());
    }

    /**
     * HIDE_NOT_ALWAYS hides the soft input only if the user did not explicitly show it.
     */
    private void hideSoftInput(EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * onSubmit receives the caller field's text once CommitClickListener accepts it; onClose
     * receives the buffer contents when the popup is closed from inside.
     */
    public interface KeyboardCallback {

        void onSubmit(String result);

        void onClose(String result);
    }
}
