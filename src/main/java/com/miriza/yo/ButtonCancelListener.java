/*
 * Any click it receives dismisses the dialog, whichever button is given in which.
 */
package com.miriza.yo;

import android.content.DialogInterface;

/** A dialog's cancel button. */
public class ButtonCancelListener implements DialogInterface.OnClickListener {

    private final int action;

    public ButtonCancelListener(int action) {
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
