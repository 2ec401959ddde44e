/*
 * Covers the launcher routing, the privacy page screens, the setup guide in TextFieldActivity and
 * the consent dialogs of MainActivity and PrivacyDialog. A local PrivacyPageServer answers the
 * privacy page probe, and a stopped server or a silent proxy exercises the other routes. probed()
 * waits for the probe's answer, which the activities handle on the main thread. imeSettings writes
 * the secure settings that tell whether this input method is enabled and current, and PickerShadow
 * counts picker requests. dialog, click and message are shared with SettingsTest.
 */
package com.fenberex.sijiaoime;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;

import org.fenberex.privacyDialog.ContentActivity;
import org.fenberex.privacyDialog.PrivacyDialog;
import org.fenberex.stubs.PrivacyPageServer;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PickerShadow.class)
public class SetupTest {
	/**
	 * The component id in the package/.Class form that the secure settings list.
	 */
	static final String IME_ID = "com.fenberex.sijiaoime/.SiJiaoIme";
	private PrivacyPageServer server;

	/**
	 * Stops the page server after each test, including failed ones, so that the next test can
	 * start its own.
	 */
	@After
	public void stopServer() {
		if (server != null) server.stop();
	}

	private void serverOn() throws Exception {
		server = new PrivacyPageServer();
		server.start();
	}

