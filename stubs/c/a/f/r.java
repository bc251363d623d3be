// Stand-in for the messenger's obfuscated text and key helpers the screens call.
package c.a.f;

import java.util.HashSet;
import java.util.Set;

public class r {
    private static final Set<String> KEY_ALIASES = new HashSet<>();

    /** The digits of a phone number as typed; "" for null. */
    public static String g(String phone) {
        return phone == null ? "" : phone.replaceAll("[^0-9]", "");
    }

    /** Makes sure the auth key under this alias exists (kept in memory; no key store here). */
    public static synchronized boolean d(String alias) {
        return KEY_ALIASES.add(alias);
    }
}
