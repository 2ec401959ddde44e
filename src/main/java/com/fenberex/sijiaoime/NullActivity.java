package com.fenberex.sijiaoime;

import adrt.ADRTLogCatReader;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Start-up router that opens one screen and finishes: at once, or on a first run once the privacy
 * page check answers.
 */
public class NullActivity extends Activity {
	private String infoAddr = "http://sjime.example/privacy/sjime/sjimeprivacy.htm";
	private boolean privacyPageIsExist;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ADRTLogCatReader.onContext(this, "com.aide.ui");
		super.onCreate(savedInstanceState);

		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
		Intent intent = new Intent();

		if(sharedPref.getBoolean("firstRun", true)){
			// Network I/O is not allowed on the main thread, so the check runs on its own thread,
			// up to about 3s to connect plus 3s to read, and routes from the main thread when it
			// ends, so onCreate does not wait for it.
			Thread thread = new Thread(new PrivacyPageChecker());
			thread.start();
			return;
		}
		else{
			intent.setClass(this, TextFieldActivity.class);
			startActivity(intent);
		}

		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only RESULT_OK for request 22222 clears firstRun. Otherwise, input method settings open
		// if an enabled id contains ".SiJiaoIme".
		if(requestCode == 22222){
			if(resultCode == RESULT_OK){
				SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
				sp.edit().putBoolean("firstRun", false).commit();
			}
			else{
				String in_ids = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ENABLED_INPUT_METHODS);
				if(in_ids.contains(".SiJiaoIme"))
					startActivity(new Intent(android.provider.Settings.ACTION_INPUT_METHOD_SETTINGS));
			}
		}

		finish();
	}

	class PrivacyPageChecker implements Runnable{
		@Override
		public void run() {
			// Starts as false, so any exception, timeout or non-200 reply counts as absent.
			privacyPageIsExist = false;

			try {
				URL url = new URL(infoAddr);
				HttpURLConnection conn = (HttpURLConnection)url.openConnection();
				conn.setConnectTimeout(3 * 1000);
				conn.setReadTimeout(3 * 1000);
				conn.setRequestMethod("GET");
				conn.connect();
				try {
					if(conn.getResponseCode() == HttpURLConnection.HTTP_OK){
						privacyPageIsExist = true;
					}
				} finally {
					conn.disconnect();
				}
			} catch (Exception e) {}
			runOnUiThread(new CheckerAnswer());
		}
	}

	class CheckerAnswer implements Runnable{
		@Override
		public void run() {
			// A screen left during the check opens nothing.
			if(isFinishing()) return;
			SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(NullActivity.this);
			Intent intent = new Intent();

			if(privacyPageIsExist){
				intent.setClass(NullActivity.this, ActivityPrivacy.class);
				startActivity(intent);
			}
			else{
				// firstRun stays true, so the page is checked again on the next launch.
				sharedPref.edit().putBoolean("firstRun", true).commit();
				intent.setClass(NullActivity.this, TextFieldActivity.class);
				startActivity(intent);
			}
			finish();
		}
	}
}
