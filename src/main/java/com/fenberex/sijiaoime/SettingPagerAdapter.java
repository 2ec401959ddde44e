/*
 * ViewPager adapter over a fixed list of prebuilt page views, where each view serves as its own
 * page key. Pages are added to the container when the pager asks for them and removed when it
 * drops them, but they stay in the list, so the same view is added again later.
 */
package com.fenberex.sijiaoime;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

// 設定畫面各分頁的轉接器。
public class SettingPagerAdapter extends PagerAdapter
{
	private ArrayList<View> pages;
	//------------------------------------------------------------------------------
	public SettingPagerAdapter(ArrayList<View> pages)
	{
		this.pages = pages;
	}
	//------------------------------------------------------------------------------
	// 取得可以捲動頁面的頁數。
	@Override
	public int getCount()
	{
		return pages.size();
	}
	//------------------------------------------------------------------------------
	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		// Identity comparison works because instantiateItem returns the page view itself as the
		// key.
		return view == object;
	}
	//------------------------------------------------------------------------------
	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		View page = pages.get(position);
		container.addView(page);
		return page;
	}
	//------------------------------------------------------------------------------
	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		container.removeView(pages.get(position));
	}
	//------------------------------------------------------------------------------
}
