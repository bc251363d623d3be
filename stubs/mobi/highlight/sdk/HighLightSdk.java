// Stand-in for the HighLight partner SDK: its partner app is not here, so no one is signed in and no number is registered.
package mobi.highlight.sdk;

import android.content.Context;

public class HighLightSdk {
    public static boolean isLogined(Context context) {
        return false;
    }

    /** Whether the number (+country code and number) has a HighLight account; the stand-in knows none. */
    public static boolean isRegistered(Context context, String phoneNumber) {
        return false;
    }

    /** Asks the partner app to sign the user in; without the app nothing happens. */
    public static boolean authenticate(Context context) {
        return false;
    }
}
