// Stand-in for the messenger's jid parser and resolver (one for every jid-factory name the screens use).
package app.core.jid;

import android.app.Activity;

import java.util.Collection;

public class JidFactory {
    private static final JidFactory INSTANCE = new JidFactory();

    public static JidFactory getInstance() { return INSTANCE; }

    public static JidFactory create() { return INSTANCE; }

    /** "15550001@s.us" or a bare number; null for null or text without a user part. */
    public MediaItem fromString(String raw) {
        if (raw == null || raw.isEmpty()) return null;
        int at = raw.indexOf('@');
        if (at < 0) return fromPhoneNumber(raw);
        if (at == 0) return null;
        return new MediaItem(raw.substring(0, at), raw.substring(at + 1));
    }

    /** A user jid from a phone number: its digits. */
    public MediaItem fromPhoneNumber(String phone) {
        String digits = phone == null ? "" : phone.replaceAll("[^0-9]", "");
        return digits.isEmpty() ? null : new MediaItem(digits, MediaItem.USER_SERVER);
    }

    public static String[] toRawStrings(Collection<? extends MediaItem> jids) {
        String[] out = new String[jids.size()];
        int i = 0;
        for (MediaItem jid : jids) out[i++] = jid.getRawString();
        return out;
    }

    /** The jid in the activity's intent extra, or null. */
    public static MediaItem getJidExtra(Activity activity, String key, JidFactory factory) {
        return factory.fromString(activity.getIntent().getStringExtra(key));
    }
}
