/*
 * Provides an on-screen password keyboard shown as a full-screen popup, with three key panels
 * (letters, digits and symbols) of which one is visible at a time. The constructor inflates the
 * layout, looks up every key, creates an empty buffer and then attaches listeners, and it must
 * keep that order. Character keys append their current label to a StringBuffer, and the whole
 * buffer is then copied into the password EditText, so the buffer is the source of truth.
 * Panel-switch keys only change visibility, and a tap on the root layout clears the input,
 * notifies the KeyboardListener and closes the popup.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

/**
 * A PopupWindow that is also the click handler for almost every key; commit keys go to a separate
 * listener instead.
 */
public class PasswordKeyboard extends PopupWindow implements View.OnClickListener {
    /**
     * These two constants serve two purposes: setLetterCase uses them to pick upper or lower case,
     * and the constructor's mode uses them to decide whether the extra commit view is shown.
     */
    public static final int MODE_UPPER = 0;
    public static final int MODE_LOWER = 1;
    private TextView keyQ;
    private TextView keyR;
    private TextView keyS;
    private TextView keyT;
    private TextView keyU;
    private TextView keyV;
    private TextView keyW;
    private TextView keyX;
    private TextView keyY;
    private TextView keyZ;
    private TextView abcToggle;
    private ImageView deleteKey;
    private ImageView spaceKey;
    private Button switchToNumber;
    private Button switchToLetters;
    private Button switchToSign;
    private Button dotKey;
    private Button commitKey;
    /**
     * Holds the typed text. Every edit changes this buffer first and then rewrites pwdInput from
     * it, so anything typed into the EditText by other means is replaced on the next key press.
     */
    StringBuffer buffer;
    private LinearLayout numPad;
    private LinearLayout wordPad;
    private LinearLayout signPad;
    private Button digit0Key;
    private Button digit1Key;
    private Button digit2Key;
    private Button digit3Key;
    private Button digit4Key;
    private Button digit5Key;
    private Button digit6Key;
    private Button digit7Key;
    private Button digit8Key;
    private Button digit9Key;
    private Button divideKey;
    private Button minusKey;
    private Button plusKey;
    private Button multiplyKey;
    private Button numSignKey;
    private Button numDotKey;
    private Button atKey;
    private Button numCommitKey;
    private ImageView numDeleteKey;
    private ImageView numSpaceKey;
    private Button symbolKey1;
    private Button symbolKey2;
    private Button symbolKey3;
    private Button symbolKey4;
    private Button symbolKey5;
    private Button symbolKey6;
    private Button symbolKey7;
    private Button symbolKey8;
    private Button symbolKey9;
    private Button symbolKey0;
    private Button middleKey1;
    private Button middleKey2;
    private Button middleKey3;
    private Button middleKey4;
    private Button middleKey5;
    private Button middleKey6;
    private Button middleKey7;
    private Button middleKey8;
    private Button middleKey9;
    private Button bottomKey1;
    private Button bottomKey2;
    private Button bottomKey3;
    private Button bottomKey4;
    private Button bottomKey5;
    private Button bottomKey6;
    private Button bottomKey7;
    private Button bottomKey8;
    private Button functionKey1;
    private Button functionKey2;
    private Button switchTo123;
    private Button functionCommitKey;
    private ImageView signDeleteKey;
    private ImageView signSpaceKey;
    /**
     * Scratch value written only by deleteLastChar, which stores the buffer length there before
     * deleting.
     */
    private int length;
    private LinearLayout keyRoot;
    private ImageView backButton;
    /**
     * Display field for the typed text. It is rewritten from buffer after each edit and kept out
     * of reach of the system soft keyboard.
     */
    EditText pwdInput;
    private TextView commitView;
    private TextView keyA;
    private TextView keyB;
    private TextView keyC;
    private TextView keyD;
    private TextView keyE;
    private TextView keyF;
    private TextView keyG;
    private TextView keyH;
    private TextView keyI;
    private TextView keyJ;
    private TextView keyK;
    private TextView keyL;
    private TextView keyM;
    private TextView keyN;
    private TextView keyO;
    private TextView keyP;
    /**
     * Commit keys and the commit view use this listener rather than onClick, so their ids never
     * reach the switch in onClick.
     */
    private ThrottledClickListener clickListener = new KeyboardClickListener(this);
    /**
     * Long-press listener attached to all three delete keys, in addition to their normal click
     * handling.
     */
    private View.OnLongClickListener longClickListener = new ClearOnLongClickListener(this);
    Context context;
    /**
     * Set once in the constructor and read only in bindListeners. MODE_UPPER hides commitView; any
     * other value shows it and wires it to clickListener.
     */
    private int mode;
    KeyboardListener callback;
    private LayoutInflater inflater;
    private View contentView;

