/*
 * Renders 144 by 144 ARGB key-cap bitmaps for an on-screen keyboard. drawBitmapKey is the entry
 * point. It maps a key name such as "bs", "sft" or "up" to one of the shape methods, or draws the
 * name itself as centred text. Before that it can stamp a second, 0.4-scaled key into the
 * top-right corner by calling itself. All drawing goes through one static Paint, so each method
 * sets the paint properties it needs, and those that change stroke width, style or transfer mode
 * restore them to 5, FILL_AND_STROKE or SRC_OVER. Outlines are listed as closed polylines and
 * expanded into segment pairs by extendPointsForDraw, while filled shapes go through
 * Canvas.drawVertices as triangle fans.
 */
package com.fenberex.sijiaoime;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.Arrays;

import org.fenberex.BitmapOperator.BitmapOperator;

public class KeyIcon {

	/**
	 * Scales by 0.4 about (141, 2), which puts a full 144-pixel key bitmap at roughly x 84.6 to
	 * 142.2 and y 1.2 to 58.8, the top-right corner; for example x 0 maps to 141 + 0.4 × (0 − 141)
	 * = 84.6.
	 */
	private static Matrix matrix = new Matrix();
	/**
	 * Main glyph colour. drawBitmapKey uses it only when skey is non-null, and an empty skey
	 * counts as non-null.
	 */
	private static int color = Color.rgb(0, 204, 204);
	/**
	 * Used whenever skey is null, which includes the recursive call that draws the corner glyph.
	 */
	private static int colorSmall = Color.DKGRAY;
	/**
	 * Shared by the drawing methods, so settings left by one call carry into the next; text align
	 * and size are not restored by anyone.
	 */
	private static Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	static {
		paint.setDither(true);
		paint.setColor(color);
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeWidth(5);
		paint.setTypeface(Typeface.SANS_SERIF);
		
		matrix.setScale(0.4f, 0.4f, 141, 2);
	}
	
	/**
	 * Only bitmaps drawn after this call pick up the new colours; the paint itself is not touched
	 * here.
	 */
	public static void setColors(int c, int s) {
		color = c;
		colorSmall = s;
	}
	
