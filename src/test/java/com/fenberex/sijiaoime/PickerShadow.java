/*
 * Counts InputMethodManager.showInputMethodPicker calls in a static field instead of showing a
 * picker; nothing here resets it, so tests reset or diff it.
 */
package com.fenberex.sijiaoime;

import android.view.inputmethod.InputMethodManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputMethodManager;

/** Records the system's input method picker being asked for. */
@Implements(InputMethodManager.class)
public class PickerShadow extends ShadowInputMethodManager {
	public static int pickerShown;

	@Implementation
	protected void showInputMethodPicker() {
		pickerShown++;
	}
}