    /**
     * The order matters. bindViews must fill the key fields before bindListeners dereferences
     * them, and resetBuffer must create the buffer before any key can be tapped, or onClick would
     * throw on a null buffer.
     */
    public PasswordKeyboard(Context context, int mode, KeyboardListener callback) {
        super(context);
        this.context = context;
        this.mode = mode;
        this.callback = callback;
        inflater = LayoutInflater.from(context);
        // Inflates with a null parent, so the root layout's own layout parameters are not applied.
        // The popup's size is set explicitly below.
        contentView = inflater.inflate(R.layout.key_board_pwd_view, null);
        setContentView(contentView);
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        // A focusable popup takes key and back events away from the window underneath while it is
        // showing.
        setFocusable(true);
        // With the PopupWindow API, outside-touch dismissal relies on a background drawable being
        // set. An empty BitmapDrawable satisfies that without drawing anything visible.
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        // Runs after setContentView, so each lookup searches the inflated keyboard layout.
        bindViews();
        resetBuffer();
        bindListeners();
    }

    /**
     * Empties both the visible field and the buffer. Clearing only one would let the next key
     * press bring the old text back, because pwdInput is always rebuilt from buffer.
     */
    public void clearInput() {
        pwdInput.setText("");
        buffer = new StringBuffer();
    }

    /**
     * Clears the input first, then slides the keyboard in from the right.
     */
    public void clearAndAnimate() {
        clearInput();
        AnimationSet set = new AnimationSet(true);
        // The X start of 1.0 relative to self begins one full view width to the right and ends at
        // 0, with no vertical movement. Over 700 ms the content therefore slides from fully
        // off-screen right into place.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        translateAnimation.setDuration(700);
        set.addAnimation(translateAnimation);
        contentView.startAnimation(set);
    }

    /**
     * Sets the placeholder text shown in the password field while the buffer is empty.
     */
    public void setHint(String hint) {
        pwdInput.setHint(hint);
    }