	/**
	 * Returns a new bitmap. A non-empty skey is drawn first as the shrunken corner glyph, then key
	 * is drawn over the full square. shift and alt are the 0/1/2 state codes read by the shift and
	 * alt icons, and ime_state picks the filled half of the mode icon. An empty key leaves only
	 * the corner glyph, if any.
	 */
	public static Bitmap drawBitmapKey(Context context, String key, String skey, int shift, int alt, boolean ime_state) {
		Bitmap r;
		// A top-level call without skey therefore also draws in colorSmall.
		int c = skey==null ? colorSmall : color; 
		r = Bitmap.createBitmap(144, 144, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(r);
		
		if (skey!=null && skey.length()>0) {
			// Recursing with skey null gives the corner glyph colorSmall and stops further
			// recursion.
			canvas.drawBitmap(drawBitmapKey(context, skey, null, shift, alt, ime_state), matrix, paint);
		}
		
		Bitmap b = null;
		// Names match exactly and case-sensitively. up, right, down and left become quarter-turn
		// counts 0, 1, 2 and 3.
		if (!key.equals("")) {
			if (key.equals("tab"))
				b = drawBitmapTab(c);
			else if (key.equals("bs"))
				b = drawBitmapBackSpace(c);
			else if (key.equals("sft"))
				b = drawBitmapShift(shift, c);
			else if (key.equals("alt"))
				b = drawBitmapAlt(alt, c);
			else if (key.equals("mode"))
				b = drawBitmapMode(context, ime_state,c);
			else if (key.equals("selector"))
				b = drawBitmapKeyboard(c);
			else if (key.equals("setting"))
				b = drawBitmapSetting(context, c);
			else if (key.equals("ent"))
				b = drawBitmapEnter(c);
			else if (key.equals("up"))
				b = drawBitmapDirection(0,c);
			else if (key.equals("down"))
				b = drawBitmapDirection(2,c);
			else if (key.equals("left"))
				b = drawBitmapDirection(3,c);
			else if (key.equals("right"))
				b = drawBitmapDirection(1,c);
			else if (key.equals("pageup"))
				b = drawBitmapPageUp(c);
			else if (key.equals("pagedown"))
				b = drawBitmapPageDown(c);
			else if (key.equals("home"))
				b = drawBitmapHome(c);
			else if (key.equals("end"))
				b = drawBitmapEnd(c);
			else {
				// Any other name is printed as text. Align and size are set here because other
				// methods leave their own text settings on the shared paint.
				paint.setTextAlign(Paint.Align.CENTER);
				paint.setTextSize(76);
				paint.setColor(c);
				Paint.FontMetrics fm = paint.getFontMetrics();
				// The baseline is 72 − top − (bottom − top)/2 = 72 − (top + bottom)/2, so the
				// middle of the top-to-bottom box lands at y 72.
				canvas.drawText(key, 72, 72-fm.top-(fm.bottom-fm.top)/2, paint);
			}
		}
		// Shape icons fill the whole square from the origin, drawn over the corner glyph.
		if (b!=null)
			canvas.drawBitmap(b, 0, 0, paint);
		return r;
	}


	
	/**
	 * Outline of a left-pointing tag with an X inside. The X is already given as two segment
	 * pairs, so it skips extendPointsForDraw.
	 */
	public static Bitmap drawBitmapBackSpace(int color) {
		Bitmap r;
		float[] pins;
		
		pins = new float[] {
				24, 71,
				50, 45,
				112, 45,
				112, 97,
				50, 97,
				24, 71
		};
		
		float[] pins_2 = new float[] {
				64, 58,
				90, 84,
				90, 58,
				64, 84
		};
		
		pins = extendPointsForDraw(pins);
		r = Bitmap.createBitmap(144, 144, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(r);
		// Width 8 applies to this icon only; 5 is restored to match the static block.
		paint.setStrokeWidth(8);
		paint.setColor(color);
		canvas.drawLines(pins, paint);
		canvas.drawLines(pins_2, paint);
		paint.setStrokeWidth(5);
		return r;
	}
	
	/**
	 * State 0 draws the arrow as an outline, 1 fills it, and 2 fills it and adds a rounded border.
	 * Any other state returns a blank bitmap.
	 */
	public static Bitmap drawBitmapShift(int state, int color) {
		Bitmap r;
		float[] pins;
		float[] pins_vertex_out;
		
		pins = new float[] {
				72,38,
				105, 70,
				89, 70,
				89, 104,
				54, 104,
				54, 70,
				38, 70,
				72, 38
		};
		// Keeps the unexpanded polygon for drawVertices, since extendPointsForDraw returns a new
		// array.
		pins_vertex_out = pins;
		
		pins = extendPointsForDraw(pins);
		
		r = Bitmap.createBitmap(144, 144, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(r);

		switch (state) {
		case 0: // short 
			paint.setStrokeWidth(8);
			paint.setColor(color);
			canvas.drawLines(pins, paint);
			paint.setStrokeWidth(5);
			break;
		case 1: // long
			// drawVertices counts vertexCount in floats, 16 here, so the colour array is sized to
			// match with one entry per value.
			int[] colors = new int[pins_vertex_out.length];
			Arrays.fill(colors, color);
			canvas.drawVertices(Canvas.VertexMode.TRIANGLE_FAN, 
					pins_vertex_out.length, pins_vertex_out, 0, null, 0, colors, 0, null, 0, 0, paint);
			break;
		case 2: // lock 
			paint.setStrokeWidth(8);
			paint.setColor(color);
			paint.setStyle(Paint.Style.STROKE);
			// The border sits 4 pixels inside each edge and marks the locked state.
			canvas.drawRoundRect(4, 4, 140, 140, 10, 10, paint);
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			paint.setStrokeWidth(5);
			
			colors = new int[pins_vertex_out.length];
			Arrays.fill(colors, color);
			canvas.drawVertices(Canvas.VertexMode.TRIANGLE_FAN, 
					pins_vertex_out.length, pins_vertex_out, 0, null, 0, colors, 0, null, 0, 0, paint);
			break;
		}
		return r;
	}
	
	public static Bitmap drawBitmapEnter(int color) {
		Bitmap r;
		float[] pins;
		
		pins = new float[] {
				22, 90,
				66, 72,
				66, 80,
				92, 80,
				92, 36,
				112, 36,
				112, 97,
				66, 97,
				66, 106,
				22, 90
		};
		pins = extendPointsForDraw(pins);

		r = Bitmap.createBitmap(144, 144, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(r);
		
		paint.setStrokeWidth(8);
		paint.setColor(color);
		canvas.drawLines(pins, paint);
		paint.setStrokeWidth(5);
		return r;
	}	
	
	/**
	 * Rotates the canvas 90° per step about (71, 71) before drawing the upward triangle, so 1
	 * points right, 2 down and 3 left. Stroke width is whatever the paint holds, normally 5.
	 */
	public static Bitmap drawBitmapDirection(int rotate, int color) {
		Bitmap r;
		float[] pins;

		pins = new float[] {
				72, 39,
				104, 95,
				41, 95,
				72, 39
		};
		pins = extendPointsForDraw(pins);
		r = Bitmap.createBitmap(144, 144, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(r);
		
		paint.setColor(color);
		
		canvas.rotate(90*rotate, 71, 71);
		canvas.drawLines(pins, paint);
		return r;
	}
	
	public static Bitmap drawBitmapAlt(int state, int color) {
		return drawBitmapAlt(state, color, "A", "~");
	}
	
	/**
	 * Short state fills the left quad, cuts str out of it and draws substr solid below right. Long
	 * and lock states fill the right quad, draw str solid and cut substr out.
	 */
	public static Bitmap drawBitmapAlt(int state, int color, String str, String substr) {
		Bitmap r;
		
		paint.setTextAlign(Paint.Align.LEFT);
		paint.setTextSize(48);
		Paint.FontMetrics fm = paint.getFontMetrics();
		
		float[] pins_left = new float[] {
				14,14,
				100,14,
				39,128,
				14,128
		};
		
		float[] pins_right = new float[] {
				100, 14,
				126,14,
				126,128,
				39,128
		};
		int[] colors_left = new int[pins_left.length];
		Arrays.fill(colors_left, color);
		int[] colors_right = new int[pins_right.length];
		Arrays.fill(colors_right, color);

		r = Bitmap.createBitmap(144, 144, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(r);
		// DST_OUT erases destination pixels wherever the source is drawn, so text painted with it
		// leaves transparent holes.
		PorterDuffXfermode porterDuffXfermode_clear = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
		PorterDuffXfermode porterDuffXfermode_default = new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER);
		
		switch (state) {
		case 1: // long
		case 2: // lock 
			// Lock shares the long branch and only adds the border first.
			if (state==2) {
				paint.setStrokeWidth(8);
				paint.setColor(color);
				paint.setXfermode(porterDuffXfermode_default);
				paint.setStyle(Paint.Style.STROKE);
				canvas.drawRoundRect(4, 4, 140, 140, 10, 10, paint);
				paint.setStyle(Paint.Style.FILL_AND_STROKE);
				paint.setStrokeWidth(5);
			}

			canvas.drawVertices(Canvas.VertexMode.TRIANGLE_FAN, 
					pins_right.length, pins_right, 0, null, 0, colors_right, 0, null, 0, 0, paint);
			paint.setColor(color);
			paint.setXfermode(porterDuffXfermode_default);
			canvas.drawText(str, 25, 24-fm.ascent, paint);
			
			// White only supplies full alpha; under DST_OUT the glyph is punched out of the filled
			// quad.
			paint.setColor(Color.WHITE);
			paint.setXfermode(porterDuffXfermode_clear);
			canvas.drawText(substr, 75, 65-fm.ascent, paint);
			
			break;
		default : // short
			canvas.drawVertices(Canvas.VertexMode.TRIANGLE_FAN, 
					pins_left.length, pins_left, 0, null, 0, colors_left, 0, null, 0, 0, paint);

			paint.setColor(Color.WHITE);
			paint.setXfermode(porterDuffXfermode_clear);
			canvas.drawText(str, 25, 24-fm.ascent, paint);
			
			paint.setColor(color);
			paint.setXfermode(porterDuffXfermode_default);
			canvas.drawText(substr, 75, 65-fm.ascent, paint);
			break;
		};
		
		// Restores the default mode so the next user of the shared paint does not keep erasing.
		paint.setXfermode(porterDuffXfermode_default);
		return r;
	}
	
	public static Bitmap drawBitmapModeText(Context context, boolean ime_state, int color) {
		// ime_state true gives the long layout, with 英 solid and 中 cut from the right quad. false
		// fills the left quad and cuts out 英 instead.
		return drawBitmapAlt(ime_state?1:0, color, "英", "中");
	}
	
	/**
	 * Fills the left or right quad according to ime_state, overlays the flags drawable, then
	 * outlines the frame.
	 */
	static public Bitmap drawBitmapMode(Context context, boolean ime_state, int color) {
		Bitmap r;
		
		float[] pins_frame = new float[] {
				10, 10,
				130, 10,
				130, 132,
				10, 132,
				10, 10				
		};
		
		float[] pins_left = new float[] {
				10,10,
				100,10,
				39,132,
				10,132
		};
		
		float[] pins_right = new float[] {
				100, 10,
				130,10,
				130,132,
				39,132
		};
		int[] colors_left = new int[pins_left.length];
		Arrays.fill(colors_left, color);
		int[] colors_right = new int[pins_right.length];
		Arrays.fill(colors_right, color);
		
		// The closed five-point rectangle becomes four segments of 16 floats.
		float[] pins_flag_vertex_out = extendPointsForDraw(pins_frame);

		r = Bitmap.createBitmap(144, 144, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(r);
		
		if (!ime_state) {
			canvas.drawVertices(Canvas.VertexMode.TRIANGLE_FAN, 
				pins_left.length, pins_left, 0, null, 0, colors_left, 0, null, 0, 0, paint);
		} else {
			canvas.drawVertices(Canvas.VertexMode.TRIANGLE_FAN, 
					pins_right.length, pins_right, 0, null, 0, colors_right, 0, null, 0, 0, paint);
		}
		
		Bitmap b = BitmapOperator.loadBitmap(context, R.drawable.flags);
		// Rect to RectF stretches the whole drawable to 144 by 144 whatever its size; a null paint
		// uses default drawing.
		canvas.drawBitmap(b, new Rect(0,0,b.getWidth(),b.getHeight()), new RectF(0,0,144,144), null);
		
		paint.setColor(color);
		canvas.drawLines(pins_flag_vertex_out, paint);
		return r;
	}
	
	/**
	 * Right-pointing arrow outline, plus a vertical bar at x 107, the arrow tip, from y 48 to 96.
	 */
	public static Bitmap drawBitmapTab(int color) {
		Bitmap r;
		float[] pins;

		pins = new float[] {
				107, 73,
				68, 90,
				68, 81,
				34, 81,
				34, 65,
				68, 65,
				68, 56,
				107, 73
		};
		pins = extendPointsForDraw(pins);
		r = Bitmap.createBitmap(144, 144, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(r);
		paint.setStrokeWidth(8);
		paint.setColor(color);
		canvas.drawLines(pins, paint);
		canvas.drawLine(107, 48, 107, 96, paint);
		paint.setStrokeWidth(5);
		return r;
	}
	
	public static Bitmap drawBitmapPageUp(int color) {
		Bitmap r;
		r = Bitmap.createBitmap(144, 144, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(r);
		paint.setColor(color);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(40);
		
		Paint.FontMetrics fm = paint.getFontMetrics();
		// "Page" sits with its descent ending at y 72 and the second word with its ascent starting
		// there, stacking the two lines around the centre.
		canvas.drawText("Page", 72, 72-fm.descent, paint);
		canvas.drawText("up", 72, 72-fm.ascent, paint);
		return r;
	}

	public static Bitmap drawBitmapPageDown(int color) {
		Bitmap r;
		r = Bitmap.createBitmap(144, 144, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(r);
		paint.setColor(color);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(40);
		
		Paint.FontMetrics fm = paint.getFontMetrics();
		canvas.drawText("Page", 72, 72-fm.descent, paint);
		canvas.drawText("Down", 72, 72-fm.ascent, paint);
		return r;
	}

	public static Bitmap drawBitmapHome(int color) {
		Bitmap r;
		r = Bitmap.createBitmap(144, 144, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(r);
		paint.setColor(color);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(48);
		
		Paint.FontMetrics fm = paint.getFontMetrics();
		// Same vertical centring as the text fallback in drawBitmapKey.
		canvas.drawText("Home", 72, 72-fm.top-(fm.bottom-fm.top)/2, paint);
		return r;
	}
	
	public static Bitmap drawBitmapEnd(int color) {
		Bitmap r;
		r = Bitmap.createBitmap(144, 144, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(r);
		paint.setColor(color);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(48);
		
		Paint.FontMetrics fm = paint.getFontMetrics();
		canvas.drawText("End", 72, 72-fm.top-(fm.bottom-fm.top)/2, paint);
		return r;
	}

	/**
	 * Loads the drawable at 144 by 144 and returns whatever BitmapOperator.colorScaler makes of it
	 * with color.
	 */
	public static Bitmap drawBitmapSetting(Context context, int color) {
		return BitmapOperator.colorScaler(
			BitmapOperator.loadBitmap(context, R.drawable.chilun,144,144), color
		);
	}
	
	/**
	 * Draws four 12-pixel squares 24 apart from x 28, three offset to start at x 40, and a bar
	 * from x 34 to 106, all inside a rounded outline.
	 */
	public static Bitmap drawBitmapKeyboard(int color) {
		Bitmap r;
		r = Bitmap.createBitmap(144, 144, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(r);
		paint.setColor(color);
		
		// Width 1 keeps the filled squares close to their 12 by 12 bounds; the outline below uses
		// 5.
		paint.setStrokeWidth(1);
		for (int i=0; i<4; i++) {
			canvas.drawRect(28+i*24, 46, 40+i*24, 58, paint);
		}
		for (int i=0; i<3; i++) {
			canvas.drawRect(40+i*24, 64, 52+i*24, 76, paint);			
		}
		canvas.drawRect(34, 84, 106, 96, paint);
		
		paint.setStrokeWidth(5);
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawRoundRect(15, 33, 125, 110, 10, 10, paint);
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		return r;
	}
	
	/**
	 * Filled triangle inside a circle outline. The triangle points up, or down when is_hidden
	 * rotates the canvas 180° about the centre.
	 */
	public static Bitmap drawBitmapExpand(boolean is_hidden, int color) {
		Bitmap r;
		
		float[] pins = new float[] {
				72, 47,
				94, 85,
				51, 85,
				72, 47
			};
		
		r = Bitmap.createBitmap(144, 144, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(r);
		if (is_hidden)
			canvas.rotate(180,72,72);

		int[] colors_left = new int[pins.length];
		Arrays.fill(colors_left, color);
		canvas.drawVertices(Canvas.VertexMode.TRIANGLE_FAN, 
				pins.length, pins, 0, null, 0, colors_left, 0, null, 0, 0, paint);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(color);
		canvas.drawOval(41, 41, 104, 104, paint);
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		return r;
	}
	
	
	// Turns a polyline into separate segment pairs as expected by Canvas.drawLines.
	private static float[] extendPointsForDraw(float[] pin) {
		// For n points (2n floats) the result has 4(n − 1) floats. The first and last points
		// appear once and each interior point twice, ending one segment and starting the next; for
		// example a, b, c becomes a, b, b, c. At least two points are needed, because the final
		// read uses index i = 1 or more.
		int i;
		ArrayList<Float> pins = new ArrayList<Float>();
		pins.add(pin[0*2]);
		pins.add(pin[0*2+1]);
		// Stops before the last point, so after the loop i is n − 1 and indexes that point.
		for (i = 1; i<pin.length/2-1; i++) {
			pins.add(pin[i*2]);
			pins.add(pin[i*2+1]);
			pins.add(pin[i*2]);
			pins.add(pin[i*2+1]);
		}
		pins.add(pin[i*2]);
		pins.add(pin[i*2+1]);

		// Unboxes the list into the primitive array Canvas.drawLines takes.
		Object[] tmp = pins.toArray();
		float[] r = new float[tmp.length];
		for (i=0; i<tmp.length; i++) {
			r[i] = (Float)tmp[i];
		}
		return r;
	}
}
