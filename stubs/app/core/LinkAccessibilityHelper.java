// Stand-in for the messenger's accessibility helper for links in a text view.
package app.core;

import android.view.View;

public class LinkAccessibilityHelper {
    public final View host;

    public LinkAccessibilityHelper(View host) { this.host = host; }
}
