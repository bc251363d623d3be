// Stand-in for the messenger's search highlighter (all its names): marks each search term found in the text.
package app.core.util;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;

import java.util.List;
import java.util.Locale;

import app.core.locale.text.StringResources;

public class TextHighlighter {
    public static CharSequence highlight(Context context, CharSequence text, List<String> terms, StringResources strings) {
        SpannableStringBuilder out = text instanceof SpannableStringBuilder ? (SpannableStringBuilder) text : new SpannableStringBuilder(text);
        if (terms == null) return out;
        String lower = out.toString().toLowerCase(Locale.ROOT);
        int color = c.f.b.a.a(context, com.miriza.R.color.search_highlight);
        for (String term : terms) {
            if (term.isEmpty()) continue;
            String t = term.toLowerCase(Locale.ROOT);
            for (int i = lower.indexOf(t); i >= 0; i = lower.indexOf(t, i + t.length())) {
                out.setSpan(new BackgroundColorSpan(color), i, i + t.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return out;
    }
}
