/*
 * Static logging helper that each level method routes through LOG, passing a priority and a flag
 * for two-frame call tracing. Unless the show flag is off, LOG captures the current stack to
 * prefix the message with the calling location, then sends it to the matching android.util.Log
 * method or, for the FILE priority, appends a timestamped line to a file in external storage.
 * Other helpers build tags from the package and class name, show long toasts, and turn an
 * exception's stack trace into a string.
 */
package org.fenberex.LogEx;

import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Date;
import java.text.SimpleDateFormat;

public class LogEx {

	/**
	 * When false, LOG returns at once, so no logcat or file output is produced; the toast part of
	 * t, ti and tf is not affected.
	 */
	private static boolean show = true;
	private static final String TAG = "LogEx";
	/**
	 * 出力をファイルに
	 */
	private static final int FILE = 100;

	public static void w(String tag, String message) {
		LOG(tag, message, Log.WARN, false);
	}

	public static void i(String tag, String message) {
		LOG(tag, message, Log.INFO, false);
	}

	public static void d(String tag, String message) {
		LOG(tag, message, Log.DEBUG, false);
	}

	public static void e(String tag, String message) {
		LOG(tag, message, Log.ERROR, false);
	}

	public static void v(String tag, String message) {
		LOG(tag, message, Log.VERBOSE, false);
	}

	public static void f(String tag, String message) {
		LOG(tag, message, FILE, false);
	}

	public static void w(String tag, String message, boolean stacktrace) {
		LOG(tag, message, Log.WARN, stacktrace);
	}

	public static void i(String tag, String message, boolean stacktrace) {
		LOG(tag, message, Log.INFO, stacktrace);
	}

	public static void d(String tag, String message, boolean stacktrace) {
		LOG(tag, message, Log.DEBUG, stacktrace);
	}

	public static void e(String tag, String message, boolean stacktrace) {
		LOG(tag, message, Log.ERROR, stacktrace);
	}

	public static void v(String tag, String message, boolean stacktrace) {
		LOG(tag, message, Log.VERBOSE, stacktrace);
	}

	public static void f(String tag, String message, boolean stacktrace) {
		LOG(tag, message, FILE, stacktrace);
	}

