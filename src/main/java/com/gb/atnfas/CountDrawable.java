/*
 * Draws a filled circular count badge near the top-right of its bounds, with white, centered text
 * on top. The constructor reads the text size and badge color from resources looked up through
 * GB.getID. setCount stores the text, decides whether draw paints anything and requests a redraw.
 * draw sizes the circle by the text length. Alpha and color filter calls are ignored.
 */
package com.gb.atnfas;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

public class CountDrawable extends Drawable {

    /**
     * Stays false until setCount receives a value other than the fixed string it compares against;
     * while it is false, draw paints nothing.
     */
    private boolean mWillDraw;

    private Paint mBadgePaint;
    private Paint mTextPaint;
    /**
     * Reused by every draw call to hold the measured text bounds.
     */
    private Rect mTxtRect = new Rect();

    private String mCount = "";

    public CountDrawable(Context context) {
        float mTextSize = context.getResources().getDimension(GB.getID(
                unscrambleString("").intern(), unscrambleString("").intern(), context));

        mBadgePaint = new Paint();
        mBadgePaint.setColor(ContextCompat.getColor(context.getApplicationContext(), GB.getID(
                unscrambleString("").intern(), unscrambleString("").intern(),
                context)));
        mBadgePaint.setAntiAlias(true);
        mBadgePaint.setStyle(Paint.Style.FILL);
        
        mTextPaint = new Paint();
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTypeface(Typeface.DEFAULT);
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }
    
    @Override
    public void draw(@NonNull Canvas canvas) {
        if (!mWillDraw) {
            return;
        }

        Rect bounds = getBounds();
        float width = bounds.right - bounds.left;
        float height = bounds.bottom - bounds.top;

        // Position the badge in the top-right quadrant of the icon.
        float radius = ((Math.max(width, height) / 2)) / 2;
        // Example: 96 by 96 bounds give radius 24, centerX 96-24-1+5 = 76 and centerY 24-5 = 19.
        // The circle below then has radius (int)29.5 = 29, or 30 for counts longer than two chars.
        // Only width and height are used, not bounds.left or bounds.top.
        float centerX = (width - radius - 1) + 5;
        float centerY = radius -5 ;
        if (mCount.length() <= 2) {
            // Draw badge circle.  
            canvas.drawCircle(centerX, centerY, (int) (radius + 5.5), mBadgePaint);


        } else {
            // Draw badge circle.  
            canvas.drawCircle(centerX, centerY, (int) (radius + 6.5), mBadgePaint);
        }
        // Draw badge count text inside the circle.
        mTextPaint.getTextBounds(mCount, 0, mCount.length(), mTxtRect);
        float textHeight = mTxtRect.bottom - mTxtRect.top;
        // drawText treats y as the baseline, so adding half the measured text height moves the
        // baseline down until the glyphs sit roughly centered on centerY; Align.CENTER centers
        // them on centerX.
        float textY = centerY + (textHeight / 2f);
        // A count longer than two chars is not drawn; a fixed string is drawn in its place.
        if (mCount.length() > 2) {
            canvas.drawText(unscrambleString("").intern(), centerX, textY, mTextPaint);
        } else {
            canvas.drawText(mCount, centerX, textY, mTextPaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        // Do nothing
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        // Do nothing
    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }

    /**
     * count must not be null: it is stored first, and then equalsIgnoreCase throws, leaving
     * mWillDraw unchanged and skipping the invalidate.
     */
    public void setCount(String count) {
        mCount = count;

        mWillDraw = !count.equalsIgnoreCase(unscrambleString("").intern());
        invalidateSelf();
    }

    /**
     * For each char, index modulo 4 chooses XOR with one of three constants or a bitwise
     * complement; the char cast keeps only 16 bits.
     */
    private static String unscrambleString(String text) {
        StringBuilder stringBuilder = new StringBuilder();

        for (int i = 0; i < text.toCharArray().length; ++i) {
            switch (i % 4) {
                case 0:
                    stringBuilder.append((char) (text.toCharArray()[i] ^ 0x5753c));
                    break;
                case 1:
                    stringBuilder.append((char) (text.toCharArray()[i] ^ 0x5a0bd79a));
                    break;
                case 2:
                    stringBuilder.append((char) (text.toCharArray()[i] ^ 0xa2325b5b));
                    break;
                default:
                    stringBuilder.append((char) ~text.toCharArray()[i]);
            }
        }

        return stringBuilder.toString();
    }

    /**
     * Only the mask's low byte, 0xA1, affects each of the four bytes before they are reassembled.
     */
    private static int unscrambleInt(int value) {
        int[] bytes = new int[4];
        bytes[3] = value >> 24 & 255;
        bytes[2] = value >> 16 & 255;
        bytes[1] = value >> 8 & 255;
        bytes[0] = value & 255;

        for (int i = 0; i < bytes.length; ++i) {
            int mask = 0x86e402a1;

            bytes[i] ^= mask;
        }

        return bytes[0] & 255 | (bytes[1] & 255) << 8 | (bytes[2] & 255) << 16 | (bytes[3] & 255) << 24;
    }

}
