package com.miriza.youbasha.colorPicker;

/** Hands a colour to the picker dialog: 0 from the history (also moves the picker), 1 from the picker. */
public class RelColorChangedRelay implements ColorSelectorView$OnColorChangedListener {

    private final ColorSelectorDialog dialog;
    private final int source;

    public RelColorChangedRelay(ColorSelectorDialog dialog, int source) {
        this.dialog = dialog;
        this.source = source;
    }

    @Override
    public void colorChanged(int color) {
        if (source == 0) ColorSelectorDialog.updateSelectedColorAndPicker(dialog, color);
        else ColorSelectorDialog.updateSelectedColor(dialog, color);
    }
}