    // Bind views
    private void bindViews() {
        // All lookups use contentView, so each id has to exist in key_board_pwd_view. If one is
        // missing, the field stays null and bindListeners fails with a NullPointerException.
        keyRoot = (LinearLayout) contentView.findViewById(R.id.key_Linear);
        backButton = (ImageView) contentView.findViewById(R.id.keyboard_back);
        pwdInput = (EditText) contentView.findViewById(R.id.keyboard_pwd);
        commitView = (TextView) contentView.findViewById(R.id.keyboard_commit2);
        keyA = (TextView) contentView.findViewById(R.id.keypad_sign_a);
        keyB = (TextView) contentView.findViewById(R.id.keypad_sign_b);
        keyC = (TextView) contentView.findViewById(R.id.keypad_sign_c);
        keyD = (TextView) contentView.findViewById(R.id.keypad_sign_d);
        keyE = (TextView) contentView.findViewById(R.id.keypad_sign_e);
        keyF = (TextView) contentView.findViewById(R.id.keypad_sign_f);
        keyG = (TextView) contentView.findViewById(R.id.keypad_sign_g);
        keyH = (TextView) contentView.findViewById(R.id.keypad_sign_h);
        keyI = (TextView) contentView.findViewById(R.id.keypad_sign_i);
        keyJ = (TextView) contentView.findViewById(R.id.keypad_sign_j);
        keyK = (TextView) contentView.findViewById(R.id.keypad_sign_k);
        keyL = (TextView) contentView.findViewById(R.id.keypad_sign_l);
        keyM = (TextView) contentView.findViewById(R.id.keypad_sign_m);
        keyN = (TextView) contentView.findViewById(R.id.keypad_sign_n);
        keyO = (TextView) contentView.findViewById(R.id.keypad_sign_o);
        keyP = (TextView) contentView.findViewById(R.id.keypad_sign_p);
        keyQ = (TextView) contentView.findViewById(R.id.keypad_sign_q);
        keyR = (TextView) contentView.findViewById(R.id.keypad_sign_r);
        keyS = (TextView) contentView.findViewById(R.id.keypad_sign_s);
        keyT = (TextView) contentView.findViewById(R.id.keypad_sign_t);
        keyU = (TextView) contentView.findViewById(R.id.keypad_sign_u);
        keyV = (TextView) contentView.findViewById(R.id.keypad_sign_v);
        keyW = (TextView) contentView.findViewById(R.id.keypad_sign_w);
        keyX = (TextView) contentView.findViewById(R.id.keypad_sign_x);
        keyY = (TextView) contentView.findViewById(R.id.keypad_sign_y);
        keyZ = (TextView) contentView.findViewById(R.id.keypad_sign_z);
        commitKey = (Button) contentView.findViewById(R.id.btnCommit);
        deleteKey = (ImageView) contentView.findViewById(R.id.btnDelete);
        spaceKey = (ImageView) contentView.findViewById(R.id.btnSpace);
        // The case toggle is a TextView whose label, "ABC" or "abc", is also the state that
        // onClick checks.
        abcToggle = (TextView) contentView.findViewById(R.id.btnABC);
        switchToNumber = (Button) contentView.findViewById(R.id.btn123);
        dotKey = (Button) contentView.findViewById(R.id.btnDian);
        // These three containers are the panels that onClick shows and hides, keeping exactly one
        // visible after each switch.
        numPad = (LinearLayout) contentView.findViewById(R.id.llNumKeyBoard);
        wordPad = (LinearLayout) contentView.findViewById(R.id.llWordKeyBoard);
        signPad = (LinearLayout) contentView.findViewById(R.id.llSignKeyBoard);
        switchToLetters = (Button) contentView.findViewById(R.id.btnabc);
        switchToSign = (Button) contentView.findViewById(R.id.btnSign);
        digit0Key = (Button) contentView.findViewById(R.id.btnNum0);
        digit1Key = (Button) contentView.findViewById(R.id.btnNum1);
        digit2Key = (Button) contentView.findViewById(R.id.btnNum2);
        digit3Key = (Button) contentView.findViewById(R.id.btnNum3);
        digit4Key = (Button) contentView.findViewById(R.id.btnNum4);
        digit5Key = (Button) contentView.findViewById(R.id.btnNum5);
        digit6Key = (Button) contentView.findViewById(R.id.btnNum6);
        digit7Key = (Button) contentView.findViewById(R.id.btnNum7);
        digit8Key = (Button) contentView.findViewById(R.id.btnNum8);
        digit9Key = (Button) contentView.findViewById(R.id.btnNum9);
        numDeleteKey = (ImageView) contentView.findViewById(R.id.btnNumDel);
        divideKey = (Button) contentView.findViewById(R.id.btnNumChu);
        minusKey = (Button) contentView.findViewById(R.id.btnNumJian);
        plusKey = (Button) contentView.findViewById(R.id.btnNumJia);
        multiplyKey = (Button) contentView.findViewById(R.id.btnNumCheng);
        numSignKey = (Button) contentView.findViewById(R.id.btnNumFu);
        numSpaceKey = (ImageView) contentView.findViewById(R.id.btnNumNull);
        numDotKey = (Button) contentView.findViewById(R.id.btnNumDian);
        atKey = (Button) contentView.findViewById(R.id.btnNumAt);
        numCommitKey = (Button) contentView.findViewById(R.id.btnNumCommit);
        symbolKey1 = (Button) contentView.findViewById(R.id.btno1);
        symbolKey2 = (Button) contentView.findViewById(R.id.btno2);
        symbolKey3 = (Button) contentView.findViewById(R.id.btno3);
        symbolKey4 = (Button) contentView.findViewById(R.id.btno4);
        symbolKey5 = (Button) contentView.findViewById(R.id.btno5);
        symbolKey6 = (Button) contentView.findViewById(R.id.btno6);
        symbolKey7 = (Button) contentView.findViewById(R.id.btno7);
        symbolKey8 = (Button) contentView.findViewById(R.id.btno8);
        symbolKey9 = (Button) contentView.findViewById(R.id.btno9);
        symbolKey0 = (Button) contentView.findViewById(R.id.btno0);
        middleKey1 = (Button) contentView.findViewById(R.id.btnt1);
        middleKey2 = (Button) contentView.findViewById(R.id.btnt2);
        middleKey3 = (Button) contentView.findViewById(R.id.btnt3);
        middleKey4 = (Button) contentView.findViewById(R.id.btnt4);
        middleKey5 = (Button) contentView.findViewById(R.id.btnt5);
        middleKey6 = (Button) contentView.findViewById(R.id.btnt6);
        middleKey7 = (Button) contentView.findViewById(R.id.btnt7);
        middleKey8 = (Button) contentView.findViewById(R.id.btnt8);
        middleKey9 = (Button) contentView.findViewById(R.id.btnt9);
        bottomKey1 = (Button) contentView.findViewById(R.id.btntt1);
        bottomKey2 = (Button) contentView.findViewById(R.id.btntt2);
        bottomKey3 = (Button) contentView.findViewById(R.id.btntt3);
        bottomKey4 = (Button) contentView.findViewById(R.id.btntt4);
        bottomKey5 = (Button) contentView.findViewById(R.id.btntt5);
        bottomKey6 = (Button) contentView.findViewById(R.id.btntt6);
        bottomKey7 = (Button) contentView.findViewById(R.id.btntt7);
        bottomKey8 = (Button) contentView.findViewById(R.id.btntt8);
        functionKey1 = (Button) contentView.findViewById(R.id.btnf1);
        functionKey2 = (Button) contentView.findViewById(R.id.btnf2);
        signSpaceKey = (ImageView) contentView.findViewById(R.id.btnSignSpace);
        switchTo123 = (Button) contentView.findViewById(R.id.btnSign123);
        signDeleteKey = (ImageView) contentView.findViewById(R.id.btnSignDelete);
        functionCommitKey = (Button) contentView.findViewById(R.id.btnfCommit);
        // Applies to pwdInput so the system input method does not appear over this custom
        // keyboard. It runs again whenever the field itself is tapped.
        hideSoftKeyboard(pwdInput);
    }

