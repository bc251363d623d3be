// Stand-in for the messenger's small helpers the saved-contact screen calls.
package core.shared.util.misc;

import android.app.Activity;
import android.graphics.Point;

import app.core.jid.JidFactory;
import app.core.jid.MediaItem;

import com.lanvedor.util.Log;

public class Helpers {
    public static StringBuilder newBuilder(String s) { return new StringBuilder(s); }

    public static void appendAndLog(StringBuilder sb, Object o) { Log.i(sb.append(o).toString()); }

    public static MediaItem getJidExtra(Activity activity, String key, JidFactory factory) { return JidFactory.getJidExtra(activity, key, factory); }

    public static void setVisibilities(Activity activity, int id1, int visibility1, int id2, int visibility2) {
        activity.findViewById(id1).setVisibility(visibility1);
        activity.findViewById(id2).setVisibility(visibility2);
    }

    public static void getDisplaySize(Activity activity, Point size) {
        size.set(activity.getResources().getDisplayMetrics().widthPixels, activity.getResources().getDisplayMetrics().heightPixels);
    }
}
