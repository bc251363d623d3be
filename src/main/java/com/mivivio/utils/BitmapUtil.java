/*
 * Turns drawable resources into bitmaps and crops bitmaps to a centred circle.
 */
package com.mivivio.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/** Bitmaps from drawable resources, cut to a circle. */
public class BitmapUtil {

    /** Null when the resource can't be had. */
    public static Bitmap createBitmap(Resources resources, int resId) {
        Drawable drawable;
        try {
            // Passing a null theme leaves theme attributes in the drawable unresolved.
            drawable = resources.getDrawable(resId, null);
        } catch (Resources.NotFoundException e) {
            return null;
        }
        // A bitmap drawable's own bitmap is returned as it is; any other drawable is painted onto
        // a new ARGB bitmap at its intrinsic size.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size report -1 or 0, so they get 1 px and createBitmap
        // still receives a valid size.
        int w = Math.max(1, drawable.getIntrinsicWidth()), h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    /** The largest centred circle of the bitmap, transparent outside it. */
    public static Bitmap getCircularBitmap(Bitmap bitmap) {
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The filled circle acts as a mask: with SRC_IN, the bitmap's pixels are kept only where
        // the circle was drawn.
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // The offsets centre the bitmap; a 200x100 bitmap gives size 100 and is drawn at x = -50,
        // cutting 50 px from each side.
        canvas.drawBitmap(bitmap, (size - bitmap.getWidth()) / 2f, (size - bitmap.getHeight()) / 2f, paint);
        return out;
    }
}
