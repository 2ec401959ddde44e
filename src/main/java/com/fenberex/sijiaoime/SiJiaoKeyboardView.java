/*
 * Draws a soft keyboard with its own gradient keys and label bitmaps, and turns touches into text
 * or key events for the input method service. Three Keyboard layouts (English letters, English
 * signs, Chinese) are built at the screen width and a stored height. The mode, shift and alt
 * fields choose both the active layout and a label table, and each key's primary code indexes a
 * row of that table. Normal presses and long-press popup choices both pass through operateKey,
 * which either changes state and calls changeKeyboardType or writes to the current input
 * connection. In Chinese mode, input is offered first to SJCandidateView. operateKey, onLongPress
 * and commitText dereference inputMethodService, so assignInputMethodService has to run before
 * keys are handled.
 */
package com.fenberex.sijiaoime;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.Keyboard.Key;
import android.inputmethodservice.KeyboardView;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

public class SiJiaoKeyboardView extends KeyboardView implements
		KeyboardView.OnKeyboardActionListener {
	/**
	 * Null until assignInputMethodService sets it.
	 */
	private InputMethodService inputMethodService;
	private Context context;
	private MiniKeyboardView miniKeyboardView;
	private PopupWindow popupWndMiniKey;
	private SharedPreferences sharedPreferences;
	private TypedArray typedArray;

	/**
	 * Keys of the active layout, refreshed by changeKeyboardType and again on every onDraw.
	 */
	private List<Key> keys;
	private Keyboard keyboard;
	private Keyboard signKeyboard; // for sub keyboard
	private Keyboard chKeyboard;
	private DisplayMetrics displayMetrics;

	/**
	 * Label table for the lowercase English layout, where row index equals a key's primary code,
	 * so every code in the paired layout must be a valid index (43 rows here, codes 0 to 42). The
	 * first entry is what the key types or does. Later entries are the long-press alternatives,
	 * and the second entry is also drawn as a small hint.
	 */
	private static final String[][] strEnKeys = {
			{ "1" }, { "2" }, { "3" }, { "4" }, { "5" }, { "6" }, { "7" },
			{ "8" }, { "9" }, { "0" }, { "q", "Q" }, { "w", "W" }, { "e", "E" },
			{ "r", "R" }, { "t", "T" }, { "y", "Y" }, { "u", "U" },
			{ "i", "I" }, { "o", "O" }, { "p", "P" }, { "a", "A" }, { "s", "S" },
			{ "d", "D" }, { "f", "F" }, { "g", "G" }, { "h", "H" }, { "j", "J" },
			{ "k", "K" }, { "l", "L" }, { "sft" }, { "z", "Z" }, { "x", "X" },
			{ "c", "C" }, { "v", "V" }, { "b", "B" }, { "n", "N" }, { "m", "M" },
			{ "bs" }, { "alt" }, { "mode", "selector", "setting" }, { "tab" },
			{ " " }, { "ent" } };

	/**
	 * Same row order as strEnKeys with letter cases swapped, used whenever shift is nonzero in
	 * English mode.
	 */
	private static final String[][] strEnUpKeys = {
			{ "1" }, { "2" }, { "3" }, { "4" }, { "5" }, { "6" }, { "7" },
			{ "8" }, { "9" }, { "0" }, { "Q", "q" }, { "W", "w" }, { "E", "e" },
			{ "R", "r" }, { "T", "t" }, { "Y", "y" }, { "U", "u" },
			{ "I", "i" }, { "O", "o" }, { "P", "p" }, { "A", "a" }, { "S", "s" },
			{ "D", "d" }, { "F", "f" }, { "G", "g" }, { "H", "h" }, { "J", "j" },
			{ "K", "k" }, { "L", "l" }, { "sft" }, { "Z", "z" }, { "X", "x" },
			{ "C", "c" }, { "V", "v" }, { "B", "b" }, { "N", "n" }, { "M", "m" },
			{ "bs" }, { "alt" }, { "mode", "selector", "setting" }, { "tab" },
			{ " " }, { "ent" } };

	/**
	 * Used with signKeyboard whenever alt is nonzero, so it holds navigation names that operateKey
	 * maps to key events.
	 */
	private static final String[][] strEnSignKeys = { { "tab" }, { "home" },
			{ "end" }, { "up" }, { "down" }, { "left" }, { "right" }, { "bs" },
			{ "!" }, { "@" }, { "#" }, { "$" }, { "%" }, { "^" }, { "&" },
			{ "*" }, { "(" }, { ")" }, { "_" }, { "+" }, { "{" }, { "}" },
			{ "|" }, { ":" }, { "\"" }, { "<" }, { ">" }, { "?" }, { "-" },
			{ "=" }, { "[" }, { "]" }, { "\\" }, { ";" }, { "'" }, { "," },
			{ "." }, { "/" }, { "alt" }, { "`" }, { "~" }, { " " }, { "ent", "" } };

	/**
	 * Chinese layout table with Chinese punctuation as the second entry of each digit row, used
	 * while shift is 0.
	 */
	private static final String[][] strChKeys = { { "1", "、" }, { "2", "，" },
			{ "3", "；" }, { "mode", "selector", "setting" }, { "4", "？" },
			{ "5", "。" }, { "6", "！" }, { "bs", "…" }, { "7", "：" },
			{ "8", "’ ’" }, { "9", "“”" }, { "sft" }, { "tab", "（）" },
			{ "0", "《》" }, { " ", "　" }, { "ent", "—" } };

	/**
	 * Rows of strChKeys with entries swapped, so shifted keys type the punctuation and long press
	 * offers the digit.
	 */
	private static final String[][] strChSignKeys = { { "、", "1" },
			{ "，", "2" }, { "；", "3" }, { "【】", "•" }, { "？", "4" },
			{ "。", "5" }, { "！", "6" }, { "…", "bs" }, { "：", "7" },
			{ "’ ’", "8" }, { "“”", "9" }, { "sft" }, { "（）", "tab" },
			{ "《》", "0" }, { "　", " " }, { "—", "ent" } };

	/**
	 * Table currently in use, always replaced together with the layout in changeKeyboardType.
	 */
	private String[][] strKeys;

	/**
	 * Pixel height used when neither the preference nor the styled attribute supplies one.
	 */
	private final int defaultKeyboardHeight = 600;
	private int keyboardHeight;
	private SJCandidateView sjCandidateView;

	private int colorKeyboard;
	private int colorKeyboard2;
	private int colorKeyBorder;
	private int colorKeyNormalCenter;
	private int colorKeyNormalSide;
	private int colorKeyPressedCenter;
	private int colorKeyPressedSide;
	private int colorKeyFontBig;
	private int colorKeyFontSmall;

	private int colorMinikeyBg;
	private int colorMinikey;
	private int colorMinikeyHigh;

	private int colorPrevFont;
	private int colorPrevHigh;

	/**
	 * Primary code of the key drawn in pressed colors, -1 when none; set in onPress and cleared on
	 * ACTION_UP.
	 */
	private int pressedKey = -1;
	private boolean mode = false; // English/Chinese
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Cycles 0, 1, 2 on each sft press. Value 1 is one-shot and is cleared after a single
	 * committed non-digit, while 2 persists until pressed again.
	 */
	private int shift = 0; // shift:smallCap-bigCap-CapLock
	/**
	 * Cycles 0, 1, 2 on each alt press. Value 1 is one-shot and is cleared after a committed
	 * non-space label.
	 */
	private int alt = 0; // alt:nonAltGr-AltGrEnabled-AltGrCapLock
	/**
	 * When true, onDraw paints only the background gradient, without key bodies or labels.
	 */
	private boolean disableKeysDrawing;

	public SiJiaoKeyboardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public SiJiaoKeyboardView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		resizeFontPicker(false);
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		resizeFontPicker(mode && visibility == View.VISIBLE);
	}

	/**
	 * Order matters here. Preferences and typedArray must exist before the height and SPForColors
	 * reads, displayMetrics and mode must be set before createKeyboards, and typedArray is
	 * recycled only after the last SPForColors call. setTheme then reads a key height from the
	 * keyboard that createKeyboards installed.
	 */
	private void init(Context context, AttributeSet attrs) {
		this.context = context;
		sjCandidateView = new SJCandidateView(this.context, this);
		setBackgroundColor(0);

		// --------------------------- minikeyboard attributes
		View viewMinikeyboard = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.minikeyboard, null);
		popupWndMiniKey = new PopupWindow(viewMinikeyboard,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		miniKeyboardView = (MiniKeyboardView) viewMinikeyboard
				.findViewById(R.id.popupViewMinikeyboard);
		// ---------------------------

		// ---------------------------colors
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.context);
		typedArray = context.obtainStyledAttributes(attrs, R.styleable.keyboard);
		
		// A stored height wins. Otherwise the attribute value is taken and written back, so
		// changeTheme later compares against the same number.
		if (sharedPreferences.contains("keyboardHeight"))
			keyboardHeight = sharedPreferences.getInt("keyboardHeight",
					defaultKeyboardHeight);
		else {
			keyboardHeight = typedArray.getDimensionPixelSize(R.styleable.keyboard_keyboardHeight,
					defaultKeyboardHeight);
			sharedPreferences.edit().putInt("keyboardHeight", keyboardHeight).commit();
		}
		colorKeyboard = SPForColors("colorKeyboard", Color.WHITE, R.styleable.keyboard_colorKeyboard);
		colorKeyboard2 = SPForColors("colorKeyboard2", Color.WHITE, R.styleable.keyboard_colorKeyboard2);
		colorKeyBorder = SPForColors("colorKeyBorder", Color.DKGRAY, R.styleable.keyboard_colorKeyBorder);
		colorKeyNormalCenter = SPForColors("colorKeyNormalCenter", Color.LTGRAY, R.styleable.keyboard_colorKeyNormalCenter);
		colorKeyNormalSide = SPForColors("colorKeyNormalSide", Color.GRAY, R.styleable.keyboard_colorKeyNormalSide);
		colorKeyPressedCenter = SPForColors("colorKeyPressedCenter", Color.LTGRAY, R.styleable.keyboard_colorKeyPressedCenter);
		colorKeyPressedSide = SPForColors("colorKeyPressedSide", Color.WHITE, R.styleable.keyboard_colorKeyPressedSide);
		colorKeyFontBig = SPForColors("colorKeyFontBig", Color.BLACK, R.styleable.keyboard_colorKeyFontBig);
		colorKeyFontSmall = SPForColors("colorKeyFontSmall", Color.GRAY, R.styleable.keyboard_colorKeyFontSmall);
		colorMinikey = SPForColors("colorMinikey", Color.BLACK, R.styleable.keyboard_colorMinikey);
		colorMinikeyBg = SPForColors("colorMinikeyBg", Color.GRAY, R.styleable.keyboard_colorMinikeyBg);	
		colorMinikeyHigh = SPForColors("colorMinikeyHigh", Color.LTGRAY, R.styleable.keyboard_colorMinikeyHigh);

		KeyIcon.setColors(colorKeyFontBig, colorKeyFontSmall);
		miniKeyboardView.setColors(colorMinikey, colorMinikeyBg,
				colorMinikeyHigh);
		// ---------------------------

		// ---------------------------paint settings
		paint.setDither(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(SJUtils.dpToPixel(this.context, 1));
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setColor(Color.RED);
		// ---------------------------

		setOnKeyboardActionListener(this);

		displayMetrics = context.getResources().getDisplayMetrics();

		// Restores the language mode saved by operateKey, so the keyboard reopens in the last
		// layout.
		mode = sharedPreferences.getBoolean("mode", false);
		createKeyboards();

		// ---------------------------set SJCandidateView colors
		colorPrevFont = SPForColors("colorPrevFont", Color.BLACK, R.styleable.keyboard_colorPrevFont);
		colorPrevHigh = SPForColors("colorPrevHigh", Color.LTGRAY, R.styleable.keyboard_colorPrevHigh);
		typedArray.recycle();
		sjCandidateView.setTheme(colorPrevFont, colorPrevHigh, 0,
				getKeyboard().getKeys().get(0).height);
		// ---------------------------
	}
	
	/**
	 * Returns the stored color for spKey. On first use it reads the styled attribute instead
	 * (defaultC if unset) and persists it, so later reads and changeTheme see the same value. It
	 * needs typedArray unrecycled, which holds only inside init.
	 */
	private int SPForColors(String spKey, int defaultC, int styleSheet) {
		int result;
		if (sharedPreferences.contains(spKey))
			result = sharedPreferences.getInt(spKey, defaultC);
		else {
			result = typedArray.getColor(styleSheet, defaultC);
			sharedPreferences.edit().putInt(spKey, result).commit();
		}
		return result;
	}

	/**
	 * Layout geometry is fixed when a Keyboard is constructed, so all three layouts are rebuilt
	 * here whenever keyboardHeight changes.
	 */
	private void createKeyboards() {
		keyboard = new Keyboard(context, R.xml.keyboard, 1,
				displayMetrics.widthPixels, keyboardHeight);
		signKeyboard = new Keyboard(context, R.xml.signKeyboard, 2,
				displayMetrics.widthPixels, keyboardHeight);
		chKeyboard = new Keyboard(context, R.xml.chKeyboard, 3,
				displayMetrics.widthPixels, keyboardHeight);

		changeKeyboardType();
	}

	/**
	 * Chinese mode always uses chKeyboard and ignores alt, with shift choosing between the two
	 * Chinese tables. In English mode, any nonzero alt selects signKeyboard, and otherwise shift
	 * chooses the case. Example: mode false, alt 0, shift 2 gives keyboard with strEnUpKeys.
	 */
	private void changeKeyboardType() {
		if (mode) {
			setKeyboard(chKeyboard);
			if (shift == 0)
				strKeys = strChKeys;
			else
				strKeys = strChSignKeys;
		} else {
			if (alt == 0) {
				setKeyboard(keyboard);
				if (shift == 0)
					strKeys = strEnKeys;
				else
					strKeys = strEnUpKeys;
			} else {
				setKeyboard(signKeyboard);
				strKeys = strEnSignKeys;
			}
		}
		keys = getKeyboard().getKeys();
		// Mini-keyboard cells are sized from the first key's height.
		miniKeyboardView.setKeyWidth(keys.get(0).height);
		// Auto-repeat is set only in English layouts, for backspace, space and the arrows. In
		// Chinese mode no key repeats, so backspace reaches the candidate view once per press.
		for (Key key : keys) {
			String ks = strKeys[key.codes[0]][0];
			if (!mode
					&& (ks.equals("bs") || ks.equals(" ") || ks.equals("left")
							|| ks.equals("right") || ks.equals("up") || ks
								.equals("down")))
				key.repeatable = true;
			else
				key.repeatable = false;
		}
	}

	/**
	 * The parameter shadows the mode field. Showing places the candidate view using keyboardHeight
	 * plus the navigation bar height, and false hides it with zero sizes.
	 */
	private void resizeFontPicker(boolean mode) {
		if (mode) {
			sjCandidateView
					.show(mode, keyboardHeight
							+ SJUtils.getNavigationBarHeight(context), keys.get(
							0).height, keyboardHeight);
		} else
			sjCandidateView.show(mode, 0, 0, 0);
	}

	/**
	 * Non-zero only in landscape, where it is added to the popup y in onLongPress. Example: screen
	 * height 1080, status bar 60 and keyboard 600 give 420; portrait gives 0.
	 */
	private int getPopupWndOffsetY() {
		int offsetY = 0;
		Resources res = context.getResources();
		Configuration config = res.getConfiguration();
		if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			int screenH = res.getDisplayMetrics().heightPixels;
			offsetY = screenH - SJUtils.getStatusbarHeight(context)
					- keyboardHeight;
		}
		return offsetY;
	}

	/**
	 * Reloads the theme from preferences only, without the styled-attribute fallback. init writes
	 * every key it reads, so these fallback defaults apply only if a key has since been removed.
	 */
	public void changeTheme() {
		colorKeyboard = sharedPreferences.getInt("colorKeyboard", Color.WHITE);
		colorKeyboard2 = sharedPreferences.getInt("colorKeyboard2",
				Color.WHITE);
		colorKeyBorder = sharedPreferences.getInt("colorKeyBorder",
				Color.DKGRAY);
		colorKeyNormalCenter = sharedPreferences.getInt(
				"colorKeyNormalCenter", Color.LTGRAY);
		colorKeyNormalSide = sharedPreferences.getInt("colorKeyNormalSide",
				Color.GRAY);
		colorKeyPressedCenter = sharedPreferences.getInt(
				"colorKeyPressedCenter", Color.LTGRAY);
		colorKeyPressedSide = sharedPreferences.getInt("colorKeyPressedSide",
				Color.WHITE);
		colorKeyFontBig = sharedPreferences.getInt("colorKeyFontBig",
				Color.BLACK);
		colorKeyFontSmall = sharedPreferences.getInt("colorKeyFontSmall",
				Color.LTGRAY);
		KeyIcon.setColors(colorKeyFontBig, colorKeyFontSmall);

		int kbHeight = sharedPreferences.getInt("keyboardHeight",
				defaultKeyboardHeight);
		// A changed height needs new Keyboard objects, since their geometry is fixed;
		// createKeyboards ends in setKeyboard, which redraws. With the same height, invalidate is
		// enough to repaint in the new colors.
		if (keyboardHeight != kbHeight) {
			keyboardHeight = kbHeight;
			createKeyboards();
		} else
			invalidate();

		colorMinikey = sharedPreferences.getInt("colorMinikey", Color.BLACK);
		colorMinikeyBg = sharedPreferences.getInt("colorMinikeyBg", Color.GRAY);
		colorMinikeyHigh = sharedPreferences.getInt("colorMinikeyHigh", Color.LTGRAY);
		miniKeyboardView.setColors(colorMinikey, colorMinikeyBg, colorMinikeyHigh);
		
		colorPrevFont = sharedPreferences.getInt("colorPrevFont", Color.BLACK);
		colorPrevHigh = sharedPreferences.getInt("colorPrevHigh", Color.TRANSPARENT);
		sjCandidateView.setTheme(colorPrevFont, colorPrevHigh, 
				0, getKeyboard().getKeys().get(0).height);
	}
	
	public void assignInputMethodService(InputMethodService imService) {
		inputMethodService = imService;
		sjCandidateView.assignInputMethodService(imService);
	}

	/**
	 * Only the first two table entries shape the bitmap, and a second entry of "selector" gives no
	 * hint, so the mode key shows no hint. The bitmap fills a box at most 80% of the key height
	 * wide, centered horizontally and covering the lower 80% of the key. Example: a 100 by 120 key
	 * gives width 96 starting 24 below the key top.
	 */
	private void drawKeyIcon(Canvas canvas, Key key) {
		String[] ks = strKeys[key.codes[0]];
		Bitmap bmp = KeyIcon.drawBitmapKey(context, ks[0],
				(ks.length > 1 && !ks[1].equals("selector")) ? ks[1] : "",
				shift, alt, mode);
		float width = Math.min(key.width, key.height * 0.8f);
		float left = key.x + key.width / 2 - width / 2;
		float top = key.y + key.height * 0.2f;
		RectF rectf = new RectF(left, top, left + width, key.y + key.height);
		canvas.drawBitmap(bmp,
				new Rect(0, 0, bmp.getWidth(), bmp.getHeight()), rectf, paint);
	}

	/**
	 * A background gradient runs from colorKeyboard to colorKeyboard2 over keyboardHeight. Each
	 * key is then a rounded rectangle inset 2dp at the sides and 6dp at the top, filled with a
	 * side-center-side vertical gradient and outlined in the border color. Labels are drawn in a
	 * second pass over the finished bodies.
	 */
	@Override
	public void onDraw(Canvas canvas) {
		paint.setStyle(Paint.Style.FILL);
		paint.setShader(new LinearGradient(0, 0, 0, keyboardHeight,
				new int[] { colorKeyboard, colorKeyboard2 },
				new float[] { 0, 1 }, Shader.TileMode.CLAMP));
		Rect rect = new Rect();
		this.getDrawingRect(rect);
		canvas.drawRect(rect, paint);

		paint.setStyle(Paint.Style.FILL);
		keys = getKeyboard().getKeys();
		if (!disableKeysDrawing) {
			for (Key key : keys) {
				float left = key.x + SJUtils.dpToPixel(context, 2);
				float top = key.y + SJUtils.dpToPixel(context, 6);
				int radius = SJUtils.dpToPixel(context, 2);
				// The previous key's setColor(colorKeyBorder) also set the paint alpha from that
				// color, so alpha is reset to keep fills opaque.
				paint.setAlpha(255);
				paint.setStyle(Paint.Style.FILL);
				// Only the key whose code equals pressedKey gets the pressed gradient.
				if (key.codes[0] != pressedKey)
					paint.setShader(new LinearGradient(0, top, 0,
							key.y + key.height, new int[] { colorKeyNormalSide,
									colorKeyNormalCenter, colorKeyNormalCenter,
									colorKeyNormalSide }, new float[] { 0,
									0.45f, 0.55f, 1 }, Shader.TileMode.CLAMP));
				else
					paint.setShader(new LinearGradient(0, top, 0,
							key.y + key.height, new int[] { colorKeyPressedSide,
									colorKeyPressedCenter, colorKeyPressedCenter,
									colorKeyPressedSide }, new float[] { 0,
									0.45f, 0.55f, 1 }, Shader.TileMode.CLAMP));
				canvas.drawRoundRect(left, top, key.x + key.width
						- SJUtils.dpToPixel(context, 2), key.y + key.height,
						radius, radius, paint);

				paint.setColor(colorKeyBorder);
				paint.setStyle(Paint.Style.STROKE);
				// The shader is cleared so the outline uses the plain border color instead of the
				// fill gradient.
				paint.setShader(null);
				canvas.drawRoundRect(left, top, key.x + key.width
						- SJUtils.dpToPixel(context, 2), key.y + key.height,
						radius, radius, paint);
			}
			paint.setAlpha(255);
			for (Key key : keys)
				drawKeyIcon(canvas, key);
		}
	}

	@Override
	public void onKey(int primaryCode, int[] keyCodes) {
		// Only the first entry of the row is acted on; the other entries are reachable through
		// long press.
		String ks = strKeys[primaryCode][0];
		operateKey(ks);
	}

	/**
	 * The labels sft, alt, mode, selector and setting change state or open system UI. Any other
	 * label falls through to the input connection branch below.
	 */
	private void operateKey(String ks) {
		boolean opExecuted = true;
		if (ks.equals("sft")) {
			shift = (shift + 1) % 3;
			changeKeyboardType();
		} else if (ks.equals("alt")) {
			alt = (alt + 1) % 3;
			changeKeyboardType();
		} else if (ks.equals("mode")) {
			mode = !mode;
			// Persisted so init restores the same mode next time.
			sharedPreferences.edit().putBoolean("mode", mode).commit();
			// Shift and alt are reset so the new layout starts in its base table.
			shift = 0;
			alt = 0;
			changeKeyboardType();
			sjCandidateView.resetInput();
			resizeFontPicker(mode);
		} else if (ks.equals("selector")) {
			InputMethodManager imm = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showInputMethodPicker();
		} else if (ks.equals("setting")) {
			Intent i = new Intent(this.context, SettingActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
		} else
			opExecuted = false;

		if (!opExecuted) {
			InputConnection ic = inputMethodService.getCurrentInputConnection();
			if (ks.equals("tab"))
				ic.commitText("\t", 1);
			else if (ks.equals("bs")) {
				// In Chinese mode the candidate view may consume backspace to edit pending input.
				// Only otherwise is KEYCODE_DEL sent.
				if (mode) {
					if (!sjCandidateView.inputCode(ks))
						sendKeyEvent(ic, KeyEvent.KEYCODE_DEL);
				} else
					sendKeyEvent(ic, KeyEvent.KEYCODE_DEL);
			} else if (ks.equals("ent")) {
				boolean sent = false;
				// Pending Chinese input codes are committed as typed text. Enter is sent only
				// when nothing is pending.
				if (mode) {
					String input = sjCandidateView.getCodes();
					if (input.length() > 0) {
						ic.commitText(input, 1);
						sent = true;
					}
				}
				if (!sent)
					sendKeyEvent(ic, KeyEvent.KEYCODE_ENTER);
			} else if (ks.equals("up")) {
				sendKeyEvent(ic, KeyEvent.KEYCODE_DPAD_UP);
			} else if (ks.equals("down")) {
				sendKeyEvent(ic, KeyEvent.KEYCODE_DPAD_DOWN);
			} else if (ks.equals("left")) {
				sendKeyEvent(ic, KeyEvent.KEYCODE_DPAD_LEFT);
			} else if (ks.equals("right")) {
				sendKeyEvent(ic, KeyEvent.KEYCODE_DPAD_RIGHT);
			} else if (ks.equals("pageup") || ks.equals("pagedown")) {
				// page up/down keys are ignored
			} else if (ks.equals("home")) {
				sendKeyEvent(ic, KeyEvent.KEYCODE_MOVE_HOME);
			} else if (ks.equals("end")) {
				sendKeyEvent(ic, KeyEvent.KEYCODE_MOVE_END);
			} else if (mode) {
				// In Chinese mode each remaining label is offered to the candidate view first, and
				// is committed literally only if the view does not take it.
				if (!sjCandidateView.inputCode(ks)) {
					ic.commitText(ks, 1);
					// move the cursor back between paired punctuation
					if (ks.equals("【】") || ks.equals("（）") || ks.equals("《》")
							|| ks.equals("’ ’") || ks.equals("“”"))
						sendKeyEvent(ic, KeyEvent.KEYCODE_DPAD_LEFT);
					// A one-shot shift returns to strChKeys after one committed label, while shift
					// 2 stays.
					if (shift == 1) {
						shift = 0;
						changeKeyboardType();
					}
				}
			} else if (ks.length() > 0) {
				// Only a label with text is committed; the blank key does nothing.
				ic.commitText(ks, 1);
				// A one-shot alt returns to the letter layout after any label that does not start
				// with a space, so spaces can be typed without leaving the sign layout.
				if (alt == 1) {
					if (ks.charAt(0) != ' ') {
						alt = 0;
						changeKeyboardType();
					}
				} else {
					// One-shot shift ends after a non-digit. Example: with shift 1, typing "Q"
					// sets shift 0 and the lowercase table, while typing "5" keeps shift 1.
					if (shift == 1) {
						char c = ks.charAt(0);
						if (c >= '0' && c <= '9')
							;
						else {
							shift = 0;
							changeKeyboardType();
						}
					}
				}
			}

		}
	}

	/**
	 * A down and an up event are both sent, so the target sees a complete key press.
	 */
	private void sendKeyEvent(InputConnection ic, int code) {
		ic.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		ic.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
	}

	@Override
	public void onPress(int primaryCode) {
		// The highlight stays until onTouchEvent clears pressedKey on ACTION_UP.
		pressedKey = primaryCode;
		invalidateKey(primaryCode);
	}

	@Override
	public void onRelease(int primaryCode) {
	}

	@Override
	protected boolean onLongPress(Key key) {
		// Only rows with alternatives open the popup; other keys fall back to the default
		// KeyboardView long press.
		String ks[] = strKeys[key.codes[0]];
		if (ks.length > 1) {
			ArrayList<MiniKeyboardView.Key> keys = new ArrayList<MiniKeyboardView.Key>();
			for (int i = 0; i < ks.length; i++) {
				String k = ks[i];
				// Each alternative is drawn plain, with no hint and shift, alt and mode at 0 and
				// false.
				keys.add(new MiniKeyboardView.Key(KeyIcon.drawBitmapKey(context,
						k, "", 0, 0, false), k));
			}
			miniKeyboardView.setKeys(keys, 1);
			// The popup is centered horizontally over the key and placed just above it, plus the
			// landscape offset from getPopupWndOffsetY.
			popupWndMiniKey.showAtLocation(inputMethodService.getWindow()
					.getWindow().getDecorView(), Gravity.NO_GRAVITY, key.x
					+ key.width / 2 - miniKeyboardView.getWrapWidth() / 2, key.y
					- miniKeyboardView.getWrapHeight() + getPopupWndOffsetY());
			// Returning true marks the long press as handled; the choice is applied later in
			// onTouchEvent when the finger lifts.
			return true;
		} else
			return super.onLongPress(key);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			// The field is cleared before invalidateKey, so the redraw paints that key in normal
			// colors.
			if (pressedKey != -1) {
				int pk = pressedKey;
				pressedKey = -1;
				invalidateKey(pk);
			}
			break;
		default:
			break;
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			miniKeyboardView.onTouchEvent(event);
		}
		// While the popup shows, every event is forwarded so the mini keyboard can track the
		// finger. On release the popup closes and the chosen code runs through operateKey like a
		// normal key.
		if (popupWndMiniKey.isShowing()) {
			miniKeyboardView.onTouchEvent(event);
			if (event.getAction() == MotionEvent.ACTION_UP) {
				popupWndMiniKey.dismiss();
				operateKey(miniKeyboardView.getKeyCode());
			}
		}
		// The event still reaches KeyboardView, which does its own key detection and long-press
		// timing.
		return super.onTouchEvent(event);
	}

	@Override
	public void onText(CharSequence text) {
	}

	@Override
	public void swipeLeft() {
	}

	@Override
	public void swipeRight() {
	}

	@Override
	public void swipeDown() {
	}

	@Override
	public void swipeUp() {
	}

	/**
	 * Writes straight to the current input connection, bypassing the candidate view.
	 */
	public void commitText(String text) {
		inputMethodService.getCurrentInputConnection().commitText(text, 1);
	}

	public InputConnection getInputConnection() {
		return inputMethodService.getCurrentInputConnection();
	}

	/**
	 * Passing false hides key bodies and labels through disableKeysDrawing while keeping the
	 * background.
	 */
	public void showAllKeys(boolean b) {
		disableKeysDrawing = !b;
		invalidateAllKeys();
	}

	/**
	 * Returns the result of asking the candidate view's picker to collapse.
	 */
	public boolean foldCandidateView() {
		return sjCandidateView.expandFwPicker(false);
	}

}
