package com.fenberex.sijiaoime;

/**
 * label is shown in the grid, and color is the ARGB value drawn over the transparency
 * pattern.
 */
public class SettingThemeColor
{
	public String name;
	public String label;
	public int color;
}
