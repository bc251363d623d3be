/*
 * Routes a click on one of the gradient dialog's buttons to a static action of
 * GradientColorsDialog. Buttons 0 and 1 open the start and end pickers, and any other value saves.
 */
package com.miriza.youbasha.colorPicker;

import android.view.View;

/** The gradient dialog's buttons: 0 pick the start colour, 1 pick the end colour, 2 save. */
public class GradientButtonClickListener implements View.OnClickListener {

    private final GradientColorsDialog dialog;
    private final int button;

    public GradientButtonClickListener(GradientColorsDialog dialog, int button) {
        this.dialog = dialog;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        switch (button) {
            case 0: GradientColorsDialog.pickStartColor(dialog); break;
            case 1: GradientColorsDialog.pickEndColor(dialog); break;
            default: GradientColorsDialog.save(dialog); break;
        }
    }
}
