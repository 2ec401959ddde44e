/*
 * Drives a setup screen that checks the system's enabled and default input method settings and
 * leads the user first to enable this keyboard, then to choose it. Each dialog button does one of
 * three things: it opens the system input settings for a result, schedules the input method picker
 * on a short Timer, or writes a hint into the text field. When both checks pass, the field shows
 * the welcome text. Returning from the settings screen with the keyboard enabled goes straight to
 * the picker.
 */
package com.fenberex.sijiaoime;

import adrt.ADRTLogCatReader;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.method.KeyListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.Timer;
import java.util.TimerTask;

public class TextFieldActivity extends Activity {

	private EditText editText;
	private KeyListener keyListener;
	private final String welcomeInfo = "欢迎使用四角号码输入法！";
	
	protected void onCreate(Bundle savedInstanceState) {
		ADRTLogCatReader.onContext(this, "com.aide.ui");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.textfieldactivity);
        editText = (EditText)findViewById(R.id.textfieldactivityEditText);
        keyListener = editText.getKeyListener();
        // With no key listener the field stops taking typed input, so it only shows the messages
        // this class sets; the original listener stays in keyListener.
        editText.setKeyListener(null);
        // 11111 is the request code that onActivityResult matches when the settings screen
        // returns.
        inputMethodSettingDialog(11111);
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		switch(requestCode) {
		case 11111:
			if(sijiaoIsEnabled()) {
				showInputPicker(100);
			}
			break;
		}
	}

	class InputSettingsListener implements DialogInterface.OnClickListener {
		private final int requestCode;
		public void onClick(DialogInterface dialogInterface, int whichButton) {
			dialogInterface.dismiss();
			Intent intent = new Intent(android.provider.Settings.ACTION_INPUT_METHOD_SETTINGS);
			startActivityForResult(intent, requestCode);
		}
		InputSettingsListener(int requestCode) {
			this.requestCode = requestCode;
		}
	}
	
	class LaterTipsListener implements DialogInterface.OnClickListener {
		public void onClick(DialogInterface dialogInterface, int whichButton) {
			dialogInterface.dismiss();
			showLaterSettingTips();
		}
	}

	class InputPickerListener implements DialogInterface.OnClickListener {
		public void onClick(DialogInterface dialogInterface, int whichButton) {
			dialogInterface.dismiss();
			showInputPicker(10);
		}
	}

	class DefaultInputLaterListener implements DialogInterface.OnClickListener {
		public void onClick(DialogInterface dialogInterface, int whichButton) {
			dialogInterface.dismiss();
			showLaterSettingTips();
		}
	}

	/**
	 * Runs on the Timer's own thread once the delay has passed and opens the system input method
	 * picker.
	 */
	class InputPickerTask extends TimerTask {
		private final Timer timer;
		InputPickerTask(Timer timer) {
			this.timer = timer;
		}
		public void run() {
			InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
	        inputMethodManager.showInputMethodPicker();
			// The Timer serves this one task, so its thread ends here.
			timer.cancel();
		}
	}
	
	/**
	 * Only one dialog is shown: enablement is checked before default status, and both dialogs are
	 * non-cancelable, so the user must press a button.
	 */
	private void inputMethodSettingDialog(int requestCode) {
		if(!sijiaoIsEnabled()) {
			new AlertDialog.Builder(this)
			.setTitle("提示")
			.setCancelable(false)
			.setMessage("四角号码输入法还不是当前的默认输入法。这需要分两步进行设置：\n" +
					"1、允许四角号码输入法\n" +
					"2、选择四角号码输入法为当前输入法\n" +
					"\n" +
					"是否现在进行设置？")
			.setIcon(android.R.drawable.ic_menu_help)
			.setPositiveButton("是", new InputSettingsListener(requestCode))
			.setNegativeButton("否", new LaterTipsListener())
			.create()
			.show();
		}
		else if(!sijiaoIsDefaultInput()) {
			new AlertDialog.Builder(this)
			.setTitle("提示")
			.setCancelable(false)
			.setMessage("四角号码输入法还不是默认的输入法。是否现在允许该输入法作为当前的默认输入法？")
			.setIcon(android.R.drawable.ic_menu_help)
			.setPositiveButton("是", new InputPickerListener())
			.setNegativeButton("否", new DefaultInputLaterListener())
			.create()
			.show();
		}
		else {
			editText.setText(welcomeInfo);
		}
	}

	/**
	 * The delay is in milliseconds; each call makes a new Timer, which the task cancels after it
	 * has run.
	 */
	private void showInputPicker(int delayTimeout) {
		Timer timer = new Timer();
		timer.schedule(new InputPickerTask(timer), delayTimeout);
	}

	/**
	 * DEFAULT_INPUT_METHOD holds a flattened component name such as package/.ClassName, so the
	 * slash ties the match to the class part.
	 */
	private boolean sijiaoIsDefaultInput() {
		String defaultInput = Settings.Secure.getString(getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        return defaultInput.contains("/.SiJiaoIme");
	}

	/**
	 * ENABLED_INPUT_METHODS lists the IDs of the enabled input methods, so a match anywhere in the
	 * list counts as enabled.
	 */
	private boolean sijiaoIsEnabled() {
		String enabledInputs = Settings.Secure.getString(getContentResolver(), Settings.Secure.ENABLED_INPUT_METHODS);
        return enabledInputs.contains(".SiJiaoIme");
	}
	
	private void showLaterSettingTips() {
		editText.setText("您可以稍后在系统的【语言和输入法】页面中设置该输入法。");
	}
}
