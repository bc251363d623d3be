// Stand-in for the messenger's layout helpers (all names the screens use): inflates and sets the locale's layout direction.
package app.core;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.core.locale.text.StringResources;

public class LayoutInflaterHelper {
    public static View inflate(StringResources strings, LayoutInflater inflater, int layout, ViewGroup parent, boolean attach) {
        View v = inflater.inflate(layout, parent, attach);
        applyLayoutDirection(strings, v, null);
        return v;
    }

    /** The ids name views whose text keeps left-to-right order (phone numbers) in any locale. */
    public static View inflate(StringResources strings, LayoutInflater inflater, int layout, ViewGroup parent, boolean attach, int[] ltrIds) {
        View v = inflate(strings, inflater, layout, parent, attach);
        for (int id : ltrIds) {
            View ltr = v.findViewById(id);
            if (ltr != null) ltr.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        return v;
    }

    public static void applyLayoutDirection(StringResources strings, View view, View unused) {
        view.setLayoutDirection(strings.isRtl() ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
    }

    /** Number input: digits keep left-to-right order. */
    public static void prepareInput(TextView input) { input.setTextDirection(View.TEXT_DIRECTION_LTR); }

    public static void prepareTitle(TextView title) { title.setTypeface(title.getTypeface(), Typeface.BOLD); }
}
