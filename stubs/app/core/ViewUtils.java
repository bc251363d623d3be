// Stand-in for the messenger's text style helper: medium-weight text.
package app.core;

import android.graphics.Typeface;
import android.widget.TextView;

public class ViewUtils {
    /** The screen's display metrics. */
    public static android.util.DisplayMetrics metrics = android.content.res.Resources.getSystem().getDisplayMetrics();

    public static void applyTextStyle(TextView view) { view.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL)); }
}