    /**
     * Starts a fresh, empty buffer. The constructor calls it before listeners are attached.
     */
    private void resetBuffer() {
        buffer = new StringBuffer();
    }

    /**
     * Letter, digit, symbol, space, delete and panel-switch keys route to onClick. Every commit
     * key routes to the separate throttled clickListener.
     */
    private void bindListeners() {
        keyA.setOnClickListener(this);
        keyB.setOnClickListener(this);
        keyC.setOnClickListener(this);
        keyD.setOnClickListener(this);
        keyE.setOnClickListener(this);
        keyF.setOnClickListener(this);
        keyG.setOnClickListener(this);
        keyH.setOnClickListener(this);
        keyI.setOnClickListener(this);
        keyJ.setOnClickListener(this);
        keyK.setOnClickListener(this);
        keyL.setOnClickListener(this);
        keyM.setOnClickListener(this);
        keyN.setOnClickListener(this);
        keyO.setOnClickListener(this);
        keyP.setOnClickListener(this);
        keyQ.setOnClickListener(this);
        keyR.setOnClickListener(this);
        keyS.setOnClickListener(this);
        keyT.setOnClickListener(this);
        keyU.setOnClickListener(this);
        keyV.setOnClickListener(this);
        keyW.setOnClickListener(this);
        keyX.setOnClickListener(this);
        keyY.setOnClickListener(this);
        keyZ.setOnClickListener(this);
        // The word, number and sign panels each have a commit key, and all three share the same
        // clickListener instance.
        commitKey.setOnClickListener(clickListener);
        deleteKey.setOnClickListener(this);
        spaceKey.setOnClickListener(this);
        abcToggle.setOnClickListener(this);
        switchToNumber.setOnClickListener(this);
        dotKey.setOnClickListener(this);
        switchToSign.setOnClickListener(this);
        switchToLetters.setOnClickListener(this);
        digit0Key.setOnClickListener(this);
        digit1Key.setOnClickListener(this);
        digit2Key.setOnClickListener(this);
        digit3Key.setOnClickListener(this);
        digit4Key.setOnClickListener(this);
        digit5Key.setOnClickListener(this);
        digit6Key.setOnClickListener(this);
        digit7Key.setOnClickListener(this);
        digit8Key.setOnClickListener(this);
        digit9Key.setOnClickListener(this);
        numDeleteKey.setOnClickListener(this);
        divideKey.setOnClickListener(this);
        minusKey.setOnClickListener(this);
        plusKey.setOnClickListener(this);
        multiplyKey.setOnClickListener(this);
        numSignKey.setOnClickListener(this);
        numSpaceKey.setOnClickListener(this);
        numDotKey.setOnClickListener(this);
        atKey.setOnClickListener(this);
        numCommitKey.setOnClickListener(clickListener);
        switchTo123.setOnClickListener(this);
        signDeleteKey.setOnClickListener(this);
        symbolKey1.setOnClickListener(this);
        symbolKey2.setOnClickListener(this);
        symbolKey3.setOnClickListener(this);
        symbolKey4.setOnClickListener(this);
        symbolKey5.setOnClickListener(this);
        symbolKey6.setOnClickListener(this);
        symbolKey7.setOnClickListener(this);
        symbolKey8.setOnClickListener(this);
        symbolKey9.setOnClickListener(this);
        symbolKey0.setOnClickListener(this);
        middleKey1.setOnClickListener(this);
        middleKey2.setOnClickListener(this);
        middleKey3.setOnClickListener(this);
        middleKey4.setOnClickListener(this);
        middleKey5.setOnClickListener(this);
        middleKey6.setOnClickListener(this);
        middleKey7.setOnClickListener(this);
        middleKey8.setOnClickListener(this);
        middleKey9.setOnClickListener(this);
        bottomKey1.setOnClickListener(this);
        bottomKey2.setOnClickListener(this);
        bottomKey3.setOnClickListener(this);
        bottomKey4.setOnClickListener(this);
        bottomKey5.setOnClickListener(this);
        bottomKey6.setOnClickListener(this);
        bottomKey7.setOnClickListener(this);
        bottomKey8.setOnClickListener(this);
        functionKey1.setOnClickListener(this);
        functionKey2.setOnClickListener(this);
        signSpaceKey.setOnClickListener(this);
        signDeleteKey.setOnClickListener(this);
        functionCommitKey.setOnClickListener(clickListener);
        // All three delete keys share one long-press listener, so a long press behaves the same on
        // every panel.
        deleteKey.setOnLongClickListener(longClickListener);
        numDeleteKey.setOnLongClickListener(longClickListener);
        signDeleteKey.setOnLongClickListener(longClickListener);
        backButton.setOnClickListener(this);
        keyRoot.setOnClickListener(this);
        // For example, constructing with MODE_UPPER (0) leaves commitView hidden and without a
        // listener, while MODE_LOWER (1) makes it visible and clickable through clickListener.
        if (mode == MODE_UPPER) {
            commitView.setVisibility(View.GONE);
        } else {
            commitView.setVisibility(View.VISIBLE);
            commitView.setOnClickListener(clickListener);
        }
        // Catches taps on the field itself, so onClick can hide the system soft keyboard again.
        pwdInput.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view id. Ids not listed, such as the commit keys, skip the switch but
        // still reach the cursor step after it.
        switch (v.getId()) {
            // Each panel has its own delete key, and all of them remove one character from the end
            // of the shared buffer.
            case R.id.btnDelete:
            case R.id.btnSignDelete:
            case R.id.btnNumDel:
                deleteLastChar();
                break;
            // These keys are all Buttons, so the cast in appendButtonText is valid. The text
            // appended is whatever the button currently displays, for example "7" or "@". btnNumFu
            // is not in this list: it switches panels instead of typing.
            case R.id.btnNum0:
            case R.id.btnNum1:
            case R.id.btnNum2:
            case R.id.btnNum3:
            case R.id.btnNum4:
            case R.id.btnNum5:
            case R.id.btnNum6:
            case R.id.btnNum7:
            case R.id.btnNum8:
            case R.id.btnNum9:
            case R.id.btnDian:
            case R.id.btnNumJia:
            case R.id.btnNumJian:
            case R.id.btnNumCheng:
            case R.id.btnNumChu:
            case R.id.btnNumAt:
            case R.id.btnNumDian:
            case R.id.btno1:
            case R.id.btno2:
            case R.id.btno3:
            case R.id.btno4:
            case R.id.btno5:
            case R.id.btno6:
            case R.id.btno7:
            case R.id.btno8:
            case R.id.btno9:
            case R.id.btno0:
            case R.id.btnt1:
            case R.id.btnt2:
            case R.id.btnt3:
            case R.id.btnt4:
            case R.id.btnt5:
            case R.id.btnt6:
            case R.id.btnt7:
            case R.id.btnt8:
            case R.id.btnt9:
            case R.id.btntt1:
            case R.id.btntt2:
            case R.id.btntt3:
            case R.id.btntt4:
            case R.id.btntt5:
            case R.id.btntt6:
            case R.id.btntt7:
            case R.id.btntt8:
                appendButtonText((Button) v);
                break;
            // The space keys are ImageViews with no label to copy, so a literal space is appended
            // here instead of going through appendButtonText.
            case R.id.btnSpace:
            case R.id.btnNumNull:
            case R.id.btnSignSpace:
                buffer.append(" ");
                pwdInput.setText(buffer.toString());
                break;
            // The letters key and both function keys on the symbol panel all return to the letter
            // panel.
            case R.id.btnabc:
            case R.id.btnf1:
            case R.id.btnf2:
                numPad.setVisibility(View.GONE);
                wordPad.setVisibility(View.VISIBLE);
                signPad.setVisibility(View.GONE);
                break;
            // The "123" keys on the letter panel and the symbol panel both show only the number
            // panel.
            case R.id.btn123:
                numPad.setVisibility(View.VISIBLE);
                wordPad.setVisibility(View.GONE);
                signPad.setVisibility(View.GONE);
                break;
            case R.id.btnSign123:
                numPad.setVisibility(View.VISIBLE);
                wordPad.setVisibility(View.GONE);
                signPad.setVisibility(View.GONE);
                break;
            // Both keys open the symbol panel and hide the other two.
            case R.id.btnNumFu:
            case R.id.btnSign:
                numPad.setVisibility(View.GONE);
                wordPad.setVisibility(View.GONE);
                signPad.setVisibility(View.VISIBLE);
                break;
            // Letter keys are TextViews and append their current label, so case follows the last
            // setLetterCase call. For example, after switching to lower case, tapping keyA appends
            // "a".
            case R.id.keypad_sign_a:
            case R.id.keypad_sign_b:
            case R.id.keypad_sign_c:
            case R.id.keypad_sign_d:
            case R.id.keypad_sign_e:
            case R.id.keypad_sign_f:
            case R.id.keypad_sign_g:
            case R.id.keypad_sign_h:
            case R.id.keypad_sign_i:
            case R.id.keypad_sign_j:
            case R.id.keypad_sign_k:
            case R.id.keypad_sign_l:
            case R.id.keypad_sign_m:
            case R.id.keypad_sign_n:
            case R.id.keypad_sign_o:
            case R.id.keypad_sign_p:
            case R.id.keypad_sign_q:
            case R.id.keypad_sign_r:
            case R.id.keypad_sign_s:
            case R.id.keypad_sign_t:
            case R.id.keypad_sign_u:
            case R.id.keypad_sign_v:
            case R.id.keypad_sign_w:
            case R.id.keypad_sign_x:
            case R.id.keypad_sign_y:
            case R.id.keypad_sign_z:
                appendTextViewText((TextView) v);
                break;
            // The label names the case this tap applies and then flips. Tapping while it reads
            // "ABC" makes every letter key uppercase and relabels the toggle "abc", so the next
            // tap gives lowercase. Any label other than "ABC" is treated as the lowercase branch.
            case R.id.btnABC:
                Log.i("tag", "btnABC==" + abcToggle.getText().toString());
                if ("ABC".equals(abcToggle.getText().toString())) {
                    Log.i("tag", "abc");
                    setLetterCase(MODE_UPPER);
                    abcToggle.setText("abc");
                } else {
                    Log.i("tag", "ABC");
                    setLetterCase(MODE_LOWER);
                    abcToggle.setText("ABC");
                }
                break;
            // Closes the popup without touching the buffer or calling the callback.
            case R.id.keyboard_back:
                dismiss();
                break;
            // Tapping the display field only re-hides the system soft keyboard, so the custom keys
            // remain the only way to enter text.
            case R.id.keyboard_pwd:
                hideSoftKeyboard(pwdInput);
                break;
            // A tap on the root layout itself clears the typed text before calling onConfirm and
            // then closes the popup. Because of that order, the callback sees an already emptied
            // pwdInput and buffer.
            case R.id.key_Linear:
                clearInput();
                callback.onConfirm();
                dismiss();
                break;
        }
        // Keep the cursor at the end of the input
        Editable editable = pwdInput.getText();
        // Runs after every handled click, including the ones that dismiss the popup. Replacing the
        // text with setText does not leave the caret after the last character, so it is moved to
        // the end, for example to index 3 for "ab1".
        Spannable cursor = (Spannable) editable;
        Selection.setSelection(cursor, editable.length());
    }

