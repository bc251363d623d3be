// Stand-in for the messenger's chat list row holder: the row view.
package X;

import android.view.View;

public class ChatRowHolder {
    public final View row;

    public ChatRowHolder(View row) {
        this.row = row;
    }
}
