/*
 * Drives SettingActivity, started as the keyboard's setting key starts it, through its phrase
 * editing, code lookup and theme pages. The tests check result texts, the word database, stored
 * preferences and drawn pixels. Dialog helpers come from SetupTest: dialog() returns the latest
 * AlertDialog and click() presses a button, then runs the main looper.
 * addedPhraseIsTypedAndPredicted joins the two sides by typing, through ImeHarness, a phrase that
 * was added in the activity. The theme test reaches the colour picker and the save dialog's field
 * through private fields by reflection.
 */
package com.fenberex.sijiaoime;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static com.fenberex.sijiaoime.SetupTest.click;
import static com.fenberex.sijiaoime.SetupTest.dialog;
import static com.fenberex.sijiaoime.SetupTest.message;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;

import java.io.File;

import org.fenberex.colorpicker.ColorPicker;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {

	/** Started as the keyboard's "setting" key starts it. */
	static ActivityController<SettingActivity> open() {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ActivityController<SettingActivity> c = Robolectric.buildActivity(SettingActivity.class, i).setup();
		// Idling runs what the activity posted during setup, before any test reads its views.
		shadowOf(Looper.getMainLooper()).idle();
		return c;
	}

	static String text(SettingActivity a, int id) {
		return ((EditText) a.findViewById(id)).getText().toString();
	}

	@Test
	public void editWordsAddsAndDeletesPhrases() {
		SettingActivity a = open().get();
		EditText words = (EditText) a.findViewById(R.id.view_edit_wordsEditText);
		Button add = (Button) a.findViewById(R.id.view_edit_wordsButtonAdd), delete = (Button) a.findViewById(R.id.view_edit_wordsButtonDelete);
		// Add with an empty box shows a dialog instead of result lines.
		add.performClick(); // nothing typed
		assertEquals("请先输入词语", message(dialog()));
		// Each line of the box is one word, and the results list each word with its outcome in the
		// same order: too short, non-Chinese, too long, no code for a character, then four
		// successes.
		words.setText("中\n中a\n中国人民好字中国人民好字中国人民好字中国人\n中丂\n中国\n人民好\n中国人民\n中国人民好字");
		add.performClick();
		assertEquals("中 => 词语太短\n中a => 含有非中文字体\n中国人民好字中国人民好字中国人民好字中国人 => 词语太长\n中丂 => 无对应编码\n"
				+ "中国 => 添加成功\n人民好 => 添加成功\n中国人民 => 添加成功\n中国人民好字 => 添加成功\n", text(a, R.id.view_edit_wordsEditText2));
		SiJiaoDataBase db = new SiJiaoDataBase(a);
		db.open();
		// The test pins the codes the activity stored for each added phrase.
		assertEquals("500601", db.getCode("中国"));
		assertEquals("807747", db.getCode("人民好"));
		assertEquals("506877", db.getCode("中国人民"));
		assertEquals("506874", db.getCode("中国人民好字"));
		// A word already stored is reported and left alone, while the new one is added.
		words.setText("中国\n人民");
		add.performClick();
		assertEquals("中国 => 词语已存在\n人民 => 添加成功\n", text(a, R.id.view_edit_wordsEditText2));
		// Delete asks for confirmation, then removes each listed word and reports it.
		delete.performClick();
		assertEquals("是否确定删除？", message(dialog()));
		click(DialogInterface.BUTTON_POSITIVE);
		assertEquals("中国 => 删除成功\n人民 => 删除成功\n", text(a, R.id.view_edit_wordsEditText2));
		// getCode gives an empty string for a word that is not stored.
		assertEquals("", db.getCode("中国"));
		words.setText("中国\n民");
		delete.performClick();
		click(DialogInterface.BUTTON_POSITIVE);
		assertEquals("中国 => 没有找到该词语\n民 => 词语太短\n", text(a, R.id.view_edit_wordsEditText2));
		db.close();
		// Add and Delete are enabled only while the box holds text.
		words.setText("");
		assertFalse(add.isEnabled() || delete.isEnabled());
		words.setText("字");
		assertTrue(add.isEnabled() && delete.isEnabled());
	}

	@Test
	public void addedPhraseIsTypedAndPredicted() {
		SettingActivity a = open().get();
		((EditText) a.findViewById(R.id.view_edit_wordsEditText)).setText("人民");
		a.findViewById(R.id.view_edit_wordsButtonAdd).performClick();
		ImeHarness h = new ImeHarness();
		h.tap(ImeTest.MODE);
		// Typed in full, the phrase's code lists only that phrase.
		h.typeCode("800777");
		assertEquals("[人民]", h.candidates().toString());
		h.pick("人民");
		// The service reads the same database, so picking 人 must offer 民 from the added phrase.
		h.typeCode("80000");
		h.pick("人");
		assertTrue(h.candidates().contains("民"));
	}

	@Test
	public void getCodeListsEachCharacterOnce() {
		SettingActivity a = open().get();
		((EditText) a.findViewById(R.id.view_get_codeEditText)).setText("中a国,中丂好");
		a.findViewById(R.id.view_get_codeButton).performClick();
		// Latin letters, punctuation and characters with no code are dropped, and 中, given twice,
		// is listed once; each entry is character(code) followed by a space.
		assertEquals("中(50006) 国(60103) 好(47447) ", text(a, R.id.view_get_codeEditTextResult));
	}

	@Test
	public void themePageAppliesSavesSelectsDeletesAndBacksUp() throws Exception {
		ActivityController<SettingActivity> c = open();
		SettingActivity a = c.get();
		ViewPager pager = (ViewPager) a.findViewById(R.id.mainandroid_ViewPager);
		ImageView dots = (ImageView) a.findViewById(R.id.mainImageView);
		// The pager opens on its second page, index 1.
		assertEquals(1, pager.getCurrentItem());
		Bitmap before = ((BitmapDrawable) dots.getDrawable()).getBitmap();
		pager.setCurrentItem(2, false);
		shadowOf(Looper.getMainLooper()).idle();
		Bitmap after = ((BitmapDrawable) dots.getDrawable()).getBitmap();
		assertTrue(after.getPixel(165, 25 - 10) != 0 && after.getPixel(99, 25 - 10) == 0); // big dot on page 3
		// A page change sets a new dot bitmap rather than redrawing the old one.
		assertNotSame(before, after);

		GridView grid = (GridView) a.findViewById(R.id.viewthemeGridView);
		Spinner spinner = (Spinner) a.findViewById(R.id.viewthemeSpinner1);
		Button apply = (Button) a.findViewById(R.id.viewthemeButton1);
		// Clicking the first colour item opens the picker dialog, and its positive button stores
		// the picked colour in that grid item.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		ColorPicker picker = (ColorPicker) ReflectionHelpers.getField(ReflectionHelpers.getField(a, "viewTheme"), "colorPicker");
		picker.setColor(Color.RED);
		click(DialogInterface.BUTTON_POSITIVE);
		assertEquals(Color.RED, ((SettingThemeColor) grid.getAdapter().getItem(0)).color);
		// A changed colour enables Apply.
		assertTrue(apply.isEnabled());

		SeekBar height = (SeekBar) a.findViewById(R.id.viewthemekeyboardheight);
		// The seek bar's own listener is taken by reflection, so the test can call the drag
		// callbacks as a touch would.
		SeekBar.OnSeekBarChangeListener drag = ReflectionHelpers.getField(height, "mOnSeekBarChangeListener");
		View line = ((ViewGroup) a.findViewById(R.id.viewthemeRelativeLayout)).getChildAt(1);
		// The guide line is shown only while the bar is dragged and is hidden again on release.
		drag.onStartTrackingTouch(height);
		assertEquals(View.VISIBLE, line.getVisibility());
		height.setProgress(300);
		drag.onProgressChanged(height, 300, true);
		drag.onStopTrackingTouch(height);
		assertEquals(View.GONE, line.getVisibility());
		line.layout(0, 100, 600, 1100); // below other views, the line still sits 800 px above its own bottom
		Bitmap drawn = Bitmap.createBitmap(600, 1000, Bitmap.Config.ARGB_8888);
		line.draw(new Canvas(drawn));
		// Progress 300 sets the 800 px height checked after Apply; in a 1000 px tall line view,
		// 800 px above the bottom is y 200, where the line is red.
		assertEquals(Color.RED, drawn.getPixel(10, 200));

		// Apply writes the colour and the height to the default preferences and sends the
		// ChangeTheme broadcast that ImeTest shows the service reacting to.
		apply.performClick();
		assertEquals(Color.RED, PreferenceManager.getDefaultSharedPreferences(a).getInt("colorKeyboard", 0));
		assertEquals(800, PreferenceManager.getDefaultSharedPreferences(a).getInt("keyboardHeight", 0));
		assertEquals("com.fenberex.sijiaoime.action.ChangeTheme", shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());

		saveTheme(a, "红色");
		// A blank name leaves the list at one entry.
		saveTheme(a, "   "); // blank: ignored
		assertEquals(1, spinner.getCount());
		// An edit after a save puts an unsaved entry with an empty name at the top of the spinner.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		picker = (ColorPicker) ReflectionHelpers.getField(ReflectionHelpers.getField(a, "viewTheme"), "colorPicker");
		picker.setColor(Color.BLUE);
		click(DialogInterface.BUTTON_POSITIVE);
		assertEquals("", spinner.getItemAtPosition(0)); // the unsaved entry
		saveTheme(a, "蓝色");
		// A taken name asks whether to overwrite, and the negative button keeps the stored theme,
		// so the list is blue then red.
		saveTheme(a, "红色");
		assertTrue(message(dialog()).contains("是否覆盖"));
		click(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("[蓝色, 红色]", names(spinner));

		// Selecting a saved theme loads its colours back into the grid.
		spinner.setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Color.RED, ((SettingThemeColor) grid.getAdapter().getItem(0)).color);
		View delete = a.findViewById(R.id.viewthemeImageButton2);
		assertTrue(delete.isEnabled()); // the last entry can go
		delete.performClick();
		click(DialogInterface.BUTTON_POSITIVE);
		assertEquals("[蓝色]", names(spinner));

		// The backup button writes themelist.obj to external storage.
		a.findViewById(R.id.viewthemeImageButton3).performClick();
		assertTrue(new File(Environment.getExternalStorageDirectory(), "themelist.obj").isFile());

		// The home item finishes the activity, which is then destroyed so that the next open reads
		// the themes back.
		a.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		assertTrue(a.isFinishing());
		c.pause().stop().destroy();
		SettingActivity again = open().get();
		spinner = (Spinner) again.findViewById(R.id.viewthemeSpinner1);
		// Reopened, the spinner shows an empty unnamed entry ahead of the saved theme.
		assertEquals("[, 蓝色]", names(spinner));
		spinner.setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
		delete = again.findViewById(R.id.viewthemeImageButton2);
		assertTrue(delete.isEnabled()); // the only one can go
		delete.performClick();
		click(DialogInterface.BUTTON_POSITIVE);
		assertEquals("[]", names(spinner)); // the placeholder, which cannot go
		assertFalse(delete.isEnabled());
		// A fresh open after the last delete still lists no themes.
		assertEquals("[]", names((Spinner) open().get().findViewById(R.id.viewthemeSpinner1)));
	}

	/**
	 * Renders the items as [a, b], so an empty entry prints as nothing between its separators.
	 */
	private static String names(Spinner spinner) {
		StringBuilder sb = new StringBuilder("[");
		for (int i = 0; i < spinner.getCount(); i++) sb.append(i > 0 ? ", " : "").append(spinner.getItemAtPosition(i));
		return sb.append("]").toString();
	}

	/**
	 * Opens the save dialog, types the name into its custom view, found through AlertDialog's
	 * private fields, and confirms.
	 */
	private static void saveTheme(SettingActivity a, String name) {
		a.findViewById(R.id.viewthemeImageButton1).performClick();
		AlertDialog d = dialog();
		((EditText) ReflectionHelpers.getField(ReflectionHelpers.getField(d, "mAlert"), "mView")).setText(name);
		click(DialogInterface.BUTTON_POSITIVE);
	}
}
