/*
 * Exercises the ColorPicker view inside MainActivity. The field initialisers build a fresh
 * activity and find the picker by id. Each test then drives the picker's parts with synthetic
 * touch events, seek bar callbacks and clicks. Results are read back through getColor(), the shown
 * text fields, a pixel of the pad bitmap, or the popup's state. Colours are compared with
 * assertNear, which requires an exact alpha but allows each RGB channel to differ by up to 3.
 */
package org.fenberex.colorpicker;

import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ColorPickerTest {
	/**
	 * JUnit creates a new instance for each test method, so every test starts with its own
	 * activity and picker.
	 */
	private final Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	private final ColorPicker picker = (ColorPicker) activity.findViewById(R.id.mainColorPicker);

	private static void assertNear(int expected, int actual) {
		assertEquals(Color.alpha(expected), Color.alpha(actual));
		assertEquals(Color.red(expected), Color.red(actual), 3);
		assertEquals(Color.green(expected), Color.green(actual), 3);
		assertEquals(Color.blue(expected), Color.blue(actual), 3);
	}

	/**
	 * The event goes straight to the view without hit testing, so x and y are in that view's own
	 * coordinates. The down time equals the event time.
	 */
	private void touch(int id, int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		activity.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}

	private String shown(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The hue at the pad's top right corner, which is the bar colour. */
	private int barColour() {
		Bitmap pad = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.mainImageViewPad)).getDrawable()).getBitmap();
		// This assumes the pad bitmap is at least 600 pixels wide; getPixel throws if it is
		// narrower.
		return pad.getPixel(599, 0);
	}

	@Test
	public void setColorThenGetColor() {
		// The list includes fully transparent black and partly transparent colours, to check that
		// alpha survives independently of RGB.
		for (int c : new int[] { 0x80FF0000, 0xFF336699, 0xFF808080, 0x00000000, 0xFFFFFFFF, 0xC0123456, 0xFF0A64C8 }) {
			picker.setColor(c);
			assertNear(c, picker.getColor());
		}
	}

	@Test
	public void barColourStaysOnTheHueRamp() {
		// blue largest and red smallest: the bar colour is (0, g, 255), for any colour of that kind
		for (int c : new int[] { 0xFF0A64C8, 0xFF102030, 0xFF3D5AF1, 0xFF1E3CFF }) {
			picker.setColor(c);
			// The failure message is the input colour in hex, so a failing case names itself.
			assertEquals(Integer.toHexString(c), 0, Color.red(barColour()));
		}
	}

	@Test
	public void barsPadAndSlidersChangeTheColour() {
		picker.setColor(Color.RED);
		touch(R.id.mainImageViewBar, MotionEvent.ACTION_DOWN, 10, 200); // green on the hue bar
		assertNear(Color.GREEN, picker.getColor());
		assertEquals("255", shown(R.id.colorpickerTextViewGreen));
		// A move event with no preceding down still sets the colour.
		touch(R.id.mainImageViewPad, MotionEvent.ACTION_MOVE, 0, 0); // white corner
		assertNear(Color.WHITE, picker.getColor());
		touch(R.id.mainImageViewAlpha, MotionEvent.ACTION_DOWN, 599, 50); // transparent end
		assertEquals(0, Color.alpha(picker.getColor()));
		assertEquals("0", shown(R.id.colorpickerTextViewAlpha));
		SeekBar red = (SeekBar) activity.findViewById(R.id.colorpickerSeekBarRed);
		SeekBar alpha = (SeekBar) activity.findViewById(R.id.colorpickerSeekBarAlpha);
		// The listener is fetched by reflection and called with fromUser true, which is the flag a
		// drag would pass. Green and blue stay at 255 from the white corner, and alpha is 200, so
		// the expected colour is argb(200, 100, 255, 255).
		red.setProgress(100);
		((SeekBar.OnSeekBarChangeListener) ReflectionHelpers.getField(red, "mOnSeekBarChangeListener")).onProgressChanged(red, 100, true);
		alpha.setProgress(200);
		((SeekBar.OnSeekBarChangeListener) ReflectionHelpers.getField(alpha, "mOnSeekBarChangeListener")).onProgressChanged(alpha, 200, true);
		assertNear(Color.argb(200, 100, 255, 255), picker.getColor());
		assertEquals("100", shown(R.id.colorpickerTextViewRed));

		// The tip popup is read by reflection: a touch down on the swatch shows it and the touch
		// up hides it.
		PopupWindow tip = ReflectionHelpers.getField(picker, "popupWindow");
		touch(R.id.mainImageViewColor, MotionEvent.ACTION_DOWN, 5, 5);
		assertTrue(tip.isShowing());
		touch(R.id.mainImageViewColor, MotionEvent.ACTION_UP, 5, 5);
		assertFalse(tip.isShowing());
	}

	@Test
	public void demoButtonSetsBlueAndHidesTheBars() {
		// The demo button must set pure blue and also remove the seek bar row from the layout
		// (GONE, not just hidden).
		activity.findViewById(R.id.mainButton1).performClick();
		assertNear(Color.BLUE, picker.getColor());
		assertEquals(View.GONE, activity.findViewById(R.id.colorpickerLinearLayoutSeekbars).getVisibility());
	}
}
