/*
 * A compound colour-picker view made of a vertical hue bar, a square pad blending white, the hue
 * and black, a horizontal alpha bar, a preview square with a pop-up enlargement, and red, green,
 * blue and alpha sliders. Each visual part is an ImageView showing a bitmap that the class
 * repaints itself through one shared Canvas and Paint. Touching the hue bar, pad or alpha bar
 * stores a marker position, recomputes the colour that depends on it and redraws the pieces
 * downstream. Moving an RGB slider runs the reverse path: it searches for the pad position and hue
 * that reproduce the slider colour. setColor and getColor exchange the state as one ARGB int, and
 * init must build every bitmap and view before its setColor call draws into them.
 */
package org.fenberex.colorpicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;

public class ColorPicker extends LinearLayout {
	
	private Context context;
	/**
	 * One Canvas is re-targeted with setBitmap by each draw method, so every draw method must bind
	 * its own bitmap before painting. The Paint is shared too, so each method sets the style,
	 * colour and shader it needs.
	 */
	private Canvas canvas;
	private Paint paint;
	/**
	 * Sizes come from padLength and padWidth: pad 600 by 600, hue bar 100 wide by 600 tall, alpha
	 * bar 600 by 100, preview 100 square, tip 600 square.
	 */
	private Bitmap bitmapBar, bitmapPad, bitmapAlpha, bitmapColor, bitmapTip;
	private View viewColorPicker;
	private ImageView imageViewBar, imageViewPad, imageViewAlpha, imageViewColor, imageViewTip;
	private TextView textviewRed, textviewGreen, textviewBlue, textviewAlpha;
	private LinearLayout linearLayoutSeekBars;
	private SeekBar seekbarRed, seekbarGreen, seekbarBlue, seekbarAlpha;
	private PopupWindow popupWindow;
	/**
	 * Marker positions in bitmap pixels; the touch listeners clamp them to 0..padLength-1.
	 */
	private float colorBarY, colorPadX, colorPadY, alphaBarX;
	/**
	 * alpha is 0..255. colorBar is the pure hue at the hue marker and becomes the pad's top-right
	 * corner. colorPad is the opaque RGB currently picked, joined with alpha by getColor.
	 */
	private int alpha = 0xFF, colorBar = 0xFFFF0000, colorPad;
	private final static int padWidth = 100, tipWidth = 600;
	private static int padLength = 600;
	
	public ColorPicker(Context c) {
		super(c);
		init(c, null);
	}
	
	public ColorPicker(Context c, AttributeSet attrs) {
		super(c, attrs);
		init(c, attrs);
	}
	
	public ColorPicker(Context c, AttributeSet attrs, int defStyle) {
		super(c, attrs, defStyle);
		init(c, attrs);
	}

