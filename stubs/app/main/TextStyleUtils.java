// Stand-in for the messenger's text styling helper.
package app.main;

import android.graphics.Typeface;
import android.widget.TextView;

public class TextStyleUtils {
    public static void styleTitle(TextView title) { title.setTypeface(title.getTypeface(), Typeface.BOLD); }
}
