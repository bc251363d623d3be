// Stand-in for the HighLight partner SDK: its partner app is not here, so no one is signed in; its server knows the numbers a run (HostInput highlight_users) or test registers, held in memory.
package mobi.highlight.sdk;

import android.content.Context;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class HighLightSdk {
    private static final Set<String> registered = Collections.synchronizedSet(new HashSet<>());

    /** The partner's server learns that this number (+country code and number) has an account. */
    public static void register(String phoneNumber) {
        registered.add(phoneNumber);
    }

    public static boolean isLogined(Context context) {
        return false;
    }

    /** Whether the number (+country code and number) has a HighLight account. */
    public static boolean isRegistered(Context context, String phoneNumber) {
        return registered.contains(phoneNumber);
    }

    /** Asks the partner app to sign the user in; without the app nothing happens. */
    public static boolean authenticate(Context context) {
        return false;
    }
}
