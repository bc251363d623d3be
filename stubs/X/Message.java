// Stand-in for the messenger's message: its key and, in groups, the sender's jid.
package X;

public class Message {
    public TextMessage key;
    private final Object senderJid;

    public Message(TextMessage key, Object senderJid) {
        this.key = key;
        this.senderJid = senderJid;
    }

    public Object getJid() {
        return senderJid;
    }
}
