package util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

public class BitmapUtil {
    /**
     * Returns a copy of the bitmap painted in one colour, keeping its alpha (the icon's shape);
     * a null bitmap (asset not found) gives null.
     */
    public static Bitmap tint(Bitmap bitmap, int color) {
        if (bitmap == null) {
            return null;
        }
        // A new ARGB_8888 bitmap always has an alpha channel, and the source stays unchanged.
        Bitmap tinted = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // SRC_IN keeps each source pixel's alpha and takes the colour's RGB, so transparent areas
        // stay transparent.
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        new Canvas(tinted).drawBitmap(bitmap, 0, 0, paint);
        return tinted;
    }
}
