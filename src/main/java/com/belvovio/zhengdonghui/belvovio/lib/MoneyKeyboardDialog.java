/*
 * Shows a full-screen, bottom-anchored numeric keypad dialog for entering a money amount. Key
 * presses build inputBuffer, which is mirrored after every change into both the caller's
 * amountEdit and the dialog's own moneyEdit. The mode given at construction decides the labels,
 * whether the profit row shows and whether a decimal point is accepted. Confirmation and the
 * resetValue refill are handled by KeyboardCommitClickListener, and long-press deletion by
 * KeyboardDeleteLongClickListener. Closing by button, root layout tap or back key reports the
 * current buffer through the callback.
 */
package com.belvovio.zhengdonghui.belvovio.lib;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Selection;
import android.text.Spannable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvovio.zhengdonghui.belvovio.R;

public class MoneyKeyboardDialog extends Dialog implements View.OnClickListener {

    public static final int MODE_RECHARGE = 0;
    public static final int MODE_WITHDRAW = 1;
    public static final int MODE_INVEST = 2;
    public static final int MODE_BUY = 3;
    public static final int MODE_BUY_LIMIT = 4;
    Context context;
    LayoutInflater inflater;
    View contentView;
    private LinearLayout moneyKeyboardLayout;
    private RelativeLayout keyboardLayout;
    private Button dotButton;
    private Button num0Button;
    private Button num1Button;
    private Button num2Button;
    private Button num3Button;
    private Button num4Button;
    private Button num5Button;
    private Button num6Button;
    private Button num7Button;
    private Button num8Button;
    private Button num9Button;
    private ImageView deleteButton;
    private Button investButton;
    private ImageView closeButton;
    private TextView balanceText;
    private TextView commitText;
    private TextView profitText;
    private LinearLayout profitLayout;
    private LinearLayout rootLayout;

    /**
     * One of the MODE_ constants, read here and by the commit listener to pick labels and
     * validation rules.
     */
    int mode;
    /**
     * The caller's field, rewritten on every buffer change; syncFrom can swap it for another
     * field.
     */
    EditText amountEdit;
    EditText moneyEdit;
    /**
     * Text the commit view writes into both fields in invest and buy modes.
     */
    String resetValue;
    /**
     * Account balance as a string, shown in the header and parsed as the withdrawal cap.
     */
    String balance;
    MoneyKeyboardCallback callback;
    /**
     * Digits typed so far; syncFrom, deleteLast and the commit listener replace the object, so
     * other code should read it through this field.
     */
    StringBuffer inputBuffer;
    private int textLength;
    /**
     * One throttled instance serves both the invest button and the commit text, so a tap on either
     * blocks the other for 1500 ms.
     */
    private ThrottledClickListener investClickListener = new KeyboardCommitClickListener(this);
    private View.OnLongClickListener deleteLongClickListener = new KeyboardDeleteLongClickListener(this);

    public MoneyKeyboardDialog(Context context, EditText amountEdit, String balance, String resetValue, int mode, MoneyKeyboardCallback callback) {
        super(context);
        this.context = context;
        this.amountEdit = amountEdit;
        this.resetValue = resetValue;
        this.mode = mode;
        this.balance = balance;
        this.callback = callback;
        // requestWindowFeature must come before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.view_keyboard, null);
        setContentView(contentView);
        // As an ARGB colour 0x000000 has alpha 0, so the window background is fully transparent.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x000000));
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.BOTTOM;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
        // bindViews reads balance, mode and amountEdit, so those are assigned first, and
        // bindListeners needs the views bindViews finds.
        bindViews();
        initBuffer();
        bindListeners();
    }

    /**
     * Rebinds the dialog to another caller field and seeds the buffer and moneyEdit with its
     * trimmed text, so " 200 " becomes "200"; amountEdit keeps its text until the next key press.
     */
    public void syncFrom(EditText amountEdit) {
        this.amountEdit = amountEdit;
        this.inputBuffer = new StringBuffer().append(amountEdit.getText().toString().trim());
        this.moneyEdit.setText(amountEdit.getText().toString().trim());
        CharSequence text = moneyEdit.getText();
        Selection.setSelection((Spannable) text, text.length());
    }

    public void setProfitText(String profitText) {
        this.profitText.setText(profitText);
    }

