/*
 * Maps a colour to slider positions and back: hue in whole degrees, and saturation and value
 * scaled from 0-1 to 0-100. Because of the rounding, a colour can come back slightly changed.
 */
package com.miriza.youbasha.colorPicker;

import android.content.Context;
import android.graphics.Color;

/** Picks a colour by its hue (0-360), saturation and value (0-100). */
public class HsvSelectorView extends ColorSliders {

    public HsvSelectorView(Context context) {
        super(context, 360, 100, 100);
    }

    @Override
    int[] toSliders(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        return new int[]{Math.round(hsv[0]), Math.round(hsv[1] * 100), Math.round(hsv[2] * 100)};
    }

    @Override
    int toColor(int h, int s, int v) {
        return Color.HSVToColor(new float[]{h, s / 100f, v / 100f});
    }
}
