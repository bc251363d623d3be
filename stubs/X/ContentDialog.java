// Stand-in for the messenger's full-width content dialog.
package X;

import android.app.Activity;
import android.app.Dialog;

public class ContentDialog extends Dialog {
    public ContentDialog(Activity activity, int theme) {
        super(activity, theme);
    }
}
