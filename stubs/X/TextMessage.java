// Stand-in for the messenger's message key: whether the message is the user's own and the chat's jid.
package X;

public class TextMessage {
    public boolean fromMe;
    public Object jid;

    public TextMessage(Object jid, boolean fromMe) {
        this.jid = jid;
        this.fromMe = fromMe;
    }
}