	/**
	 * Frame indexes assume exactly one method between the user's code and LOG: elements[0] is LOG,
	 * [1] the public wrapper (w, ti, tf and so on), [2] the user's call site. Adding another layer
	 * in between would shift every reported location.
	 */
	private static void LOG(String tag, String message, int pri,
			boolean stacktrace) {

		// 表示フラグが無効なら何もしない
		if (!show) {
			return;
		}

		// Exceptionからスタックトレースを取得して、呼び出し元を表示する
		Throwable t = new Throwable();
		StackTraceElement[] elements = t.getStackTrace();
		StackTraceElement caller = null;
		StackTraceElement callers_caller = null;
		String msg = message;

		// スタックが取れる場合
		if (2 < elements.length) {
			// 2個目のエレメントがコール元の情報を含む
			caller = elements[2];
			// With stacktrace set, the message changes only when a frame exists at index 3 and both
			// it and the caller have a file name. Otherwise no location is added at all.
			if (stacktrace) {
				// 3個目のエレメントが呼び出し元のそのまた呼び出し元。
				// stackの数が足りているかチェック
				if (2 + 1 < elements.length) {
					callers_caller = elements[2 + 1];

					if (null != callers_caller && null != callers_caller.getFileName()
							&& null != caller.getFileName()) {
						// The class shown is the file name without its extension, e.g.
						// "MainActivity.java" gives "MainActivity", so code in nested classes
						// reports its outer file's name.
						String callers_caller_class = callers_caller
								.getFileName().substring(0,
										callers_caller.getFileName().lastIndexOf("."));
						String caller_class = caller
								.getFileName().substring(0,
										caller.getFileName().lastIndexOf("."));

						// トレース付き
						StringBuffer sb = new StringBuffer();
						sb.append(String.format("[%s.%s() (%s:%d)]",
								callers_caller_class, callers_caller.getMethodName(),
								callers_caller.getFileName(),
								callers_caller.getLineNumber()));
						sb.append("\n");
						sb.append("    ");
						// Example result: "[Main.run() (Main.java:12)]", a newline, four spaces,
						// then "[MainActivity.onCreate() (MainActivity.java:40)]" followed
						// directly by the message.
						msg = sb.toString()
								+ String.format("[%s.%s() (%s:%d)]%s", caller_class,
										caller.getMethodName(), caller.getFileName(),
										caller.getLineNumber(), message);
					}
				}
			} else if (null != caller && null != caller.getFileName()) {
				String fileName = caller
						.getFileName();
				// Example result: "MainActivity.java(42) message".
				msg = String.format("%s(%s) %s", fileName,
						caller.getLineNumber(), message);
			}
			
		}
		StringBuffer sb = new StringBuffer();
		switch (pri) {
		
		case Log.WARN:
			Log.w(tag, msg);
			break;
		case Log.INFO:
			Log.i(tag, msg);
			break;
		case Log.DEBUG:
			Log.d(tag, msg);
			break;
		case Log.ERROR:
			Log.e(tag, msg);
			break;
		case Log.VERBOSE:
			Log.v(tag, msg);
			break;
			
		case FILE:
			// Produces one tab-separated line: millisecond timestamp, tag, message, newline. tf
			// passes an empty tag, so that field is blank between two tabs.
			logexToFile(sb.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date(System.currentTimeMillis()))).append("\t").
					append(tag).append("\t").
					append(msg).append("\n").toString());
			break;
		}
	}

	/**
	 * タグの設定
	 * 
	 * <pre>
	 * パッケージ名の最後の要素をタグにする。
	 * </pre>
	 * 
	 * @param context コンテキスト
	 * @return タグ
	 */
	public static String getTag(Context context) {
		String packageName = context.getPackageName();
		// Keeps the text after the last dot, e.g. "com.example.app" gives "app"; with no dot,
		// lastIndexOf returns -1 and the whole name is kept.
		String pack = packageName.substring(packageName.lastIndexOf(".") + 1);
		return pack;
	}

	/**
	 * パッケージ名の最後の要素とクラスの単純名をつなげてタグにする
	 * 
	 * @param context
	 *            コンテキスト
	 * @param object
	 *            クラス(インスタンス)
	 * @return タグ
	 */
	public static String getTag(Context context, Object object) {
		String packageName = context.getPackageName();
		String pack = packageName.substring(packageName.lastIndexOf(".") + 1);

		// getName returns the binary name, so for a nested class the result keeps the "$" part,
		// e.g. "Outer$Inner".
		String classText = object.getClass().getName();
		String definition = classText.substring(classText.lastIndexOf(".") + 1);
		return pack + "." + definition;
	}

	/**
	 * 
	 * Toastをだす。
	 * 
	 * @param context
	 *            コンテキスト
	 * @param text
	 *            文字列
	 */
	public static void t(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}

	/**
	 * Toastとti(log.i)を出す
	 * 
	 * @param context
	 *            コンテキスト
	 * @param tag
	 *            タグの設定
	 * @param text
	 *            文字列
	 */
	public static void ti(Context context, String tag, String text) {
		t(context, text);
		// LOG is called directly, not through i, so the frame at index 2 is still ti's caller.
		LOG(tag, text, Log.INFO, false);
	}

	/**
	 * Toastを出してファイルに書き出す
	 * 
	 * @param context
	 *            コンテキスト
	 * @param text
	 *            文字列
	 */
	public static void tf(Context context, String text) {
		t(context, text);
		LOG("", text, FILE, false);
	}

	/**
	 * 例外のスタックトレースを文字列で取得する
	 * 
	 * @param e
	 *            Exception
	 * @return スタックトレース
	 */
	public static String getExceptionInfo(Exception e) {
		StringWriter stringWriter = new StringWriter();
		PrintWriter printWriter = new PrintWriter(stringWriter);
		// printStackTrace writes the whole trace, including any "Caused by" chains, into the
		// string buffer.
		e.printStackTrace(printWriter);
		return stringWriter.toString();
	}

	/**
	 * ログ書き出し
	 * 
	 * @param logstr 書き出す文字列
	 */
	private static void logexToFile(String logstr) {
		File sdcard = Environment.getExternalStorageDirectory();
		String newpath = sdcard.getAbsolutePath();
		String filename = "AiroexpLogEx.txt";

		try {
			// 追記モードでファイルを開く
			FileOutputStream log = new FileOutputStream(newpath + File.separator + filename, true);

			try {
				// ログを書き出す
				byte[] outStr = logstr.getBytes("UTF8");
				log.write(outStr);
				log.flush();
			} finally {
				// ファイルを閉じる
				log.close();
			}
		} catch (Exception e) {
			// Any failure in opening or writing the file is only reported to logcat under TAG, so
			// callers of f and tf never see an exception.
			Log.e(TAG,  e.getLocalizedMessage() );
		}
	}
}
