// Stand-in for the messenger's date formatter: the locale's date format.
package app.core.locale.text;

import java.text.DateFormat;
import java.util.Date;

public class DateFormatter {
    /** The date, long-form when spoken (for accessibility). */
    public static String format(StringResources strings, long time, boolean spoken) {
        return DateFormat.getDateInstance(spoken ? DateFormat.LONG : DateFormat.SHORT, strings.getLocale()).format(new Date(time));
    }

    public static String formatDate(StringResources strings, long time) {
        return DateFormat.getDateInstance(DateFormat.LONG, strings.getLocale()).format(new Date(time));
    }

    public static String formatDateWithStyle(StringResources strings, long time, int style) {
        return DateFormat.getDateInstance(style, strings.getLocale()).format(new Date(time));
    }
}
