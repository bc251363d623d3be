// Stand-in for the messenger's notification item: the raw jid of its chat.
package X;

public class JidHolder {
    public final String rawJid;

    public JidHolder(String rawJid) {
        this.rawJid = rawJid;
    }
}