	/**
	 * Shared by all three constructors. attrs may be null, and then the color attribute falls back
	 * to the default below.
	 */
	public void init(Context c, AttributeSet attrs) {
		context = c;
		setBackgroundColor(Color.BLACK);
		setGravity(Gravity.CENTER);
		
		viewColorPicker = LayoutInflater.from(c).inflate(R.layout.colorpicker, null);
		addView(viewColorPicker);
		
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setDither(true);
		canvas = new Canvas();
		bitmapPad = Bitmap.createBitmap(padLength, padLength, Bitmap.Config.ARGB_8888);
		bitmapBar = Bitmap.createBitmap(padWidth, padLength, Bitmap.Config.ARGB_8888);
		bitmapAlpha = Bitmap.createBitmap(padLength, padWidth, Bitmap.Config.ARGB_8888);
		bitmapColor = Bitmap.createBitmap(padWidth, padWidth, Bitmap.Config.ARGB_8888);
		bitmapTip = Bitmap.createBitmap(tipWidth, tipWidth, Bitmap.Config.ARGB_8888);
		// The pad marker starts at the pad centre, (300, 300).
		colorPadX = colorPadY = (padLength / 2);
		
		imageViewBar = (ImageView) viewColorPicker.findViewById(R.id.mainImageViewBar);
		imageViewBar.setImageBitmap(bitmapBar);
		imageViewPad = (ImageView) viewColorPicker.findViewById(R.id.mainImageViewPad);
		imageViewPad.setImageBitmap(bitmapPad);
		imageViewAlpha = (ImageView) viewColorPicker.findViewById(R.id.mainImageViewAlpha);
		imageViewAlpha.setImageBitmap(bitmapAlpha);
		imageViewColor = (ImageView) viewColorPicker.findViewById(R.id.mainImageViewColor);
		imageViewColor.setImageBitmap(bitmapColor);
		// Created in code to be the PopupWindow's content, not part of the inflated layout.
		imageViewTip = new ImageView(context);
		imageViewTip.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		imageViewTip.setImageBitmap(bitmapTip);
		
		textviewRed = (TextView) viewColorPicker.findViewById(R.id.colorpickerTextViewRed);
		textviewGreen = (TextView) viewColorPicker.findViewById(R.id.colorpickerTextViewGreen);
		textviewBlue = (TextView) viewColorPicker.findViewById(R.id.colorpickerTextViewBlue);
		textviewAlpha = (TextView) viewColorPicker.findViewById(R.id.colorpickerTextViewAlpha);
		// Looked up on this view rather than viewColorPicker; it is found because viewColorPicker
		// was already added as a child.
		linearLayoutSeekBars = (LinearLayout) findViewById(R.id.colorpickerLinearLayoutSeekbars);
		seekbarRed = (SeekBar) viewColorPicker.findViewById(R.id.colorpickerSeekBarRed);
		seekbarGreen = (SeekBar) viewColorPicker.findViewById(R.id.colorpickerSeekBarGreen);
		seekbarBlue = (SeekBar) viewColorPicker.findViewById(R.id.colorpickerSeekBarBlue);
		seekbarAlpha = (SeekBar) viewColorPicker.findViewById(R.id.colorpickerSeekBarAlpha);
		
		popupWindow = new PopupWindow(imageViewTip, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
        // Reads android:color with opaque red as the default. setColor runs here, after all
        // bitmaps and views exist, because it draws into every one of them.
        int[] colorAttr = new int[] { android.R.attr.color };
        TypedArray a = c.obtainStyledAttributes(attrs, colorAttr);
        int attrColor = a.getColor(0, 0xffff0000);
        setColor(attrColor);
        a.recycle();
		
		// Listeners are attached only after setColor, so the slider changes it makes reach no
		// listener; setColor and seekSeekbarRGB write the number labels themselves for that
		// reason.
		imageViewBar.setOnTouchListener(new BarTouchListener());
		imageViewPad.setOnTouchListener(new PadTouchListener());
		imageViewAlpha.setOnTouchListener(new AlphaBarTouchListener());
		imageViewColor.setOnTouchListener(new PreviewTouchListener());
		
		seekbarRed.setOnSeekBarChangeListener(new RedSeekBarListener());
		seekbarGreen.setOnSeekBarChangeListener(new GreenSeekBarListener());
		seekbarBlue.setOnSeekBarChangeListener(new BlueSeekBarListener());
		seekbarAlpha.setOnSeekBarChangeListener(new AlphaSeekBarListener());
	}
	
	/**
	 * Seven stops at sixths of the height run red, yellow, green, cyan, blue, magenta and back to
	 * red. A 6-pixel-tall black outline then marks colorBarY. Only colorBarY is read, so this can
	 * run before colorBar is updated.
	 */
	private void drawColorBar() {
		canvas.setBitmap(bitmapBar);
		int[] colors = new int[] { Color.rgb(0xFF, 0x00, 0x00), Color.rgb(0xFF, 0xFF, 0x00), Color.rgb(0x00, 0xFF, 0x00), Color.rgb(0x00, 0xFF, 0xFF), Color.rgb(0x00, 0x00, 0xFF), Color.rgb(0xFF, 0x00, 0xFF), Color.rgb(0xFF, 0x00, 0x00) };
		float[] gradientPositions = new float[] { 0f, 1f/6f, 2f/6f, 3f/6f, 4f/6f, 5f/6f, 1f };
		LinearGradient linearGradient = new LinearGradient(0, 0, 0, padLength, colors, gradientPositions, Shader.TileMode.CLAMP);
		paint.setStyle(Paint.Style.FILL);
		paint.setShader(linearGradient);
		canvas.drawRect(0, 0, padWidth, padLength, paint);
		paint.setStyle(Paint.Style.STROKE);
		// The shader has to be cleared, or the marker outline would be stroked with the gradient.
		paint.setShader(null);
		paint.setStrokeWidth(3);
		paint.setColor(Color.BLACK);
		canvas.drawRect(0, colorBarY - 3, padWidth, colorBarY + 3, paint);
		imageViewBar.invalidate();
	}
	
	/**
	 * Computes the pure colour at a bar y without reading the bitmap. Each column of startC holds
	 * one segment's fixed channel values, and its -0x80 entry is the one the switch replaces with
	 * q or 255 - q.
	 */
	private int barYToColor(float y) {
		int startC[][] = new int[][] { {0xFF,-0x80,0x00,0x00,0x80,0xFF}, {0x80,0xFF,0xFF,-0x80,0x00,0x00}, {0x00,0x00,0x80,0xFF,0xFF,-0x80} };
		// 2.56 spreads 600 pixels over six segments of 256 steps: c is the segment, q the step in
		// it. Example y = 150: ry = 384, c = 1, q = 128, giving (127, 255, 0). For y in 0..599, c
		// stays within 0..5.
		int ry = Math.round(2.56f * y);
		int c = ry / 256;
		int q = ry % 256;
		int r = startC[0][c], g = startC[1][c], b = startC[2][c];
		switch (c) {
		case 0: g = q; break;
		case 1: r = 255 - q; break;
		case 2: b = q; break;
		case 3: g = 255 - q; break;
		case 4: r = q; break;
		default: b = 255 - q;
		}
		return Color.rgb(r, g, b);
	}
	
	/**
	 * Inverse of barYToColor for a pure hue. It picks the segment from which channels are 0 or
	 * 255, scans for the changing channel's value and scales the 0..1530 position (six segments of
	 * 255) by length / 1530. Alpha is dropped. Example (127, 255, 0): the scan stops at i = 127,
	 * result = 510 - 127 = 383, and with length 600 y is about 150.2.
	 */
	private float colorToBarY(int length, int c) {
		float ratio = 0f, result = 0f;
		int red = Color.red(c); 
		int green = Color.green(c);
		int blue = Color.blue(c);
		int color = Color.rgb(red, green, blue);
		
		ratio = (float) length / 1530.0f;
		
		// when no match is found the counter ends at its bound and is used as is
		int i;
		// Blue 0: red to yellow if red is full, otherwise yellow to green.
		if (blue == 0) {
			if (red == 0xFF) {
				for (i = 0; i < 0xFF; i++) {
					if (Color.rgb(red, i, blue) == color)
						break;
				}
				result = i;
			}
			else {
				for (i = 0xFF; i > 0; i--) {
					if (Color.rgb(i, green, blue) == color)
						break;
				}
				result = 0xFF + 0xFF - i;
			}
		}
		else {
			// Red 0: green to cyan if green is full, otherwise cyan to blue. The else branch
			// covers blue to magenta when blue is full, otherwise magenta to red.
			if (red == 0)
				if (green == 0xFF) {
					for (i = 0; i < 0xFF; i++) {
						if (Color.rgb(red, green, i) == color)
							break;
					}
					result = 0x1FE + i;
				}
				else {
					for (i = 0xFF; i > 0; i--) {
						if (Color.rgb(red, i, blue) == color)
							break;
					}
					result = 0x2FD + 0xFF - i;
				}
			else
				if (blue == 0xFF) {
					for (i = 0; i < 0xFF; i++) {
						if (Color.rgb(i, green, blue) == color)
							break;
					}
					result = 0x3FC + i;
				}
				else {
					for (i = 0xFF; i > 0; i--) {
						if (Color.rgb(red, green, i) == color)
							break;
					}
					result = 0x4FB + 0xFF - i;
				}
		}
		
		return result * ratio;
	}
	
	/**
	 * Refills the whole pad from colorBar and draws the marker as a black ring of radius 8 and a
	 * white ring of radius 6. It then reads the pixel under the marker into colorPad. With stroke
	 * width 2 the rings cover radii 5 to 9, so the centre pixel keeps its gradient colour. Any
	 * colorPad set before this call is replaced.
	 */
	private void drawColorPad() {
		int pixels[] = getColorPadPixels(bitmapPad.getWidth(), bitmapPad.getHeight(), colorBar, 0, bitmapPad.getWidth(), 0, bitmapPad.getHeight());
		// The stride equals the width because getColorPadPixels fills the array row by row.
		bitmapPad.setPixels(pixels, 0, bitmapPad.getWidth(), 0, 0, bitmapPad.getWidth(), bitmapPad.getHeight());
		canvas.setBitmap(bitmapPad);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2);
		paint.setColor(Color.BLACK);
		canvas.drawCircle(colorPadX, colorPadY, 8, paint);
		paint.setColor(Color.WHITE);
		canvas.drawCircle(colorPadX, colorPadY, 6, paint);
		imageViewPad.invalidate();
		colorPad = bitmapPad.getPixel((int)colorPadX, (int)colorPadY);
	}
	
