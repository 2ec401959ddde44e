/*
 * Draws a row of square icon keys in a rounded box and lets a finger slide across them to pick
 * one. setKeys installs the key list and starts the selection on a tip key. onTouchEvent turns
 * horizontal drag distance into a key index, clamps it and redraws, and getKeyCode reads the
 * chosen key's code. The content size is the key count times keyWidth wide and one keyWidth high;
 * setKeys and setKeyWidth recompute it and re-set the layout params so onMeasure runs again.
 * Colors come from XML attributes or from setColors.
 */
package com.fenberex.sijiaoime;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class MiniKeyboardView extends View{
    private Context context;
    private Paint paint;
    private ArrayList<Key> keys;
    private float offsetX;
    private float xPosDown;
    private int selected;
    private int wrapWidth;
    private int wrapHeight;

	private int color, bgColor, selectedColor;
	private float keyWidth = 72;
    
    /**
     * Pairs an icon, scaled into one key cell by onDraw, with the string getKeyCode returns when
     * that key is selected.
     */
    public static class Key{
        public Bitmap icon;
        public String code;
        
        public Key(Bitmap nIcon, String nCode){
            this.icon = nIcon;
            this.code = nCode;
        }
    }
    
    public MiniKeyboardView(Context context) {
        super(context);
        keys = new ArrayList<Key>();
        
        init(context, null);
    }
    
    public MiniKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        keys = new ArrayList<Key>();
        
        init(context, attrs);
    }
    
    public MiniKeyboardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        
        keys = new ArrayList<Key>();
        
        init(context, attrs);
    }
    
    /**
     * Background and color come from the platform attributes (gray and black by default);
     * selectedColor and keyWidth come from the miniKeyboard styleable. Each TypedArray is recycled
     * once read.
     */
    private void init(Context nContext, AttributeSet attrs){
        context = nContext;
        
        super.setBackgroundColor(Color.TRANSPARENT);
        
        int[] keysBackground = {
            android.R.attr.background,
            android.R.attr.color
        };
        
        TypedArray ta = context.obtainStyledAttributes(attrs, keysBackground);
        
        bgColor = ta.getColor(0, Color.GRAY);
        color = ta.getColor(1, Color.BLACK);
        
        ta.recycle();
        
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.miniKeyboard);
        
        selectedColor = a.getColor(R.styleable.miniKeyboard_selectedColor, Color.WHITE);
        keyWidth = a.getDimension(R.styleable.miniKeyboard_keyWidth, 72);
        
        a.recycle();
        
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setDither(true);
        
        // keys is still empty here, so wrapWidth starts at 0 and only grows when setKeys supplies
        // keys.
        wrapWidth = (int)(keys.size() * keyWidth);
        wrapHeight = (int)keyWidth;
        
        // -1 means no key is selected. The highlight is then drawn one key left of the strip,
        // outside the view, until setKeys selects the tip key.
        selected = -1;
    }
    
    public void setColors(int color, int bgColor, int selectColor){
        this.color = color;
        this.bgColor = bgColor;
        this.selectedColor= selectColor;
        
        super.invalidate();
    }
    
    /**
     * Re-setting the same layout params requests a new layout, so onMeasure picks up the new wrap
     * sizes.
     */
    public void setKeyWidth(int nKeyWidth){
        this.keyWidth = nKeyWidth;
        
        wrapWidth = (int)(keys.size() * keyWidth);
        wrapHeight = (int)keyWidth;
        
        super.setLayoutParams(super.getLayoutParams());
    }
    
    /**
     * The given list is kept by reference, not copied. Example: with tipIndex 2 and keyWidth 72,
     * offsetX is 180, the centre of the third key.
     */
    public void setKeys(ArrayList<Key> nkeys, int tipIndex){
        this.keys = nkeys;
        
        wrapWidth = (int)(keys.size() * keyWidth);
        
        // horizontal offset of the touch origin, centred on the key at tipIndex
        this.offsetX = (tipIndex + 0.5F) * keyWidth;
        // Each popup starts on the tip key, so a release without a move acts on it.
        selected = tipIndex;
        
        super.setLayoutParams(super.getLayoutParams());
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int viewWidth = super.getSuggestedMinimumWidth();
        int viewHeight = super.getSuggestedMinimumHeight();

        // Padding is added around the key area, so wrapWidth and wrapHeight themselves exclude it.
        int dpWidth = wrapWidth + super.getPaddingLeft() + super.getPaddingRight();
        int dpHeight = wrapHeight + super.getPaddingTop() + super.getPaddingBottom();

        widthMeasureSpec = this.measureResult(viewWidth, widthMeasureSpec, dpWidth);
        heightMeasureSpec = this.measureResult(viewHeight, heightMeasureSpec, dpHeight);

        super.setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }
    
    /**
     * AT_MOST (wrap_content) gives the content size plus padding, UNSPECIFIED gives the larger of
     * the suggested minimum and the spec size, and EXACTLY gives the spec size.
     */
    private int measureResult(int viewWidth, int measureSpec, int suggestDp){
        int result = 0;

        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        
        switch(specMode) {
            case MeasureSpec.AT_MOST:
                result = suggestDp;
                break;
            case MeasureSpec.UNSPECIFIED:
                result = Math.max(viewWidth, specSize);
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
            default:
        }

        return result;
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(this.bgColor);
        paint.setStrokeWidth(2);
        
        // The box is inset by 1 on each side so the 2px outline drawn over the fill stays inside
        // the view.
        RectF bg = new RectF(1, 1, super.getWidth() - 1, super.getHeight() - 1);
        canvas.drawRoundRect(bg, 10, 10, paint);
        
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(this.color);
        canvas.drawRoundRect(bg, 10, 10, paint);
        
        // Integer division makes the highlight margin 7.
        int margin = 15/2;
        // Example: selected 2 with keyWidth 72 gives a highlight from x 151 to 209 and y 7 to 65.
        float left = selected * keyWidth;
        RectF selectBg = new RectF(left + margin, 0 + margin, left + keyWidth - margin, 0 + keyWidth - margin);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(this.selectedColor);
        paint.setStrokeWidth(1);
        canvas.drawRoundRect(selectBg, 10, 10, paint);

        // The bitmaps are drawn fully opaque whatever alpha selectedColor carried into the paint.
        paint.setAlpha(255);
        
        // The 144 size is replaced for each key with that icon's real size, so the whole bitmap is
        // scaled into target.
        Rect src = new Rect(0, 0, 144, 144);
        // Each key's icon cell is a keyWidth square inset 15 on each side, 15 to 57 for keyWidth
        // 72, and it shifts right by keyWidth for each key.
        RectF target = new RectF(0 + 15, 0 + 15, 0 + keyWidth - 15, 0 + keyWidth - 15);
        
        for(Key key : keys){
            src.right = key.icon.getWidth();
            src.bottom = key.icon.getHeight();
            
            canvas.drawBitmap(key.icon, src, target, paint);
            
            target.left += keyWidth;
            target.right += keyWidth;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int action = event.getAction();
 
        switch(action) {
            case MotionEvent.ACTION_DOWN:
            	xPosDown = event.getX();
                break;
                
            case MotionEvent.ACTION_MOVE:
                // Example: offsetX 180, keyWidth 72, a drag of 80px right gives (80 + 180) / 72 =
                // 3.6, so key 3. A drag of 250px left gives -70 / 72, which the cast truncates to
                // 0.
                selected = (int)((event.getX() - xPosDown + offsetX) / keyWidth);
            	if(selected < 0){
            		selected = 0;
            		// Re-anchoring makes the current finger position map to the strip's left edge,
            		// so a move back to the right changes the selection at once instead of first
            		// crossing the overshoot.
            		xPosDown = event.getX() + offsetX;
            	}
            	else if(selected > keys.size() - 1){
            		selected = keys.size() - 1;
            		// Likewise this maps the current position to the right edge, so any move left
            		// selects the key before the last.
            		xPosDown = event.getX() - keys.size() * keyWidth + offsetX;
            	}
                super.invalidate();
                break;
                
            default:
                break;
        }
        
        return super.onTouchEvent(event);
    }
    
    /**
     * The selected key's label: the tip key until a move selects another. Valid after setKeys.
     */
    public String getKeyCode(){
        return keys.get(selected).code;
    }
    
    public int getWrapWidth(){
        return this.wrapWidth;
    }
    
    public int getWrapHeight(){
        return this.wrapHeight;
    }
}
