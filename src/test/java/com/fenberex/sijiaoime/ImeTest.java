/*
 * Drives SiJiaoIme through ImeHarness, which binds it to a focused EditText and taps keys by code
 * through the keyboard view's touch handling. The tests then check the field's text and cursor,
 * the key layouts, the candidate strip, the long-press mini keyboard, the theme broadcast and the
 * key face bitmaps. Chinese tests start from chinese(), which taps the mode key on the English
 * keyboard first. PickerShadow turns the input method picker call into a counter, and native
 * graphics mode lets the theme and key face tests read drawn pixels.
 */
package com.fenberex.sijiaoime;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The shadow is needed by the long-press test, where the "selector" key is seen only as a rise in
 * PickerShadow.pickerShown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PickerShadow.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImeTest {
	// English key codes (index into strEnKeys)
	static final int K1 = 0, A = 20, E = 12, H = 25, L = 28, O = 18, SFT = 29, BS = 37, ALT = 38, MODE = 39, TAB = 40, SPACE = 41, ENT = 42;
	// Chinese key codes (index into strChKeys)
	static final int C_MODE = 3, C_BS = 7, C_SFT = 11, C_TAB = 12, C_ENT = 15;

	/**
	 * Returns a harness already on the Chinese keyboard; the test right after checks that this
	 * also stores true under "mode" and gives a 16-key layout.
	 */
	private ImeHarness chinese() {
		ImeHarness h = new ImeHarness();
		h.tap(MODE);
		return h;
	}

	@Test
	public void englishTypingShiftBackspaceEnterTab() {
		ImeHarness h = new ImeHarness();
		// Codes are indexes into the English key list, so these six taps type lowercase letters
		// and a space.
		for (int code : new int[] { H, E, L, L, O, SPACE }) h.tap(code);
		assertEquals("hello ", h.text());
		// One Shift tap is one-shot: only the next letter is capital, so A A gives "Aa".
		h.tap(SFT); h.tap(A); h.tap(A);
		assertEquals("hello Aa", h.text());
		// Two taps lock Shift, so both A taps come out capital; the third tap releases it and the
		// last A is lowercase, appending "AAa".
		h.tap(SFT); h.tap(SFT); h.tap(A); h.tap(A); h.tap(SFT); h.tap(A);
		assertEquals("hello AaAAa", h.text());
		// A digit does not use up a one-shot Shift: after "1" the first A is still capital and the
		// second is not.
		h.tap(SFT); h.tap(K1); h.tap(A); h.tap(A);
		assertEquals("hello AaAAa1Aa", h.text());
		h.tap(BS);
		assertEquals("hello AaAAa1A", h.text());
		// Tab and Enter insert "\t" and "\n" into the field.
		h.tap(TAB); h.tap(ENT);
		assertEquals("hello AaAAa1A\t\n", h.text());
		// Backspace and Space auto-repeat when held; letter keys do not.
		assertTrue(h.key(BS).repeatable && h.key(SPACE).repeatable && !h.key(A).repeatable);
	}

	@Test
	public void signKeyboardAltAndCursorKeys() {
		ImeHarness h = new ImeHarness();
		h.tap(A);
		// Alt switches to the 43-key sign layout, where code 8 types "!" and 9 and 10 type "@" and
		// "#".
		h.tap(ALT);
		assertEquals(43, h.keyboard.getKeyboard().getKeys().size());
		// One Alt tap is one-shot: after one sign the English keyboard comes back, so the next A
		// types "a".
		h.tap(8); // "!", then back to English
		h.tap(A);
		assertEquals("a!a", h.text());
		h.tap(ALT); h.tap(ALT); // locked
		h.tap(9); h.tap(10); // "@", "#"
		assertEquals("a!a@#", h.text());
		// With the five characters "a!a@#", left moves the cursor from 5 to 4, home to 0 and end
		// back to 5.
		h.tap(5); // left
		assertEquals(4, h.field.getSelectionStart());
		h.tap(1); // home
		assertEquals(0, h.field.getSelectionStart());
		h.tap(2); // end
		assertEquals(5, h.field.getSelectionStart());
		h.tap(6); h.tap(3); h.tap(4); // right, up, down stay at the end of one line
		assertEquals(5, h.field.getSelectionStart());
		assertTrue(h.key(5).repeatable);
		// A third Alt tap releases the lock and returns to English.
		h.tap(ALT); h.tap(A);
		assertEquals("a!a@#a", h.text());
	}

	@Test
	public void chineseCodesCandidatesAndCommit() {
		ImeHarness h = chinese();
		assertTrue(PreferenceManager.getDefaultSharedPreferences(h.ime).getBoolean("mode", false));
		assertEquals(16, h.keyboard.getKeyboard().getKeys().size());
		assertTrue(h.strip().isShowing());
		// typeCode maps '0' to key 13 and 1 to 9 to their index in "123_456_789", so "50006" taps
		// keys 5, 13, 13, 13, 6.
		h.typeCode("50006");
		assertTrue(h.candidates().contains("中"));
		h.pick("中");
		assertEquals("中", h.text());
		// the input method started again makes a new keyboard view, in the remembered mode
		ImeHarness again = new ImeHarness();
		// A second harness must get a new view object, and its 16 keys and shown strip prove that
		// the Chinese mode came back.
		assertNotSame(h.keyboard, again.keyboard);
		assertEquals(16, again.keyboard.getKeyboard().getKeys().size());
		assertTrue(again.strip().isShowing());
	}

	@Test
	public void recentlyUsedComesFirst() {
		ImeHarness h = chinese();
		h.typeCode("50006");
		// Picking the second candidate for 50006 must move it ahead of the others the next time
		// that code is typed.
		String second = h.candidates().get(1);
		h.pick(second);
		h.typeCode("50006");
		assertEquals(second, h.candidates().get(0));
	}

	@Test
	public void enterBackspaceAndCodeLength() {
		ImeHarness h = chinese();
		h.typeCode("5");
		// A single code digit lists no candidates.
		assertTrue(h.candidates().isEmpty()); // one digit lists nothing
		// Codes stop at six digits: "5" plus "000612" is seven, so the final "2" is dropped and
		// the strip shows "500061".
		h.typeCode("000612");
		assertEquals("500061", ((TextView) h.stripView(R.id.candidateviewTextView1)).getText().toString());
		// With a code pending, Backspace trims the code and leaves the field text alone.
		h.tap(C_BS);
		assertEquals("50006", ((TextView) h.stripView(R.id.candidateviewTextView1)).getText().toString());
		assertEquals("", h.text());
		// Enter commits the pending code digits themselves as text.
		h.tap(C_ENT);
		assertEquals("50006", h.text());
		h.tap(C_BS); // nothing pending: deletes text
		assertEquals("5000", h.text());
	}

	@Test
	public void chinesePunctuationAndShift() {
		ImeHarness h = chinese();
		h.tap(C_SFT); // sign labels, one shot
		// Shifted, the Tab key types a pair of brackets and puts the cursor between them, at index
		// 1.
		h.tap(C_TAB);
		assertEquals("（）", h.text());
		assertEquals(1, h.field.getSelectionStart());
		h.tap(C_TAB); // shift gone: tab
		assertEquals("（\t）", h.text());
		// Shifted key 1 types a full-width comma at the cursor, inside the brackets.
		h.tap(C_SFT); h.tap(1);
		assertEquals("（\t，）", h.text());
	}

	@Test
	public void predictionOffersTheRestOfAPhrase() {
		ImeHarness h = chinese();
		// The phrase is written straight into the word database under 500601, so picking its first
		// character must offer the rest.
		SiJiaoDataBase db = new SiJiaoDataBase(h.ime);
		db.open();
		assertTrue(db.addWord("中国", "500601"));
		db.close();
		h.typeCode("50006");
		h.pick("中");
		assertTrue(h.candidates().contains("国"));
		h.pick("国");
		assertEquals("中国", h.text());
	}

	@Test
	public void unfoldFoldAndBack() {
		ImeHarness h = chinese();
		// Code 1762 must list 28 candidates, enough for several grid rows.
		h.typeCode("1762");
		h.stripView(R.id.candidateviewImageView).performClick();
		ImeHarness.idle();
		assertEquals(View.VISIBLE, h.stripView(R.id.candidateviewLinearLayout2).getVisibility());
		android.support.v7.widget.RecyclerView grid = h.candidateList();
		assertEquals(28, grid.getAdapter().getItemCount());
		int columns = ((android.support.v7.widget.GridLayoutManager) grid.getLayoutManager()).getSpanCount();
		// At least two full rows of span-count columns must be laid out at once.
		assertTrue(h.candidates().size() >= 2 * columns); // several rows on screen
		// Scrolling to index 27, the last one, checks that the grid reaches every candidate.
		grid.scrollToPosition(27);
		ImeHarness.idle();
		assertNotNull(grid.getLayoutManager().findViewByPosition(27)); // the last one reached
		assertEquals(View.GONE, h.stripView(R.id.candidateviewTextView1).getVisibility());
		// The fold button hides the grid layout again.
		h.stripView(R.id.candidateviewImageView2).performClick();
		assertEquals(View.GONE, h.stripView(R.id.candidateviewLinearLayout2).getVisibility());
		// Unfolded again, Back is consumed by folding and the code text view comes back.
		h.stripView(R.id.candidateviewImageView).performClick();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
		assertTrue(h.ime.onKeyUp(KeyEvent.KEYCODE_BACK, back));
		assertEquals(View.VISIBLE, h.stripView(R.id.candidateviewTextView1).getVisibility());
		// nothing to fold: the default handling, which leaves an untracked Back unconsumed
		assertFalse(h.ime.onKeyUp(KeyEvent.KEYCODE_BACK, back));
	}

	@Test
	public void longPressOpensTheMiniKeyboard() {
		ImeHarness h = new ImeHarness();
		// pickerShown is static and this test does not reset it, so it is read first and only the
		// increase is checked.
		int before = PickerShadow.pickerShown;
		h.longPress(MODE, 0); // "selector"
		assertEquals(before + 1, PickerShadow.pickerShown);
		// The slide uses key 0's height as the step to the next mini key.
		h.longPress(MODE, h.key(0).height); // slide one key right: "setting"
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(SettingActivity.class.getName(), started.getComponent().getClassName());
		h.longPress(10); // "q" / "Q", released without a move after a slide to the third key
		assertEquals("Q", h.text());
		h.tap(ALT);
		// On the sign keyboard with a one-shot Alt, the blank entry must consume nothing, so the
		// next tap of 8 still types "!".
		h.longPress(ENT, h.key(0).height); // the blank key: nothing, Alt stays
		h.tap(8);
		assertEquals("Q!", h.text());
		h.tap(MODE);
		// On the Chinese keyboard, key 0 pressed long with a zero slide types "、".
		h.longPress(0, 0); // "1" / "、"
		assertEquals("Q!、", h.text());
	}

	@Test
	public void themeBroadcastRecoloursAndResizes() {
		ImeHarness h = new ImeHarness();
		// The red colour and an 800 px height are stored first, and the service picks them up when
		// the broadcast arrives.
		PreferenceManager.getDefaultSharedPreferences(h.ime).edit()
				.putInt("colorKeyboard", Color.RED).putInt("keyboardHeight", 800).commit();
		h.ime.sendBroadcast(new Intent("com.fenberex.sijiaoime.action.ChangeTheme"));
		ImeHarness.idle();
		assertEquals(160, h.key(A).height);
		Bitmap b = Bitmap.createBitmap(h.keyboard.getWidth(), 50, Bitmap.Config.ARGB_8888);
		h.keyboard.draw(new Canvas(b));
		// Pixel (1, 1) lies in the keyboard background, so it must show the new colour.
		assertEquals(Color.RED, b.getPixel(1, 1));
	}

	@Test
	public void keyFacesShowStates() {
		ImeHarness h = new ImeHarness();
		// setColors sets the colours used by the key faces drawn after it.
		KeyIcon.setColors(Color.BLACK, Color.GRAY);
		Bitmap shift = KeyIcon.drawBitmapKey(h.ime, "sft", "", 0, 0, false);
		Bitmap locked = KeyIcon.drawBitmapKey(h.ime, "sft", "", 2, 0, false);
		// Pixel (6, 72) on the left edge is blank for Shift state 0 and drawn in state 2.
		assertEquals(0, Color.alpha(shift.getPixel(6, 72)));
		assertEquals(Color.BLACK, locked.getPixel(6, 72)); // the lock frame
		// The fifth argument, 1 or 2, gives different Alt faces.
		assertFalse(KeyIcon.drawBitmapKey(h.ime, "alt", "", 0, 1, false).sameAs(KeyIcon.drawBitmapKey(h.ime, "alt", "", 0, 2, false)));
		assertEquals(0xffd02020, KeyIcon.drawBitmapKey(h.ime, "mode", "", 0, 0, false).getPixel(72, 72)); // the flag
		assertEquals(Color.BLUE, KeyIcon.drawBitmapSetting(h.ime, Color.BLUE).getPixel(72, 72)); // tinted gear
		// the small second label in the top-right corner
		assertFalse(KeyIcon.drawBitmapKey(h.ime, "a", "A", 0, 0, false).sameAs(KeyIcon.drawBitmapKey(h.ime, "a", "", 0, 0, false)));
	}
}
