/*
 * Takes a colour from the picker dialog and hands it to the gradient dialog. It becomes the start
 * colour when which is 0 and the end colour for any other value.
 */
package com.miriza.youbasha.colorPicker;

/** A colour picked for the gradient: 0 its start, 1 its end. */
public class ColorPickerCallback implements ColorSelectorDialog$OnColorChangedListener {

    private final GradientColorsDialog dialog;
    private final int which;

    public ColorPickerCallback(GradientColorsDialog dialog, int which) {
        this.dialog = dialog;
        this.which = which;
    }

    @Override
    public void colorChanged(int color) {
        if (which == 0) GradientColorsDialog.setStartColor(dialog, color);
        else GradientColorsDialog.setEndColor(dialog, color);
    }
}
