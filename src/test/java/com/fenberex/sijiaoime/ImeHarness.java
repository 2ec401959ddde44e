package com.fenberex.sijiaoime;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard.Key;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Binds SiJiaoIme to a focused text field the way the system does, and taps its keys. */
public class ImeHarness {
	public final ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
	public final EditText field = new EditText(controller.get());
	public final SiJiaoIme ime = Robolectric.setupService(SiJiaoIme.class);
	public SiJiaoKeyboardView keyboard;

	public ImeHarness() {
		controller.get().setContentView(field);
		field.requestFocus();
		controller.windowFocusChanged(true);
		ReflectionHelpers.callInstanceMethod(ime.getWindow(), "setToken",
				ClassParameter.from(IBinder.class, new Binder()));
		startInput();
	}

	/** Starts input on the field and shows the window; the service makes its keyboard view once. */
	public void startInput() {
		EditorInfo ei = new EditorInfo();
		((InputMethodService.InputMethodImpl) ime.onCreateInputMethodInterface())
				.startInput(field.onCreateInputConnection(ei), ei);
		ime.showWindow(true);
		keyboard = (SiJiaoKeyboardView) ime.getWindow().getWindow().getDecorView()
				.findViewById(R.id.idKeyboardView);
		idle();
	}

	/** Taps the key with this code through the view's touch handling. */
	public void tap(int code) {
		press(code, false);
	}

	/** Presses the key past the long-press timeout, then slides dx pixels (no move without dx) and releases. */
	public void longPress(int code, float... dx) {
		press(code, true, dx);
	}

	private void press(int code, boolean longPress, float... dx) {
		Key key = key(code);
		float x = keyboard.getPaddingLeft() + key.x + key.width / 2f;
		float y = keyboard.getPaddingTop() + key.y + key.height / 2f;
		long t = SystemClock.uptimeMillis();
		keyboard.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		if (longPress) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		}
		if (dx.length > 0) {
			keyboard.onTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, x + dx[0], y, 0));
			x += dx[0];
		}
		keyboard.onTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, x, y, 0));
		idle();
	}

	public Key key(int code) {
		for (Key key : keyboard.getKeyboard().getKeys())
			if (key.codes[0] == code) return key;
		throw new IllegalArgumentException("no key " + code);
	}

	public String text() {
		return field.getText().toString();
	}

	/** Lets the candidate strip's 40 ms poll run, then runs what it posted. */
	public static void idle() {
		try {
			Thread.sleep(120);
		} catch (InterruptedException e) {
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	public SJCandidateView strip() {
		return (SJCandidateView) ReflectionHelpers.getField(keyboard, "sjCandidateView");
	}

	public View stripView(int id) {
		return strip().getContentView().findViewById(id);
	}

	/** The strip's candidate list, which the unfold arrow turns into the grid. */
	public RecyclerView candidateList() {
		return (RecyclerView) stripView(R.id.candidateviewCyclerview);
	}

	/** The candidates shown, in order. */
	public List<String> candidates() {
		RecyclerView rv = candidateList();
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < rv.getChildCount(); i++)
			list.add(((TextView) rv.getChildAt(i).findViewById(R.id.recyclerviewitemTextView1)).getText().toString());
		return list;
	}

	/** Taps the shown candidate with this text. */
	public void pick(String text) {
		RecyclerView rv = candidateList();
		for (int i = 0; i < rv.getChildCount(); i++) {
			View item = rv.getChildAt(i);
			if (((TextView) item.findViewById(R.id.recyclerviewitemTextView1)).getText().toString().equals(text)) {
				item.performClick();
				idle();
				return;
			}
		}
		throw new AssertionError("no candidate " + text + " in " + candidates());
	}

	/** Types the digits of a code on the Chinese keyboard. */
	public void typeCode(String code) {
		for (char c : code.toCharArray()) tap(c == '0' ? 13 : "123_456_789".indexOf(c));
	}
}
