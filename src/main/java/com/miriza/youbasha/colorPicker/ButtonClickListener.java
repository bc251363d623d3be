package com.miriza.youbasha.colorPicker;

import android.view.View;

/** The picker dialog's buttons: 0 the old colour (keeps it), 1 the new colour (takes it), 2 reset. */
public class ButtonClickListener implements View.OnClickListener {

    private final ColorSelectorDialog dialog;
    private final int button;

    public ButtonClickListener(ColorSelectorDialog dialog, int button) {
        this.dialog = dialog;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        switch (button) {
            case 0: dialog.dismiss(); break;
            case 1: ColorSelectorDialog.confirmSelection(dialog); break;
            default: ColorSelectorDialog.resetColor(dialog); break;
        }
    }
}
