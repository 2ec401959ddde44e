/*
 * Settings screen that opens the word database, builds three pages from ViewEditWords, ViewGetCode
 * and ViewTheme, and shows them in a ViewPager with a row of dots marking the current page. The
 * database opened in onCreate is handed to the first two pages and closed in onDestroy. Listeners
 * keep the dot image in step with scrolling, hide the soft keyboard on the theme page, and resize
 * the layout to the visible area below the action bar. A result for request code 33333 closes the
 * screen while the firstRun preference is still true.
 */
package com.fenberex.sijiaoime;

import adrt.ADRTLogCatReader;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class SettingActivity extends Activity
{
	private InputMethodManager inputMethodManager;
	private LinearLayout settingLinearLayout;
	private ViewPager viewPager;
	private ArrayList<View> pages;
	private int colorTheme;
	private Indicator indicator;
	private ActionBar actionBar;
	private SiJiaoDataBase database;
	private ImageView ivIndicator;
	private ViewEditWords viewEditWords;
	private ViewGetCode viewGetCode;
	private ViewTheme viewTheme;
	
    //------------------------------------------------------------------------------
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
    	ADRTLogCatReader.onContext(this, "com.aide.ui");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting);
        pages = new ArrayList<View>();
        // Runs before database.open(), which opens a database file with the same name, sijiao.db,
        // that this call passes along.
        SJUtils.storeDefaultFiles(this, false);
        // Must come before new Indicator(), because its constructor reads colorTheme to set the
        // paint color.
        colorTheme = SJUtils.getSystemColor(this, android.R.attr.colorAccent);
        indicator = new Indicator();
		inputMethodManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        database = new SiJiaoDataBase(this);
        database.open();
        // 取得各個物件。
        settingLinearLayout = (LinearLayout)findViewById(R.id.settingLinearLayout);
    	ivIndicator = (ImageView)findViewById(R.id.mainImageView);
	    // Indicator.update reads its size from the drawable already in the ImageView and then
	    // recycles it, so an initial 200 by 50 bitmap has to be set first.
	    Bitmap bitmap = Bitmap.createBitmap(200, 50, Bitmap.Config.ARGB_8888);
		ivIndicator.setImageBitmap(bitmap);
       	indicator.update(ivIndicator, 2, 3);
        //--------------------------------------------------------------------------
        setTitle("设置");
        actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setIcon(android.R.color.transparent);
        //--------------------------------------------------------------------------
        // 處理ViewPage的頁面。為求簡單起見，實體化後的子頁，就不釋放了。
        viewEditWords = new ViewEditWords(this, database);
        viewGetCode = new ViewGetCode(this, database);
        viewTheme = new ViewTheme(this);
        // List order fixes page positions: 0 for viewEditWords, 1 for viewGetCode and 2 for
        // viewTheme, and the page change listener relies on this order.
        pages.add(viewEditWords.getView());
        pages.add(viewGetCode.getView());
        pages.add(viewTheme.getView());
        //--------------------------------------------------------------------------
        // 處理分頁。
        viewPager = (ViewPager)findViewById(R.id.mainandroid_ViewPager);
        viewPager.setAdapter(new SettingPagerAdapter(pages));
        // Opens on position 1, the viewGetCode page.
        viewPager.setCurrentItem(1);
        viewPager.setOnPageChangeListener(new SettingPageChangeListener());
        //----------------------------------------------------------------
        // 版面變動時，依可見區域與ActionBar的高度調整設定頁面的高度。
        settingLinearLayout.getViewTreeObserver().addOnGlobalLayoutListener(new SettingLayoutHeightListener());
    }
    //------------------------------------------------------------------------------
    @Override
    protected void onDestroy()
    {
    	super.onDestroy();
    	// The pages built in onCreate were given this same database object.
    	database.close();
    }
    //------------------------------------------------------------------------------
    // 將設定頁面的高度設為可見區域高度減去ActionBar的高度。
    class SettingLayoutHeightListener implements ViewTreeObserver.OnGlobalLayoutListener
    {
		@Override
		public void onGlobalLayout()
		{
			// The visible display frame is the part of the window not covered by system windows,
			// so it shrinks when the soft keyboard shows, and the layout is shortened to match.
			Rect rect = new Rect();
			settingLinearLayout.getWindowVisibleDisplayFrame(rect);
			ViewGroup.LayoutParams params = settingLinearLayout.getLayoutParams();
			// For example, a visible frame of 1700 px with a 168 px action bar gives 1532 px. Set only
			// on a change, since setting it lays out again and calls this listener again.
			int height = rect.height() - actionBar.getHeight();
			if (params.height != height) {
				params.height = height;
				settingLinearLayout.setLayoutParams(params);
			}
		}
    }
    //------------------------------------------------------------------------------
    class SettingPageChangeListener implements ViewPager.OnPageChangeListener
    {
		@Override
		// 換頁事件：更新頁面指示器。
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
		{
			// Called repeatedly during a scroll, with position set to the leftmost visible page,
			// so the dots follow that page rather than the selected one.
			indicator.update(ivIndicator, position, 3);
			switch(position)
			{
			// 隱藏鍵盤。
			case 2: inputMethodManager.hideSoftInputFromWindow(viewPager.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		@Override
		public void onPageScrollStateChanged(int state) {}
		@Override
		public void onPageSelected(int position) {}
    }
    //------------------------------------------------------------------------------
    // 第一次執行時若從請求碼33333的活動返回，直接關閉活動。
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
		if(requestCode == 33333)
    	{
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
			// getBoolean defaults to true, so a missing firstRun key also closes the screen.
			if(sharedPreferences.getBoolean("firstRun", true)) finish();
    	}
        super.onActivityResult(requestCode, resultCode, data);
    }
    //------------------------------------------------------------------------------
    // 點選動作列的返回鍵時結束活動。
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
    	switch (item.getItemId())
    	{
    	// The home item finishes the activity, but the returned value still comes from super
    	// rather than true.
    	case android.R.id.home: finish(); break;
    	}
        return super.onOptionsItemSelected(item);
    }
    //------------------------------------------------------------------------------
    // 頁面指示器，以圓點表示目前所在的頁面。
    private class Indicator
    {
    	private Paint paint;
    	private Canvas canvas;
    	public Indicator()
    	{
    		canvas = new Canvas();
    		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    		paint.setDither(true);
    		paint.setColor(colorTheme);
    		paint.setStyle(Paint.Style.FILL);
    	}
    	public void update(ImageView iv, int active, int total)
    	{
    		// The drawable must be a BitmapDrawable, which onCreate guarantees by setting a bitmap
    		// before the first call.
    		BitmapDrawable bitmapDrawable = (BitmapDrawable)iv.getDrawable();
    		Bitmap bitmap = bitmapDrawable.getBitmap();
    		int width = bitmap.getWidth();
    		int height = bitmap.getHeight();
    		Bitmap newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    		canvas.setBitmap(newBitmap);
    		// With the 200 by 50 bitmap and total 3: widthEach is 66, centers sit at x 33, 99 and
    		// 165 with y 25, and the active radius is 12 while the others are 6. An active index
    		// outside 0 to total-1 leaves every dot small.
    		int widthEach = width / total;
    		int startX = widthEach / 2;
    		int startY = height / 2;
    		int radiusActive = height / 4;
    		int radiusInactive = height / 8;
    		for(int i =0; i < total; ++i)
    		{
    			int radius = radiusInactive;
    			if(i == active) radius = radiusActive;
				canvas.drawCircle(startX + widthEach * i, startY, radius, paint);
    		}
    		// The new bitmap is shown before the old one is recycled, so the ImageView never draws
    		// a recycled bitmap; the shared canvas is simply pointed at each new bitmap.
    		iv.setImageBitmap(newBitmap);
    		bitmap.recycle();
    	}
    }
    //------------------------------------------------------------------------------
}
