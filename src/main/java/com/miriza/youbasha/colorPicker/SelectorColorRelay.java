package com.miriza.youbasha.colorPicker;

/** A colour set in one of the picker's tabs (0 HSV, 1 RGB, 2 hex) becomes the picker's colour. */
public class SelectorColorRelay implements ColorSelectorView$OnColorChangedListener {

    private final ColorSelectorView view;
    private final int tab;

    public SelectorColorRelay(ColorSelectorView view, int tab) {
        this.view = view;
        this.tab = tab;
    }

    @Override
    public void colorChanged(int color) {
        view.setColor(color);
    }
}
