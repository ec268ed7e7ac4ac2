/*
 * A full-screen dialog pinned to the bottom of the window that gives an on-screen keyboard for
 * typing into a password field, with three panels: letters, numbers and symbols. Each key press
 * appends the key's current label to a StringBuffer and then rewrites the EditText from that
 * buffer, so the buffer holds the typed value and the field only mirrors it. The constructor
 * inflates the layout, then runs bindViews, initBuffer and bindListeners in that order, and
 * onClick dispatches every ordinary key by view ID. Commit keys go to a separate throttled
 * listener built with this dialog, and the three delete keys also get a long-press listener. The
 * back view, a tap on the root layout and the hardware back key each close the dialog and call the
 * callback's onDismiss.
 */
package com.belvovio.zhengdonghui.belvovio.lib;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvovio.zhengdonghui.belvovio.R;

/**
 * 密码键盘
 */
public class PasswordKeyboardDialog extends Dialog implements
		View.OnClickListener {

	/**
	 * Field that shows the typed text; it is overwritten from inputBuffer after every editing key,
	 * and onClick then moves its cursor to the end.
	 */
	EditText passwordEdit;
	/**
	 * Kept for hideSoftInput, which needs it to look up the InputMethodManager system service.
	 */
	Context context;
	/** The rootview. */
	View rootView;
	/**
	 * These two constants do double duty: as the constructor's mode, UPPER_CASE hides
	 * commitTextView and any other value shows it; as the setLetterCase argument, UPPER_CASE gives
	 * capitals and any other value gives small letters.
	 */
	public static final int UPPER_CASE = 0;
	public static final int LOWER_CASE = 1;
	/** The input buffer. */
	StringBuffer inputBuffer;
	/**
	 * Set once in the constructor and read only in bindListeners to decide whether commitTextView
	 * is shown and wired to commitListener.
	 */
	private int mode;
	/**
	 * Written by deleteLastChar with the buffer length before the deletion; used there to skip
	 * deleting from an empty buffer.
	 */
	private int lastLength;
	/** The inflater. */
	LayoutInflater inflater;
	/**
	 * Callback whose onDismiss is called on every close path in this class; it must be non-null,
	 * or closing throws a NullPointerException.
	 */
	KeyboardCallback listener;

	/** The commit listener. */
	private ThrottledClickListener commitListener = new PasswordKeyboardClickListener(
			PasswordKeyboardDialog.this);

	/** The long click listener. */
	private View.OnLongClickListener longClickListener = new PasswordKeyboardLongClickListener(
			PasswordKeyboardDialog.this);

	/**
	 * Root layout of the keyboard view; onClick treats a click on it as a request to close,
	 * clearing the input first.
	 */
	private LinearLayout keyLinear;
	/** The back button. */
	private ImageView backButton;

	/** The commit text view. */
	private TextView commitTextView;

	/** The key a. */
	private TextView keyA;

	/** The key b. */
	private TextView keyB;

	/** The key c. */
	private TextView keyC;

	/** The key d. */
	private TextView keyD;

	/** The key e. */
	private TextView keyE;

	/** The key f. */
	private TextView keyF;

	/** The key g. */
	private TextView keyG;

	/** The key h. */
	private TextView keyH;

	/** The key i. */
	private TextView keyI;

	/** The key j. */
	private TextView keyJ;

	/** The key k. */
	private TextView keyK;

	/** The key l. */
	private TextView keyL;

	/** The key m. */
	private TextView keyM;

	/** The key n. */
	private TextView keyN;

	/** The key o. */
	private TextView keyO;

	/** The key p. */
	private TextView keyP;

	/** The key q. */
	private TextView keyQ;

	/** The key r. */
	private TextView keyR;

	/** The key s. */
	private TextView keyS;

	/** The key t. */
	private TextView keyT;

	/** The key u. */
	private TextView keyU;

	/** The key v. */
	private TextView keyV;

	/** The key w. */
	private TextView keyW;

	/** The key x. */
	private TextView keyX;

	/** The key y. */
	private TextView keyY;

	/** The key z. */
	private TextView keyZ;

	/** The commit button. */
	private Button commitButton;
	/** The delete button. */
	private ImageView deleteButton;
	/** The space button. */
	private ImageView spaceButton;
	/** The case toggle view. */
	private TextView caseToggleView;

	/** The number mode button. */
	private Button numberModeButton;

	/** The dot button. */
	private Button dotButton;

	/** 数字键盘. */
	private LinearLayout numberLayout;

	/** 字母键盘. */
	private LinearLayout wordLayout;

	/** 特殊符号键盘. */
	private LinearLayout signLayout;

	/** The letter mode button. */
	private Button letterModeButton;

	/** The sign mode button. */
	private Button signModeButton;

	/** The num0 button. */
	private Button num0Button;

	/** The num1 button. */
	private Button num1Button;

	/** The num2 button. */
	private Button num2Button;

	/** The num3 button. */
	private Button num3Button;

	/** The num4 button. */
	private Button num4Button;

	/** The num5 button. */
	private Button num5Button;

	/** The num6 button. */
	private Button num6Button;

	/** The num7 button. */
	private Button num7Button;

	/** The num8 button. */
	private Button num8Button;

	/** The num9 button. */
	private Button num9Button;

	/** The num delete button. */
	private ImageView numDeleteButton;

	/** The divide button. */
	private Button divideButton;

	/** The subtract button. */
	private Button subtractButton;

	/** The add button. */
	private Button addButton;

	/** The multiply button. */
	private Button multiplyButton;

	/** The negate button. */
	private Button negateButton;

	/** The num null button. */
	private ImageView numNullButton;

	/** The num dot button. */
	private Button numDotButton;

	/** The at button. */
	private Button atButton;

	/** The num commit button. */
	private Button numCommitButton;

	/**
	 * First row of the symbol panel; like the other rows, each key appends whatever text its
	 * button shows.
	 */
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

	/**
	 * Second row of the symbol panel; its keys append their own labels.
	 */
	private Button rowTwoKey1;

	private Button rowTwoKey2;

	private Button rowTwoKey3;

	private Button rowTwoKey4;

	private Button rowTwoKey5;

	private Button rowTwoKey6;

	private Button rowTwoKey7;

	private Button rowTwoKey8;

	private Button rowTwoKey9;

	/**
	 * Third row of the symbol panel; its keys append their own labels.
	 */
	private Button rowThreeKey1;

	private Button rowThreeKey2;

	private Button rowThreeKey3;

	private Button rowThreeKey4;

	private Button rowThreeKey5;

	private Button rowThreeKey6;

	private Button rowThreeKey7;

	private Button rowThreeKey8;

	/**
	 * Unlike the symbol rows, the two function keys type nothing: onClick uses them to switch back
	 * to the letter panel.
	 */
	private Button functionKey1;

	private Button functionKey2;

	/**
	 * 切换数字键盘.
	 */
	private Button signToNumberButton;

	/**
	 * The commit button.
	 */
	private Button functionCommitButton;

	/**
	 * The delete button.
	 */
	private ImageView signDeleteButton;

	/**
	 * The space button.
	 */
	private ImageView signSpaceButton;

	/**
	 * mode is compared with UPPER_CASE to decide whether the extra commit view is shown; listener2
	 * is stored as the callback used when the dialog closes.
	 */
	public PasswordKeyboardDialog(Context context, int mode,
			KeyboardCallback listener2) {
		super(context);
		this.context = context;
		this.mode = mode;
		this.listener = listener2;
		// requestWindowFeature has to run before setContentView, because Android rejects feature
		// requests once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		inflater = LayoutInflater.from(context);
		rootView = inflater.inflate(R.layout.key_board_pwd_view, null);
		setContentView(rootView);
		// ColorDrawable(0) is a fully transparent colour, so only the inflated layout is visible
		// and the default dialog frame is not.
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// Bottom gravity plus FILL_PARENT in both directions makes the window cover the screen, so
		// taps outside the keys land on the root layout.
		lp.gravity = Gravity.BOTTOM;
		lp.width = WindowManager.LayoutParams.FILL_PARENT; // 宽度
		lp.height = WindowManager.LayoutParams.FILL_PARENT; // 高度
		dialogWindow.setAttributes(lp);
		// bindViews must come first, because bindListeners dereferences every field it fills;
		// initBuffer must come before any key can be pressed.
		bindViews();
		initBuffer();
		bindListeners();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Only logs and defers to Dialog; the view setup is done in the constructor, not here.
		Log.i("tag", "onCreate()");
		super.onCreate(savedInstanceState);
	}

	/**
	 * Clear input.
	 */
	public void clearInput() {
		// Clears the field and swaps in a new, empty buffer; the field and the buffer must both be
		// reset, or the next key would bring the old text back.
		passwordEdit.setText("");
		inputBuffer = new StringBuffer();
	}

	/**
	 * Clears the input and builds a slide-in animation that is not started.
	 */
	public void resetWithAnimation() {
		// The translation starts 1.0 own width to the right and ends at offset 0 with no vertical
		// movement; for a view 1080 px wide it would slide in from 1080 px to the right over 700
		// ms.
		clearInput();
		AnimationSet animationSet = new AnimationSet(true);
		TranslateAnimation translateanimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		translateanimation.setDuration(700);
		animationSet.addAnimation(translateanimation);
	}

	/**
	 * Sets the hint.
	 * 
	 * @param hint
	 *            the new hint
	 */
	public void setHint(String hint) {
		// Sets only the EditText hint; the buffer and the typed text are not touched.
		passwordEdit.setHint(hint);
	}

	/**
	 * 数字键盘 初始化 | 字母键盘初始化 | 特殊字符键盘初始化控件.
	 */
	private void bindViews() {
		// 获取键盘根布局
		keyLinear = (LinearLayout) rootView.findViewById(R.id.key_Linear);
		// EditText编辑框
		passwordEdit = (EditText) rootView.findViewById(R.id.keyboard_pwd);
		// 字符键盘commit按钮
		commitTextView = (TextView) rootView
				.findViewById(R.id.keyboard_commit2);
		// 字符键盘back按钮
		backButton = (ImageView) rootView.findViewById(R.id.keyboard_back);

		// 字母键盘初始化
		keyA = (TextView) rootView.findViewById(R.id.keypad_sign_a);
		// Each lookup is cast to the type the field declares; an ID missing from the layout leaves
		// a null field, and bindListeners then throws when it registers a listener on it.
		keyB = (TextView) rootView.findViewById(R.id.keypad_sign_b);
		keyC = (TextView) rootView.findViewById(R.id.keypad_sign_c);
		keyD = (TextView) rootView.findViewById(R.id.keypad_sign_d);
		keyE = (TextView) rootView.findViewById(R.id.keypad_sign_e);
		keyF = (TextView) rootView.findViewById(R.id.keypad_sign_f);
		keyG = (TextView) rootView.findViewById(R.id.keypad_sign_g);
		keyH = (TextView) rootView.findViewById(R.id.keypad_sign_h);
		keyI = (TextView) rootView.findViewById(R.id.keypad_sign_i);
		keyJ = (TextView) rootView.findViewById(R.id.keypad_sign_j);
		keyK = (TextView) rootView.findViewById(R.id.keypad_sign_k);
		keyL = (TextView) rootView.findViewById(R.id.keypad_sign_l);
		keyM = (TextView) rootView.findViewById(R.id.keypad_sign_m);
		keyN = (TextView) rootView.findViewById(R.id.keypad_sign_n);
		keyO = (TextView) rootView.findViewById(R.id.keypad_sign_o);
		keyP = (TextView) rootView.findViewById(R.id.keypad_sign_p);
		keyQ = (TextView) rootView.findViewById(R.id.keypad_sign_q);
		keyR = (TextView) rootView.findViewById(R.id.keypad_sign_r);
		keyS = (TextView) rootView.findViewById(R.id.keypad_sign_s);
		keyT = (TextView) rootView.findViewById(R.id.keypad_sign_t);
		keyU = (TextView) rootView.findViewById(R.id.keypad_sign_u);
		keyV = (TextView) rootView.findViewById(R.id.keypad_sign_v);
		keyW = (TextView) rootView.findViewById(R.id.keypad_sign_w);
		keyX = (TextView) rootView.findViewById(R.id.keypad_sign_x);
		keyY = (TextView) rootView.findViewById(R.id.keypad_sign_y);
		keyZ = (TextView) rootView.findViewById(R.id.keypad_sign_z);

		// Controls on the letter panel; commitButton gets commitListener and is not handled in
		// onClick.
		commitButton = (Button) rootView.findViewById(R.id.btnCommit);
		deleteButton = (ImageView) rootView.findViewById(R.id.btnDelete);
		spaceButton = (ImageView) rootView.findViewById(R.id.btnSpace);
		caseToggleView = (TextView) rootView.findViewById(R.id.btnABC);
		numberModeButton = (Button) rootView.findViewById(R.id.btn123);
		dotButton = (Button) rootView.findViewById(R.id.btnDian);
		
		// The three panel containers; every panel-switch case in onClick hides two of them and
		// shows the third.
		numberLayout = (LinearLayout) rootView.findViewById(R.id.llNumKeyBoard);
		wordLayout = (LinearLayout) rootView.findViewById(R.id.llWordKeyBoard);
		signLayout = (LinearLayout) rootView.findViewById(R.id.llSignKeyBoard);

		letterModeButton = (Button) rootView.findViewById(R.id.btnabc);
		signModeButton = (Button) rootView.findViewById(R.id.btnSign);

		// 数字键盘初始化
		num0Button = (Button) rootView.findViewById(R.id.btnNum0);
		// Digits 1 to 9 are handled by the shared append case in onClick, while digit 0 has its
		// own case with the same effect.
		num1Button = (Button) rootView.findViewById(R.id.btnNum1);
		num2Button = (Button) rootView.findViewById(R.id.btnNum2);
		num3Button = (Button) rootView.findViewById(R.id.btnNum3);
		num4Button = (Button) rootView.findViewById(R.id.btnNum4);
		num5Button = (Button) rootView.findViewById(R.id.btnNum5);
		num6Button = (Button) rootView.findViewById(R.id.btnNum6);
		num7Button = (Button) rootView.findViewById(R.id.btnNum7);
		num8Button = (Button) rootView.findViewById(R.id.btnNum8);
		num9Button = (Button) rootView.findViewById(R.id.btnNum9);

		// Of these numeric-panel controls, the four operator keys, the dot and the @ key append
		// their labels; negateButton switches to the symbol panel; numNullButton types a space.
		numDeleteButton = (ImageView) rootView
				.findViewById(R.id.btnNumDel);
		divideButton = (Button) rootView.findViewById(R.id.btnNumChu);
		subtractButton = (Button) rootView.findViewById(R.id.btnNumJian);
		addButton = (Button) rootView.findViewById(R.id.btnNumJia);
		multiplyButton = (Button) rootView.findViewById(R.id.btnNumCheng);
		negateButton = (Button) rootView.findViewById(R.id.btnNumFu);
		numNullButton = (ImageView) rootView.findViewById(R.id.btnNumNull);
		numDotButton = (Button) rootView.findViewById(R.id.btnNumDian);
		atButton = (Button) rootView.findViewById(R.id.btnNumAt);
		numCommitButton = (Button) rootView.findViewById(R.id.btnNumCommit);

		// 特殊符号键盘初始化

		symbolKey1 = (Button) rootView.findViewById(R.id.btno1);
		// The button text is what gets typed, so changing a symbol in the layout changes the input
		// with no code change.
		symbolKey2 = (Button) rootView.findViewById(R.id.btno2);
		symbolKey3 = (Button) rootView.findViewById(R.id.btno3);
		symbolKey4 = (Button) rootView.findViewById(R.id.btno4);
		symbolKey5 = (Button) rootView.findViewById(R.id.btno5);
		symbolKey6 = (Button) rootView.findViewById(R.id.btno6);
		symbolKey7 = (Button) rootView.findViewById(R.id.btno7);
		symbolKey8 = (Button) rootView.findViewById(R.id.btno8);
		symbolKey9 = (Button) rootView.findViewById(R.id.btno9);
		symbolKey0 = (Button) rootView.findViewById(R.id.btno0);

		// Second symbol row, btnt1 to btnt9.
		rowTwoKey1 = (Button) rootView.findViewById(R.id.btnt1);
		rowTwoKey2 = (Button) rootView.findViewById(R.id.btnt2);
		rowTwoKey3 = (Button) rootView.findViewById(R.id.btnt3);
		rowTwoKey4 = (Button) rootView.findViewById(R.id.btnt4);
		rowTwoKey5 = (Button) rootView.findViewById(R.id.btnt5);
		rowTwoKey6 = (Button) rootView.findViewById(R.id.btnt6);
		rowTwoKey7 = (Button) rootView.findViewById(R.id.btnt7);
		rowTwoKey8 = (Button) rootView.findViewById(R.id.btnt8);
		rowTwoKey9 = (Button) rootView.findViewById(R.id.btnt9);

		// Third symbol row, btntt1 to btntt8.
		rowThreeKey1 = (Button) rootView.findViewById(R.id.btntt1);
		rowThreeKey2 = (Button) rootView.findViewById(R.id.btntt2);
		rowThreeKey3 = (Button) rootView.findViewById(R.id.btntt3);
		rowThreeKey4 = (Button) rootView.findViewById(R.id.btntt4);
		rowThreeKey5 = (Button) rootView.findViewById(R.id.btntt5);
		rowThreeKey6 = (Button) rootView.findViewById(R.id.btntt6);
		rowThreeKey7 = (Button) rootView.findViewById(R.id.btntt7);
		rowThreeKey8 = (Button) rootView.findViewById(R.id.btntt8);

		// btnf1 and btnf2 return to the letter panel when clicked.
		functionKey1 = (Button) rootView.findViewById(R.id.btnf1);
		functionKey2 = (Button) rootView.findViewById(R.id.btnf2);

		// Controls along the bottom of the symbol panel: space, switch to numbers, delete and
		// commit.
		signSpaceButton = (ImageView) rootView
				.findViewById(R.id.btnSignSpace);
		signToNumberButton = (Button) rootView.findViewById(R.id.btnSign123);
		signDeleteButton = (ImageView) rootView.findViewById(R.id.btnSignDelete);
		functionCommitButton = (Button) rootView.findViewById(R.id.btnfCommit);

		// Tries to keep the system soft keyboard off the password field; onClick repeats this each
		// time the field is tapped.
		hideSoftInput(passwordEdit);
	}

	/**
	 * Initialize the input buffer.
	 */
	private void initBuffer() {
		// Starts with an empty buffer; clearInput later replaces it with a new instance rather
		// than emptying this one.
		inputBuffer = new StringBuffer();
	}

	/**
	 * Binds listener to keys.
	 */
	private void bindListeners() {

		// All 26 letter keys route to onClick, which appends each key's current label, so the case
		// typed follows setLetterCase.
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

		// Commit keys on all panels use commitListener instead of this, so onClick has no commit
		// case.
		commitButton.setOnClickListener(commitListener);
		deleteButton.setOnClickListener(this);
		spaceButton.setOnClickListener(this);
		caseToggleView.setOnClickListener(this);
		numberModeButton.setOnClickListener(this);
		dotButton.setOnClickListener(this);

		signModeButton.setOnClickListener(this);
		letterModeButton.setOnClickListener(this);

		// 数字键盘的点击事件注册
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

		// numNullButton goes to the same onClick case as the symbol-panel space key and appends a
		// single space.
		numDeleteButton.setOnClickListener(this);
		divideButton.setOnClickListener(this);
		subtractButton.setOnClickListener(this);
		addButton.setOnClickListener(this);
		multiplyButton.setOnClickListener(this);
		negateButton.setOnClickListener(this);
		numNullButton.setOnClickListener(this);
		numDotButton.setOnClickListener(this);
		atButton.setOnClickListener(this);
		numCommitButton.setOnClickListener(commitListener);

		// signDeleteButton is registered here and again further down; the later call sets the same
		// listener again.
		signToNumberButton.setOnClickListener(this);
		signDeleteButton.setOnClickListener(this);

		// 特殊符号键盘的点击事件注册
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

		rowTwoKey1.setOnClickListener(this);
		rowTwoKey2.setOnClickListener(this);
		rowTwoKey3.setOnClickListener(this);
		rowTwoKey4.setOnClickListener(this);
		rowTwoKey5.setOnClickListener(this);
		rowTwoKey6.setOnClickListener(this);
		rowTwoKey7.setOnClickListener(this);
		rowTwoKey8.setOnClickListener(this);
		rowTwoKey9.setOnClickListener(this);

		rowThreeKey1.setOnClickListener(this);
		rowThreeKey2.setOnClickListener(this);
		rowThreeKey3.setOnClickListener(this);
		rowThreeKey4.setOnClickListener(this);
		rowThreeKey5.setOnClickListener(this);
		rowThreeKey6.setOnClickListener(this);
		rowThreeKey7.setOnClickListener(this);
		rowThreeKey8.setOnClickListener(this);
		functionKey1.setOnClickListener(this);
		functionKey2.setOnClickListener(this);
		signSpaceButton.setOnClickListener(this);
		signDeleteButton.setOnClickListener(this);
		functionCommitButton.setOnClickListener(commitListener);

		// 为3个删除按钮加上长按事件
		deleteButton.setOnLongClickListener(longClickListener);
		numDeleteButton.setOnLongClickListener(longClickListener);
		signDeleteButton.setOnLongClickListener(longClickListener);

		// 字符键盘返回按钮&根布局的点击事件注册
		backButton.setOnClickListener(this);
		// A click on a child view that has its own listener is consumed by that child, so only
		// taps outside the keys reach this root-layout handler and close the dialog.
		keyLinear.setOnClickListener(this);
		// 字符键盘commit按钮的显示与否
		if (mode == UPPER_CASE) {
			commitTextView.setVisibility(View.GONE);
		} else {
			commitTextView.setVisibility(View.VISIBLE);
			commitTextView.setOnClickListener(commitListener);
		}
		// 编辑框的点击事件
		passwordEdit.setOnClickListener(this);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// Dispatch is by view ID, so each key's behaviour is set here and not by which field holds
		// it; IDs with no case fall to default and change nothing.
		switch (v.getId()) {

		case R.id.keypad_sign_q:
		case R.id.keypad_sign_w:
		case R.id.keypad_sign_e:
		case R.id.keypad_sign_r:
		case R.id.keypad_sign_t:
		case R.id.keypad_sign_y:
		case R.id.keypad_sign_u:
		case R.id.keypad_sign_i:
		case R.id.keypad_sign_o:
		case R.id.keypad_sign_p:
		case R.id.keypad_sign_a:
		case R.id.keypad_sign_s:
		case R.id.keypad_sign_d:
		case R.id.keypad_sign_f:
		case R.id.keypad_sign_g:
		case R.id.keypad_sign_h:
		case R.id.keypad_sign_j:
		case R.id.keypad_sign_k:
		case R.id.keypad_sign_l:
		case R.id.keypad_sign_z:
		case R.id.keypad_sign_x:
		case R.id.keypad_sign_c:
		case R.id.keypad_sign_v:
		case R.id.keypad_sign_b:
		case R.id.keypad_sign_n:
		case R.id.keypad_sign_m:
			// The key's displayed text is appended, so after a case toggle pressing the q key
			// types "Q" instead of "q".
			appendTextViewText((TextView) v);
			break;
		// Letter-panel and symbol-panel switches to numbers use the same three visibility changes,
		// leaving only the number panel visible.
		case R.id.btn123:
			wordLayout.setVisibility(View.GONE);
			signLayout.setVisibility(View.GONE);
			numberLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.btnSign123:
			wordLayout.setVisibility(View.GONE);
			signLayout.setVisibility(View.GONE);
			numberLayout.setVisibility(View.VISIBLE);
			break;
		// The two symbol-panel function keys and the number panel's letter key all lead back to
		// the letter panel.
		case R.id.btnf1:
		case R.id.btnf2:
		case R.id.btnabc:
			numberLayout.setVisibility(View.GONE);
			signLayout.setVisibility(View.GONE);
			wordLayout.setVisibility(View.VISIBLE);
			break;
		// Every case in this group appends the pressed button's own text, whichever panel the
		// button is on.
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
		case R.id.btnNumChu:
		case R.id.btnNumJian:
		case R.id.btnNumJia:
		case R.id.btnNumCheng:
		case R.id.btnNum1:
		case R.id.btnNum2:
		case R.id.btnNum3:
		case R.id.btnNum4:
		case R.id.btnNum5:
		case R.id.btnNum6:
		case R.id.btnNumDian:
		case R.id.btnNum7:
		case R.id.btnNum8:
		case R.id.btnNum9:
		case R.id.btnNumAt:
		case R.id.btnDian:
			appendButtonText((Button) v);
			break;
		case R.id.btnSignSpace:
		case R.id.btnNumNull:// 空格键
			// Spaces from the symbol panel and the number panel are typed the same way as the
			// letter-panel space further down.
			inputBuffer.append(" ");
			passwordEdit.setText(inputBuffer.toString());
			break;
		case R.id.btnSignDelete:// 特殊符号键盘删除键
			// Delete on any panel goes through deleteLastChar, so an empty buffer is left as it
			// is.
			deleteLastChar();
			break;
		case R.id.keyboard_back: // 关闭键盘
			// Closing through the back view clears the input before onDismiss and dismiss, so a
			// reopened dialog starts empty.
			clearInput();
			listener.onDismiss();
			this.dismiss();
			break;
		case R.id.keyboard_pwd:// 点击编辑框时隐藏系统软键盘
			// Only hides the system keyboard; the buffer and the field are left unchanged.
			hideSoftInput(passwordEdit);
			break;
		case R.id.key_Linear:// 对于键盘根布局的点击事件处理
			// Same steps as the back view: clear, notify the callback, then dismiss.
			clearInput();
			listener.onDismiss();
			this.dismiss();
			break;
		// Despite sitting on the number panel, btnNumFu types nothing and switches to the symbol
		// panel.
		case R.id.btnNumFu:// 切换到特殊符号键盘
		case R.id.btnSign:
			numberLayout.setVisibility(View.GONE);
			wordLayout.setVisibility(View.GONE);
			signLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.btnNumDel:// 数字键盘删除键
			deleteLastChar();
			break;
		case R.id.btnNum0: // 数字0
			// Has the same effect as the shared append case, reading the label from the num0Button
			// field instead of the clicked view.
			inputBuffer.append(num0Button.getText().toString());
			passwordEdit.setText(inputBuffer.toString());
			break;
		case R.id.btnABC:// 切换大小写
			Log.i("tag", "btnABC==" + caseToggleView.getText().toString());
			// The label names the case the next press will switch to: with "ABC" shown, a press
			// capitalises all keys and the label becomes "abc"; pressing again brings back small
			// letters and "ABC". Any label other than "ABC" is treated like "abc".
			if ("ABC".equals(caseToggleView.getText().toString())) {
				Log.i("tag", "abc");
				setLetterCase(UPPER_CASE);

				caseToggleView.setText("abc");
			} else {
				Log.i("tag", "ABC");
				setLetterCase(LOWER_CASE);
			
				caseToggleView.setText("ABC");
			}
			break;
		case R.id.btnDelete:// 字符键盘删除键
			deleteLastChar();
			break;
		case R.id.btnSpace: // 字符键盘空格键
			// Letter-panel space; appends one space and redraws the field.
			inputBuffer.append(" ");
			passwordEdit.setText(inputBuffer.toString());
			break;
		default:
			break;
		}
		// Runs after every click, even ones that change nothing, so the cursor always sits after
		// the last character instead of at the start where setText leaves it.
		Spannable text = passwordEdit.getText();
		Selection.setSelection(text, text.length());
	}

	/**
	 * Sets the letter case.
	 * 
	 * @param type
	 *            the new letter case
	 */
	private void setLetterCase(final int type) {

		// Only the labels change; text already in the buffer keeps the case it was typed in.
		if (type == UPPER_CASE) {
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
	 * Delete last char.
	 */
	private void deleteLastChar() {
		// With "ab1" in the buffer, lastLength is 3, index 2 is removed and the field shows "ab";
		// with an empty buffer nothing happens.
		lastLength = inputBuffer.length();
		if (lastLength > 0) {
			// deleteCharAt changes the buffer in place and returns the same object, so the
			// reassignment keeps the reference unchanged.
			inputBuffer = inputBuffer.deleteCharAt(inputBuffer.length() - 1);
			passwordEdit.setText(inputBuffer);
		}
	}

	/**
	 * Append button text.
	 * 
	 * @param button
	 *            the button
	 */
	private void appendButtonText(final Button button) {
		// Reads the label at press time, so keys whose text changes at runtime type their current
		// text.
		inputBuffer.append(button.getText().toString());
		passwordEdit.setText(inputBuffer.toString());
	}

	/**
	 * Append text view text.
	 * 
	 * @param textView
	 *            the text view
	 */
	private void appendTextViewText(final TextView textView) {
		// Letter keys are TextViews, not Buttons, so they need this variant; the effect is the
		// same as appendButtonText.
		inputBuffer.append(textView.getText().toString());
		passwordEdit.setText(inputBuffer.toString());
	}

	/**
	 * Hide softkeyboard.
	 * 
	 * @param editText
	 *            the edit text
	 */
	private void hideSoftInput(final EditText editText) {
		((InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(editText.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.app.Dialog#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// Only the first key-down of a press is handled, so a held back key does not trigger
		// repeated dismiss calls. This path dismisses before notifying and does not clear the
		// input, unlike the back view; returning true consumes the event.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			this.dismiss();
			listener.onDismiss();
			return true;
		}
		// Every other key, and auto-repeats of back, go to the default Dialog handling.
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Callback used by the dialog's owner; within this class only onDismiss is called directly.
	 */
	public interface KeyboardCallback {
		/**
		 * Receives the password as a String.
		 */
		public void onConfirm(String password);

		public void onClear();

		public void onDismiss();
	}

}
