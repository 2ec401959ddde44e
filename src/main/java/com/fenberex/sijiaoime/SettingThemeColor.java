package com.fenberex.sijiaoime;

/**
 * str is the label shown in the grid, and color is the ARGB value drawn over the transparency
 * pattern.
 */
public class SettingThemeColor
{
	public String name;
	public String str;
	public int color;
}
