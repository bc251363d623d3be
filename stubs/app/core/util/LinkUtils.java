// Stand-in for the messenger's link finder: the web addresses in a text.
package app.core.util;

import android.util.Patterns;

import java.util.ArrayList;
import java.util.regex.Matcher;

public class LinkUtils {
    /** The addresses in the text, in order; null for no text. */
    public static ArrayList<String> findUrls(String text) {
        if (text == null) return null;
        ArrayList<String> urls = new ArrayList<>();
        Matcher m = Patterns.WEB_URL.matcher(text);
        while (m.find()) urls.add(m.group());
        return urls;
    }

    public static String firstUrl(String text) {
        ArrayList<String> urls = findUrls(text);
        return urls == null || urls.isEmpty() ? null : urls.get(0);
    }
}
