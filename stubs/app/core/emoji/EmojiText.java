// Stand-in for the messenger's emoji text: the text as it is (emoji stay text).
package app.core.emoji;

import android.content.Context;
import android.graphics.Paint;

public class EmojiText {
    public static CharSequence format(CharSequence text, Context context, Paint paint, EmojiLoader loader) {
        return text;
    }
}
