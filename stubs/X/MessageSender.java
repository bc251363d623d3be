// Stand-in for the messenger's message sending: records each message sent (jid, text) for a run or test to read back.
package X;

import java.util.ArrayList;
import java.util.List;

public class MessageSender {

    private static final List<String[]> sent = new ArrayList<>();

    public static synchronized void send(String jid, String text) {
        sent.add(new String[]{jid, text});
        System.out.println("message sent to " + jid + ": " + text);
    }

    /** Sends a photo file (with an optional caption), recorded as {jid, "photo:" + path, caption}. */
    public static synchronized void sendPhoto(String jid, String path, String caption) {
        sent.add(new String[]{jid, "photo:" + path, caption});
        System.out.println("photo sent to " + jid + ": " + path);
    }

    /** The messages sent so far, each {jid, text}. */
    public static synchronized List<String[]> sent() {
        return new ArrayList<>(sent);
    }
}
