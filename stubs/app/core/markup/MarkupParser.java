// Stand-in for the messenger's markup parser: *bold* and _italic_ as in chat text, the rest kept.
package app.core.markup;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;

public class MarkupParser {
    public static CharSequence parse(String text, Context context, MarkupContext markup) {
        if (text == null) return null;
        String html = TextUtils.htmlEncode(text)
                .replaceAll("\\*([^*\\n]+)\\*", "<b>$1</b>")
                .replaceAll("_([^_\\n]+)_", "<i>$1</i>");
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
    }
}
