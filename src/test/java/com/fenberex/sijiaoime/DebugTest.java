package com.fenberex.sijiaoime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DebugTest {
	@Test
	public void debug() {
		ImeHarness h = new ImeHarness();
		System.out.println("KB " + h.keyboard + " w=" + h.keyboard.getWidth() + " h=" + h.keyboard.getHeight() + " shown=" + h.keyboard.isShown()+" attached="+h.keyboard.isAttachedToWindow());
		System.out.println("IC " + h.ime.getCurrentInputConnection() + " kb keys " + h.keyboard.getKeyboard().getKeys().size());
		h.keyboard.onKey(25, null);
		ImeHarness.idle();
		System.out.println("TEXT1 [" + h.text() + "]");
		android.inputmethodservice.Keyboard.Key key = h.key(12);
		float x = key.x + key.width / 2f, y = key.y + key.height / 2f;
		long t = android.os.SystemClock.uptimeMillis();
		boolean r1 = h.keyboard.onTouchEvent(android.view.MotionEvent.obtain(t, t, 0, x, y, 0));
		Object cur = org.robolectric.util.ReflectionHelpers.getField(h.keyboard, "mCurrentKey");
		boolean r2 = h.keyboard.onTouchEvent(android.view.MotionEvent.obtain(t, t + 100, 1, x, y, 0));
		System.out.println("TOUCH " + r1 + " " + r2 + " cur=" + cur + " abort=" + org.robolectric.util.ReflectionHelpers.getField(h.keyboard, "mAbortKey") + " mini=" + org.robolectric.util.ReflectionHelpers.getField(h.keyboard, "mMiniKeyboardOnScreen")+ " rep=" + org.robolectric.util.ReflectionHelpers.getField(h.keyboard, "mRepeatKeyIndex") + " old=" + org.robolectric.util.ReflectionHelpers.getField(h.keyboard, "mOldPointerCount"));
		ImeHarness.idle();
		System.out.println("KEY x=" + key.x + " y=" + key.y + " w=" + key.width + " h=" + key.height + " pad=" + h.keyboard.getPaddingLeft() + "," + h.keyboard.getPaddingTop() + " near=" + java.util.Arrays.toString(h.keyboard.getKeyboard().getNearestKeys((int)x,(int)y)) + " kbH=" + h.keyboard.getKeyboard().getHeight() + " kbW=" + h.keyboard.getKeyboard().getMinWidth() + " mKeys=" + ((Object[])org.robolectric.util.ReflectionHelpers.getField(h.keyboard, "mKeys")).length);
		Object kb = h.keyboard.getKeyboard();
		System.out.println("PROX " + org.robolectric.util.ReflectionHelpers.getField(kb, "mProximityThreshold") + " cw=" + org.robolectric.util.ReflectionHelpers.getField(kb, "mCellWidth")+ " ch=" + org.robolectric.util.ReflectionHelpers.getField(kb, "mCellHeight") + " dw=" + org.robolectric.util.ReflectionHelpers.getField(kb, "mDefaultWidth") + " grid=" + ((Object[])org.robolectric.util.ReflectionHelpers.getField(kb, "mGridNeighbors")).length + " in=" + key.isInside((int)x,(int)y));
		System.out.println("TEXT2 [" + h.text() + "]");
	}
}