    /**
     * Relabels all 26 letter keys. Because letter keys insert their label, this is what actually
     * changes the case of typed letters. Any value other than MODE_UPPER selects lowercase.
     */
    private void setLetterCase(int caseType) {
        if (MODE_UPPER == caseType) {
            keyA.setText("A");
            keyB.setText("B");
            keyC.setText("C");
            keyD.setText("D");
            keyE.setText("E");
            keyF.setText("F");
            keyG.setText("G");
            keyH.setText("H");
            keyI.setText("I");
            keyJ.setText("J");
            keyK.setText("K");
            keyL.setText("L");
            keyM.setText("M");
            keyN.setText("N");
            keyO.setText("O");
            keyP.setText("P");
            keyQ.setText("Q");
            keyR.setText("R");
            keyS.setText("S");
            keyT.setText("T");
            keyU.setText("U");
            keyV.setText("V");
            keyW.setText("W");
            keyX.setText("X");
            keyY.setText("Y");
            keyZ.setText("Z");
        } else {
            keyA.setText("a");
            keyB.setText("b");
            keyC.setText("c");
            keyD.setText("d");
            keyE.setText("e");
            keyF.setText("f");
            keyG.setText("g");
            keyH.setText("h");
            keyI.setText("i");
            keyJ.setText("j");
            keyK.setText("k");
            keyL.setText("l");
            keyM.setText("m");
            keyN.setText("n");
            keyO.setText("o");
            keyP.setText("p");
            keyQ.setText("q");
            keyR.setText("r");
            keyS.setText("s");
            keyT.setText("t");
            keyU.setText("u");
            keyV.setText("v");
            keyW.setText("w");
            keyX.setText("x");
            keyY.setText("y");
            keyZ.setText("z");
        }
    }

