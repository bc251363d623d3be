/*
 * Base of the slider selectors: it stacks three SeekBars with the maxima a subclass passes. It
 * converts between slider positions and one colour through the subclass's toSliders and toColor.
 * When a slider moves, the combined colour goes to the listener, but setColor's own moves are not
 * reported.
 */
package com.miriza.youbasha.colorPicker;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/** Three sliders that give one colour; the HSV and RGB selectors say how. */
abstract class ColorSliders extends LinearLayout implements SeekBar.OnSeekBarChangeListener {

    final SeekBar[] bars = new SeekBar[3];
    private ColorSelectorView$OnColorChangedListener listener;
    private boolean setting;

    /**
     * max must hold at least three values, and only the first three are used.
     */
    ColorSliders(Context context, int... max) {
        super(context);
        setOrientation(VERTICAL);
        for (int i = 0; i < 3; i++) {
            bars[i] = new SeekBar(context);
            bars[i].setMax(max[i]);
            bars[i].setOnSeekBarChangeListener(this);
            addView(bars[i], new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    abstract int[] toSliders(int color);

    abstract int toColor(int a, int b, int c);

    public void setColor(int color) {
        // The flag keeps onProgressChanged silent while the bars move one by one. Without it the
        // listener would get each in-between colour and echo the set colour back to its caller.
        setting = true;
        int[] v = toSliders(color);
        for (int i = 0; i < 3; i++) bars[i].setProgress(v[i]);
        setting = false;
    }

    public int getColor() {
        return toColor(bars[0].getProgress(), bars[1].getProgress(), bars[2].getProgress());
    }

    public void setOnColorChangedListener(ColorSelectorView$OnColorChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!setting && listener != null) listener.colorChanged(getColor());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
