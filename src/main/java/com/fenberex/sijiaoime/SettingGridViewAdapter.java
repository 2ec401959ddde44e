/*
 * Adapter that fills a grid with one cell per SettingThemeColor, showing its label and a swatch of
 * its color painted over a tiled pattern. Cell views are recycled: the child views are cached as
 * tags on first inflation, and the swatch bitmap created at that time is repainted in place on
 * every bind.
 */
package com.fenberex.sijiaoime;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import org.fenberex.BitmapOperator.BitmapOperator;

public class SettingGridViewAdapter extends BaseAdapter
{
	
	//---------------------------------------------------------------------------
	// 主題顏色的格狀清單轉接器。
	//---------------------------------------------------------------------------
	private Context context;

	/**
	 * The list is held by reference, so changes to it appear after notifyDataSetChanged.
	 */
	private ArrayList<SettingThemeColor> themeColors;

	public SettingGridViewAdapter(Context context, ArrayList<SettingThemeColor> themeColors)
	{
		this.context = context;
		this.themeColors = themeColors;
	}
	//---------------------------------------------------------------------------
	@Override
	public int getCount()
	{
		return themeColors.size();
	}
	//---------------------------------------------------------------------------
	@Override
	public Object getItem(int position)
	{
		return themeColors.get(position);
	}
	//---------------------------------------------------------------------------
	@Override
	public long getItemId(int position)
	{
		return position;
	}
	//---------------------------------------------------------------------------
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if(convertView == null)
		{
			// 載入各個類別的佈局。
			convertView = LayoutInflater.from(this.context).inflate(R.layout.settinggridviewitem, null);
			TextView textView = (TextView)convertView.findViewById(R.id.settinggridviewitemTextView);
			// Child views are stored as tags keyed by their own ids, so a recycled cell skips
			// findViewById.
			convertView.setTag(R.id.settinggridviewitemTextView, textView);
			ImageView imageView = (ImageView)convertView.findViewById(R.id.settinggridviewitemImageView);
			convertView.setTag(R.id.settinggridviewitemImageView, imageView);
			// 在這裡產生了背景，然後改變它，再填進去。
			Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
			BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
			bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
			imageView.setBackground(bitmapDrawable);
		}

		TextView textView = (TextView)convertView.getTag(R.id.settinggridviewitemTextView);
		textView.setText(themeColors.get(position).label);
		
		ImageView imageView = (ImageView)convertView.getTag(R.id.settinggridviewitemImageView);
		BitmapDrawable bitmapDrawable = (BitmapDrawable)imageView.getBackground();
		Bitmap bitmap = bitmapDrawable.getBitmap();
		// The bitmap is redrawn on each bind, so a recycled cell loses the previous color.
		// drawColor blends with source-over, so a translucent color leaves the pattern beneath it
		// visible.
		BitmapOperator.drawTransparentIndication(bitmap, 50);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(themeColors.get(position).color);
		return convertView;
	}
}
