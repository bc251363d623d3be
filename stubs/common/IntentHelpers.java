// Stand-in for the messenger's intent helpers: text building and a view intent for a uri.
package common;

import android.content.Intent;
import android.net.Uri;

public class IntentHelpers {
    public static StringBuilder newBuilder(String start) { return new StringBuilder(start); }

    /** The builder's text with the text added. */
    public static String appendAndBuild(String text, StringBuilder builder) { return builder.append(text).toString(); }

    public static Intent intentFor(Uri uri) { return new Intent(Intent.ACTION_VIEW, uri); }
}