	// Blends white (top left), the bar color (top right) and black (bottom edge).
	private int[] getColorPadPixels(int width, int height, int c, int wStart, int wEnd, int hStart, int hEnd) {
		// Computes only the window x in [wStart, wEnd), y in [hStart, hEnd) of a width-by-height
		// pad, so a 1-by-1 window yields a single pixel. clr_left is the left edge's grey, falling
		// from 255 at the top to 0 at the bottom. Each channel is interpolated linearly across x
		// from that grey to the bar channel scaled by the same fall.
		int i = 0;
		int pixels[] = new int[(hEnd - hStart) * (wEnd - wStart)];
		int[] rgb0 = new int[] { Color.red(c), Color.green(c), Color.blue(c) };
		int[] rgb = new int[3];
		float ky = -255.0f / (height - 1);
		
		for (int y = hStart; y < hEnd; ++y) {
			float clr_left = 255 + y * ky;
			for (int x = wStart; x < wEnd; ++x) {
				for (int j = 0; j < 3; ++j) {
					float clr_dy = (0.0f - rgb0[j]) / (height - 1);
					// Example on 600 by 600 with red (255, 0, 0) at (300, 300): clr_left is about
					// 127.29 and red stays 127.29, so 127. Green and blue give 127.29 + 300 * (0 -
					// 127.29) / 599, about 63.54, so 64. The pixel is (127, 64, 64).
					rgb[j] = Math.round(clr_left + x * ((rgb0[j] + y * clr_dy - clr_left) / (width - 1)));
				}
				pixels[i++] = Color.rgb(rgb[0], rgb[1], rgb[2]);
			}
		}
		return pixels;
	}
	
