// Stand-in for the SSO login service behind Google and wormhole sign-in: it signs no one in.
package com.mivivio.stub;

public class SsoSignIn {
    /** The user a login token belongs to; the stand-in knows none, so always null (not signed in). */
    public static String exchangeLoginToken(String domain, String loginToken) {
        return null;
    }
}
