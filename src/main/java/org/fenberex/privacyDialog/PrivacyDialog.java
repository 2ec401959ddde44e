/*
 * Presents a consent dialog as an activity. It fills an icon, a title, clickable policy text, an
 * agree checkbox and accept/reject buttons from intent extras and the privacy.txt asset, then
 * returns RESULT_OK or RESULT_CANCELED to the caller. Accept starts hidden, and toggling the
 * checkbox cross-fades the two buttons over 500 ms; the shared canButtonClick flag blocks both
 * buttons until the fade-out ends. Two red phrases open ContentActivity, and onCreate writes a
 * userprotocol.htm file with the application name filled in for that activity's fallback page. The
 * back key is swallowed, so only a button closes the dialog.
 */
package org.fenberex.privacyDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import org.fenberex.FileOperator.FileOperator;
import org.fenberex.LogEx.LogEx;

public class PrivacyDialog extends Activity
{

	private LinearLayout linearLayoutOutter;
	private ImageView imageViewIcon;
	private TextView textViewTitle;
	private TextView textViewContent;
	private CheckBox checkBoxAgree;
	private Button buttonAccept;
	private Button buttonReject;
	private Intent intent;
	private Context context;
	/**
	 * False while a button cross-fade runs: AgreeCheckListener sets it false, and it turns true
	 * again when the fading-out animation ends.
	 */
	private boolean canButtonClick;

	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		adrt.ADRTLogCatReader.onContext(this, "com.aide.ui");
		super.onCreate( savedInstanceState );

		setContentView( R.layout.privacyDialog );
		intent = getIntent();
		context = getApplicationContext();

		try
		{
			// Copies the userprotocol.htm asset into a local file, replacing each occurrence of
			// the literal word applicationName with the extra of that name. replaceAll reads its
			// first argument as a regex, and this one has no special characters. Without the extra
			// the asset text is saved unchanged, and a read or write failure is only logged.
			String userprotocolhtml = FileOperator
					.textFromAssertTxtFile( PrivacyDialog.this, "userprotocol.htm" );
			String applicationName = getIntent().getStringExtra( "applicationName" );
			userprotocolhtml = ( null != applicationName ) ? userprotocolhtml.replaceAll(
					"applicationName", applicationName ) : userprotocolhtml;
			FileOperator.saveTextToLocalFile( this, "userprotocol.htm", userprotocolhtml );
		}
		catch ( IOException e )
		{
			LogEx.t( this, e.getLocalizedMessage() );
		}

		linearLayoutOutter = (LinearLayout) findViewById( R.id.mainLinearLayoutOutter );

		imageViewIcon = (ImageView) findViewById( R.id.mainImageViewIcon );
		textViewTitle = (TextView) findViewById( R.id.mainTextViewTitle );
		textViewContent = (TextView) findViewById( R.id.mainTextViewContent );
		checkBoxAgree = (CheckBox) findViewById( R.id.mainCheckBoxAgree );
		buttonAccept = (Button) findViewById( R.id.mainButtonOK );
		buttonReject = (Button) findViewById( R.id.mainButtonCancel );

		// An iconRes extra of 0, or no extra, leaves the layout's own image in place.
		if ( intent.getIntExtra( "iconRes", 0 ) > 0 )
		{
			Bitmap appIcon = BitmapFactory.decodeResource( getResources(), intent.getIntExtra( "iconRes", 0 ) );
			imageViewIcon.setImageBitmap( appIcon );
		}
		// Only reject is visible at first, so the user must tick the checkbox before accept
		// appears.
		buttonAccept.setVisibility( View.INVISIBLE );
		canButtonClick = true;

		// The outer layout takes 80% of the screen width, truncated to whole pixels: a screen 1080
		// px wide gives 864.
		int width = getResources().getDisplayMetrics().widthPixels;
		ViewGroup.LayoutParams layoutParams = linearLayoutOutter.getLayoutParams();
		layoutParams.width = (int) ( width * 0.8F );
		linearLayoutOutter.setLayoutParams( layoutParams );

		checkBoxAgree.setOnCheckedChangeListener( new AgreeCheckListener() );
		buttonAccept.setOnClickListener( new AcceptClickListener() );
		buttonReject.setOnClickListener( new RejectClickListener() );

