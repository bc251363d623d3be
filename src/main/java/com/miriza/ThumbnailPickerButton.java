/*
 * Adds a corner marker to the thumbnail button's border. The parent's border is drawn first. Then
 * a triangle is filled in the bottom-right corner, with its corner rounded to the button's own
 * cornerRadius, and its diagonal is stroked. The path field is reset and reused on each draw.
 */
package com.miriza;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import app.core.ViewUtils;

public class ThumbnailPickerButton extends ThumbnailButton {
    public Path path = new Path();

    public ThumbnailPickerButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    // Draws a shaded triangle in the bottom-right corner with a light diagonal edge.
    @Override
    public void drawPickerBorder(Canvas canvas) {
        super.drawPickerBorder(canvas);
        // A disabled button, or one with a zero or negative corner radius, gets only the parent's
        // border.
        if (!isEnabled() || this.cornerRadius <= 0.0f) {
            return;
        }
        // Each leg of the triangle runs f pixels from the corner. With cornerRadius 4, f is 28, so
        // the diagonal joins (right, bottom - 28) to (right - 28, bottom).
        float f = this.cornerRadius * 7.0f;
        this.path.reset();
        this.paint.setStyle(Paint.Style.FILL);
        this.path.moveTo(this.bounds.right, this.bounds.bottom - f);
        this.path.lineTo(this.bounds.right, this.bounds.bottom - this.cornerRadius);
        // The 90-degree sweep starts at angle 0 inside a square twice the radius wide, so the fill
        // follows the button's rounded corner instead of a sharp point.
        this.path.arcTo(new RectF(this.bounds.right - (this.cornerRadius * 2.0f), this.bounds.bottom - (this.cornerRadius * 2.0f), this.bounds.right, this.bounds.bottom), 0.0f, 90.0f);
        this.path.lineTo(this.bounds.right - f, this.bounds.bottom);
        this.path.lineTo(this.bounds.right, this.bounds.bottom - f);
        this.paint.setColor(1409286144);
        canvas.drawPath(this.path, this.paint);
        // The same path is cleared and rebuilt to hold only the diagonal for the stroke pass.
        this.path.reset();
        this.path.moveTo(this.bounds.right, this.bounds.bottom - f);
        this.path.lineTo(this.bounds.right - f, this.bounds.bottom);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeJoin(Paint.Join.ROUND);
        this.paint.setStrokeCap(Paint.Cap.ROUND);
        // The stroke is one density-independent pixel wide.
        this.paint.setStrokeWidth(1.0f * ViewUtils.metrics.density);
        this.paint.setColor(-570425345);
        canvas.drawPath(this.path, this.paint);
    }
}
