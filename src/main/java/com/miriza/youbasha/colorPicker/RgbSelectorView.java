package com.miriza.youbasha.colorPicker;

import android.content.Context;
import android.graphics.Color;

/** Picks a colour by its red, green and blue parts. */
public class RgbSelectorView extends ColorSliders {

    public RgbSelectorView(Context context) {
        super(context, 255, 255, 255);
    }

    @Override
    int[] toSliders(int color) {
        return new int[]{Color.red(color), Color.green(color), Color.blue(color)};
    }

    @Override
    int toColor(int r, int g, int b) {
        return Color.rgb(r, g, b);
    }
}
