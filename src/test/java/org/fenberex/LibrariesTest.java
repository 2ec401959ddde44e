/*
 * Checks the app's helper libraries under Robolectric, using the application as the context. Every
 * test prepares its inputs with the write helper or from the app's assets. It then reads the
 * results straight back from disk, from ShadowLog or ShadowToast, or from bitmap pixels. So the
 * assertions cover real file contents, logged strings and pixels, not just return values. Refusals
 * are checked both by a false return and by the target being left unchanged.
 */
package org.fenberex;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;

import com.fenberex.sijiaoime.R;
import com.fenberex.sijiaoime.SJUtils;
import com.fenberex.sijiaoime.ThemeItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;

import org.fenberex.BitmapOperator.BitmapOperator;
import org.fenberex.FileOperator.FileOperator;
import org.fenberex.LogEx.LogEx;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LibrariesTest {
	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Creates parent directories so nested names work, and replaces any existing content with the
	 * UTF-8 bytes of the text.
	 */
	private File write(String name, String text) throws Exception {
		File f = new File(context.getFilesDir(), name);
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), text.getBytes("UTF-8"));
		return f;
	}

	@Test
	public void copyFileCopiesOrRefuses() throws Exception {
		File src = write("a.txt", "hello");
		// With a context, bare names resolve inside getFilesDir(), as the read-back path shows.
		assertTrue(FileOperator.copyFile(context, "a.txt", "b.txt"));
		assertEquals("hello", new String(Files.readAllBytes(new File(context.getFilesDir(), "b.txt").toPath())));
		assertFalse(FileOperator.copyFile(context, "a.txt", "a.txt")); // same name
		assertFalse(FileOperator.copyFile("a.txt", "/tmp/b.txt")); // bare name without a context
		assertFalse(FileOperator.copyFile(context, "none.txt", "c.txt")); // no source
		new File(context.getFilesDir(), "dir").mkdirs();
		assertFalse(FileOperator.copyFile(context, "a.txt", new File(context.getFilesDir(), "dir").getPath())); // a directory
		// Recreating b.txt gives the no-overwrite call an existing target; reading it back shows
		// the refusal kept "old".
		write("b.txt", "old");
		assertFalse(FileOperator.copyFile(context, "a.txt", "b.txt", false)); // no overwriting
		assertEquals("old", new String(Files.readAllBytes(new File(context.getFilesDir(), "b.txt").toPath())));
		String out = FileOperator.getSDCardPath() + "x.txt";
		// Full paths on both sides go through the overload that takes no context.
		assertTrue(FileOperator.copyFile(src.getPath(), out)); // full paths, no context
		assertTrue(new File(out).isFile());
	}

	@Test
	public void objectsToFileAndBack() throws Exception {
		ArrayList<ThemeItem> list = new ArrayList<ThemeItem>();
		ThemeItem item = new ThemeItem();
		item.themeName = "t";
		item.values.put("colorKeyboard", Color.RED);
		list.add(item);
		FileOperator.objectsToFile(context, "list.obj", list);
		ArrayList<ThemeItem> back = FileOperator.objectsFromFile(context, "list.obj");
		assertEquals("t", back.get(0).themeName);
		// The map value comes back boxed, so it is compared as an Integer.
		assertEquals(Integer.valueOf(Color.RED), back.get(0).values.get("colorKeyboard"));
	}

	@Test
	public void assetTextAndLines() throws Exception {
		String[] lines = FileOperator.allLinesFromAssertFile(context, "privacy.txt");
		// The privacy asset must split into exactly five lines. The second line must hold both
		// Chinese link labels and the applicationName placeholder.
		assertEquals(5, lines.length);
		assertTrue(lines[1].contains("隐私策略") && lines[1].contains("用户协议") && lines[1].contains("applicationName"));
		assertTrue(FileOperator.textFromAssertTxtFile(context, "userprotocol.htm").contains("applicationName"));
		// These text calls take an absolute path, unlike the asset calls above, which take asset
		// names.
		String txt = new File(context.getFilesDir(), "words.txt").getPath();
		FileOperator.allLinesToTxtFile(txt, new String[] { "中国", "人民" });
		assertArrayEquals(new String[] { "中国", "人民" }, FileOperator.allLinesFromTxtFile(txt));
	}

	@Test
	public void databaseAndDataFilesFromAssetsCopiedOnceUnlessUpdating() throws Exception {
		SJUtils.storeDefaultFiles(context, false);
		File db = new File(FileOperator.getAppDatabasePath(context), "sijiao.db");
		File list = new File(context.getFilesDir(), "themelist.obj");
		long size = db.length();
		// The size threshold catches a truncated or empty copy of the database.
		assertTrue(size > 300000 && list.isFile());
		// Both files are shrunk to one byte. The next call with false must keep them, which shows
		// that existing files are not copied over. The call with true must restore the database to
		// its full size and rewrite the theme list.
		try (FileOutputStream o = new FileOutputStream(db)) { o.write(1); }
		write("themelist.obj", "x");
		SJUtils.storeDefaultFiles(context, false);
		assertEquals(1, db.length());
		assertEquals(1, list.length());
		SJUtils.storeDefaultFiles(context, true);
		assertEquals(size, db.length());
		assertTrue(list.length() > 1);
		// a missing asset leaves no empty file that a later call would take for a copy
		assertThrows(IOException.class, () -> FileOperator.createDatabasesFromAssets(context, "none.db", false));
		assertFalse(new File(FileOperator.getAppDatabasePath(context), "none.db").exists());
		assertThrows(IOException.class, () -> FileOperator.createDataFileFromAssets(context, "none.obj", false));
		assertFalse(new File(context.getFilesDir(), "none.obj").exists());
	}

	@Test
	public void logExAddsTheCallersPlaceAndWritesItsFile() throws Exception {
		LogEx.i("T1", "message");
		String logged = ShadowLog.getLogsForTag("T1").get(0).msg;
		// LogEx.i prefixes the message with the caller's file and line, for example
		// "LibrariesTest.java(241) message".
		assertTrue(logged, logged.matches("LibrariesTest\\.java\\(\\d+\\) message"));
		LogEx.w("T2", "traced", true);
		String traced = ShadowLog.getLogsForTag("T2").get(0).msg;
		// With the trace flag, the message is preceded by bracketed frames, ending with the
		// caller's method, file and line. The pattern allows a negative line number, which a stack
		// frame reports when it has none.
		assertTrue(traced, traced.matches("(?s)\\[.+\\(.+:-?\\d+\\)\\]\n    \\[LibrariesTest\\.logExAddsTheCallersPlaceAndWritesItsFile\\(\\) \\(LibrariesTest\\.java:\\d+\\)\\]traced"));
		LogEx.ti(context, "T3", "shown");
		assertEquals("shown", ShadowToast.getTextOfLatestToast());
		LogEx.f("T4", "to file");
		String file = new String(Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "AiroexpLogEx.txt").toPath()), "UTF-8");
		// The whole file must match a single entry: a millisecond timestamp, then tab, tag, tab,
		// the caller's place and the message, then a newline. Any earlier entry in the file fails
		// this test.
		assertTrue(file, file.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\.\\d{3}\tT4\tLibrariesTest\\.java\\(\\d+\\) to file\n"));
		assertEquals("sijiaoime", LogEx.getTag(context));
	}

	@Test
	public void bitmapSizeTintAndCheckerboard() {
		Bitmap gear = BitmapOperator.loadBitmap(context, R.drawable.chilun, 144, 144);
		assertEquals(144, gear.getWidth());
		assertEquals(144, gear.getHeight());
		assertEquals(20, BitmapOperator.resizeBitmap(gear, 20, 30).getWidth());
		Bitmap tinted = BitmapOperator.colorScaler(gear, Color.rgb(0, 128, 255));
		// OR-ing in full alpha compares only the RGB channels. The opaque centre takes the tint,
		// while the transparent corner at (1,1) stays transparent.
		assertEquals(Color.rgb(0, 128, 255), tinted.getPixel(72, 72) | 0xff000000);
		assertEquals(255, Color.alpha(tinted.getPixel(72, 72)));
		assertEquals(0, Color.alpha(tinted.getPixel(1, 1)));
		Bitmap board = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		// With 50-pixel cells on a 100×100 bitmap, the pixels sampled at (10,10) and (60,60) fall
		// in white cells, and those at (60,10) and (10,60) in gray cells. That makes a
		// checkerboard with white at the top left.
		BitmapOperator.drawTransparentIndication(board, 50);
		assertEquals(Color.WHITE, board.getPixel(10, 10));
		assertEquals(Color.GRAY, board.getPixel(60, 10));
		assertEquals(Color.GRAY, board.getPixel(10, 60));
		assertEquals(Color.WHITE, board.getPixel(60, 60));
	}

	@Test
	public void dpToPixel() {
		// At xxhdpi the density is 3.0, so 10 dp gives 10 × 3.0 = 30 pixels.
		assertEquals(30, SJUtils.dpToPixel(context, 10)); // xxhdpi
	}
}
