// Stand-in for the messenger's text style helper: medium-weight text.
package app.core;

import android.graphics.Typeface;
import android.widget.TextView;

public class ViewUtils {
    public static void applyTextStyle(TextView view) { view.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL)); }
}
