/*
 * Draws a red 3px horizontal line over a transparent layout, a set distance above the view's
 * bottom edge. updateHighTip sets that distance and redraws, and onLayout records the view's
 * height so onDraw can measure from the bottom. The line spans the display width read from the
 * display metrics at construction, not the view's own width.
 */
package com.fenberex.sijiaoime;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;

public class PopupLine extends LinearLayout {
    private Context context;
    private Paint paint;
    
    private int width;
    private int high;
    private int bottom;

    public PopupLine(Context context) {
        super(context);
        init(context);
    }
    
    public PopupLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    
    public PopupLine(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }
    
    private void init(Context nContext){
        context = nContext;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(3);
        paint.setColor(Color.RED);
        
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        width = dm.widthPixels;
        
        super.setBackgroundColor(Color.TRANSPARENT);
    }
    
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // bottom and top are in the parent's coordinates; onDraw draws in this view's own, so the
        // height is kept. For example, a height of 800 with high 120 puts the line at y 680.
        this.bottom = bottom - top;
        super.onLayout(changed, left, top, right, bottom);
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
        canvas.drawLine(0, this.bottom - this.high, this.width, this.bottom - this.high, this.paint);
    }
    
    /**
     * Until this is called, high is 0 and the line lies on the view's bottom edge.
     */
    public void updateHighTip(int nHigh){
        high = nHigh;
        this.invalidate();
    }
}
