/*
 * Shrinks its font so the displayed, transformed text fits the padded area, measuring with centred
 * StaticLayouts. The layout factory uses the builder on API 23 and later, where the view's break
 * strategy and hyphenation frequency are kept, and the classic constructor before that.
 * originalTextSize holds the requested size as the upper bound. setTextSize records it, while
 * autoSizeText applies its result through super.setTextSize so the bound is left as it is. Fitting
 * runs again on a size change, a text change, setText and setTextSize.
 */
package com.miriza.status.playback.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.miriza.TextEmojiLabel;

import d.app.text.SpanSizer;

public class StatusTextView extends TextEmojiLabel {
    /**
     * The factory is chosen once, when the class is loaded.
     */
    public static final LayoutFactory layoutFactory = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? new BuilderLayoutFactory() : new ClassicLayoutFactory();
    /**
     * 0 means not yet captured, so the first fit reads it from the paint.
     */
    public float originalTextSize;

    interface LayoutFactory {
        Layout createLayout(CharSequence text, TextPaint textPaint, TextView view, int width);
    }

    private static class ClassicLayoutFactory implements LayoutFactory {
        private ClassicLayoutFactory() {
        }

        @Override
        public Layout createLayout(CharSequence text, TextPaint textPaint, TextView view, int width) {
            // Line spacing multiplier 1.0, no extra spacing, with font padding included.
            return new StaticLayout(text, textPaint, width, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, true);
        }
    }

    private static class BuilderLayoutFactory implements LayoutFactory {
        private BuilderLayoutFactory() {
        }

        @Override
        @TargetApi(23)
        public Layout createLayout(CharSequence text, TextPaint textPaint, TextView view, int width) {
            return StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, width).setAlignment(Layout.Alignment.ALIGN_CENTER).setBreakStrategy(view.getBreakStrategy()).setHyphenationFrequency(view.getHyphenationFrequency()).build();
        }
    }

    public StatusTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Shrinks the text to fit the view: a binary search on the height first,
    // then one-pixel steps until no line is wider than the view.
    public final void autoSizeText() {
        if (this.originalTextSize == 0.0f) {
            this.originalTextSize = getPaint().getTextSize();
        }
        int textAreaWidth = (getMeasuredWidth() - getPaddingLeft()) - getPaddingRight();
        int textAreaHeight = (getMeasuredHeight() - getPaddingTop()) - getPaddingBottom();
        // Skipped when there is no room, for example before the first measure, when both sizes are
        // 0.
        if (textAreaWidth <= 0 || textAreaHeight <= 0) {
            return;
        }
        CharSequence transformed = getText();
        TransformationMethod transformationMethod = getTransformationMethod();
        if (transformationMethod != null) {
            transformed = transformationMethod.getTransformation(transformed, this);
        }
        float high = this.originalTextSize;
        // A copy, so probing sizes leaves the view's own paint as it is.
        TextPaint paint = new TextPaint(getPaint());
        float textSize = high;
        float low = 2.0f;
        // The first probe is the original size, and if it fits the loop stops at once. For
        // example, with original 40 px and text too tall: high becomes 40, the next probe is
        // (2+40)/2=21, and if that fits low becomes 21 and the next probe is 30.5, and so on until
        // the window is 2 px or less.
        while (high - low > 2.0f) {
            paint.setTextSize(textSize);
            SpanSizer.resizeSpans(transformed, paint);
            if (layoutFactory.createLayout(transformed, paint, this, textAreaWidth).getHeight() <= textAreaHeight) {
                if (this.originalTextSize != textSize) {
                    low = textSize;
                } else {
                    low = textSize;
                    break;
                }
            } else {
                high = textSize;
            }
            textSize = (low + high) / 2.0f;
        }
        // The linear pass starts from the largest size that passed the height check.
        paint.setTextSize(low);
        while (paint.getTextSize() > 2.0f) {
            SpanSizer.resizeSpans(transformed, paint);
            Layout layout = layoutFactory.createLayout(transformed, paint, this, textAreaWidth);
            if (layout.getHeight() <= textAreaHeight) {
                boolean fits = true;
                int lineCount = layout.getLineCount();
                for (int i = 0; i < lineCount; i++) {
                    // A line wider than the area, such as an unbreakable word, makes this size
                    // fail even when the height fits.
                    if (layout.getLineMax(i) > textAreaWidth) {
                        fits = false;
                    }
                }
                if (fits) {
                    break;
                }
            }
            // The loop ends when a size fits or when the size falls to 2 px or below.
            paint.setTextSize(paint.getTextSize() - 1.0f);
        }
        // This calls super so originalTextSize is kept.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, paint.getTextSize());
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Fitting runs only when a dimension actually changed.
        if (w != oldw || h != oldh) {
            autoSizeText();
        }
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);
        autoSizeText();
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
        autoSizeText();
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        // The requested size becomes the new upper bound before the text is fitted again.
        this.originalTextSize = getPaint().getTextSize();
        autoSizeText();
    }
}
