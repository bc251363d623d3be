/*
 * Each draw clips the canvas to the largest circle centred in the view, then lets ImageView draw
 * the centre-cropped image inside it.
 */
package com.melrarex.client.figo.lib.sdk.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.widget.ImageView;

/**
 * The peer's picture, cut to a circle.
 */
public class MultiShapeImageView extends ImageView {

    private final Path clip = new Path();

    public MultiShapeImageView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clip.reset();
        // For a 200 by 120 view, the centre is (100, 60) and the radius is 60.
        clip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        canvas.clipPath(clip);
        super.onDraw(canvas);
    }
}