    private void bindViews() {
        moneyKeyboardLayout = (LinearLayout) contentView.findViewById(R.id.numKeyBoardMoney);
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
        deleteButton = (ImageView) contentView.findViewById(R.id.btnNumDel);
        investButton = (Button) contentView.findViewById(R.id.btnTouzi);
        closeButton = (ImageView) contentView.findViewById(R.id.btnClose);
        balanceText = (TextView) contentView.findViewById(R.id.keyboard_yue);
        commitText = (TextView) contentView.findViewById(R.id.keyboard_commit);
        moneyEdit = (EditText) contentView.findViewById(R.id.keyboard_money);
        profitText = (TextView) contentView.findViewById(R.id.keyboard_profit);
        profitLayout = (LinearLayout) contentView.findViewById(R.id.keyboard_profitLayout);
        rootLayout = (LinearLayout) contentView.findViewById(R.id.layout);

        // Only the exact string "0" gets a decimal suffix, giving "￥0.00"; "12.5" stays "￥12.5".
        if (balance.equals("0")) {
            balanceText.setText("￥" + balance + ".00");
        } else {
            balanceText.setText("￥" + balance);
        }
        hideKeyboard(amountEdit);
        hideKeyboard(moneyEdit);

        // Withdraw and recharge hide the profit row and use fixed hints and labels; buy copies the
        // caller's hint without the profit row; buy-limit, invest and any other mode show it.
        if (mode == MODE_WITHDRAW) {
            profitLayout.setVisibility(View.GONE);
            investButton.setText("确定");
            moneyEdit.setHint("请输入提现金额");
            commitText.setText("立即提现");
        } else if (mode == MODE_RECHARGE) {
            profitLayout.setVisibility(View.GONE);
            investButton.setText("确定");
            moneyEdit.setHint("请输入充值金额");
            commitText.setText("立即充值");
        } else if (mode == MODE_BUY) {
            profitLayout.setVisibility(View.GONE);
            moneyEdit.setHint(amountEdit.getHint());
            investButton.setText("立即抢购");
            commitText.setText("最大金额");
        } else if (mode == MODE_BUY_LIMIT){
            profitLayout.setVisibility(View.VISIBLE);
            moneyEdit.setHint(amountEdit.getHint());
            investButton.setText("立即抢购");
            commitText.setText("最大金额");
        } else {
            profitLayout.setVisibility(View.VISIBLE);
            moneyEdit.setHint(amountEdit.getHint());
            investButton.setText("立即抢购");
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
        // Amount-confirming views go to the throttled listener; digits, delete, close, the root
        // layout and the amount field go through this dialog's onClick.
        investButton.setOnClickListener(investClickListener);
        closeButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        commitText.setOnClickListener(investClickListener);
        deleteButton.setOnLongClickListener(deleteLongClickListener);
        rootLayout.setOnClickListener(this);
        moneyEdit.setOnClickListener(this);
    }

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
                appendDigit((Button) v);
                break;
            // Zero takes its label from num0Button, the view clicked here, so it appends just as
            // appendDigit would.
            case R.id.btnNum0:
                inputBuffer.append(num0Button.getText().toString());
                amountEdit.setText(inputBuffer.toString());
                moneyEdit.setText(inputBuffer.toString());
                break;
            case R.id.btnDian:
                // Invest and buy amounts must be whole numbers, so the dot is refused there; other
                // modes append it without checking for an earlier dot, leaving "1..2" for the
                // commit listener's parse to reject.
                if (mode == MODE_INVEST || mode == MODE_BUY) {
                    Toast.makeText(context,"投资金额必须为整数！",Toast.LENGTH_SHORT).show();
                } else {
                    appendDigit((Button) v);
                }
                break;
            case R.id.btnNumDel:
                deleteLast();
                break;
            case R.id.btnClose:
                dismiss();
                callback.onDismissed(inputBuffer.toString());
                break;
            // Same outcome as btnClose, with the callback called before dismiss instead of after.
            case R.id.layout:
                callback.onDismissed(inputBuffer.toString());
                dismiss();
                break;
            // A tap on the display field hides the soft keyboard again.
            case R.id.keyboard_money:
                hideKeyboard(moneyEdit);
                break;
            default:
                break;
        }

        CharSequence text = amountEdit.getText();
        Selection.setSelection((Spannable) text, text.length());

        CharSequence text1 = moneyEdit.getText();
        Selection.setSelection((Spannable) text1, text1.length());
    }

    private void deleteLast() {
        // Removes the last character, so "105" becomes "10"; an empty buffer leaves both fields
        // untouched.
        textLength = inputBuffer.length();
        if (textLength > 0) {
            inputBuffer = inputBuffer.deleteCharAt(inputBuffer.length() - 1);
            amountEdit.setText(inputBuffer);
            moneyEdit.setText(inputBuffer);
        }
    }

    private void appendDigit(Button v) {
        // Appends the clicked button's label, so digit values come from the layout text rather
        // than from the view id.
        inputBuffer.append(v.getText().toString());
        amountEdit.setText(inputBuffer.toString());
        moneyEdit.setText(inputBuffer.toString());
    }

    private void hideKeyboard(EditText editText) {
        // HIDE_NOT_ALWAYS hides the soft input unless it was shown with SHOW_FORCED.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is handled, dismissing and reporting the buffer; repeats from
        // a held key and all other keys go to Dialog's default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            dismiss();
            callback.onDismissed(inputBuffer.toString());
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * onConfirmed gets the amount text from the commit listener; onDismissed gets the buffer text
     * when the dialog is closed by close button, root layout or back key.
     */
    public interface MoneyKeyboardCallback {
        public void onConfirmed(String amount);

        public void onDismissed(String currentAmount);
    }
}
