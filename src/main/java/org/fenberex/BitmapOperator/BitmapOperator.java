package org.fenberex.BitmapOperator;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

public class BitmapOperator {

    public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static Bitmap loadBitmap(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    /**
     * Decodes the resource and scales it to exactly width by height.
     */
    public static Bitmap loadBitmap(Context context, int resId, int width, int height) {
        return resizeBitmap(loadBitmap(context, resId), width, height);
    }

    /**
     * Scales each channel of every pixel by the same channel of color, so a white icon takes the
     * colour and its transparent parts stay transparent.
     */
    public static Bitmap colorScaler(Bitmap bitmap, int color) {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setScale(Color.red(color) / 255f, Color.green(color) / 255f,
                Color.blue(color) / 255f, Color.alpha(color) / 255f);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        new Canvas(result).drawBitmap(bitmap, 0, 0, paint);
        return result;
    }

    /**
     * Fills the bitmap with a grey and white checkerboard of side-pixel squares, white first.
     */
    public static void drawTransparentIndication(Bitmap bitmap, int side) {
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        for (int y = 0; y < bitmap.getHeight(); y += side) {
            for (int x = 0; x < bitmap.getWidth(); x += side) {
                paint.setColor(((x + y) / side) % 2 == 0 ? Color.WHITE : Color.GRAY);
                canvas.drawRect(x, y, x + side, y + side, paint);
            }
        }
    }
}
