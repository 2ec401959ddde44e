/*
 * Static helpers that read screen sizes in pixels from the display and from framework dimension
 * resources, resolve colors from the current theme, and copy bundled asset files onto the device.
 * Each method takes a Context and keeps no state between calls. Size lookups that depend on a
 * framework resource name return -1 when that resource is not found.
 */
package com.fenberex.sijiaoime;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import java.io.IOException;
import java.lang.reflect.Method;

import org.fenberex.FileOperator.FileOperator;

public class SJUtils
{
	//-----------------------------------------------------------------------------
	// 取得導覽列高度：實際螢幕高度減去可用顯示高度。
	public static int getNavigationBarHeight(Context context)
	{
		// Real metrics cover the whole display, while plain metrics leave out areas the system
		// reserves, such as a navigation bar. For example, 1920 real minus 1794 usable gives 126,
		// and the result is 0 when nothing is excluded.
		WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);  
		Display display = windowManager.getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		DisplayMetrics realMetrics = new DisplayMetrics();
	    display.getRealMetrics(realMetrics);
        display.getMetrics(metrics);
  
        return realMetrics.heightPixels - metrics.heightPixels;
	}
	//-----------------------------------------------------------------------------
	// 取得導覽列高度(由系統資源讀取)，沒有導覽列時回傳-1。
    public static int getNavigationBarHeightFromResources(Context context)
    {
        int height = -1;
        if(!hasNavigationBar(context))
   	     	return -1;
        Resources resource = context.getResources();
        int id = resource.getIdentifier("navigation_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the framework has no such dimen, so height then stays -1.
        if(id > 0) height = resource.getDimensionPixelSize(id);
        return height;
   	}

    //-------------------------------------------------------------------------------
    // 判斷螢幕裝置是否有導覽列。
    private static boolean hasNavigationBar(Context context)
    {
        boolean hasBar = false;
        Resources resource = context.getResources();
        
        // The framework boolean takes priority, and the system property is read only when this
        // resource id is 0.
        int id = resource.getIdentifier("config_showNavigationBar", "bool", "android");
    	if(id > 0)
    	{
    		hasBar = resource.getBoolean(id);
    	}
    	else
    	{
 	       	try
	        {
	            // SystemProperties is not public API, so it is reached by reflection. A property
	            // value of "0" counts as having a bar, while any other value, a null result or a
	            // failed lookup ends as false.
	            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
	            Method m = systemPropertiesClass.getMethod("get", String.class);
	            String navBarOverride = (String)m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
	            hasBar = navBarOverride.equals("0");
	        }
	        // 讓javac不要發生錯誤。
	        catch(Exception e) { e.printStackTrace(); hasBar = false; }
    	}
        return hasBar;
    }
    
	//-----------------------------------------------------------------------------
	// 將 dp 轉換成 pixel
	public static int dpToPixel(Context context, int dp)
	{
		// applyDimension multiplies by the display density and the cast truncates, so at density
		// 1.5, 3 dp becomes 4.5 and returns 4.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
	}
	//-----------------------------------------------------------------------------
	// 取得狀態列的高度，單位pixel。
	public static int getStatusbarHeight(Context context)
	{
		int height = -1;
		Resources resources = context.getResources();
		int id = resources.getIdentifier("status_bar_height", "dimen", "android");
		if(id > 0) height = resources.getDimensionPixelSize(id);
		return height;
	}
	//-----------------------------------------------------------------------------
	// 取得螢幕的高度(pixel)。
	public static int getScreenHeight(Context context)
	{
		return context.getResources().getDisplayMetrics().heightPixels;
	}
	//-----------------------------------------------------------------------------
	// 取得系統相關顏色
	public static void getSystemColors(Context context, int[] colors)
	{
		// 以Theme主題查詢顏色屬性。
		Resources.Theme theme = context.getTheme();
		// colors is both input and output: it holds attribute ids on entry, and each slot is
		// overwritten with the resolved color, or with opaque black when the theme does not define
		// it. recycle must come after all the reads.
		TypedArray ta = theme.obtainStyledAttributes(colors);
		for(int i = 0; i < colors.length; ++i) colors[i] = ta.getColor(i, 0xff000000);
		ta.recycle();
	}
	//-----------------------------------------------------------------------------
	// 取得單個系統相關顏色
	public static int getSystemColor(Context context, int id)
	{
		// 以Theme主題查詢顏色屬性。
		TypedValue typedValue = new TypedValue();
		Resources.Theme theme = context.getTheme();
		// The boolean result of resolveAttribute is not checked, and because reference resolution
		// is on, data holds the final color value.
		theme.resolveAttribute(id, typedValue, true);
		return typedValue.data;
	}
	//-----------------------------------------------------------------------------
	// 自動將內部的預設檔案建立到設備裡。
	public static void storeDefaultFiles(Context context, boolean update)
	{
		// An IOException from the first copy skips the second, and the caller is not told either
		// way.
		try
		{
			FileOperator.createDatabasesFromAssets(context, "sijiao.db", update);
			FileOperator.createDataFileFromAssets(context, "themelist.obj", update);
		}
		catch(IOException e)
		{
			return;
		}
	}
}
