// Stand-in for the messenger's help-centre links: the base address is the setting "help.base" (a system property), this machine by default.
package app.core;

import android.net.Uri;

public class HelpLinks {
    private static final HelpLinks INSTANCE = new HelpLinks();

    public static HelpLinks getInstance() { return INSTANCE; }

    public Uri getUri(String category, String articleId) {
        return Uri.parse(System.getProperty("help.base", "http://localhost/faq")).buildUpon()
                .appendPath(category).appendPath(articleId).build();
    }
}
