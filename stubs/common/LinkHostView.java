// Stand-in for the messenger's view that shows a link and tells through its toasts (globalUi) when nothing opens it.
package common;

import android.content.Context;
import android.widget.TextView;

import app.core.Toaster;

public class LinkHostView extends TextView {
    public final Toaster globalUi = Toaster.getInstance();

    public LinkHostView(Context context) {
        super(context);
        Toaster.init(context);
    }
}