	/**
	 * Finds the pad position and bar colour whose pad pixel equals target c; color is the current
	 * bar colour, kept for greys. The largest channel sets the row (255 gives row 0, 0 the bottom
	 * row). The spread from smallest to largest, relative to the largest, sets the column, and
	 * black gets the rightmost column. Returns {x, y, bar colour}.
	 */
	private int[] prepareColorPad(int width, int height, int color, int c) {
		int red = Color.red(c); 
		int green = Color.green(c);
		int blue = Color.blue(c);
		int color0 = Color.rgb(red, green, blue);
		int barColor = color;
		int bigger, smaller;
		ArrayList<Integer> a = new ArrayList<Integer>();
		a.add(red);
		a.add(green);
		a.add(blue);
		Collections.sort(a);
		smaller = a.get(0);
		bigger = a.get(2);
		// Example c = (127, 64, 64) on 600 by 600: y = round(128 * 599 / 255) = 301 and x =
		// round(63 * 599 / 127) = 297.
		int resultY = 0 + Math.round((bigger - 255) * ((float)(height - 1 - 0) / (0 - 255)));
		int resultX;
		if (bigger != 0)
			resultX = 0 + Math.round((smaller - bigger) * ((float)(width - 1 - 0) / (0 - bigger)));
		else
			resultX = width - 1;
		
		// Ties go to red, then green, in the branches below. When no candidate in a loop matches
		// exactly, barColor keeps the loop's last value, the one with i = 255.
		if (red == blue && blue == green) {
			// gray: the pad pixel does not depend on the bar color
		}
		else if (red == bigger) {
			// Each branch scans the changing channel of the hue segment where the largest channel
			// is full and the smallest is zero. It renders one pad pixel per candidate and stops
			// on an exact match.
			if (green == smaller) {
				for (int i = 0; i < 256; ++i) {
					barColor = Color.rgb(0xFF, 0x00, i);
					if (getColorPadPixels(width, height, barColor, resultX, resultX + 1, resultY, resultY + 1)[0] == color0)
						break;
				}
			}
			else {
				for (int i = 0; i < 256; ++i) {
					barColor = Color.rgb(0xFF, i, 0x00);
					if (getColorPadPixels(width, height, barColor, resultX, resultX + 1, resultY, resultY + 1)[0] == color0)
						break;
				}
			}
		}
		else if (green == bigger) {
			if (blue == smaller) {
				for (int i = 0; i < 256; ++i) {
					barColor = Color.rgb(i, 0xFF, 0x00);
					if (getColorPadPixels(width, height, barColor, resultX, resultX + 1, resultY, resultY + 1)[0] == color0)
						break;
				}
			}
			else {
				for (int i = 0; i < 256; ++i) {
					barColor = Color.rgb(0x00, 0xFF, i);
					if (getColorPadPixels(width, height, barColor, resultX, resultX + 1, resultY, resultY + 1)[0] == color0)
						break;
				}
			}
		}
		else if (blue == bigger) {
			if (red == smaller) {
				for (int i = 0; i < 256; ++i) {
					barColor = Color.rgb(0x00, i, 0xFF);
					if (getColorPadPixels(width, height, barColor, resultX, resultX + 1, resultY, resultY + 1)[0] == color0)
						break;
				}
			}
			else {
				for (int i = 0; i < 256; ++i) {
					barColor = Color.rgb(i, 0x00, 0xFF);
					if (getColorPadPixels(width, height, barColor, resultX, resultX + 1, resultY, resultY + 1)[0] == color0)
						break;
				}
			}
		}
		
		return new int[]{resultX, resultY, barColor};
	}
	
