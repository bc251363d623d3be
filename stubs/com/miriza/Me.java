// Stand-in for the messenger's own-account record.
package com.miriza;

public class Me {
    public final String cc;
    public final String jabber_id;

    public Me(String cc, String jabber_id) {
        this.cc = cc;
        this.jabber_id = jabber_id;
    }
}
