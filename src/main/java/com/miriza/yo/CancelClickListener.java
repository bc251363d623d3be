/*
 * Holds the dialog it was made with and dismisses that dialog on any click of the view it is set
 * on.
 */
package com.miriza.yo;

import android.app.Dialog;
import android.view.View;

/** A dialog's own cancel button closes it. */
public class CancelClickListener implements View.OnClickListener {

    private final Dialog dialog;
    private final int action;

    public CancelClickListener(Dialog dialog, int action) {
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
