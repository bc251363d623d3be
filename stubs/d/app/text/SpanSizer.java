// Stand-in for the messenger's emoji span sizing: sets the picture spans in the text to the paint's text size.
package d.app.text;

import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ImageSpan;

public class SpanSizer {
    public static void resizeSpans(CharSequence text, TextPaint paint) {
        if (!(text instanceof Spanned)) return;
        int size = Math.round(paint.getTextSize());
        for (ImageSpan span : ((Spanned) text).getSpans(0, text.length(), ImageSpan.class)) {
            Drawable d = span.getDrawable();
            if (d != null) d.setBounds(0, 0, size, size);
        }
    }
}
