/*
 * Passes the id of the radio button checked in the orientation group straight to
 * GradientColorsDialog.onOrientationChecked for this dialog.
 */
package com.miriza.youbasha.colorPicker;

import android.widget.RadioGroup;

/** The gradient's orientation chosen. */
public class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {

    private final GradientColorsDialog dialog;

    public RadioCheckListener(GradientColorsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        GradientColorsDialog.onOrientationChecked(dialog, checkedId);
    }
}
