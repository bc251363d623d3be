package com.gb.atnfas.CodesOther;

import android.content.DialogInterface;

/** A dialog's cancel button: closes the dialog. */
public class CancelClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
