// Stand-in for the messenger's dimension helper: a dimension resource in whole pixels.
package X;

import android.content.res.Resources;

public class Dimensions {
    public static int getPixelSize(Resources res, int id) { return res.getDimensionPixelSize(id); }
}
