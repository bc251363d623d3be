// Stand-in for the device's fingerprint reader: support, enrolment and the next touch come from the run (HostInput) or a test.
package app.main;

import android.os.Handler;
import android.os.Looper;

public class FingerprintAuthManager {
    private static final FingerprintAuthManager INSTANCE = new FingerprintAuthManager();
    public boolean supported;
    public boolean enrolled;
    public boolean errorShown;
    public boolean successShown;
    /** The finger the run puts on the reader once it listens. */
    public String nextFinger;
    private c.f.f.a signal;
    private FingerprintAuthCallback callback;

    public static FingerprintAuthManager getInstance() { return INSTANCE; }

    public boolean isFingerprintSupported() { return supported; }

    public boolean hasEnrolledFingerprints() { return supported && enrolled; }

    public void setErrorShown(boolean shown) { errorShown = shown; }

    public void setSuccessShown(boolean shown) { successShown = shown; }

    /** Listens for a touch until the signal is cancelled. */
    public void authenticate(c.f.f.a cancel, FingerprintAuthCallback cb) {
        signal = cancel;
        callback = cb;
        if (nextFinger != null) {
            String finger = nextFinger;
            nextFinger = null;
            touch(finger);
        }
    }

    /** A finger on the reader: "match", "nomatch" or "error"; nothing happens unless someone listens. */
    public void touch(String finger) {
        if (callback == null || signal == null || signal.b()) return;
        FingerprintAuthCallback cb = callback;
        new Handler(Looper.getMainLooper()).post(() -> {
            if ("match".equals(finger)) cb.onAuthenticationSucceeded(new byte[0]);
            else if ("nomatch".equals(finger)) cb.onAuthenticationFailed();
            else cb.onAuthenticationError(7, "Too many attempts. Try again later.");
        });
    }
}
