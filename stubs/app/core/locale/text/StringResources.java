// Stand-in for the messenger's localized strings (one for every StringResources/Localization name the screens use).
package app.core.locale.text;

import android.content.Context;
import android.text.BidiFormatter;
import android.text.TextUtils;
import android.view.View;

import java.text.NumberFormat;
import java.util.Locale;

public class StringResources {
    private static final StringResources INSTANCE = new StringResources();
    private static Context context;

    public static void init(Context c) { context = c.getApplicationContext(); }

    public static StringResources getInstance() { return INSTANCE; }

    public static StringResources getResources() { return INSTANCE; }

    public String getString(int id) { return context.getString(id); }

    public String getString(int id, Object... args) { return context.getString(id, args); }

    public String formatString(int id, Object[] args) { return context.getString(id, args); }

    public String getQuantityString(int id, int count, Object... args) {
        return context.getResources().getQuantityString(id, count, args);
    }

    /** The plural text for count, which it names. */
    public String getPluralString(int id, int count) {
        return context.getResources().getQuantityString(id, count, count);
    }

    public boolean isLeftToRight() { return !isRtl(); }

    public Locale getLocale() { return context.getResources().getConfiguration().getLocales().get(0); }

    public String getLanguage() { return getLocale().getLanguage(); }

    public boolean isRtl() { return TextUtils.getLayoutDirectionFromLocale(getLocale()) == View.LAYOUT_DIRECTION_RTL; }

    public String bidiWrap(String s) { return BidiFormatter.getInstance(getLocale()).unicodeWrap(s); }

    /** A phone number kept left to right inside any text. */
    public String formatForDisplay(String s) { return bidiWrap(s); }

    public NumberFormat getNumberFormat() { return NumberFormat.getIntegerInstance(getLocale()); }
}
