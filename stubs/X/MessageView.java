// Stand-in for the messenger's chat row view: a frame showing one message.
package X;

import android.content.Context;
import android.widget.FrameLayout;

public class MessageView extends FrameLayout {
    private final Message message;

    public MessageView(Context context, Message message) {
        super(context);
        this.message = message;
    }

    public Message getFMessage() {
        return message;
    }
}