		try
		{
			// privacy.txt supplies, line by line, the title, the body text and the checkbox label,
			// then the accept and reject labels.
			String[] strings = FileOperator.allLinesFromAssertFile( PrivacyDialog.this,
					"privacy.txt" );
			String title = strings[0];
			String content = strings[1];
			String agree = strings[2];
			String accept = strings[3];
			String reject = strings[4];

			if ( getIntent().getStringExtra( "applicationName" ) != null )
			{
				content = content.replaceAll( "applicationName",
						getIntent().getStringExtra( "applicationName" ) );
			}

			// Each span covers the first occurrence of its phrase in the body, from indexOf up to
			// that start plus the phrase length. The clickable span opens ContentActivity, and the
			// colour span paints the same range red.
			SpannableStringBuilder builder = new SpannableStringBuilder( content );
			PrivacyPolicySpan privacyPolicySpan = new PrivacyPolicySpan();
			UserProtocolSpan userProtocolSpan = new UserProtocolSpan();
			int privacyPolicyPos = content.indexOf( privacyStrategy ); // 隐私策略
			int userProtocolPos = content.indexOf( userProtocol ); // 用户协议
			builder.setSpan( privacyPolicySpan, privacyPolicyPos, privacyPolicyPos
					+ privacyStrategy.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE );
			builder.setSpan( userProtocolSpan, userProtocolPos, userProtocolPos
					+ userProtocol.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE );
			builder.setSpan( new ForegroundColorSpan( Color.parseColor( "#ff0000" ) ),
					privacyPolicyPos, privacyPolicyPos + privacyStrategy.length(),
					Spanned.SPAN_INCLUSIVE_INCLUSIVE );
			builder.setSpan( new ForegroundColorSpan( Color.parseColor( "#ff0000" ) ),
					userProtocolPos, userProtocolPos + userProtocol.length(),
					Spanned.SPAN_INCLUSIVE_INCLUSIVE );

			textViewTitle.setText( title );
			textViewContent.setMovementMethod( LinkMovementMethod.getInstance() );// 必须设置，否则无效
			textViewContent.setText( builder );
			checkBoxAgree.setText( agree );
			buttonAccept.setText( accept );
			buttonReject.setText( reject );
		}
		catch ( IOException e )
		{
		}
	}

	@Override
	public boolean onKeyUp( int keyCode, KeyEvent event )
	{
		boolean handled = false;
		switch ( keyCode )
		{
		// Returning false without calling super skips Activity's own back handling on key-up, so
		// back does not close the dialog.
		case KeyEvent.KEYCODE_BACK: // 点击需接受协议和隐私策略
			handled = false;
			break;
		default:
			handled = super.onKeyUp( keyCode, event );
			break;
		}
		return handled;
	}

	/**
	 * The phrases looked up in the body text to place the clickable, red spans.
	 */
	private String privacyStrategy = "隐私策略";
	private String userProtocol = "用户协议";

	/**
	 * Opens the privacy page, using the privacyWebPage extra when present and otherwise
	 * ContentActivity's local fallback.
	 */
	class PrivacyPolicySpan extends ClickableSpan
	{
		@Override
		public void onClick( View widget )
		{
			Intent intent = new Intent( PrivacyDialog.this, ContentActivity.class );
			String url = getIntent().getStringExtra( "privacyWebPage" );
			if ( null != url )
			{
				intent.putExtra( "url", url );
			}
			intent.putExtra( "title", "隐私策略" );
			startActivity( intent );
		}
	}

	/**
	 * Opens ContentActivity without a url, so it shows the local userprotocol.htm.
	 */
	class UserProtocolSpan extends ClickableSpan
	{
		@Override
		public void onClick( View widget )
		{
			Intent intent = new Intent( PrivacyDialog.this, ContentActivity.class );
			intent.putExtra( "title", "用户协议" );
			startActivity( intent );
		}
	}

	class AgreeCheckListener implements CompoundButton.OnCheckedChangeListener
	{
		@Override
		public void onCheckedChanged( CompoundButton buttonView, boolean isChecked )
		{
			// aaFirst fades in the button being shown and aaSecond fades out the one being hidden;
			// only aaSecond carries the listener, so clicks re-enable once its 500 ms are over.
			AlphaAnimation aaFirst = new AlphaAnimation( 0f, 1f );
			aaFirst.setDuration( 500 );
			AlphaAnimation aaSecond = new AlphaAnimation( 1f, 0f );
			aaSecond.setDuration( 500 );
			aaSecond.setAnimationListener( new AnimationEndListener() );
			canButtonClick = false;
			if ( isChecked )
			{
				buttonAccept.setAnimation( aaFirst );
				buttonReject.setAnimation( aaSecond );
				buttonAccept.setVisibility( View.VISIBLE );
				buttonReject.setVisibility( View.INVISIBLE );
			}
			else
			{
				buttonAccept.setAnimation( aaSecond );
				buttonReject.setAnimation( aaFirst );
				buttonAccept.setVisibility( View.INVISIBLE );
				buttonReject.setVisibility( View.VISIBLE );
			}
		}

		// 放置双击直接就确定导致函数重复进入两次
		class AnimationEndListener implements Animation.AnimationListener
		{
			@Override
			public void onAnimationStart( Animation animation )
			{
			}

			/**
			 * Runs when aaSecond finishes and opens both buttons to clicks again.
			 */
			@Override
			public void onAnimationEnd( Animation animation )
			{
				canButtonClick = true;
			}

			@Override
			public void onAnimationRepeat( Animation animation )
			{
			}

		}
	}

	class AcceptClickListener implements View.OnClickListener
	{
		@Override
		public void onClick( View v )
		{
			// Ignored during a cross-fade. Otherwise it returns RESULT_OK and plays scale_out as
			// the exit animation, which is set right after finish so that it applies to this
			// closing.
			if ( canButtonClick )
			{
				setResult( Activity.RESULT_OK );
				finish();
				overridePendingTransition( 0, R.anim.scale_out );
			}
		}
	}

	class RejectClickListener implements View.OnClickListener
	{
		@Override
		public void onClick( View v )
		{
			// Uses the same gate as accept, but returns RESULT_CANCELED.
			if ( canButtonClick )
			{
				setResult( Activity.RESULT_CANCELED );
				finish();
				overridePendingTransition( 0, R.anim.scale_out );
			}
		}
	}

	/**
	 * Waits 500 ms on a background Timer thread, then runs DelayedActionTask with the given extra
	 * keys.
	 */
	private void toNextActivity( String key, String message )
	{
		// 延迟显示对话框
		Timer timer = new Timer();
		timer.schedule( new DelayedActionTask( message, key ), 500 );
	}

	private void toNextActivity( String key )
	{
		// The key names an extra that holds an intent action string; a missing or empty value
		// starts nothing.
		String nextActivity = intent.getStringExtra( key );
		if ( null != nextActivity && nextActivity.length() > 0 )
		{
			Intent intentNext = new Intent( nextActivity );
			intentNext.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
			startActivity( intentNext );
		}
	}

	/**
	 * Reads the extra named by message. When it is set, the text appears in an AlertDialog, and
	 * both OK and cancel go on to toNextActivity(action); when it is not set, the task goes on
	 * directly.
	 */
	class DelayedActionTask extends TimerTask
	{
		private final String message;
		private final String action;

		@Override
		public void run()
		{
			String title = intent.getStringExtra( message );
			if ( title != null )
			{
				// The dialog is built on the application context saved in onCreate.
				AlertDialog.Builder builder = new AlertDialog.Builder( context );
				builder.setMessage( title ).setPositiveButton( "确 定",
						new DialogOkListener( action ) ).setOnCancelListener(
						new DialogCancelListener( action ) );
				builder.create().show();
			}
			else
			{
				toNextActivity( action );
			}
		}

		DelayedActionTask( String message, String action )
		{
			this.message = message;
			this.action = action;
		}

		class DialogOkListener implements android.content.DialogInterface.OnClickListener
		{
			private final String action;

			DialogOkListener( String action )
			{
				this.action = action;
			}

			@Override
			public void onClick( DialogInterface dialog, int which )
			{
				toNextActivity( action );
			}
		}

		class DialogCancelListener implements android.content.DialogInterface.OnCancelListener
		{
			private final String action;

			DialogCancelListener( String action )
			{
				this.action = action;
			}

			@Override
			public void onCancel( DialogInterface dialog )
			{
				toNextActivity( action );
			}
		}
	}
}