    /**
     * When the buffer is empty, length is 0 and nothing happens, so extra presses are harmless.
     */
    private void deleteLastChar() {
        length = buffer.length();
        if (length > 0) {
            // Removes the last character in place, for example "ab1" with length 3 deletes index 2
            // and leaves "ab". The field is then rewritten from the buffer.
            buffer = buffer.deleteCharAt(buffer.length() - 1);
            pwdInput.setText(buffer);
        }
    }

    /**
     * Appends the button's visible label and rewrites the whole field from the buffer. Callers
     * must pass a Button, which is why the ImageView space and delete keys have their own cases.
     */
    private void appendButtonText(Button btn) {
        buffer.append(btn.getText().toString());
        pwdInput.setText(buffer.toString());
    }

    /**
     * Same as appendButtonText, but for the TextView letter keys. The inserted text is taken from
     * the label at the moment of the tap.
     */
    private void appendTextViewText(TextView textView) {
        buffer.append(textView.getText().toString());
        pwdInput.setText(buffer.toString());
    }

    /**
     * Asks the input method service to hide any soft keyboard tied to the field's window.
     * HIDE_NOT_ALWAYS leaves it open if the user opened it explicitly.
     */
    private void hideSoftKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Callbacks the host supplies through the constructor, which stores them in callback.
     */
    public static interface KeyboardListener {

        /**
         * Called from onClick when the root layout is tapped, after the input has been cleared and
         * before the popup is dismissed.
         */
        void onConfirm();

        /**
         * Callback for input being cleared. Its call site is not part of the code above.
         */
        void onClear();

        /**
         * Receives a string of text. Its call site is not part of the code above.
         */
        void onTextChanged(String text);
    }

}
