// Stand-in for the messenger server's number lookup: answers from the accounts the run (HostInput "accounts") or a test gives.
package app.core.contactinfo.lookup;

import android.util.Pair;

import app.core.jid.JidFactory;

import java.util.HashSet;
import java.util.Set;

public class ContactLookupRequester {
    private static final ContactLookupRequester INSTANCE = new ContactLookupRequester();
    private final Set<String> accounts = new HashSet<>();
    /** When set, every lookup fails as a server error would. */
    public boolean failing;
    public int requests;

    public static ContactLookupRequester getInstance() { return INSTANCE; }

    public synchronized void addAccount(String number) { accounts.add(number.replaceAll("[^0-9]", "")); }

    public synchronized void clear() {
        accounts.clear();
        failing = false;
        requests = 0;
    }

    public synchronized Pair<LookupResult, LookupUser> lookup(LookupMode mode, String phone) {
        requests++;
        if (failing) return Pair.create(LookupResult.ERROR, null);
        LookupUser user = new LookupUser();
        user.jid = JidFactory.getInstance().fromPhoneNumber(phone);
        user.status = accounts.contains(user.jid.user) ? 1 : 2;
        return Pair.create(LookupResult.SUCCESS, user);
    }
}
