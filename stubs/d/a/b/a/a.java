// Stand-in for the messenger's obfuscated helper (d.a.b.a.a): a jid from an extra, and log lines, as the screens call them.
package d.a.b.a;

import android.app.Activity;

import com.lanvedor.util.Log;

import app.core.jid.JidFactory;
import app.core.jid.MediaItem;

public class a {
    /** The jid in the activity's intent extra, or null. */
    public static MediaItem a(Activity activity, String key, JidFactory factory) {
        return JidFactory.getJidExtra(activity, key, factory);
    }

    /** Logs the text and the number. */
    public static void d(String text, int number) { Log.i(text + number); }

    /** A log line begun with the text. */
    public static StringBuilder a(String text) { return new StringBuilder(text); }

    /** Logs the line with the object added. */
    public static void b(StringBuilder line, Object o) { Log.i(line.append(o).toString()); }
}
