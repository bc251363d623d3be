// Stand-in for the messenger's fingerprint result callback.
package app.main;

public interface FingerprintAuthCallback {
    void onAuthenticationError(int errMsgId, CharSequence errString);

    void onAuthenticationSucceeded(byte[] userIdentifier);

    void onAuthenticationHelp(int helpMsgId, CharSequence helpString);

    void onAuthenticationFailed();
}