	/**
	 * Draws a checkerboard, then a gradient from opaque colorPad on the left to transparent on the
	 * right, then a 6-pixel-wide black outline at alphaBarX. The gradient rectangle relies on the
	 * FILL style left by drawTransparentIndication. Only alphaBarX is read, not alpha.
	 */
	private void drawAlphaBar() {
		canvas.setBitmap(bitmapAlpha);
		canvas.save();
		drawTransparentIndication(bitmapAlpha.getWidth(), bitmapAlpha.getHeight(), bitmapAlpha, 10);
		int[] colors = new int[] { colorPad, Color.TRANSPARENT };
		float[] gradientPositions = new float[] { 0f, 1f };
		LinearGradient linearGradient = new LinearGradient(0, 0, padLength, 0, colors, gradientPositions, Shader.TileMode.CLAMP);
		paint.setShader(linearGradient);
		canvas.drawRect(0, 0, padLength, padWidth, paint);
		paint.setShader(null);
		paint.setStrokeWidth(3);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.BLACK);
		canvas.drawRect(alphaBarX - 3, 0, alphaBarX + 3, padWidth, paint);
		canvas.restore();
		imageViewAlpha.invalidate();
	}
	
	/**
	 * The left edge is opaque: x = 0 gives 255 and x = 599 gives 0. x = 300 gives round(299 * 255
	 * / 599) = 127.
	 */
	private int alphaXToAlpha(float alphaX) {
		return Math.round((padLength - 1 - alphaX) * 255f / (padLength - 1));
	}
	
	/**
	 * Inverse without rounding: alpha 127 gives 599 - 127 * 599 / 255, about 300.68.
	 */
	private float alphaToAlphaX(int alpha) {
		return (padLength - 1) - alpha * (padLength - 1) / 255f;
	}
	
	/**
	 * Paints colorPad at the current alpha over a 10-pixel checkerboard so that transparency
	 * shows.
	 */
	private void drawResultPad() {
		canvas.setBitmap(bitmapColor);
		canvas.save();
		drawTransparentIndication(bitmapColor.getWidth(), bitmapColor.getHeight(), bitmapColor, 10);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.argb(alpha, Color.red(colorPad), Color.green(colorPad), Color.blue(colorPad)));
		canvas.drawRect(0, 0, bitmapColor.getWidth(), bitmapColor.getHeight(), paint);
		paint.setColor(Color.BLACK);
		canvas.restore();
		imageViewColor.invalidate();
	}
	
	/**
	 * drawColor blends the ARGB colour over the 20-pixel checkerboard, so the squares show through
	 * partial alpha. A black outline and then a white inset outline frame the pop-up image.
	 */
	private void drawTipColor() {
		canvas.setBitmap(bitmapTip);
		drawTransparentIndication(tipWidth, tipWidth, bitmapTip, 20);
		canvas.drawColor(Color.argb(alpha, Color.red(colorPad), Color.green(colorPad), Color.blue(colorPad)));
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(3);
		paint.setColor(Color.BLACK);
		canvas.drawRect(1, 1, tipWidth - 2, tipWidth - 1, paint);
		paint.setColor(Color.WHITE);
		canvas.drawRect(4, 4, tipWidth - 4, tipWidth - 4, paint);
		imageViewTip.invalidate();
	}
	
	/**
	 * Draws on whatever bitmap the shared canvas is bound to, so callers bind it with setBitmap
	 * first. Even rows start white and odd rows grey, and each square flips the colour; squares
	 * past the edges are clipped. The paint is left in FILL style.
	 */
	private void drawTransparentIndication(int width, int height, Bitmap dst, int side) {
		paint.setColor(Color.GRAY);
		paint.setStyle(Paint.Style.FILL);

		int w = 0;
		boolean parity = false;
		for (int h = 0; h < height; h += side) {
			if (parity)
				paint.setColor(Color.GRAY);
			else
				paint.setColor(Color.WHITE);
			for (int l = 0; l < width; l += side) {
				canvas.drawRect(w, h, w + side, h + side, paint);
				w += side;
				if (paint.getColor() == Color.GRAY)
					paint.setColor(Color.WHITE);
				else
					paint.setColor(Color.GRAY);
			}
			parity = !parity;
			w = 0;
		}
	}
	
	/**
	 * setProgress from code reaches the listeners with fromUser false, so it does not start
	 * seekBarRGBAction again.
	 */
	private void seekSeekbarRGB(int color) {
		int r = Color.red(color);
		int g = Color.green(color);
		int b = Color.blue(color);
		seekbarRed.setProgress(r);
		seekbarGreen.setProgress(g);
		seekbarBlue.setProgress(b);
		textviewRed.setText(String.format("%d", r));
		textviewGreen.setText(String.format("%d", g));
		textviewBlue.setText(String.format("%d", b));
	}
	
	/**
	 * Hue-bar path: redraw the bar, update the hue, redraw the pad, then refresh the picked
	 * colour, sliders, alpha bar and preview. The last three read colorPad, so they must come
	 * after it is set.
	 */
	private void colorBarAction() {
		drawColorBar();
		colorBar = barYToColor(colorBarY);
		drawColorPad();
		// Recomputed from the gradient formula for the marker pixel instead of being read from the
		// bitmap.
		colorPad = getColorPadPixels(bitmapPad.getWidth(), bitmapPad.getHeight(), colorBar, (int)colorPadX, (int)colorPadX + 1, (int)colorPadY, (int)colorPadY + 1)[0];
		seekSeekbarRGB(colorPad);
		drawAlphaBar();
		drawResultPad();
	}
	
	/**
	 * Pad path: the same steps as the hue-bar path, keeping the current hue.
	 */
	private void colorPadAction() {
		drawColorPad();
		colorPad = getColorPadPixels(bitmapPad.getWidth(), bitmapPad.getHeight(), colorBar, (int)colorPadX, (int)colorPadX + 1, (int)colorPadY, (int)colorPadY + 1)[0];
		seekSeekbarRGB(colorPad);
		drawAlphaBar();
		drawResultPad();
	}
	
	/**
	 * setProgress reaches AlphaSeekBarListener with fromUser false, which only updates the label.
	 */
	private void alphaBarAction() {
		drawAlphaBar();
		alpha = alphaXToAlpha(alphaBarX);
		seekbarAlpha.setProgress(alpha);
		drawResultPad();
	}

	/**
	 * Slider path: builds the colour from the three sliders and shows it, then lets
	 * prepareColorPad move the pad and bar markers to match. drawColorPad then replaces colorPad
	 * with the pad pixel under the new marker.
	 */
	private void seekBarRGBAction() {
		colorPad = Color.rgb(seekbarRed.getProgress(), seekbarGreen.getProgress(), seekbarBlue.getProgress());
		drawResultPad();
		drawAlphaBar();

		int[] arr = prepareColorPad(bitmapPad.getWidth(), bitmapPad.getHeight(), colorBar, colorPad);
		colorPadX = arr[0];
		colorPadY = arr[1];
		colorBar = arr[2];
		drawColorPad();
		colorBarY = colorToBarY(bitmapBar.getHeight(), colorBar);
		drawColorBar();
	}
	
	/**
	 * Turns the 0..255 slider value back into a marker x before redrawing.
	 */
	private void seekBarAlphaAction() {
		alpha = seekbarAlpha.getProgress();
		alphaBarX = alphaToAlphaX(alpha);
		drawAlphaBar();
		drawResultPad();
	}
	
	/**
	 * The clamped y is used directly as a bitmap row. Returning true on ACTION_DOWN keeps the
	 * following ACTION_MOVE events coming to this listener.
	 */
	class BarTouchListener implements View.OnTouchListener {
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				float y = event.getY();
				if (y < 0)
					y = 0;
				else if (y > padLength - 1)
					y = padLength - 1;
				colorBarY = y;
				colorBarAction();
			}
			return true;
		}
	}
	
	/**
	 * Clamps both axes the same way before storing the marker.
	 */
	class PadTouchListener implements View.OnTouchListener {
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				float x = event.getX();
				float y = event.getY();
				if (x < 0)
					x = 0;
				else if (x > padLength - 1)
					x = padLength - 1;
				if (y < 0)
					y = 0;
				else if (y > padLength - 1)
					y = padLength - 1;
				colorPadX = x;
				colorPadY = y;
				colorPadAction();
			}
			return true;
		}
	}
	
	/**
	 * Clamping x keeps alphaXToAlpha within 0..255.
	 */
	class AlphaBarTouchListener implements View.OnTouchListener {
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				float x = event.getX();
				if (x < 0)
					x = 0;
				else if (x > padLength - 1)
					x = padLength - 1;
				alphaBarX = x;
				alphaBarAction();
			}
			return true;
		}
	}
	
	/**
	 * Shows the enlarged colour while the preview is pressed and hides it on release or cancel.
	 * The isShowing checks stop a second show or a dismiss of a hidden window.
	 */
	class PreviewTouchListener implements View.OnTouchListener {
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (!popupWindow.isShowing()) {
					drawTipColor();
					popupWindow.showAtLocation(viewColorPicker, Gravity.CENTER, 0, 0);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (popupWindow.isShowing())
					popupWindow.dismiss();
				break;
			}
			return true;
		}
	}
	
	/**
	 * Only user drags run seekBarRGBAction; progress set from code just updates the label.
	 */
	class RedSeekBarListener implements SeekBar.OnSeekBarChangeListener {
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			if (fromUser)
				seekBarRGBAction();
			textviewRed.setText(String.format("%d", progress));
		}

		public void onStartTrackingTouch(SeekBar seekBar) {
			
		}

		public void onStopTrackingTouch(SeekBar seekBar) {
			
		}
	}	

	/**
	 * Same pattern as the red listener, for green.
	 */
	class GreenSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		if (fromUser)
			seekBarRGBAction();
		textviewGreen.setText(String.format("%d", progress));
	}
	
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}
	
	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}
	}
	
	/**
	 * Same pattern as the red listener, for blue.
	 */
	class BlueSeekBarListener implements SeekBar.OnSeekBarChangeListener {
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			if (fromUser)
				seekBarRGBAction();
			textviewBlue.setText(String.format("%d", progress));
		}
		
		public void onStartTrackingTouch(SeekBar seekBar) {
			
		}
		
		public void onStopTrackingTouch(SeekBar seekBar) {
			
		}
		}
	
	/**
	 * Only user drags recompute alpha; progress set by alphaBarAction or setColor just updates the
	 * label.
	 */
	class AlphaSeekBarListener implements SeekBar.OnSeekBarChangeListener {
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			textviewAlpha.setText(String.format("%d", progress));
			if (fromUser)
				seekBarAlphaAction();
		}
		
		public void onStartTrackingTouch(SeekBar seekBar) {
			
		}
		
		public void onStopTrackingTouch(SeekBar seekBar) {
			
		}
		}

	/**
	 * Splits an ARGB int into alpha and opaque RGB, syncs the sliders, then places the pad marker
	 * and hue with prepareColorPad. drawColorPad then sets colorPad to the pad pixel under the new
	 * marker, which is the colour getColor reports.
	 */
	public void setColor(int color) {
		alpha = Color.alpha(color);
		colorPad = Color.rgb(Color.red(color), Color.green(color), Color.blue(color));
		seekSeekbarRGB(colorPad);
		seekbarAlpha.setProgress(alpha);
		// Written here because the alpha listener is not yet attached when init calls this.
		textviewAlpha.setText(String.format("%d", alpha));
		int[] arr = prepareColorPad(bitmapPad.getWidth(), bitmapPad.getHeight(), colorBar, colorPad);
		colorPadX = arr[0];
		colorPadY = arr[1];
		colorBar = arr[2];
		drawColorPad();
		colorBarY = colorToBarY(bitmapBar.getHeight(), colorBar);
		drawColorBar();
		alphaBarX = alphaToAlphaX(alpha);
		drawAlphaBar();
		drawResultPad();
	}

	/**
	 * The alpha comes from the alpha field, not from colorPad.
	 */
	public int getColor() {
		return Color.argb(alpha, Color.red(colorPad), Color.green(colorPad), Color.blue(colorPad));
	}

	/**
	 * GONE hides the slider block and frees its space in the layout.
	 */
	public void showSeekBars(boolean f) {
		linearLayoutSeekBars.setVisibility(f ? View.VISIBLE : View.GONE);
	}
}
