// Stand-in for the messenger's emoji formatter: the text as it is (no emoji images here).
package X;

import android.content.Context;
import android.graphics.Paint;

public class EmojiFormatter {

    public static CharSequence format(Context context, Paint paint, EmojiLoader loader, CharSequence text) {
        return text;
    }
}
