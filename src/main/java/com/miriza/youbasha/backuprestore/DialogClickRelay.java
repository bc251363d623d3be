/*
 * Dialog button listener that only dismisses the dialog, whichever button was pressed.
 */
package com.miriza.youbasha.backuprestore;

import android.content.DialogInterface;

/** A dialog's closing button (3: cancel). */
public class DialogClickRelay implements DialogInterface.OnClickListener {

    private final int action;

    public DialogClickRelay(int action) {
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
