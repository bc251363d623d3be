// Stand-in for the messenger's text formatter: turns <a href="..">..</a> and <b> markup into styled, clickable text.
package app.core;

import android.content.Context;
import android.text.Html;

public class TextFormatter {
    private static final TextFormatter INSTANCE = new TextFormatter();

    public static TextFormatter getInstance() { return INSTANCE; }

    public CharSequence format(Context context, String text, boolean links) {
        return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
    }
}
