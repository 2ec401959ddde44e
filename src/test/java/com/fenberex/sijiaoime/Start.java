/*
 * Runs the app end to end under Robolectric, as a launcher and the system would. It resolves the
 * launcher activity through the package manager, builds it, and follows the activities that
 * finishing screens start, for up to three hops. Then it drives the input method through
 * ImeHarness. The local page server runs only during the activity phase, because its start()
 * points the JVM's HTTP proxy properties at itself. Each screen that is still live has its visible
 * texts printed by the recursive printTexts, and its picture written as a PNG under target/ by
 * png.
 */
package com.fenberex.sijiaoime;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.fenberex.stubs.PrivacyPageServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: does the host's part as Android does it. It launches the manifest's launcher, follows
 * the screens it opens, binds the input method to a text field and types on it, printing what
 * each screen shows and writing a PNG of each under target/. Run: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void start() throws Exception {
		// The server stays null when construction or start() throws, so the run goes on without it
		// and the later stop() is skipped.
		PrivacyPageServer server = null;
		try {
			server = new PrivacyPageServer();
			server.start();
			System.out.println("privacy page server: on, the HTTP proxy at 127.0.0.1:" + System.getProperty("http.proxyPort"));
		} catch (Exception e) {
			System.out.println("privacy page server: off (" + e.getMessage() + ")");
		}
		Application app = RuntimeEnvironment.getApplication();
		// As on a phone: another keyboard enabled and current, this one not yet enabled.
		SetupTest.imeSettings("com.android.inputmethod.latin/.LatinIME", "com.android.inputmethod.latin/.LatinIME");
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		// get(0) takes the first match and throws IndexOutOfBoundsException if the package
		// declares no launcher activity.
		ResolveInfo info = app.getPackageManager().queryIntentActivities(launch, 0).get(0);
		// This makes the intent explicit: launch() loads the class from getComponent(), which
		// would be null for an intent that only names the package.
		launch.setClassName(app, info.activityInfo.name);
		Activity activity = launch(launch);
		// An activity that finishes during setup hands over to the one it started. The loop stops
		// early when nothing was started, so the activity returned may still be finishing.
		for (int i = 0; i < 3 && activity.isFinishing(); i++) {
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (next == null) break;
			activity = launch(next);
		}
		if (server != null) server.stop();

		System.out.println("\n== input method SiJiaoIme, bound to a text field");
		ImeHarness h = new ImeHarness();
		// Each code is tapped in order through the harness; the printed line below names what was
		// typed.
		for (int code : new int[] { 29, 25, 12, 28, 28, 18, 41 }) h.tap(code);
		System.out.println("typed Shift h e l l o space: field holds \"" + h.text() + "\"");
		// This picture is taken before the mode key, so if the strip popup is not showing,
		// keyboardPicture gives it zero height.
		png(keyboardPicture(h), "keyboard-english");
		h.tap(39);
		System.out.println("mode key: Chinese keyboard, candidate strip showing");
		for (int code : new int[] { 5, 13, 13, 13, 6 }) h.tap(code);
		System.out.println("typed 5 0 0 0 6: candidates " + h.candidates());
		png(keyboardPicture(h), "keyboard-chinese");
		// pick selects a candidate by its text, so it needs the candidate list produced by the
		// taps above.
		h.pick("中");
		System.out.println("tapped 中: field holds \"" + h.text() + "\"");
	}

	/**
	 * setup() takes the activity through create, start and resume before it is inspected. A
	 * finished activity gets no text dump or picture, only the heading marked "(finished)".
	 */
	private Activity launch(Intent intent) throws Exception {
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity a = SetupTest.probed(Robolectric.buildActivity(cls, intent).setup().get());
		ImeHarness.idle();
		System.out.println("\n== " + cls.getName() + (a.isFinishing() ? " (finished)" : ""));
		if (!a.isFinishing()) {
			printTexts(a.getWindow().getDecorView());
			png(viewPicture(a.getWindow().getDecorView()), cls.getSimpleName());
		}
		// getLatestDialog returns the most recent dialog of the whole run, which need not belong
		// to this activity.
		Dialog d = ShadowDialog.getLatestDialog();
		if (d instanceof AlertDialog && d.isShowing()) {
			System.out.println("dialog:");
			printTexts(d.getWindow().getDecorView());
		}
		return a;
	}

	/**
	 * Walks the tree depth first in child order. A view that is not VISIBLE cuts off its whole
	 * subtree, so texts inside a GONE container are never printed. Empty texts are skipped, and
	 * subclasses such as buttons and edit fields count as TextView.
	 */
	static void printTexts(View v) {
		if (v.getVisibility() != View.VISIBLE) return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			System.out.println("  [" + v.getClass().getSimpleName() + "] " + ((TextView) v).getText());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) printTexts(((ViewGroup) v).getChildAt(i));
	}

	static Bitmap viewPicture(View v) {
		// createBitmap rejects a zero width or height, which a view not yet laid out reports, so
		// such a view yields a 1×1 white picture.
		Bitmap b = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		// Filling with white first makes transparent parts of the view come out white in the PNG.
		c.drawColor(Color.WHITE);
		v.draw(c);
		return b;
	}

	/** The candidate strip (a popup) drawn above the keyboard view, as a user sees them. */
	static Bitmap keyboardPicture(ImeHarness h) {
		PopupWindow popup = h.strip();
		// getRootView climbs from the content to the popup's top view, so the popup's background
		// is drawn as well.
		View strip = popup.getContentView().getRootView();
		// The strip counts only while the popup is showing. For example, a 1080×600 keyboard with
		// a 120-pixel strip gives a 1080×720 bitmap, with the strip on rows 0–119 and the keyboard
		// below it.
		int stripH = popup.isShowing() ? strip.getHeight() : 0;
		Bitmap b = Bitmap.createBitmap(h.keyboard.getWidth(), h.keyboard.getHeight() + stripH, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		c.drawColor(Color.WHITE);
		if (stripH > 0) strip.draw(c);
		// Shifting the origin down by the strip height draws the keyboard under the strip rather
		// than over it.
		c.translate(0, stripH);
		h.keyboard.draw(c);
		return b;
	}

	static void png(Bitmap b, String name) throws Exception {
		// The relative path resolves against the working directory, and FileOutputStream throws if
		// target/ does not exist there.
		String path = "target/" + name + ".png";
		try (FileOutputStream out = new FileOutputStream(path)) {
			// The quality argument has no effect for PNG, which is lossless.
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("  picture: " + path);
	}
}
