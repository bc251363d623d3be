// Stand-in for the messenger's thumbnail button (com.miriza.ThumbnailButton): an ImageView with rounded corners and a border drawn over it.
package com.miriza;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ThumbnailButton extends ImageView {

    public float cornerRadius;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF bounds = new RectF();

    public ThumbnailButton(Context context) {
        super(context);
    }

    public ThumbnailButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThumbnailButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        bounds.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        drawPickerBorder(canvas);
    }

    /** Draws the border over the picture; subclasses add their marks. */
    public void drawPickerBorder(Canvas canvas) {
    }
}
