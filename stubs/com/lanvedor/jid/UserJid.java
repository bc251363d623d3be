// Stand-in for the messenger's user jid: the raw "user@server" string.
package com.lanvedor.jid;

public class UserJid {

    private final String rawString;

    private UserJid(String rawString) {
        this.rawString = rawString;
    }

    public static UserJid get(String rawString) {
        return new UserJid(rawString);
    }

    public String getRawString() {
        return rawString;
    }

    @Override
    public String toString() {
        return rawString;
    }
}