	private SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/** The phone's enabled input methods and its current one. */
	static void imeSettings(String enabled, String current) {
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ENABLED_INPUT_METHODS, enabled);
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, current);
	}

	/**
	 * Returns the class name of the next started activity, or its action when it has no component,
	 * or null; each call consumes one started intent.
	 */
	private static String next(Activity a) {
		Intent i = shadowOf(a).getNextStartedActivity();
		return i == null ? null : i.getComponent() != null ? i.getComponent().getClassName() : i.getAction();
	}

	static AlertDialog dialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	/**
	 * Idling after the click runs what the button handler posted before the test reads the
	 * results.
	 */
	static void click(int button) {
		dialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String message(AlertDialog d) {
		return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
	}

	/** Waits for the activity's privacy page probe to answer on the main thread: it shows a screen or finishes. */
	static <T extends Activity> T probed(T a) throws InterruptedException {
		// Polls up to 500 times at 20 ms, about 10 seconds, and stops once the activity is
		// finishing or its content view has a child; each round idles the main looper so that a
		// posted answer runs.
		for (int i = 0; i < 500 && !a.isFinishing() && ((ViewGroup) a.findViewById(android.R.id.content)).getChildCount() == 0; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return a;
	}

	private static void waitForPicker(int count) throws InterruptedException {
		// Sleeps without idling the looper, up to 50 times at 20 ms, for the count to reach the
		// target, then asserts the exact value.
		for (int i = 0; i < 50 && PickerShadow.pickerShown < count; i++) Thread.sleep(20);
		assertEquals(count, PickerShadow.pickerShown);
	}

	@Test
	public void launcherRoutesByPrivacyPageAndAgreement() throws Exception {
		serverOn();
		Activity a = probed(Robolectric.buildActivity(NullActivity.class).setup().get());
		// With the page reachable, the launcher hands over to ActivityPrivacy and finishes.
		assertEquals(ActivityPrivacy.class.getName(), next(a));
		assertTrue(a.isFinishing());
		server.stop(); // page off: the proxy's port refuses
		a = probed(Robolectric.buildActivity(NullActivity.class).setup().get());
		// An unreachable page skips the privacy screen, leads to TextFieldActivity and keeps
		// firstRun true.
		assertEquals(TextFieldActivity.class.getName(), next(a));
		assertTrue(a.isFinishing());
		assertTrue(prefs().getBoolean("firstRun", false));
		prefs().edit().putBoolean("firstRun", false).commit();
		// Once firstRun is false, the launcher routes at once, so no probed() wait is needed.
		a = Robolectric.buildActivity(NullActivity.class).setup().get();
		assertEquals(TextFieldActivity.class.getName(), next(a));
	}

	@Test
	public void slowPrivacyPageHoldsNoScreen() throws Exception {
		// a proxy that takes the connection and never answers: each probe waits out its read timeout
		try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"))) {
			// Java's http.proxyHost and http.proxyPort send HTTP connections through the silent
			// socket.
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(silent.getLocalPort()));
			Activity launcher = Robolectric.buildActivity(NullActivity.class).setup().get();
			Activity privacy = Robolectric.buildActivity(ActivityPrivacy.class).setup().get();
			assertFalse(launcher.isFinishing() || privacy.isFinishing()); // onCreate did not wait
			// Both finish after their reads time out, within probed's wait.
			assertTrue(probed(launcher).isFinishing() && probed(privacy).isFinishing());
		}
	}

	@Test
	public void textFieldActivityGuidesThroughSetup() throws Exception {
		// The counter is static, so it is reset here for the exact counts below.
		PickerShadow.pickerShown = 0;
		// With another method enabled and current, the activity first asks to enable this one, and
		// declining writes a later-reminder text into the field.
		imeSettings("com.other/.Ime", "com.other/.Ime");
		Activity a = Robolectric.buildActivity(TextFieldActivity.class).setup().get();
		TextView field = (TextView) a.findViewById(R.id.textfieldactivityEditText);
		assertTrue(message(dialog()).contains("允许四角号码输入法"));
		click(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(field.getText().toString().contains("稍后"));

		a = Robolectric.buildActivity(TextFieldActivity.class).setup().get();
		// Accepting starts the input method settings for a result.
		click(DialogInterface.BUTTON_POSITIVE);
		Intent settings = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, settings.getAction());
		// Enabled but not current now, so a return from settings, even a cancelled one, leads to
		// the picker.
		imeSettings("com.other/.Ime:" + IME_ID, "com.other/.Ime");
		shadowOf(a).receiveResult(settings, Activity.RESULT_CANCELED, null);
		waitForPicker(1);

		a = Robolectric.buildActivity(TextFieldActivity.class).setup().get();
		// A fresh start while enabled but not default asks to make it the default, and accepting
		// shows the picker.
		assertTrue(message(dialog()).contains("默认的输入法"));
		click(DialogInterface.BUTTON_POSITIVE);
		waitForPicker(2);

		// Enabled and current, so the field only shows the welcome text.
		imeSettings(IME_ID, IME_ID);
		a = Robolectric.buildActivity(TextFieldActivity.class).setup().get();
		assertEquals("欢迎使用四角号码输入法！", ((TextView) a.findViewById(R.id.textfieldactivityEditText)).getText().toString());
	}

	@Test
	public void activityPrivacyAgreeAndDisagree() throws Exception {
		serverOn();
		ActivityPrivacy a = probed(Robolectric.buildActivity(ActivityPrivacy.class).setup().get());
		assertEquals("http://privacy.example:81/privacy/sjhmsrf", shadowOf((WebView) a.findViewById(R.id.privacyWebView)).getLastLoadedUrl());
		// Agree without the box checked only shows a toast.
		a.findViewById(R.id.privacyButton).performClick();
		assertEquals("请先勾选同意以上条款", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		((CheckBox) a.findViewById(R.id.privacyCheckBox)).setChecked(true);
		// Agreeing stores firstRun false, opens MainActivity and finishes.
		a.findViewById(R.id.privacyButton).performClick();
		assertFalse(prefs().getBoolean("firstRun", true));
		assertEquals(MainActivity.class.getName(), next(a));
		assertTrue(a.isFinishing());

		prefs().edit().putBoolean("firstRun", true).commit();
		a = probed(Robolectric.buildActivity(ActivityPrivacy.class).setup().get());
		// Disagreeing finishes and leaves firstRun true.
		a.findViewById(R.id.privacyButton2).performClick();
		assertTrue(a.isFinishing());
		assertTrue(prefs().getBoolean("firstRun", false));
	}

	@Test
	public void mainActivityFirstRunConsent() {
		// Enabled but not current, so after consent the setup dialogs still have something to ask.
		imeSettings(IME_ID, "com.other/.Ime");
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		String shown = ((TextView) a.findViewById(R.id.mainTextView)).getText().toString();
		// The version text is rendered from HTML, so no tag shows.
		assertTrue(shown.contains("四角号码输入法 1.0") && !shown.contains("<h3>"));
		// On first run, MainActivity starts PrivacyDialog for a result and passes the application
		// name.
		Intent dialogIntent = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(PrivacyDialog.class.getName(), dialogIntent.getComponent().getClassName());
		assertEquals("四角号码输入法", dialogIntent.getStringExtra("applicationName"));
		// Back before agreement asks before leaving
		assertFalse(a.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
		assertTrue(message(dialog()).contains("是否确定离开"));
		click(DialogInterface.BUTTON_NEGATIVE);
		// A RESULT_OK answer records agreement and moves on to the setup dialogs.
		shadowOf(a).receiveResult(dialogIntent, Activity.RESULT_OK, null);
		assertFalse(prefs().getBoolean("firstRun", true));
		assertTrue(message(dialog()).contains("默认的输入法")); // the setup dialogs follow
		a.findViewById(R.id.actionBarViewButton).performClick();
		assertTrue(a.isFinishing());

		prefs().edit().putBoolean("firstRun", true).commit();
		a = Robolectric.buildActivity(MainActivity.class).setup().get();
		// A cancelled consent finishes and keeps firstRun true.
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		assertTrue(a.isFinishing());
		assertTrue(prefs().getBoolean("firstRun", false));
	}

	@Test
	public void mainActivityRecallShowsTheAgreementPanel() {
		imeSettings(IME_ID, IME_ID);
		prefs().edit().putBoolean("firstRun", false).commit();
		// The recall extra shows the in-activity agreement panel even after agreement, and Agree
		// is enabled only while its box is checked.
		MainActivity a = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("recall", true)).setup().get();
		assertEquals(View.VISIBLE, a.findViewById(R.id.mainLinearLayout1).getVisibility());
		Button agree = (Button) a.findViewById(R.id.mainButtonAgree);
		assertFalse(agree.isEnabled());
		((CheckBox) a.findViewById(R.id.mainCheckBoxAgree)).setChecked(true);
		assertTrue(agree.isEnabled());
		agree.performClick();
		assertTrue(a.isFinishing());
	}

	/**
	 * Starts PrivacyDialog with a name, a page address and an icon as extras.
	 */
	private PrivacyDialog privacyDialog() {
		Intent i = new Intent().putExtra("applicationName", "测试输入法").putExtra("privacyWebPage", "http://privacy.example:81/privacy/sjhmsrf")
				.putExtra("iconRes", R.drawable.ic_launcher);
		return Robolectric.buildActivity(PrivacyDialog.class, i).setup().get();
	}

	@Test
	public void privacyDialogConsent() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.INTERNET); // granted at install
		PrivacyDialog d = privacyDialog();
		assertEquals("隐私策略和用户协议", ((TextView) d.findViewById(R.id.mainTextViewTitle)).getText().toString());
		TextView content = (TextView) d.findViewById(R.id.mainTextViewContent);
		assertTrue(content.getText().toString().contains("测试输入法"));
		Button ok = (Button) d.findViewById(R.id.mainButtonOK), cancel = (Button) d.findViewById(R.id.mainButtonCancel);
		assertEquals(View.INVISIBLE, ok.getVisibility());
		// Before consent, Back is not consumed and does not close the dialog.
		assertFalse(d.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
		assertFalse(d.isFinishing());
		((CheckBox) d.findViewById(R.id.mainCheckBoxAgree)).setChecked(true);
		assertEquals(View.VISIBLE, ok.getVisibility());
		assertEquals(View.INVISIBLE, cancel.getVisibility());
		ok.performClick(); // during the fade: ignored
		assertFalse(d.isFinishing());
		// After a second of idling, the fade has ended and OK returns RESULT_OK.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		ok.performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(d).getResultCode());
		assertTrue(d.isFinishing());

		d = privacyDialog();
		d.findViewById(R.id.mainButtonCancel).performClick();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(d).getResultCode());

		// the two red links
		Spanned text = (Spanned) content.getText();
		// The content text holds two clickable spans: the first opens ContentActivity on the
		// privacy page, the second on a local user agreement file.
		ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
		assertEquals(2, links.length);
		links[0].onClick(content);
		Intent policy = shadowOf(d).getNextStartedActivity();
		assertEquals(ContentActivity.class.getName(), policy.getComponent().getClassName());
		ContentActivity page = Robolectric.buildActivity(ContentActivity.class, policy).setup().get();
		assertEquals("http://privacy.example:81/privacy/sjhmsrf", shadowOf((WebView) page.findViewById(R.id.contentWebView)).getLastLoadedUrl());
		links[1].onClick(content);
		page = Robolectric.buildActivity(ContentActivity.class, shadowOf(d).getNextStartedActivity()).setup().get();
		String url = shadowOf((WebView) page.findViewById(R.id.contentWebView)).getLastLoadedUrl();
		assertTrue(url.startsWith("file://") && url.endsWith("userprotocol.htm"));
		String html = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(url.substring(7))), "UTF-8");
		assertTrue(html.contains("测试输入法") && !html.contains("applicationName"));
		assertEquals("用户协议", page.getTitle().toString());
		MenuItem up = new RoboMenuItem(android.R.id.home);
		// The home item is reported as handled and finishes the page.
		assertTrue(page.onOptionsItemSelected(up));
		assertTrue(page.isFinishing());
	}

	@Test
	public void privacyDialogDemoToastsTheAnswer() {
		org.fenberex.privacyDialog.MainActivity demo = Robolectric.buildActivity(org.fenberex.privacyDialog.MainActivity.class).setup().get();
		// The demo activity asks for consent when it starts.
		Intent asked = shadowOf(demo).getNextStartedActivityForResult().intent;
		assertEquals(PrivacyDialog.class.getName(), asked.getComponent().getClassName());
		// Recreated, it does not ask again: the one started intent came from its first instance.
		Activity recreated = Robolectric.buildActivity(org.fenberex.privacyDialog.MainActivity.class).setup().recreate().get();
		assertNotNull(shadowOf(recreated).getNextStartedActivityForResult()); // its first instance's dialog
		assertNull(shadowOf(recreated).getNextStartedActivityForResult()); // none once recreated
		// The answer is shown as a toast, and the demo finishes.
		shadowOf(demo).receiveResult(asked, Activity.RESULT_OK, null);
		assertEquals("accepted", ShadowToast.getTextOfLatestToast());
		assertTrue(demo.isFinishing());
		demo = Robolectric.buildActivity(org.fenberex.privacyDialog.MainActivity.class).setup().get();
		shadowOf(demo).receiveResult(shadowOf(demo).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		assertEquals("rejected", ShadowToast.getTextOfLatestToast());
	}
}
