/*
 * Launches PrivacyDialog for a result on first creation, passing the icon, privacy page URL and
 * application name. It then logs whether the user accepted or rejected, and closes itself.
 */
package org.fenberex.privacyDialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.fenberex.LogEx.LogEx;

public class MainActivity extends Activity
{

	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		adrt.ADRTLogCatReader.onContext(this, "com.aide.ui");
		super.onCreate( savedInstanceState );
		// A recreated activity still waits for the dialog it started before, so it starts none.
		if ( savedInstanceState != null )
			return;
		Intent intent = new Intent( this, PrivacyDialog.class );
		intent.putExtra( "iconRes", R.drawable.ic_launcher );
		intent.putExtra( "privacyWebPage", "http://www.baidu.com" );
		intent.putExtra("applicationName", "四角号码输入法" );
		// onActivityResult matches request code 12345; scale_in animates the dialog's entry, with
		// no exit animation for this activity.
		startActivityForResult( intent, 12345 );
		overridePendingTransition( R.anim.scale_in, 0 );
	}

	@Override
	protected void onActivityResult( int requestCode, int resultCode, Intent data )
	{
		super.onActivityResult( requestCode, resultCode, data );
		switch ( requestCode )
		{
		case 12345:
			if ( resultCode == Activity.RESULT_OK )
			{
				LogEx.t( this, "accepted" );
			}
			else
			{
				LogEx.t( this, "rejected" );
			}
			// The activity finishes after either answer.
			finish();
			break;
		default:
			break;
		}
	}
}
