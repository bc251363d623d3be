/*
 * Keeps recently picked colours as one comma-separated string of decimal ints in the default
 * preferences. It shows them as a row of equal-width swatches. selectColor rewrites the string and
 * rebuilds the row, and a click on a swatch hands its colour to the listener.
 */
package com.miriza.youbasha.colorPicker;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.miriza.yo.shp;

import java.util.ArrayList;
import java.util.List;

/** The colours picked last (newest first, at most eight), each a swatch that picks it again. */
public class HistorySelectorView extends LinearLayout {

    private static final String KEY = "color_history";
    private static final int MAX = 8;
    private ColorSelectorView$OnColorChangedListener listener;

    public HistorySelectorView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        show();
    }

    static List<Integer> history() {
        List<Integer> colors = new ArrayList<>();
        // Empty pieces are skipped, so a missing entry gives an empty list.
        for (String c : shp.prefs.getString(KEY, "").split(",")) if (!c.isEmpty()) colors.add((int) Long.parseLong(c));
        return colors;
    }

    /** Puts the colour first in the history. */
    public void selectColor(int color) {
        List<Integer> colors = history();
        // This removes by value because the colour is boxed, not by index. A re-picked colour
        // therefore moves to the front instead of appearing twice: history 1,2,3 with colour 2
        // becomes 2,1,3.
        colors.remove(Integer.valueOf(color));
        colors.add(0, color);
        StringBuilder sb = new StringBuilder();
        // Only the first eight colours are written, so the oldest one drops off when a ninth is
        // picked.
        for (int i = 0; i < Math.min(MAX, colors.size()); i++) sb.append(i > 0 ? "," : "").append(colors.get(i));
        shp.prefs.edit().putString(KEY, sb.toString()).apply();
        show();
    }

    public void setOnColorChangedListener(ColorSelectorView$OnColorChangedListener listener) {
        this.listener = listener;
    }

    private void show() {
        removeAllViews();
        for (int color : history()) {
            View swatch = new View(getContext());
            swatch.setBackgroundColor(color);
            swatch.setOnClickListener(v -> {
                if (listener != null) listener.colorChanged(color);
            });
            LayoutParams lp = new LayoutParams(0, 96, 1f);
            lp.setMargins(4, 4, 4, 4);
            addView(swatch, lp);
        }
    }
}
