/*
 * Runs the input method service: it inflates a SiJiaoKeyboardView as the input window, keeps the
 * candidates area shown and never switches to fullscreen. A broadcast receiver is registered in
 * onCreate and unregistered in onDestroy, and it listens for a theme action and a height action.
 * The theme action calls changeTheme on the current keyboard view, while the height action is
 * accepted but ignored. The Back key first gives the keyboard view a chance to fold its candidate
 * view.
 */
package com.fenberex.sijiaoime;

import adrt.ADRTLogCatReader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.inputmethodservice.InputMethodService;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

public class SiJiaoIme extends InputMethodService {

	/**
	 * Null until onCreateInputView runs, so the Back handler and the receiver check it before use.
	 */
	private SiJiaoKeyboardView sijiaoKeyboardView;
	private SiJiaoImeReceiver siJiaoImeReceiver;
	
	public void onCreate() {
		ADRTLogCatReader.onContext(this,"com.aide.ui");
		super.onCreate();
		SJUtils.storeDefaultFiles(this, false);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.fenberex.sijiaoime.action.ResizeHeight");
		intentFilter.addAction("com.fenberex.sijiaoime.action.ChangeTheme");
		siJiaoImeReceiver = new SiJiaoImeReceiver();
		registerReceiver(siJiaoImeReceiver, intentFilter);
	}

	public void onDestroy() {
		unregisterReceiver(siJiaoImeReceiver);
		super.onDestroy();
	}

    public void onInitializeInterface() {
    	super.onInitializeInterface();
    }

    public View onCreateInputView() {
    	sijiaoKeyboardView = (SiJiaoKeyboardView) LayoutInflater.from(this).inflate(R.layout.keyboardview, null);
    	sijiaoKeyboardView.assignInputMethodService(this);
    	// Asks the framework to show the candidates area with the keyboard each time a new input
    	// view is created.
    	setCandidatesViewShown(true);
    	return sijiaoKeyboardView;
    }

    public View onCreateCandidatesView() {
    	return super.onCreateCandidatesView();
    }

    public void onComputeInsets(Insets outInsets) {
    	super.onComputeInsets(outInsets);
    	// Copying the visible top into the content top places the application's content edge where
    	// the visible input window begins.
    	outInsets.contentTopInsets = outInsets.visibleTopInsets;
    }

    public boolean onEvaluateFullscreenMode() {
    	return false;
    }

    public boolean onShowInputRequested(int flags, boolean configChange) {
    	return super.onShowInputRequested(flags, configChange);
    }

    public void onWindowShown() {
    	super.onWindowShown();
    }

    public void onWindowHidden() {
    	super.onWindowHidden();
    }
    
    public boolean onKeyUp(int keyCode, KeyEvent event) {
    	switch(keyCode) {
    	case KeyEvent.KEYCODE_BACK:
    		// When foldCandidateView returns true, the Back release is consumed here; otherwise it
    		// falls through to the default handling.
    		if(sijiaoKeyboardView != null && sijiaoKeyboardView.foldCandidateView()) {
    			return true;
    		}
    		break;
    	}
    	return super.onKeyUp(keyCode, event);
    }
    
    private class SiJiaoImeReceiver extends BroadcastReceiver {
    	public void onReceive(Context context, Intent intent) {
    		String action = intent.getAction();
    		if(action.equals("com.fenberex.sijiaoime.action.ResizeHeight")) {
    			// Do Nothing
    		}
    		else if(action.equals("com.fenberex.sijiaoime.action.ChangeTheme")) {
    			// The keyboard view exists only after onCreateInputView
    			if(sijiaoKeyboardView != null) {
    				sijiaoKeyboardView.changeTheme();
    			}
    		}
    	}
    }
}
