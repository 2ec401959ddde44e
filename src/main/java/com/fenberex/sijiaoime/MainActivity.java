/*
 * Shows HTML text read from the asset sjver.txt and, on first run, launches PrivacyDialog for a
 * result under request code 22222. An OK result stores firstRun as false and runs updateMainState;
 * any other result closes the screen. Once consent is stored, the user is guided through enabling
 * the input method in system settings (request code 11111) and then choosing it in the system
 * picker, which opens on a short-lived Timer thread. The "firstRun" preference and the "recall"
 * intent extra together decide which panel and buttons show, what Agree does and whether Back asks
 * for confirmation.
 */
package com.fenberex.sijiaoime;

import adrt.ADRTLogCatReader;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

import org.fenberex.FileOperator.FileOperator;
import org.fenberex.LogEx.LogEx;
import org.fenberex.privacyDialog.PrivacyDialog;

public class MainActivity extends Activity {

    /**
     * Read from the launching intent in updateMainState; when true, Agree closes the screen and
     * confirming exit opens the input method settings.
     */
    private boolean recall;
    private TextView textView;
    private Button btnClose, btnAgree;
    private LinearLayout mainLinearLayout1;
    private CheckBox checkBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ADRTLogCatReader.onContext(this,"com.aide.ui");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        ActionBar actionBar = getActionBar();
        actionBar.setCustomView(R.layout.actionBarView);
        actionBar.setDisplayShowCustomEnabled(true);
        btnClose = (Button) findViewById(R.id.actionBarViewButton);
        // Stays hidden until updateMainState or AgreeButtonListener shows it after consent.
        btnClose.setVisibility(View.INVISIBLE);
        btnClose.setOnClickListener(new CloseClickListener());

        this.btnAgree = (Button)findViewById(R.id.mainButtonAgree);
        this.btnAgree.setOnClickListener(new AgreeButtonListener());
        this.checkBox = (CheckBox)findViewById(R.id.mainCheckBoxAgree);
        this.checkBox.setOnCheckedChangeListener(new AgreeCheckListener());

        try {
			// A failure to read or render the text is only logged, and the rest of setup
			// continues.
			String html = FileOperator.textFromAssertTxtFile(this, "sjver.txt");
			Spanned body = Html.fromHtml(html);
			textView = (TextView) findViewById(R.id.mainTextView);
			textView.setText(body);
		} catch (Exception e) {
			LogEx.ti(this, "test", e.getLocalizedMessage());
		}

        mainLinearLayout1 = (LinearLayout)findViewById(R.id.mainLinearLayout1);

