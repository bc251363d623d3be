// Stand-in for the messenger's duration text: m:ss (h:mm:ss from an hour).
package shared.app.util;

import java.util.Locale;

import app.core.locale.text.StringResources;

public class DurationFormatter {
    public static String format(StringResources strings, long seconds) {
        long h = seconds / 3600, m = seconds / 60 % 60, s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%d:%02d", m, s);
    }
}
