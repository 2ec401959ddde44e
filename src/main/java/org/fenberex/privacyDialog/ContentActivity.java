/*
 * Shows a web page full-screen under a titled action bar with a back arrow and a white-to-blue
 * gradient. The title and URL come from intent extras. Without a URL it falls back to
 * userprotocol.htm in the directory that FileOperator.getAppFilesDir reports. Loading waits for
 * the INTERNET permission: onCreate either loads at once or requests the permission, and
 * onRequestPermissionsResult loads only after a grant arrives for request code 12345.
 */
package org.fenberex.privacyDialog;

import android.Manifest;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Process;
import android.transition.TransitionInflater;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.List;

import org.fenberex.BitmapOperator.BitmapOperator;
import org.fenberex.FileOperator.FileOperator;

public class ContentActivity extends Activity
{
	private WebView webView;
	
	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		adrt.ADRTLogCatReader.onContext(this, "com.aide.ui");
		super.onCreate( savedInstanceState );

		// 设置转出动画
		getWindow().setExitTransition( TransitionInflater.from( this ).inflateTransition( R.transition.explode ) );

		// Without a title extra the activity keeps its default title.
		String title = getIntent().getStringExtra( "title" );
		if ( title != null ) setTitle( title );
		ActionBar aBar = getActionBar();
		aBar.setDisplayHomeAsUpEnabled( true ); // 显示 back 按钮，此时返回时上层
		// The back icon is requested at 256 by 256 through BitmapOperator and then wrapped as the
		// action bar's up indicator.
		Bitmap bitmap = BitmapOperator.loadBitmap( this, R.drawable.back, 256, 256 );
		aBar.setHomeAsUpIndicator( new BitmapDrawable( bitmap ) );
		
		GradientDrawable gradientDrawable = new GradientDrawable();
		gradientDrawable.setGradientType( GradientDrawable.LINEAR_GRADIENT ); 				// 类型(渐变)
	    gradientDrawable.setOrientation( GradientDrawable.Orientation.TL_BR );  			// Gradient的展开方式(起点方向) 左上右下
	    gradientDrawable.setColors( new int[]{ Color.WHITE, Color.argb(255, 66, 133, 244) } );  	// Gradient的颜色从起点到终点，起点与终点位置自动平均分配
	    aBar.setBackgroundDrawable( gradientDrawable );
		
		setContentView( R.layout.content );
		
		webView = (WebView)findViewById( R.id.contentWebView );
		// A WebViewClient keeps link navigation inside this WebView instead of handing URLs to
		// another app; the subclass adds nothing beyond calling super.
		webView.setWebViewClient( new ContentWebViewClient() );
		
		// A null result means every listed permission is already held, so the page loads at once;
		// 12345 must match the case in onRequestPermissionsResult.
		String[] needRequestedPermissions = getNeedRequestedAppPermissions( new String[]{Manifest.permission.INTERNET} );
		if ( needRequestedPermissions != null )
		{
			requestPermissions( needRequestedPermissions, 12345 );
		}
		else
		{
			loadPage();
		}
	}

	private void loadPage()
	{
    	Intent intent = getIntent();
		// PrivacyDialog's privacy-policy link passes a url extra only when it has one, and its
		// user-agreement link passes none, so that link ends at the local file.
		String url = intent.getStringExtra( "url" );

		String rootFilePath = FileOperator.getAppFilesDir( getApplicationContext() );
		
		webView.loadUrl( (null != url) ? url : "file://" + rootFilePath + "userprotocol.htm" );
	}
	
	class ContentWebViewClient extends WebViewClient
	{
		@Override
		public void onPageFinished( WebView view, String url )
		{
			super.onPageFinished( view, url );
		}
		
	}
	
	@Override
	public boolean onOptionsItemSelected( MenuItem item )
	{
		boolean handled = false;
		switch ( item.getItemId() )
		{
		// The up arrow finishes this activity, which returns to whichever activity started it.
		case android.R.id.home: // back 按钮被点击
			finish();
			handled = true;
			break;
		default:
			handled = super.onOptionsItemSelected( item );
			break;
		}
		return handled;
	}

	@Override
	public void onRequestPermissionsResult( int requestCode, String[] permissions, int[] grantResults )
	{
		super.onRequestPermissionsResult( requestCode, permissions, grantResults );
		switch ( requestCode )
		{
		case 12345:
			// 注意没有精确地处理权限情况，只是简单处理
			// The permissions and grantResults arrays are parallel. An empty result runs no
			// iteration and loads nothing. A denial also loads nothing, and the WebView stays blank.
			for ( int j = 0; j < permissions.length; j++ )
			{
				if ( permissions[j].equals( Manifest.permission.INTERNET )
						&& grantResults[j] == PackageManager.PERMISSION_GRANTED )
				{
					loadPage();
					break;
				}
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Narrows the given permissions to those this process does not hold, checked against its own
	 * pid and uid.
	 */
	private String[] getNeedRequestedAppPermissions( String[] permissions )
	{
		List<String> permissionsToRequest = new ArrayList<String>();

		for ( int i = 0; i < permissions.length; i++ )
		{
			String permission = permissions[i];
			if ( checkPermission( permission, Process.myPid(), Process.myUid() ) != PackageManager.PERMISSION_GRANTED )
			{
				permissionsToRequest.add( permission );
			}
		}

		// Returns null rather than an empty array when nothing is missing, and onCreate tests for
		// exactly that.
		return permissionsToRequest.size() > 0 ? permissionsToRequest.toArray( new String[0] ) : null;
	}

}