        // A missing key counts as first run.
        if(PreferenceManager.getDefaultSharedPreferences(this).getBoolean("firstRun", true)){
            //如果是第一次启动，则进入隐私页面

            Intent intent = new Intent(this ,PrivacyDialog.class);
            intent.putExtra("iconRes",R.drawable.ic_launcher);
            intent.putExtra("applicationName","四角号码输入法");
            intent.putExtra("privacyWebPage","http://privacy.example:81/privacy/sjhmsrf");

            // 22222 is matched in onActivityResult; only RESULT_OK there records consent.
            startActivityForResult(intent,22222);
            overridePendingTransition(R.anim.scale_in, 0);
        }else{
            updateMainState();
        }
    }

    private void updateMainState(){
        recall = getIntent().getBooleanExtra("recall", false);

        // With recall set, the consent panel stays visible and Agree stays disabled until the
        // checkbox enables it; otherwise the panel is hidden and the close button shown.
        if (recall || PreferenceManager.getDefaultSharedPreferences(this).getBoolean("firstRun", true)) {
            btnClose.setVisibility(View.GONE);
            mainLinearLayout1.setVisibility(View.VISIBLE);
            btnAgree.setEnabled(false);
        } else {
            btnClose.setVisibility(View.VISIBLE);
            findViewById(R.id.mainLinearLayout1).setVisibility(View.GONE);
        }

        // The setup dialogs start only after consent is stored; 11111 is the request code that
        // brings the settings screen's return back to onActivityResult.
        if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("firstRun", true)) {
            inputMethodSettingDialog(11111);
        }
    }

    @Override
	protected void onDestroy() {
		super.onDestroy();
	}

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean rst = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back asks for confirmation only before consent is stored; once firstRun is false
                // this case has no break and falls through to the default handling.
                if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("firstRun", true)) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(this)
                            .setTitle("提示").setMessage("由于您尚未对本输入法的隐私条款进行确认，建议使用其它输入法。是否确定离开？")
                            .setIcon(android.R.drawable.ic_dialog_info).setCancelable(false);
                    dialog.setPositiveButton("是", new ExitDialogYesListener());
                    dialog.setNegativeButton("否", new ExitDialogNoListener());
                    dialog.create().show();
                    // Returns false without calling super, so the key is not passed on while the
                    // dialog is up.
                    return false;
                }
            default:
                rst = super.onKeyUp(keyCode, event);
                break;
        }
        return rst;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 22222:
                if (resultCode == RESULT_OK) {
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("firstRun", false).commit();
                    updateMainState();
                } else {
                    finish();
                }
                break;
            case 11111:
                // On return from settings, the picker opens after 100 ms, but only if the method
                // is now enabled.
                if (sijiaoIsEnabled()) {
                    showInputPicker(100);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The checks run in order: if the method is not enabled, the settings offer shows and the
     * method returns, so the default-input check waits for the return through onActivityResult. If
     * the method is both enabled and default, no dialog appears.
     */
    private void inputMethodSettingDialog(final int requestCode){
        if(!sijiaoIsEnabled()){
            // 如果四角号码输入法没有进入输入法管理器，则提示打开系统设置
            AlertDialog.Builder dialog= new AlertDialog.Builder(this)
                    .setTitle("提示").setCancelable(false)
                    .setMessage("四角号码输入法还不是当前的默认输入法。这需要分两步进行设置：\n1、允许四角号码输入法\n2、选择四角号码输入法为当前输入法\n\n是否现在进行设置？")
                    .setIcon(android.R.drawable.ic_menu_help).setPositiveButton("是", new OpenImeSettingsListener(requestCode));
            dialog.setNegativeButton("否", new ImeSetupDeclineListener());
            dialog.create().show();
            return;
        }

        if(!sijiaoIsDefaultInput()){
            // 如果四角号码输入法没有被设置为当前输入法，则提示设置
            AlertDialog.Builder dialog= new AlertDialog.Builder(this)
                    .setTitle("提示").setCancelable(false)
                    .setMessage("四角号码输入法还不是默认的输入法。是否现在允许该输入法作为当前的默认输入法？")
                    .setIcon(android.R.drawable.ic_menu_help).setPositiveButton("是", new ImePickerListener());
            dialog.setNegativeButton("否", new ImeDefaultDeclineListener());
            dialog.create().show();
        }
    }

    class ImePickerListener implements DialogInterface.OnClickListener{
        public void onClick(DialogInterface dialog, int which){
            dialog.dismiss();
            showInputPicker(10);
        }
    }

    class ImeSetupDeclineListener implements DialogInterface.OnClickListener{
        public void onClick(DialogInterface dialog, int which){
            dialog.dismiss();
            showLaterSettingTips();
        }
    }

    class ImeDefaultDeclineListener implements DialogInterface.OnClickListener{
        public void onClick(DialogInterface dialog, int which){
            dialog.dismiss();
            showLaterSettingTips();
        }
    }

    class OpenImeSettingsListener implements DialogInterface.OnClickListener{
        private final int requestCode;
        OpenImeSettingsListener(int requestCode){
            this.requestCode = requestCode;
        }
        public void onClick(DialogInterface dialog, int which){
            dialog.dismiss();
            Intent intent = new Intent(android.provider.Settings.ACTION_INPUT_METHOD_SETTINGS);
            // Started for a result so onActivityResult can follow up with the picker under the
            // same request code.
            startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Opens the picker on a Timer thread after delayMs: 10 ms after the dialog button, 100 ms
     * after returning from settings. A new Timer is created on each call, and its task cancels it.
     */
    private void showInputPicker(int delayMs){
        Timer timer = new Timer();
        timer.schedule(new ImePickerTask(timer), delayMs);
    }

    class ImePickerTask extends TimerTask{
        private final Timer timer;
        ImePickerTask(Timer timer){
            this.timer = timer;
        }
        public void run(){
            // Runs on the Timer's own thread, not the main thread.
            InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
            imm.showInputMethodPicker();
            // The Timer serves this one task, so its thread ends here.
            timer.cancel();
        }
    }

    private boolean sijiaoIsDefaultInput(){
        String defInputMethod = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        // Matches when the stored component id contains the short class form "/.SiJiaoIme".
        return defInputMethod.contains("/.SiJiaoIme");
    }

    private boolean sijiaoIsEnabled(){
        String enabledInputMethod = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ENABLED_INPUT_METHODS);
        // ENABLED_INPUT_METHODS is a colon-separated list of component ids, so this substring
        // match finds the service anywhere in it.
        return enabledInputMethod.contains(".SiJiaoIme");
    }

    private void showLaterSettingTips(){
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("提示").setMessage("您可以稍后在系统的【语言和输入法】页面中设置该输入法。")
            .setIcon(android.R.drawable.ic_menu_info_details)
            .setPositiveButton("确定", new LaterTipsOkListener()).create().show();
    }

    class LaterTipsOkListener implements DialogInterface.OnClickListener{
        public void onClick(DialogInterface dialog, int which){
            dialog.dismiss();
        }
    }

    class ExitDialogYesListener implements DialogInterface.OnClickListener{
        public void onClick(DialogInterface dialog, int which){
            // finish only marks the screen to close; the settings activity below still starts.
            finish();

            if(recall){
                Intent intent = new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS);
                startActivity(intent);
            }
        }
    }

    class ExitDialogNoListener implements DialogInterface.OnClickListener{
        public void onClick(DialogInterface dialog, int which){

        }
    }

    class AgreeButtonListener implements View.OnClickListener{
        public void onClick(View v){
            // Stores the same consent flag that an OK result from PrivacyDialog writes.
            PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit().putBoolean("firstRun",false).commit();

            // With recall set, the screen closes right after consent; otherwise the consent panel
            // collapses and the setup dialogs begin.
            if(recall){
                finish();
            }else{
                btnClose.setVisibility(View.VISIBLE);
                findViewById(R.id.mainLinearLayout1).setVisibility(View.GONE);

                inputMethodSettingDialog(11111);
            }
        }
    }

    class AgreeCheckListener implements CheckBox.OnCheckedChangeListener{
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Keeps Agree enabled exactly while the box is ticked.
            btnAgree.setEnabled(isChecked);
        }
    }

    class CloseClickListener implements View.OnClickListener{
        public void onClick(View v){
            finish();
        }
    }

    /**
     * Non-zero only in landscape: with heightPixels 1080, a status bar of 63 and a lineHeight of
     * 100, offsetY is 1080 - 63 - 100 = 917; in portrait it stays 0.
     */
    private int getPopupWndOffsetY(int lineHeight){
        int offsetY = 0;
        Resources res = getResources();
        if(res.getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE){
            int statusbarHeight = getStatusbarHeight(this);
            DisplayMetrics dm = res.getDisplayMetrics();
            offsetY = dm.heightPixels - statusbarHeight - lineHeight;
        }
        return offsetY;
    }

    public static int getStatusbarHeight(Context context) {
        int result = 0;
        Resources resources = context.getResources();

        // Looks up the framework dimension by name; an id of 0 means it was not found, and the
        // height stays 0.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
